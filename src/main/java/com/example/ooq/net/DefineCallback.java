package com.example.ooq.net;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * HTTP回调: the reply converted by JsonConverter into T, or an HttpEntity on failure. A request
 * that fails before any reply (no network, timeout) also arrives in onResponse, as a failed
 * response, so callers always get onResponse and then onEnd.
 */
public abstract class DefineCallback<T> extends Callback<T, HttpEntity> {

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onResponse(SimpleResponse<T, HttpEntity> response);

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
        onResponse(SimpleResponse.<T, HttpEntity>newBuilder()
                .code(-1)
                .failed(new HttpEntity(ZoeApplication.getInstance().getMessage(R.string.failure_info)))
                .build());
    }

    @Override
    public void onEnd() {
    }
}

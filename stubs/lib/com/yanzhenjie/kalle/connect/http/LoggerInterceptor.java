// Stands in for LoggerInterceptor of com.yanzhenjie.kalle.connect.http, which no registry serves: when
// enabled, logs each request's method, url and headers and the reply's code under the given tag;
// when disabled it only passes the request on.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    private final String mTag;
    private final boolean mEnable;

    public LoggerInterceptor(String tag, boolean isEnable) {
        mTag = tag;
        mEnable = isEnable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!mEnable) {
            return chain.proceed(request);
        }
        Log.i(mTag, request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        Log.i(mTag, response.code() + " " + request.url());
        return response;
    }
}

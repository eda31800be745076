package com.example.ooq.net;

import android.content.Context;

import com.example.ooq.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * HTTP返回解析 (Kalle's converter). A 2xx reply whose JSON does not say "success": false is a
 * success: a String callback gets the body text, any other type the body parsed by Gson (e.g.
 * BaseDataBean&lt;T&gt; over the whole {"data": …} envelope). Otherwise the callback gets an
 * HttpEntity with the server's "message" (or "msg"), or a general failure text.
 */
public class JsonConverter implements Converter {

    private final Context mContext;
    private final Gson gson = new Gson();

    public JsonConverter(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        S succeedData = null;
        F failedData = null;
        int code = response.code();
        String body = response.body().string();
        JsonObject json = parseObject(body);
        JsonElement flag = json == null ? null : json.get("success");
        boolean success = code >= 200 && code < 300
                && !(flag != null && flag.isJsonPrimitive() && !flag.getAsBoolean());
        if (success) {
            if (succeed == String.class) {
                succeedData = (S) body;
            } else {
                succeedData = gson.fromJson(body, succeed);
            }
        } else {
            String message = null;
            if (json != null) {
                message = getString(json, "message");
                if (message == null) {
                    message = getString(json, "msg");
                }
            }
            failedData = (F) new HttpEntity(message != null ? message : mContext.getString(R.string.failure_info));
        }
        return SimpleResponse.<S, F>newBuilder()
                .code(code)
                .headers(response.headers())
                .fromCache(fromCache)
                .succeed(succeedData)
                .failed(failedData)
                .build();
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}

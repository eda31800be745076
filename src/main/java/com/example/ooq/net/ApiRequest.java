package com.example.ooq.net;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP接口请求 to HttpURL.BASE_URL through Kalle, which adds the "Authentication" header set at
 * login and converts the reply with JsonConverter. Paths are relative ("dynamic/list"); a leading
 * slash is dropped.
 */
public class ApiRequest {

    private static ApiRequest instance;

    private final Gson gson = new Gson();

    public static synchronized ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }

    /**
     * GET with the params in the query string.
     */
    public <T> void get(String path, HashMap<String, Object> params, DefineCallback<T> callback) {
        SimpleUrlRequest request = Kalle.get(getUrl(path));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.param(entry.getKey(), entry.getValue());
            }
        }
        request.perform(callback);
    }

    /**
     * POST with the body sent as JSON.
     */
    public <T> void post(String path, Object body, DefineCallback<T> callback) {
        Kalle.post(getUrl(path))
                .body(new JsonBody(gson.toJson(body)))
                .perform(callback);
    }

    private static String getUrl(String path) {
        return HttpURL.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }
}

// Stands in for JsonBody of com.yanzhenjie.kalle, which no registry serves: a request body of JSON text,
// sent as application/json; charset=utf-8.
package com.yanzhenjie.kalle;

public class JsonBody {

    private final String mJson;

    public JsonBody(String json) {
        mJson = json;
    }

    public String json() {
        return mJson;
    }
}

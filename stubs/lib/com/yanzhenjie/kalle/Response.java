// Stands in for Response of com.yanzhenjie.kalle, which no registry serves: the status code, headers
// and body of an HTTP reply, handed to the Converter.
package com.yanzhenjie.kalle;

public final class Response {

    private final int mCode;
    private final Headers mHeaders;
    private final ResponseBody mBody;

    public Response(int code, Headers headers, ResponseBody body) {
        mCode = code;
        mHeaders = headers;
        mBody = body;
    }

    public int code() {
        return mCode;
    }

    public Headers headers() {
        return mHeaders;
    }

    public ResponseBody body() {
        return mBody;
    }
}

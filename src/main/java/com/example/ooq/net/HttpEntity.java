package com.example.ooq.net;

/**
 * HTTP请求失败的结果: the message to show (the server's, or a general one when no reply came).
 */
public class HttpEntity {

    private String message;

    public HttpEntity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package com.example.ooq.bean;

import java.util.UUID;

/**
 * The head of a websocket frame. A request head gets a fresh unique key, which the reply echoes
 * so that it reaches the request's listener. resultCode and resultMessage come with replies
 * (resultCode is removed before a request is sent).
 */
public class HeadBean {

    private String action;
    private String method;
    private String key;
    private int resultCode;
    private String resultMessage;

    public HeadBean(String action, String method) {
        this.action = action;
        this.method = method;
        this.key = UUID.randomUUID().toString();
    }

    public String getAction() {
        return action;
    }

    public String getMethod() {
        return method;
    }

    public String getKey() {
        return key;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}

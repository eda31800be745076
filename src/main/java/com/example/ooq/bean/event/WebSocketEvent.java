package com.example.ooq.bean.event;

/**
 * Posted on EventBus for every websocket reply that has no bean of its own. A successful reply
 * carries its method, action and body (message, as JSON); a failed reply carries only the raw
 * frame text as message, and its method is null.
 */
public class WebSocketEvent {

    private String method;
    private String message;
    private String action;

    public WebSocketEvent(String message) {
        this.message = message;
    }

    public WebSocketEvent(String method, String message, String action) {
        this.method = method;
        this.message = message;
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}

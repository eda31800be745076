package com.example.ooq.chat.bean;

/**
 * The value of an image or audio item of a message (JSON text inside the item). time is the
 * length of a voice clip in seconds.
 */
public class MessageValueBean {

    private String id;
    private long size;
    private String url;
    private String time;

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}

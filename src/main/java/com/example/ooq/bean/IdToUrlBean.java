package com.example.ooq.bean;

/**
 * One uploaded file: its id and its url relative to the file server.
 */
public class IdToUrlBean {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}

package com.example.ooq.bean;

/**
 * One picture or voice clip of a friend-circle post (url relative to the file server).
 */
public class MediaUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}

package com.example.ooq.chatdetail.bean;

/**
 * One muted member of a group.
 */
public class MuteListBean {

    private String userId;

    public String getUserId() {
        return userId;
    }
}

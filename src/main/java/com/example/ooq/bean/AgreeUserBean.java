/*
 * Pairs a liking user's id with the name to show. Both are set only by the constructor, and there
 * are no setters.
 */
package com.example.ooq.bean;

/**
 * A user who liked a friend-circle post.
 */
public class AgreeUserBean {

    private String userId;
    private String username;

    public AgreeUserBean(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}

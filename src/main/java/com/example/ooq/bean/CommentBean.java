/*
 * Holds the author's id and name with the comment text. There are no setters, so all three stay as
 * read.
 */
package com.example.ooq.bean;

/**
 * One comment under a friend-circle post.
 */
public class CommentBean {

    private String userId;
    private String name;
    private String content;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Exposes six fields through getters only, so they are filled by reflection, such as JSON parsing,
 * or stay null. The user fields describe the sender, the group fields the group.
 */
package com.example.ooq.chat.bean;

/**
 * A group message in the flat layout: its sender and its group.
 */
public class MessageGroupBean {

    private String userId;
    private String userName;
    private String avatar;
    private String groupId;
    private String groupName;
    private String groupAvatar;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}

package com.example.ooq.bean;

import com.example.ooq.chat.bean.Message;

/**
 * One collected message of a folder. chatType "1" private, "2" group; the message itself comes in
 * the reply's messageData under the same messageKey and is kept here once parsed.
 */
public class UserCollectBean {

    private String id;
    private String messageKey;
    private String chatType;
    private boolean selected;
    private Message message;

    public String getId() {
        return id;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getChatType() {
        return chatType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}

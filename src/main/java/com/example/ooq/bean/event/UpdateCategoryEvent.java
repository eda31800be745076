/*
 * Carries a category change: the category id, a new name and a message type, null or 0 until set.
 * It has no logic, so receivers decide what the message type means.
 */
package com.example.ooq.bean.event;

public class UpdateCategoryEvent {
    private String newName;
    private String userCategoryId;
    private int messageType;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getUserCategoryId() {
        return userCategoryId;
    }

    public void setUserCategoryId(String userCategoryId) {
        this.userCategoryId = userCategoryId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}

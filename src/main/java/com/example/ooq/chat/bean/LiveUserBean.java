/*
 * Plain summary of a live conversation: unread count, latest message text, timestamp and the
 * sender's head, id and name, with no logic beyond accessors.
 */
package com.example.ooq.chat.bean;

public class LiveUserBean {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    int count;//未读数
    String latestMessage;
    long timestamp;
    String sendUserHead;
    String sendUserId;
    String sendUserName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSendUserHead() {
        return sendUserHead;
    }

    public void setSendUserHead(String sendUserHead) {
        this.sendUserHead = sendUserHead;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }
}

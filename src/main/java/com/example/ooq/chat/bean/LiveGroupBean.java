package com.example.ooq.chat.bean;

/**
 * The summary of one group's messages waiting on the server: their count, the latest one and
 * its time.
 */
public class LiveGroupBean {

    int count;//未读数
    String latestMessage;
    long timestamp;
    String groupId;
    String groupName;
    String groupHead;

    public int getCount() {
        return count;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }
}

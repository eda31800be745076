package com.example.ooq.chatdetail.bean;

/**
 * One day of the chat-record calendar; time is that day's start in ms.
 */
public class DateInfo {

    private int day;
    private boolean existRecord;//这天有聊天记录
    private long time;

    public int getDay() {
        return day;
    }

    public boolean isExistRecord() {
        return existRecord;
    }

    public long getTime() {
        return time;
    }
}

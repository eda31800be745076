/*
 * A month label plus that month's DateInfo days; both are read-only here, with getters and no
 * setters.
 */
package com.example.ooq.chatdetail.bean;

import java.util.List;

/**
 * One month of the chat-record calendar.
 */
public class RecordDate {

    private String month;
    private List<DateInfo> dateInfoList;

    public String getMonth() {
        return month;
    }

    public List<DateInfo> getDateInfoList() {
        return dateInfoList;
    }
}

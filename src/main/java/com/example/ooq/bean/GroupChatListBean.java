/*
 * Serializable container for three lists of GroupChatBean, whose getters never return null.
 */
package com.example.ooq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群
 */
public class GroupChatListBean implements Serializable {

    private List<GroupChatBean> myMgr;
    private List<GroupChatBean> myCreate;
    private List<GroupChatBean> myJoin;

    /**
     * A null field yields a new empty list that is not stored, so items added to it are lost;
     * assign a list through the setter first.
     */
    public List<GroupChatBean> getMyMgr() {
        return myMgr == null ? new ArrayList<>() : myMgr;
    }

    /**
     * Normalizes null to a stored empty list, so after setMyMgr(null) getMyMgr returns the same
     * list on each call; the other two setters follow the same rule.
     */
    public void setMyMgr(List<GroupChatBean> myMgr) {
        if (myMgr == null) {
            this.myMgr = new ArrayList<>();
        } else {
            this.myMgr = myMgr;
        }
    }

    public List<GroupChatBean> getMyCreate() {
        return myCreate == null ? new ArrayList<>() : myCreate;
    }

    public void setMyCreate(List<GroupChatBean> myCreate) {
        if (myCreate == null) {
            this.myCreate = new ArrayList<>();
        } else {
            this.myCreate = myCreate;
        }
    }

    public List<GroupChatBean> getMyJoin() {
        return myJoin == null ? new ArrayList<>() : myJoin;
    }

    public void setMyJoin(List<GroupChatBean> myJoin) {
        if (myJoin == null) {
            this.myJoin = new ArrayList<>();
        } else {
            this.myJoin = myJoin;
        }
    }
}

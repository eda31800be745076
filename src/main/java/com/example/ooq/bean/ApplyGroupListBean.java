/*
 * Serializable holder pairing a user id with a list of group-join requests, reusing FriendBean for
 * each request entry.
 */
package com.example.ooq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyGroupListBean implements Serializable {

    //入群申请
    private List<FriendBean> groupJoinRequestList = new ArrayList<>();
    private String userId;

    /**
     * Returns the stored list itself, so changes made by callers alter this bean; it is empty
     * until a setter replaces it.
     */
    public List<FriendBean> getGroupJoinRequestList() {
        return groupJoinRequestList;
    }

    public void setGroupJoinRequestList(List<FriendBean> groupJoinRequestList) {
        this.groupJoinRequestList = groupJoinRequestList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

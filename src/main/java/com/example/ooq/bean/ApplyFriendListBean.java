/*
 * Serializable holder pairing a user id with a list of friend-add requests stored as FriendBean
 * entries.
 */
package com.example.ooq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyFriendListBean implements Serializable {


    private String userId;

    /**
     * Starts as an empty list, so a fresh bean never returns null here, though the setter can
     * still store null.
     */
    private List<FriendBean> userAddRequestList = new ArrayList<>();

    public List<FriendBean> getUserAddRequestList() {
        return userAddRequestList;
    }

    public void setUserAddRequestList(List<FriendBean> userAddRequestList) {
        this.userAddRequestList = userAddRequestList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds one page of posts together with totalCount and totalPage. All three fields have getters
 * only, so they stay as read.
 */
package com.example.ooq.bean;

import java.util.List;

/**
 * One page of friend-circle posts.
 */
public class FriendCircleListBean {

    private int totalCount;
    private int totalPage;
    private List<FriendDynamicBean> friendDynamicList;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<FriendDynamicBean> getFriendDynamicList() {
        return friendDynamicList;
    }
}

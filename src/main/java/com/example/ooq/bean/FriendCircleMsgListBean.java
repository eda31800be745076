package com.example.ooq.bean;

import java.util.List;

/**
 * The reply of the "comments on my posts" list; data holds one page.
 */
public class FriendCircleMsgListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FriendDynamicBean> commentList;
        private int totalPage;

        public List<FriendDynamicBean> getCommentList() {
            return commentList;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}

/*
 * Plain data holder for a collection listing: message data entries, paging info, a user id and
 * collect entries, with getters and setters and no logic. Unlike the neighbouring list beans it is
 * not Serializable, so it cannot be passed as a Serializable extra.
 */
package com.example.ooq.bean;

import java.util.List;

public class CollectListBean {


    /**
     * All fields start null, so callers must check the lists before iterating.
     */
    private List<MessageDataBean> messageData;

    private PageBean page;

    private String userId;

    private List<UserCollectBean> userCollectList;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserCollectBean> getUserCollectList() {
        return userCollectList;
    }

    public void setUserCollectList(List<UserCollectBean> userCollectList) {
        this.userCollectList = userCollectList;
    }

    public List<MessageDataBean> getMessageData() {
        return messageData;
    }

    public void setMessageData(List<MessageDataBean> messageData) {
        this.messageData = messageData;
    }
}

/*
 * Holds one friend or group-join request: who sent it, whom or which group it targets, the chosen
 * category and remark, and how it was handled. Only remark, handleType, sortLetters and showRefuse
 * can be changed after reading, and every other field has a getter alone. Through Indexable, the
 * request can sit in an indexed list keyed by sortLetters.
 */
package com.example.ooq.bean;

import com.example.ooq.contact.view.Indexable;

import java.io.Serializable;

/**
 * One friend request (in ApplyFriendListBean) or one request to join a group (in
 * ApplyGroupListBean). handleType: "0" pending, "1" agreed, "2" refused, "3" ignored. sortLetters
 * and showRefuse are kept only on this device.
 */
public class FriendBean implements Serializable, Indexable {

    private String id;//申请 id
    private String userId;//申请人 id
    private String requestUserId;
    private String requestUserName;
    private String requestHead;
    private String addUserId;//被加的人
    private String groupId;//入群申请的群
    private String message;
    private String remark;
    private String userCategoryId;
    private String handleType;
    private int hasRead;//0 未读
    private String createDateTime;//yyyy-MM-dd HH:mm:ss
    /**
     * Null until setSortLetters is called, and getIndex returns it unchanged, so the index is null
     * until then too.
     */
    private String sortLetters;
    private boolean showRefuse;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public String getRequestUserName() {
        return requestUserName;
    }

    public String getRequestHead() {
        return requestHead;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserCategoryId() {
        return userCategoryId;
    }

    public String getHandleType() {
        return handleType;
    }

    /**
     * Takes the same string codes as the class comment, for example "1" after agreeing. Nothing
     * here checks the value.
     */
    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean getShowRefuse() {
        return showRefuse;
    }

    public void setShowRefuse(boolean showRefuse) {
        this.showRefuse = showRefuse;
    }

    /**
     * Same value as getSortLetters, so setting sortLetters is what moves a request within an
     * indexed list.
     */
    @Override
    public String getIndex() {
        return sortLetters;
    }
}

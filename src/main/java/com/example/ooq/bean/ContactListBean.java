/*
 * Serializable snapshot of contact data: category member links, categories, user data entries and
 * an int message type, exposed only through getters and setters. The list fields start null, so a
 * bean built without setting them returns null rather than empty lists. The setters store the
 * given list reference without copying it.
 */
package com.example.ooq.bean;

import java.io.Serializable;
import java.util.List;

public class ContactListBean implements Serializable {

    private List<CategoryMemberBean> userCategoryMemberList;

    private List<CategoryBean> userCategoryList;

    private List<UserDataBean> userDataList;

    /**
     * Stays 0 until set.
     */
    private int messageType;

    public List<CategoryMemberBean> getUserCategoryMemberList() {
        return userCategoryMemberList;
    }

    public void setUserCategoryMemberList(List<CategoryMemberBean> userCategoryMemberList) {
        this.userCategoryMemberList = userCategoryMemberList;
    }

    public List<CategoryBean> getUserCategoryList() {
        return userCategoryList;
    }

    public void setUserCategoryList(List<CategoryBean> userCategoryList) {
        this.userCategoryList = userCategoryList;
    }

    public List<UserDataBean> getUserDataList() {
        return userDataList;
    }

    public void setUserDataList(List<UserDataBean> userDataList) {
        this.userDataList = userDataList;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}

package com.example.ooq.bean;

import java.io.Serializable;

/**
 * Places one contact in a category, with the remark shown instead of the contact's name.
 */
public class CategoryMemberBean implements Serializable {

    private String memberUserId;
    private String userCategoryId;
    private String remark;

    public String getMemberUserId() {
        return memberUserId;
    }

    public String getUserCategoryId() {
        return userCategoryId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Collects the answer's fields through setters only; with no getters, the values are read only by
 * reflection, such as JSON serialization of the enclosing request.
 */
package com.example.ooq.bean.par;

/**
 * The answer to a friend request, sent inside ApplyFriendPar. handleType "1" agrees, "2" refuses.
 */
public class UserAddResponseDataBean {

    /**
     * Kept as given: no setter checks its text, so any value other than "1" or "2" is passed on
     * unchanged.
     */
    private String handleType;
    private String requestId;
    private String requestUserId;
    private String addUserId;
    private String userCategoryId;
    private String remark;
    private String message;

    public UserAddResponseDataBean() {
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setUserCategoryId(String userCategoryId) {
        this.userCategoryId = userCategoryId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

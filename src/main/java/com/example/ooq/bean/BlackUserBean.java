package com.example.ooq.bean;

/**
 * One blocked user. userDataBean is filled on this device from the contacts.
 */
public class BlackUserBean {

    private String blacklistUserId;
    private UserDataBean userDataBean;

    public String getBlacklistUserId() {
        return blacklistUserId;
    }

    public UserDataBean getUserDataBean() {
        return userDataBean;
    }

    public void setUserDataBean(UserDataBean userDataBean) {
        this.userDataBean = userDataBean;
    }
}

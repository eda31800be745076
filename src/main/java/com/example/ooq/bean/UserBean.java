/*
 * Groups a user's data, head, language, a message type and a token into one serializable object.
 * Only the user data gets special handling: a constructor fills in its name and id, and its getter
 * never returns null.
 */
package com.example.ooq.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private UserDataBean userData;
    private UserHeadBean userHead;
    private int messageType;
    private String token;
    private UserLanguageBean userLanguage;

    public UserBean() {
    }

    /**
     * Builds a fresh data bean holding only the name and id; head, token and language stay null
     * and the message type stays 0.
     */
    public UserBean(String name, String userID) {
        UserDataBean userDataBean = new UserDataBean();
        userDataBean.setName(name);
        userDataBean.setId(userID);
        setUserData(userDataBean);
    }

    /**
     * When no data has been set, returns a new empty bean without storing it, so edits to that
     * result are lost unless passed to setUserData.
     */
    public UserDataBean getUserData() {
        if (userData == null)
            return new UserDataBean();
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public UserHeadBean getUserHead() {
        return userHead;
    }

    public void setUserHead(UserHeadBean userHead) {
        this.userHead = userHead;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserLanguageBean getUserLanguage() {
        return userLanguage;
    }

    public void setUserLanguage(UserLanguageBean userLanguage) {
        this.userLanguage = userLanguage;
    }
}

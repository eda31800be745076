package com.example.ooq.bean;

import java.util.List;

/**
 * One friend-circle post (also one comment row of the "my comments" list). type: "0" pictures
 * and text, "1" voice, "2" one picture, "3" text. props is JSON text, e.g. {"time":5} for a voice
 * post. createAt is "yyyy-MM-ddTHH:mm:ss".
 */
public class FriendDynamicBean {

    private int id;
    private String userId;
    private String name;
    private String avatar;
    private String type;
    private String content;
    private List<MediaUrlBean> mediaUrl;
    private String props;
    private String createAt;
    private boolean agreeFlag;//我点过赞
    private List<AgreeUserBean> agreeUserList;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<MediaUrlBean> getMediaUrl() {
        return mediaUrl;
    }

    public String getProps() {
        return props;
    }

    public String getCreateAt() {
        return createAt;
    }

    public boolean isAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(boolean agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public List<AgreeUserBean> getAgreeUserList() {
        return agreeUserList;
    }

    public void setAgreeUserList(List<AgreeUserBean> agreeUserList) {
        this.agreeUserList = agreeUserList;
    }
}

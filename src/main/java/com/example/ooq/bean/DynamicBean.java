package com.example.ooq.bean;

import java.util.List;
import java.util.Map;

/**
 * A new friend-circle post as sent to the server. type 0 pictures and text, 1 voice, 3 text;
 * permissionType "2" public, "1" only me; props {"time": seconds} for voice.
 */
public class DynamicBean {

    private int type;
    private String content;
    private List<String> mediaUrlList;
    private String userId;
    private String permissionType;
    private Map<String, Object> props;

    public DynamicBean() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMediaUrlList(List<String> mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public void setProps(Map<String, Object> props) {
        this.props = props;
    }
}

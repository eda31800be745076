package com.example.ooq.bean;

import java.util.List;

/**
 * A chat message as the server sends it (private layout). The sender and receiver come either
 * flat or as sendUserData / receiveUserData; userData is the sender of a group message. The
 * group-layout fields (userId … groupAvatar) are only carried along, so that a collected group
 * message written back to JSON still reads as a MessageGroupBean.
 */
public class MessageDataBean {

    private String messageKey;
    private String chatType;
    private ContentBean content;
    private UserDataBean userData;
    private UserDataBean sendUserData;
    private UserDataBean receiveUserData;
    private String sendUserId;
    private String sendUserName;
    private String sendUserAvatar;
    private String receiveUserId;
    private String receiveUserName;
    private String receiveUserAvatar;
    private String userId;
    private String userName;
    private String avatar;
    private String groupId;
    private String groupName;
    private String groupAvatar;

    public String getMessageKey() {
        return messageKey;
    }

    public String getChatType() {
        return chatType;
    }

    public ContentBean getContent() {
        return content;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public UserDataBean getSendUserData() {
        return sendUserData;
    }

    public UserDataBean getReceiveUserData() {
        return receiveUserData;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public static class ContentBean {
        private Long timestamp;
        private boolean anonymous;
        private int triggerType;
        private List<SectionsBean> sections;

        public Long getTimestamp() {
            return timestamp;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public List<SectionsBean> getSections() {
            return sections;
        }

        public static class SectionsBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * type "text", "image" or "audio"; for image and audio the value is JSON text (see
             * MessageValueBean).
             */
            public static class ItemsBean {
                private String type;
                private String value;

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}

/*
 * Holds a chat message as plain fields with getters and setters, and derives two strings from
 * them. getMsgTypeStr lower-cases the enum name. getLastMsgContent builds the session-list preview
 * by sending text through plain() and other types through label(). For RICH messages, the preview
 * joins the parts in list order with no separator. anonymous is marked @Ignore, so Room neither
 * stores nor restores it, and it has only a setter.
 */
package com.example.ooq.chat.bean;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;
import java.util.Locale;

/**
 * One chat message. Stored in the "message" table of each conversation's database (primary key
 * uuid) and embedded as the last message of a session row. The fields are declared in column
 * order.
 */
@Entity(tableName = "message")
public class Message {

    private String msgId;//服务器消息 messageKey
    @NonNull
    @PrimaryKey
    private String uuid;
    private MsgType msgType;
    //新收到的消息为 DEFAULT
    private MsgSendStatus sentStatus = MsgSendStatus.DEFAULT;
    private String sendUserId;
    private String receiveUserId;
    private String sendUserName;
    private String receiveUserName;
    private String receiveUserAvatar;
    private String sendUserAvatar;
    private long sentTime;
    private String groupId;//群消息不为 null
    private String fileId;
    private String fileName;
    private int height;
    private int width;
    private double duration;
    private String localPath;
    private String remoteUrl;
    private String content;
    private long size;
    private boolean avoids;
    private String translate;
    /**
     * Room cannot store a List column on its own; this field depends on a registered type
     * converter to turn the parts into text and back.
     */
    private List<RichItemBean> richItemBeanList;
    private String anonymousUserName;
    private String anonymousAvatar;
    private int triggerType;
    @Ignore
    private boolean anonymous;

    /**
     * Room builds rows through this empty constructor and then fills each column through its
     * setter.
     */
    public Message() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public void setReceiveUserAvatar(String receiveUserAvatar) {
        this.receiveUserAvatar = receiveUserAvatar;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isAvoids() {
        return avoids;
    }

    public void setAvoids(boolean avoids) {
        this.avoids = avoids;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public List<RichItemBean> getRichItemBeanList() {
        return richItemBeanList;
    }

    public void setRichItemBeanList(List<RichItemBean> richItemBeanList) {
        this.richItemBeanList = richItemBeanList;
    }

    public String getAnonymousUserName() {
        return anonymousUserName;
    }

    public void setAnonymousUserName(String anonymousUserName) {
        this.anonymousUserName = anonymousUserName;
    }

    public String getAnonymousAvatar() {
        return anonymousAvatar;
    }

    public void setAnonymousAvatar(String anonymousAvatar) {
        this.anonymousAvatar = anonymousAvatar;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * The type name sent with a collected message: "text", "image", "audio", "rich", …; "" when
     * the type is unknown.
     */
    public String getMsgTypeStr() {
        // A message with no type yields "" rather than throwing on msgType.name().
        if (msgType == null) {
            return "";
        }
        return msgType.name().toLowerCase(Locale.US);
    }

    /**
     * One line for the session list: the text (HTML reduced to plain text) or a bracketed label
     * for media. The context may be null.
     */
    public String getLastMsgContent(Context context) {
        // With no type, the content is shown as text, the same way as TEXT.
        if (msgType == null) {
            return content == null ? "" : plain(content);
        }
        switch (msgType) {
            case TEXT:
                return content == null ? "" : plain(content);
            case RICH:
                StringBuilder builder = new StringBuilder();
                // A RICH message with a null part list gives "".
                if (richItemBeanList != null) {
                    for (RichItemBean item : richItemBeanList) {
                        if (item.getMsgType() == MsgType.TEXT) {
                            builder.append(plain(item.getValue()));
                        } else {
                            // Non-text parts become their label: parts TEXT "Hi", IMAGE and AUDIO
                            // give "Hi[Image][Voice]". A part whose type has no label adds
                            // nothing.
                            builder.append(label(item.getMsgType()));
                        }
                    }
                }
                return builder.toString();
            default:
                // Only the five media types handled in label get a bracketed text; any other type
                // gives an empty preview.
                return label(msgType);
        }
    }

    private static String plain(String text) {
        if (text == null) {
            return "";
        }
        // Only text that both starts with '<' and ends with '>' is parsed as HTML. So "<p>Hi</p>"
        // gives "Hi", with trim dropping any line breaks the paragraph adds, while "a <b>b</b>" is
        // returned with its tags.
        if (text.startsWith("<") && text.endsWith(">")) {
            return Html.fromHtml(text).toString().trim();
        }
        return text;
    }

    /**
     * Returns "" for null or for any type without a label, so callers can append the result
     * directly.
     */
    private static String label(MsgType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case IMAGE:
                return "[Image]";
            case AUDIO:
                return "[Voice]";
            case VIDEO:
                return "[Video]";
            case FILE:
                return "[File]";
            case LOCATION:
                return "[Location]";
            default:
                return "";
        }
    }

    /**
     * One part of a RICH message: a text (HTML) or the url of an image or a voice clip. Stored as
     * JSON by ChatMessageConverter.
     */
    public static class RichItemBean {
        /**
         * HTML for a TEXT part, otherwise a url; plain() parses it only when it looks like a whole
         * HTML string.
         */
        private String value;
        private MsgType msgType;
        /**
         * Set through setDurtion; the class offers no getter for it.
         */
        private double durtion;

        public RichItemBean() {
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public MsgType getMsgType() {
            return msgType;
        }

        public void setMsgType(MsgType msgType) {
            this.msgType = msgType;
        }

        public void setDurtion(double durtion) {
            this.durtion = durtion;
        }
    }
}

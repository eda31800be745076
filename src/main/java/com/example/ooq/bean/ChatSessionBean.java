package com.example.ooq.bean;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.example.ooq.chat.bean.Message;

/**
 * One row of the session list, stored in the "session" table of the shared database. sid is the
 * friend's user id or the group id. The last message is embedded: its columns sit in the same
 * row, and it reads back as null only when all of them are NULL.
 */
@Entity(tableName = "session")
public class ChatSessionBean {

    @NonNull
    @PrimaryKey
    public String sid;
    public String name;
    public String avatar;
    public String lastMsg;//列表里显示的最后一条消息
    public long lastTimestmp;
    public long topTime;//置顶时间，大于 0 为置顶
    public long unreadNum;
    public long liveNum;//服务器上未取的消息数
    public boolean cluster;//true 为群聊
    public boolean silence;//消息免打扰
    @Embedded
    public Message lastMessage;
    @Ignore
    private boolean selected;

    public ChatSessionBean() {
    }

    @NonNull
    public String getSid() {
        return sid;
    }

    public void setSid(@NonNull String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastTimestmp(long lastTimestmp) {
        this.lastTimestmp = lastTimestmp;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(long unreadNum) {
        this.unreadNum = unreadNum;
    }

    public boolean isCluster() {
        return cluster;
    }

    public void setCluster(boolean cluster) {
        this.cluster = cluster;
    }

    public boolean isSilence() {
        return silence;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.example.ooq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group as the current user sees it. position is the current user's role ("1" owner, "2"
 * manager, "3" member); joinType 0 nobody may join, 1 anyone may, 2 with approval. memberMap
 * indexes groupMembers by user id and is rebuilt from them; meNickName, meMute and selected are
 * kept only on this device.
 */
public class GroupChatBean implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String introduce;
    private String publicNotice;//群公告
    private long number;//群号
    private int count;//成员数
    private String position;//我在群里的角色
    private int joinType;
    private int banned;//1 全员禁言
    private boolean mute;
    private boolean anonymous;//匿名聊天
    private boolean memberProtection;//成员保护：成员之间不能互看
    private boolean myCard;//可通过群名片加入
    private boolean qrCode;//可通过二维码加入
    private boolean openQrCode;
    private String anonymousName;
    private String anonymousHead;
    private List<UserDataBean> groupMembers;
    private String meNickName;
    private boolean meMute;//我被禁言
    private boolean selected;
    /**
     * userId → member, for the members in groupMembers.
     */
    public Map<String, UserDataBean> memberMap = new HashMap<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPublicNotice() {
        return publicNotice;
    }

    public long getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    public String getPosition() {
        return position;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isMemberProtection() {
        return memberProtection;
    }

    public void setMemberProtection(boolean memberProtection) {
        this.memberProtection = memberProtection;
    }

    public boolean isMyCard() {
        return myCard;
    }

    public void setMyCard(boolean myCard) {
        this.myCard = myCard;
    }

    public boolean isQrCode() {
        return qrCode;
    }

    public void setQrCode(boolean qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isOpenQrCode() {
        return openQrCode;
    }

    public void setOpenQrCode(boolean openQrCode) {
        this.openQrCode = openQrCode;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public String getAnonymousHead() {
        return anonymousHead;
    }

    public void setMeNickName(String meNickName) {
        this.meNickName = meNickName;
    }

    public boolean isMeMute() {
        return meMute;
    }

    public void setMeMute(boolean meMute) {
        this.meMute = meMute;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Never null: "" when the group has no introduction.
     */
    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    /**
     * Never null: an empty list is stored when there is none. memberMap is brought in line with
     * the list when their sizes differ (for example after the group was read from JSON).
     */
    public List<UserDataBean> getGroupMembers() {
        if (groupMembers == null) {
            groupMembers = new ArrayList<>();
        }
        if (memberMap == null || memberMap.size() != groupMembers.size()) {
            buildMemberMap();
        }
        return groupMembers;
    }

    public void setGroupMembers(List<UserDataBean> groupMembers) {
        this.groupMembers = groupMembers;
        buildMemberMap();
    }

    private void buildMemberMap() {
        memberMap = new HashMap<>();
        if (groupMembers != null) {
            for (UserDataBean member : groupMembers) {
                memberMap.put(member.getId(), member);
            }
        }
    }
}

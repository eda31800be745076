package com.example.ooq.chatdetail.bean;

/**
 * One member's place in a group: role (1 owner, 2 manager, 3 member), nickname in the group and
 * whether the member is muted.
 */
public class GroupMemberPositionBean {
    public String userId;
    public Integer position;
    public String groupNickName;
    public boolean mute;
}

/*
 * Pairs a list of member user data with a list of member position entries.
 */
package com.example.ooq.chatdetail.bean;

import com.example.ooq.bean.UserDataBean;

import java.util.List;

public class GroupMemberMainBean {
    public List<UserDataBean> userDataList;
    public List<GroupMemberPositionBean> groupMemberList;
}

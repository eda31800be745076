/*
 * Eleven constants naming contexts for friend and group screens; the enum holds no data or
 * behavior.
 */
package com.example.ooq.contact.bean;

public enum WCFriendFromType {
    WCFriendFromShowList,
    WCFriendFromShowSelect,
    WCFriendFromFriendManageEdit,
    WCFriendFromFriendManageAdd,
    WCGroupSelectFriend,
    WCGroupFriendManage,
    WCInertWithSearch,
    WCGroupEdit,
    WCFriendEdit,
    WCCreateGroup,
    WCGroupGagList
}

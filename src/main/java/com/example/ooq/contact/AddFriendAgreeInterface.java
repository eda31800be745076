package com.example.ooq.contact;

import com.example.ooq.bean.FriendBean;

public interface AddFriendAgreeInterface {
    void onAgree(String handleType,FriendBean bean);
    void onDelete(String handleType,String requestId);
    void onClickItem(FriendBean bean);
}

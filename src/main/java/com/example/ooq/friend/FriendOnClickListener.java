/*
 * Callbacks that a friend-circle list raises for user actions on an entry, each receiving the
 * entry's list position and its data item.
 */
package com.example.ooq.friend;

import com.example.ooq.bean.FriendDynamicBean;

public interface FriendOnClickListener {

    void onClickAvatar(int position, FriendDynamicBean item);

    void onDelete(int position, FriendDynamicBean item);

    void onComment(int position, FriendDynamicBean item);

    void onDeleteComment(int position, FriendDynamicBean item);

    void onLike(int position, FriendDynamicBean item);

    void onPlayVoice(int position, FriendDynamicBean friendCircleItem);
}

/*
 * Orders friend list entries by their sort letters. The entry whose letters equal the localized
 * "new friend" string is forced to the front, and the "friend application list" string to the
 * back. Everything else compares by plain String order. Both strings are read from app resources
 * on every comparison.
 */
package com.example.ooq.contact.pinyin;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.FriendBean;

import java.util.Comparator;

/**
 * Title: PinyinReverseComparator
 * Description: 新的朋友排在最前，好友申请列表排在最后，其余按字母排序
 *
 */
public class PinyinReverseComparator implements Comparator<FriendBean> {

    @Override
    public int compare(FriendBean lhs, FriendBean rhs) {
        if (lhs.getSortLetters().equals(ZoeApplication.getInstance().getString(R.string.new_friend)) || rhs.getSortLetters().equals(ZoeApplication.getInstance().getString(R.string.friend_application_list))) {
            return -1;
        } else if (lhs.getSortLetters().equals(ZoeApplication.getInstance().getString(R.string.friend_application_list)) || rhs.getSortLetters().equals(ZoeApplication.getInstance().getString(R.string.new_friend))) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}

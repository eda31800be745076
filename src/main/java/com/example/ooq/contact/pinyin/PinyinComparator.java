package com.example.ooq.contact.pinyin;

import com.example.ooq.bean.UserDataBean;

import java.util.Comparator;

/**
 * Title: PinyinComparator.java
 * Description: 拼音排序
 *
 */
public class PinyinComparator implements Comparator<UserDataBean> {

    @Override
    public int compare(UserDataBean lhs, UserDataBean rhs) {
        // Items carrying "@" sort before all others, and two "@" items compare equal.
        if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("@")) {
            if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                return 0;
            }
            return lhs.getSortLetters().equals("@") ? -1 : 1;
        } else if (lhs.getSortLetters().equals("#") && rhs.getSortLetters().equals("*")) {
            return 1;
        } else if (lhs.getSortLetters().equals("*") && rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")) {
            // A left "#" sorts before everything except "*", and two "#" items compare equal.
            if (rhs.getSortLetters().equals("#")) {
                return 0;
            }
            return -1;
        } else if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else {
            // Plain String order by UTF-16 code units.
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}

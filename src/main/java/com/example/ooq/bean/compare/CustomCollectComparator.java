/*
 * Orders favorite entries by timestamp, smallest first; Long.compare avoids the overflow a
 * subtraction of longs could cause.
 */
package com.example.ooq.bean.compare;

import com.example.ooq.bean.UserFavoritesBean;

import java.util.Comparator;

public class CustomCollectComparator implements Comparator<UserFavoritesBean> {
    @Override
    public int compare(UserFavoritesBean o1, UserFavoritesBean o2) {
        return Long.compare(o1.getTimestamp(), o2.getTimestamp());
    }
}

/*
 * Holds two counts, friends and collected items, as ints that stay 0 when never set.
 */
package com.example.ooq.bean;

public class CollectNumBean {


    private int userFriendCount;

    private int userCollectCount;

    public int getUserFriendCount() {
        return userFriendCount;
    }

    public void setUserFriendCount(int userFriendCount) {
        this.userFriendCount = userFriendCount;
    }

    public int getUserCollectCount() {
        return userCollectCount;
    }

    public void setUserCollectCount(int userCollectCount) {
        this.userCollectCount = userCollectCount;
    }
}

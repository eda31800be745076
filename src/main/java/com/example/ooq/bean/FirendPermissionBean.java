/*
 * Mutable holder for one permission code and two visibility flags, exposed both as public fields
 * and through getters and setters that read and write the same state.
 */
package com.example.ooq.bean;

public class FirendPermissionBean {

    /**
     * Starts at 1 on construction, while both flags start false.
     */
    public int friendPermission = 1;
    public boolean notSeeHe;
    public boolean canBeSee;

    public int getFriendPermission() {
        return friendPermission;
    }

    public void setFriendPermission(int friendPermission) {
        this.friendPermission = friendPermission;
    }

    public boolean isNotSeeHe() {
        return notSeeHe;
    }

    public void setNotSeeHe(boolean notSeeHe) {
        this.notSeeHe = notSeeHe;
    }

    public boolean isCanBeSee() {
        return canBeSee;
    }

    public void setCanBeSee(boolean canBeSee) {
        this.canBeSee = canBeSee;
    }
}

/*
 * Bundles the data for answering a friend request: the request entity, two visibility flags and a
 * permission level. It has plain accessors and no validation.
 */
package com.example.ooq.bean.par;

public class ApplyFriendPar {
    private UserAddResponseDataBean userAddResponseData;//新的好友请求实体类
    private boolean notSeeHe;//不看他
    private boolean canBeSee;
    /**
     * Any int is accepted here; no range is checked.
     */
    private int friendPermission;//用户权限

    public UserAddResponseDataBean getUserAddResponseData() {
        return userAddResponseData;
    }

    public void setUserAddResponseData(UserAddResponseDataBean userAddResponseData) {
        this.userAddResponseData = userAddResponseData;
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

    public int getFriendPermission() {
        return friendPermission;
    }

    public void setFriendPermission(int friendPermission) {
        this.friendPermission = friendPermission;
    }
}

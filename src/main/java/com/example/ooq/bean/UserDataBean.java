/*
 * Holds one user's fields as plain values; no setter checks its input. It offers two separate
 * orders: compareTo sorts by account, while getIndex hands sortLetters to the Indexable letter
 * index. number, remark, position and mute have getters but no setters here, so outside code can
 * read them but cannot change them through this class. Because it is Serializable, a whole user,
 * including its nested UserAddWayBean, can go into an Android Bundle or Intent extra, provided
 * that nested bean serializes too.
 */
package com.example.ooq.bean;

import com.example.ooq.contact.view.Indexable;

import java.io.Serializable;

/**
 * A user: the logged-in account, a contact, a search result or a group member. The server sends
 * the profile and relationship fields; myPassword, sortLetters, selected and memberSelect are kept
 * only on this device. The natural order is by login account.
 */
public class UserDataBean implements Serializable, Comparable<UserDataBean>, Indexable {

    private String id;//用户 UUID
    private String name;
    private String account;//登录账号 / 自定义 ID
    private String mobile;
    private String avatar;
    private String gender;//"1" 男, "2" 女, 其他保密
    private int age;//0 不显示
    private String introduce;
    private String signature;
    private String locationAddress;//CountryName 的名字，如 "CN"
    private long number;//数字 ID
    private int inBlack;//1 已拉黑
    private String remark;
    private int pullMeToGroup;//1 允许好友拉我进群
    /**
     * Boxed and set to 0 at creation, so a user built by either constructor reads as not in a
     * group. Code that compares it as an int unboxes it, and that would throw if it were ever set
     * to null.
     */
    private Integer position = 0;//群内角色：1 群主, 2 管理员, 3 成员；0 不在群内（如邀请格）
    private String groupNickName;//群昵称
    private boolean mute;//群内被禁言
    private UserAddWayBean userAddWayBean;
    private String myPassword;//本地保存的密码明文，登录时再 MD5
    /**
     * Also the value getIndex returns; it stays null until setSortLetters is called, because
     * neither constructor sets it.
     */
    private String sortLetters;//索引字母
    /**
     * selected and memberSelect are independent flags; setting one leaves the other as it was.
     */
    private boolean selected;
    private boolean memberSelect;

    public UserDataBean() {
    }

    /**
     * Sets only name and id; account stays null, so such a user sorts with the empty account in
     * compareTo.
     */
    public UserDataBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public long getNumber() {
        return number;
    }

    public int getInBlack() {
        return inBlack;
    }

    public void setInBlack(int inBlack) {
        this.inBlack = inBlack;
    }

    public String getRemark() {
        return remark;
    }

    public int getPullMeToGroup() {
        return pullMeToGroup;
    }

    public void setPullMeToGroup(int pullMeToGroup) {
        this.pullMeToGroup = pullMeToGroup;
    }

    public Integer getPosition() {
        return position;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public boolean isMute() {
        return mute;
    }

    public UserAddWayBean getUserAddWayBean() {
        return userAddWayBean;
    }

    public void setUserAddWayBean(UserAddWayBean userAddWayBean) {
        this.userAddWayBean = userAddWayBean;
    }

    public String getMyPassword() {
        return myPassword;
    }

    public void setMyPassword(String myPassword) {
        this.myPassword = myPassword;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMemberSelect() {
        return memberSelect;
    }

    public void setMemberSelect(boolean memberSelect) {
        this.memberSelect = memberSelect;
    }

    @Override
    public String getIndex() {
        return sortLetters;
    }

    /**
     * Orders by login account; a missing account sorts first.
     */
    @Override
    public int compareTo(UserDataBean o) {
        // A null account on either side becomes "", so a missing account never throws and sorts
        // before any other: "".compareTo("abc") returns -3.
        String a = account == null ? "" : account;
        String b = o.account == null ? "" : o.account;
        // Plain String order is case-sensitive and compares char codes, so "Bob" comes before
        // "alice" because 'B' is 66 and 'a' is 97. Two users with the same account compare as 0. A
        // null o throws a NullPointerException when its account is read.
        return a.compareTo(b);
    }
}

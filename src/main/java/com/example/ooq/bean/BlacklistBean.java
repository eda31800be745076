/*
 * Pairs the paging block with the blocked users on that page. Both fields have getters only.
 */
package com.example.ooq.bean;

import java.util.List;

/**
 * One page of the blacklist.
 */
public class BlacklistBean {

    private PageBean page;
    private List<BlackUserBean> userBlacklistList;

    public PageBean getPage() {
        return page;
    }

    public List<BlackUserBean> getUserBlacklistList() {
        return userBlacklistList;
    }
}

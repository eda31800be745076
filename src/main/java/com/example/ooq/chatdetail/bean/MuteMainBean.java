/*
 * Carries one page of group mute entries together with its PageBean paging data, exposed through
 * plain getters and setters.
 */
package com.example.ooq.chatdetail.bean;

import com.example.ooq.bean.PageBean;

import java.util.List;

public class MuteMainBean {
    PageBean page;
    List<MuteListBean> groupMuteList;

    public void setPage(PageBean page) {
        this.page = page;
    }

    public PageBean getPage() {
        return page;
    }

    public void setGroupMuteList(List<MuteListBean> groupMuteList) {
        this.groupMuteList = groupMuteList;
    }

    public List<MuteListBean> getGroupMuteList() {
        return groupMuteList;
    }
}

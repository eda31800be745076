/*
 * Wraps a list of live user entries in one field named officeMap.
 */
package com.example.ooq.chat.bean;

import java.util.List;

public class LiveUserListBean {
    List<LiveUserBean> officeMap;

    public List<LiveUserBean> getOfficeMap() {
        return officeMap;
    }

    public void setOfficeMap(List<LiveUserBean> officeMap) {
        this.officeMap = officeMap;
    }
}

/*
 * Wraps a list of live group entries in one field named officeMap.
 */
package com.example.ooq.chat.bean;

import java.util.List;

public class LiveGroupListBean {
    List<LiveGroupBean> officeMap;

    public List<LiveGroupBean> getOfficeMap() {
        return officeMap;
    }

    public void setOfficeMap(List<LiveGroupBean> officeMap) {
        this.officeMap = officeMap;
    }
}

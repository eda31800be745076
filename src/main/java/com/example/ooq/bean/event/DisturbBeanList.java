/*
 * Holds a user's do-not-disturb entries as a list and answers two lookups by entry data type.
 */
package com.example.ooq.bean.event;

import com.example.ooq.bean.DisturbBean;

import java.io.Serializable;
import java.util.List;

public class DisturbBeanList implements Serializable {
    private List<DisturbBean> dataList;
    private String userId;//用户UUID

    public List<DisturbBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DisturbBean> dataList) {
        this.dataList = dataList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the not-disturb flag of the first entry with data type 0; later entries of that type
     * are ignored, and false comes back when none matches.
     */
    public boolean friendDisOpen() {
        for (DisturbBean bean : getDataList()) {
            if (bean.getDataType() == 0) {
                return bean.isNotDisturb();
            }
        }
        return false;
    }

    /**
     * Same lookup as friendDisOpen, for data type 1.
     */
    public boolean groupDisOpen() {
        for (DisturbBean bean : getDataList()) {
            if (bean.getDataType() == 1) {
                return bean.isNotDisturb();
            }
        }
        return false;
    }
}

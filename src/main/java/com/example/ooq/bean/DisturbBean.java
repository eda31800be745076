package com.example.ooq.bean;

import java.io.Serializable;

/**
 * One do-not-disturb switch: dataType 0 for friends' messages, 1 for group messages.
 */
public class DisturbBean implements Serializable {

    private int dataType;
    private boolean notDisturb;

    public int getDataType() {
        return dataType;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }
}

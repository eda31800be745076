/*
 * Carries an action string, set at construction and changeable later, plus a target id that stays
 * null until set.
 */
package com.example.ooq.chat.bean;

public class BusActionBean {
    private String action;
    private String targetId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public BusActionBean(String mAction) {
        this.action = mAction;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}

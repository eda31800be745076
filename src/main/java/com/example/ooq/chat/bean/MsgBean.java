/*
 * Wraps a chat message with display state for a list: rejection, selection, index, a text-added
 * flag, whether to show a time and a duration.
 */
package com.example.ooq.chat.bean;

public class MsgBean {

    /**
     * Package-private, so code in this package can read it directly and see null, unlike
     * getMessage.
     */
    Message message;
    private boolean reject;
    private boolean selected;
    private int index;
    private boolean textAdd;
    private boolean showTime;


    public MsgBean() {
    }


    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Returns a new empty Message when none is set; it is not stored, so edits to it are lost
     * unless passed to setMessage.
     */
    public Message getMessage() {
        if(this.message==null)
            return new Message();
        return message;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private double durtion;

    public void setDurtion(double durtion) {
        this.durtion = durtion;
    }

    public void setTextAdd(boolean textAdd) {
        this.textAdd = textAdd;
    }

    public boolean isTextAdd() {
        return textAdd;
    }

    public double getDurtion() {
        return durtion;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowTime() {
        return showTime;
    }
}

// Stands in for BottomBean of the bottom tab bar library com.bit.meantest, which no registry serves:
// one tab of BottomBarView (its selected and unselected icon and its text).
package com.bit.meantest;

public class BottomBean {
    int ivSelectID;
    int ivUnSelectID;
    String bottomText;

    public void setIvSelectID(int ivSelectID) {
        this.ivSelectID = ivSelectID;
    }

    public void setIvUnSelectID(int ivUnSelectID) {
        this.ivUnSelectID = ivUnSelectID;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }
}

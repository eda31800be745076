package com.example.ooq.Common.bean;

/**
 * 列表弹窗的一行: title shown, id and type as the caller's key, select = checked, disable = shown
 * greyed and not tappable (multi-choice list).
 */
public class ListBean {
    private String id;
    private String title;
    private int type;
    private boolean select;
    private boolean disable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}

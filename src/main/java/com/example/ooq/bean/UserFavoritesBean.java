package com.example.ooq.bean;

import java.io.Serializable;

/**
 * A favourites folder. temName holds a rename typed in edit mode; selected marks the folder picked
 * when collecting a message. Both are kept only on this device.
 */
public class UserFavoritesBean implements Serializable {

    private String id;
    private String favoriteName;
    private long timestamp;
    private String temName;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTemName() {
        return temName;
    }

    public void setTemName(String temName) {
        this.temName = temName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

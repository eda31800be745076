/*
 * Wraps a list of favorite entries in one field, null until set and kept as the reference given.
 */
package com.example.ooq.bean;

import java.util.List;

public class UserFavoritesList {
    private List<UserFavoritesBean> userFavorites;


    public List<UserFavoritesBean> getUserFavorites() {
        return userFavorites;
    }

    public void setUserFavorites(List<UserFavoritesBean> userFavorites) {
        this.userFavorites = userFavorites;
    }


}

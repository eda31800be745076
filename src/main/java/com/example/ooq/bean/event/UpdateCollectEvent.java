/*
 * Event wrapper around one favorite entry; the field stays null until setUserFavorite is called.
 */
package com.example.ooq.bean.event;

import com.example.ooq.bean.UserFavoritesBean;

/**
 * 收藏相关的event
 */
public class UpdateCollectEvent
{
    private UserFavoritesBean userFavorite;

    public UserFavoritesBean getUserFavorite() {
        return userFavorite;
    }

    public void setUserFavorite(UserFavoritesBean userFavorite) {
        this.userFavorite = userFavorite;
    }
}

/*
 * Seven event kinds: list or count updates, connect and login success.
 */
package com.example.ooq.bean.event;

public enum EventType {

    UPDATE_CONTACT,
    UPDATE_FRIEND_LIST,
    UPDATE_GROUP_LIST,
    UPDATE_NEW_FRIEND_NUMBER,
    CONNECT_SUCCESS,
    LOGIN_SUCCESS,
    UPDATE_FRIEND_CIRCLE;
}

/*
 * Seven kinds of chat message content, from text to rich.
 */
package com.example.ooq.chat.bean;

public enum MsgType {
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION,
    RICH;
}

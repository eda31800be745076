/*
 * Defines the two message-type strings that mark a chat as group or private.
 */
package com.example.ooq.net;

public class ChatType {
    /*消息类型*/
    public static final String GROUP = "GROUP"; //群聊
    public static final String PRIVITE = "PRIVITE"; //私聊

}

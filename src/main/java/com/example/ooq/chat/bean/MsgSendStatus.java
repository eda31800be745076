/*
 * Four send states of a message: default, sending, failed, sent.
 */
package com.example.ooq.chat.bean;

public enum MsgSendStatus {
    DEFAULT, SENDING, FAILED, SENT
}

/*
 * Callback that receives a message text to be sent.
 */
package com.example.ooq.friend;

public interface SendMsgInterface {
    void onSend(String msg);
}

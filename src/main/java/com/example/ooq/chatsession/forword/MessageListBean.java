package com.example.ooq.chatsession.forword;

import com.example.ooq.chat.bean.Message;

import java.util.List;

/**
 * The messages being forwarded, passed between screens as JSON.
 */
public class MessageListBean {

    private List<Message> messages;

    public MessageListBean() {
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}

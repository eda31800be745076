/*
 * Plain holder pairing one chat session with the matched messages from it; both fields stay null
 * until their setters run.
 */
package com.example.ooq.chatsession.search;

import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.chat.bean.Message;

import java.util.List;

/**
 * One search hit: a session and its messages that match the keyword.
 */
public class SessionSearchBean {

    private ChatSessionBean chatSessionBean;
    private List<Message> messageList;

    public SessionSearchBean() {
    }

    public ChatSessionBean getChatSessionBean() {
        return chatSessionBean;
    }

    public void setChatSessionBean(ChatSessionBean chatSessionBean) {
        this.chatSessionBean = chatSessionBean;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show here
     * too.
     */
    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}

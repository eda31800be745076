/*
 * Persistence contract for chat messages: reads all, by time, by page, by page with a sent time,
 * by keyword or id, and inserts, updates and deletes single or all messages.
 */
package com.example.ooq.chat.bean;

import java.util.List;

public interface MessaggeDao {

    List<Message> queryAll();

    List<Message> queryAllWithTime();

    List<Message> queryWithPage(long pageIndex, long pageSize);

    List<Message> queryWithPage(long pageIndex, long pageSize, long sentTime);

    List<Message> findMessageWithKeyWord(String keyword);

    List<Message> fuzzyQueryHistoryBy(String keyword);

    Message findMessageForId(String targetmsgid);

    /**
     * 插入数据库中
     */
    long[] insertMessage(Message... messages);

    void insertAll(List<Message> messages);

    /**
     * 更新数据库中的消息
     */
    void updateMessage(Message message);

    /**
     * 删除数据库中的消息
     */
    void deleteMessage(Message message);

    /**
     * 删除所有记录
     */
    void deleteAll();

}

/*
 * Room DAO for the session table: it inserts with replacement on sid, updates and deletes by
 * primary key or by sid, and reads sessions in display order.
 */
package com.example.ooq.chatsession;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.example.ooq.bean.ChatSessionBean;

import java.util.List;

/**
 * The session table of the shared database (opened with a null id).
 */
@Dao
public interface SessionDao {

    /**
     * 插入会话，sid 相同时替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] inserSession(ChatSessionBean... data);

    /**
     * Deletes the row whose sid matches the bean's; the bean's other fields are ignored.
     */
    @Delete
    void deleteSession(ChatSessionBean bean);

    @Update
    void updateSession(ChatSessionBean bean);

    @Query("delete from session where sid=:sid")
    void deleteSessionBySid(String sid);

    @Query("delete from session")
    void deleteAll();

    /**
     * 置顶的在前，其余按最后消息时间倒序
     */
    @Query("select * from session order by topTime desc,lastTimestmp desc")
    List<ChatSessionBean> queryAll();

    /**
     * Returns null when no session has this sid.
     */
    @Query("select * from session where sid=:sid")
    ChatSessionBean findSessionBySid(String sid);
}

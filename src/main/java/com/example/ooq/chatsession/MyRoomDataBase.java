package com.example.ooq.chatsession;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.example.ooq.bean.ChatMessageConverter;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessaggeDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat storage. getDatabaseInstance(context, null) opens the shared database whose session table
 * lists the conversations; getDatabaseInstance(context, id) opens the database that holds the
 * messages of the conversation with that friend or group id. Each database is opened once and
 * kept.
 */
@Database(entities = {Message.class, ChatSessionBean.class}, version = 1, exportSchema = false)
@TypeConverters({ChatMessageConverter.class})
public abstract class MyRoomDataBase extends RoomDatabase {

    private static final String SESSION_DB_NAME = "ooq_session.db";

    private static final Map<String, MyRoomDataBase> instances = new HashMap<>();

    /**
     * The database handed out last.
     */
    public static MyRoomDataBase databaseInstance;

    public abstract MessaggeDao messaggeDao();

    public abstract SessionDao sessionDao();

    public static synchronized MyRoomDataBase getDatabaseInstance(Context context, String id) {
        String name = id == null ? SESSION_DB_NAME : "ooq_message_" + id + ".db";
        MyRoomDataBase instance = instances.get(name);
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDataBase.class, name).build();
            instances.put(name, instance);
        }
        databaseInstance = instance;
        return instance;
    }
}

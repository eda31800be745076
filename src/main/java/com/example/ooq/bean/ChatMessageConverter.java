/*
 * Room type converter that stores a list of Message.RichItemBean as one JSON string column and
 * rebuilds the list on read, using the shared Gson instance.
 */
package com.example.ooq.bean;

import androidx.room.TypeConverter;

import com.example.ooq.chat.bean.Message;
import com.example.ooq.chatsession.GsonInstance;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ChatMessageConverter {
    @TypeConverter
    public String objectToString(List<Message.RichItemBean> richItemBeanList) {
        return GsonInstance.getInstance().getGson().toJson(richItemBeanList);
    }

    @TypeConverter
    public List<Message.RichItemBean> stringToObject(String json) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds RichItemBean
        // objects instead of plain maps.
        Type type = new TypeToken<List<Message.RichItemBean>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }
}

/*
 * Room type converter that stores a list of Integer as a JSON array string and parses it back, for
 * example [1, 2, 3] becomes "[1,2,3]".
 */
package com.example.ooq.bean;

import androidx.room.TypeConverter;

import com.example.ooq.chatsession.GsonInstance;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ChatSessionConverter {
    @TypeConverter
    public String objectToString(List<Integer> richItemBeanList) {
        return GsonInstance.getInstance().getGson().toJson(richItemBeanList);
    }

    @TypeConverter
    public List<Integer> stringToObject(String json) {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }
}

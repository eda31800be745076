/*
 * Creates one GsonInstance lazily on the first getInstance call. synchronized stops two threads
 * from each creating one, so every caller gets the same Gson.
 */
package com.example.ooq.chatsession;

import com.google.gson.Gson;

/**
 * One Gson shared by the Room type converters.
 */
public class GsonInstance {

    private static GsonInstance instance;
    private final Gson gson = new Gson();

    private GsonInstance() {
    }

    public static synchronized GsonInstance getInstance() {
        if (instance == null) {
            instance = new GsonInstance();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}

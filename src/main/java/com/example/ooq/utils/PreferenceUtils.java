package com.example.ooq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ooq.app.ZoeApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * SharedPreferences of the app (keys in app/ConfigPF). Objects are kept as Gson JSON together with
 * their class name, and for a collection the class of its elements, so getObject gives back the
 * same kind of object (e.g. an ArrayList of UserDataBean) for the caller to cast.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "ooq_preference";

    private static PreferenceUtils instance;

    private final Gson gson = new Gson();

    public static synchronized PreferenceUtils get() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    /**
     * Looked up on each use (Android caches it), so it always belongs to the running application.
     */
    private SharedPreferences preferences() {
        return ZoeApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        JsonObject stored = new JsonObject();
        // Lists come back as ArrayList, whatever List they were (Arrays.asList has no constructor
        // Gson can use).
        stored.addProperty("type", value instanceof List ? ArrayList.class.getName() : value.getClass().getName());
        if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            stored.addProperty("item", ((Collection<?>) value).iterator().next().getClass().getName());
        }
        stored.add("value", gson.toJsonTree(value));
        preferences().edit().putString(key, stored.toString()).apply();
    }

    /**
     * The stored object, or null when there is none or it no longer reads back.
     */
    public Object getObject(String key) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JsonObject stored = JsonParser.parseString(json).getAsJsonObject();
            Type type = Class.forName(stored.get("type").getAsString());
            if (stored.has("item")) {
                type = TypeToken.getParameterized(type, Class.forName(stored.get("item").getAsString())).getType();
            }
            return gson.fromJson(stored.get("value"), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}

package com.example.ooq.pushserver;

import android.content.Context;
import android.text.TextUtils;

import com.example.ooq.app.ConfigPF;
import com.example.ooq.utils.PreferenceUtils;

import java.util.UUID;

/**
 * 推送初始化. There is no push service in this build; what the rest of the app needs from it is a
 * stable client id, which login sends as "clientId". It is made once and kept in the preferences.
 */
public class PushUtils {

    public static void pushInit(Context context) {
        if (TextUtils.isEmpty(PreferenceUtils.get().getString(ConfigPF.CLIENT_ID))) {
            PreferenceUtils.get().putString(ConfigPF.CLIENT_ID, UUID.randomUUID().toString());
        }
    }
}

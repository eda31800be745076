/*
 * An avatar image that resolves a user id to a picture. setUserId uses the contact cache when it
 * holds a non-empty avatar, and otherwise asks the server over the WebSocket. Both paths end in
 * setAvatar, which loads the URL through GlideUtils.
 */
package com.example.ooq.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.GlideUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HeardView extends NiceImageView {

    /**
     * Kept for the Glide load in setAvatar.
     */
    private Context mContext;

    public HeardView(Context context) {
        super(context);
        mContext = context;
    }

    public HeardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setUserId(String userId) {
        UserDataBean user = ContactManager.getUser(userId);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            setAvatar(user.getAvatar());
        } else {
            setUserIdURL(userId);
        }
    }


    public void setUserIdURL(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0003", paramsMap, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String ms) {

            }

            @Override
            public void onEnd(String ms, boolean result, WebBaseBean mapData) {
                try {
                    Gson gson = new Gson();
                    // The body is serialized back to JSON and parsed as UserBean, which turns
                    // whatever object the socket layer produced into the typed bean. The result
                    // flag is not checked. Any exception, such as one from a null reply, is caught
                    // and leaves the current image unchanged.
                    UserBean userBean = gson.fromJson(gson.toJson(mapData.getBody()), UserBean.class);
                    if (userBean != null && userBean.getUserData() != null) {
                        setAvatar(userBean.getUserData().getAvatar());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setAvatar(String avatar) {
        GlideUtils.loadImageHead(mContext, this, avatar);
    }



}

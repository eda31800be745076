/*
 * Callback contract a chat message list uses to hand user actions back to its host: image taps,
 * long presses, member taps, voice playback, sends that failed and taps on rich messages with a
 * button text.
 */
package com.example.ooq.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.customview.VoiceLinerLayout;

public interface ChatMsgImplememt {

    void onImageClick(String url, ImageView imageView);

    void onLongClickItem(Message mesage, int position, View view);


    /**
     * 点击群成员
     *
     * @param user   用户基本信息
     */
    void onUserClick(String userId, UserDataBean user);



    /**
     * 声音播放
     *
     * @param url        声音url
     * @param audioState 播放状态
     */
    void onVoicePlay(String url, VoiceLinerLayout voiceLinerLayout, int audioState);

    /**
     * 消息发送错误
     */
    void onFailSend(MsgBean msgBean);


    /**
     * 点击带链接的消息
     */
    void onRichClick(Message message, String btnMsg);

}

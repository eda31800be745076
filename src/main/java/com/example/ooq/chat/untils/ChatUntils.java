/*
 * Static helpers for the chat screens: they build outgoing chat payloads and send them over the
 * application's WebSocket, turn incoming JSON into Message objects, find or fetch user data before
 * opening a friend detail screen, and run registration checks. The class holds no state of its
 * own; methods read shared data from UserManager, ContactManager and GroupChatManager, or hand a
 * body map to ZoeApplication.sendWebSocket, so network results arrive later through listener
 * callbacks rather than as return values. sendMessage and transferToMessageModel mirror each
 * other: the first nests one item inside content.sections[0].items, and the second reads
 * sections[0].items back to choose a message type.
 */
package com.example.ooq.chat.untils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.widget.ImageView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.MessageDataBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.adapter.TimestampTypeAdapter;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessageGroupBean;
import com.example.ooq.chat.bean.MessageValueBean;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Holds only static methods and one nested callback interface; nothing is created or cached
 * between calls.
 */
public class ChatUntils {
    /// 根据新消息获取是否单聊还是群聊 并获取相应的Id 如果获取失败后返回null
    public static String getTargetId(Message mMessgae) {
        // Starts as null, and each branch assigns it only after the matching local lookup
        // succeeds.
        String targetId = null;
        // 消息发送或者接收人ID
        boolean isMine = mMessgae.getSendUserId().equals(UserManager.currentUserId());
        // groupId 群消息这个字段不为null
        if (mMessgae.getGroupId() != null) {
            String groupId = mMessgae.getGroupId();
            // 先判断群数据是否存在
            GroupChatBean group = GroupChatManager.findGroup(groupId);
            // A group id alone is not enough: the group must already be known to GroupChatManager,
            // otherwise null is returned even for a real group message.
            if (group != null) {
                targetId = groupId;
            }
        } else {
            // 1v1消息
            String chatId = isMine ? mMessgae.getReceiveUserId() : mMessgae.getSendUserId();
            // 先判断好友数据是否存在 或者是发给自己的消息
            if (mMessgae.getReceiveUserId().equals(mMessgae.getSendUserId()) || ContactManager.getUser(chatId) != null) {
                targetId = chatId;
            }
        }
        return targetId;
    }

    /**
     * Builds the payload content.sections[0].items[0] from one message and sends it, and the
     * callback gets the send result. Only TEXT, IMAGE and AUDIO fill the item; any other type
     * leaves the item map empty, but the payload is still sent.
     */
    public static void sendMessage(Message message, String targetId, String talkingType, ZoeApplication.WebSocketDataListener callBack) {
        // dataBody is the outer request, content carries font, trigger type, sections and
        // timestamp, and item is the single section entry.
        Map<String,Object> dataBody = new HashMap<>();
        Map<String,Object> content = new HashMap<>();
        Map<String,Object> item = new HashMap<>();
        Map<String,Object> font = new HashMap<>();
        // 构造要发送的消息内容
        if (message.getMsgType().equals(MsgType.TEXT)) {// 文本
            item.put("type","text");
            item.put("value",message.getContent());
        } else if (message.getMsgType().equals(MsgType.IMAGE)) {// 图片
            item.put("type","image");
            // Media metadata is turned into a JSON string and stored as the item's value, so the
            // receiving side must parse that value a second time, as transferToMessageModel does.
            Map<String,Object> value = new HashMap<>();
            value.put("type","1");
            value.put("id",message.getFileId());
            value.put("size",message.getSize());
            value.put("extension","jpg");
            value.put("name",message.getFileName());
            value.put("url",message.getRemoteUrl());
            List<Map<String, Object>> largeImgs = new ArrayList<>();
            largeImgs.add(value);
            item.put("value",new Gson().toJson(value));
        } else if (message.getMsgType().equals(MsgType.AUDIO)) {// 语音消息
            item.put("type","audio");
            Map<String,Object> value = new HashMap<>();
            value.put("type","1");
            value.put("id",message.getFileId());
            value.put("size",message.getSize());
            value.put("extension","jpg");
            // The duration travels as "time", and the receiving side reads it back with
            // Double.parseDouble.
            value.put("time",message.getDuration());
            value.put("name",message.getFileName());
            value.put("url",message.getRemoteUrl());
            List<Map<String, Object>> largeImgs = new ArrayList<>();
            largeImgs.add(value);
            item.put("value",new Gson().toJson(value));
        }

        // The font settings are fixed for every outgoing message and are not taken from the
        // Message.
        font.put("underline",false);
        font.put("bold",false);
        font.put("italic",false);
        font.put("color","000000");
        font.put("name","Microsoft YaHei");
        font.put("size",14);
        content.put("font",font);
        content.put("triggerType",message.getTriggerType());
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        List<Map<String, Object>> sections = new ArrayList<>();
        Map<String,Object> section = new HashMap<>();
        section.put("items",items);
        sections.add(section);
        content.put("sections",sections);
        // The timestamp is the local time of sending, not the message's own sentTime.
        content.put("timestamp",System.currentTimeMillis());
        String url = null;
        // talkingType must equal "GROUP" exactly; any other value, lowercase included, is sent as
        // a one-to-one message, and a null talkingType throws here.
        if (talkingType.equals("GROUP")) {
            dataBody.put("groupId",targetId);
            dataBody.put("userId",UserManager.currentUserId());
            // Group and direct sends differ in the second code passed to sendWebSocket and in the
            // id fields placed in dataBody.
            url = "1.1.2001";
            // 增加匿名和匿名提问一些数据
            content.put("anonymous",false);
            content.put("position",3);
            // When both the group and the current user's member entry are known, the real position
            // replaces the default 3, and anonymity is turned on only if the group allows it and
            // that position equals 3.
            GroupChatBean groupChatBean = GroupChatManager.findGroup(targetId);
            if (groupChatBean != null) {
                UserDataBean userDataBean = groupChatBean.memberMap.get(UserManager.currentUserId());
                if (userDataBean != null) {
                    content.put("position", userDataBean.getPosition());
                    if (groupChatBean.isAnonymous() && userDataBean.getPosition() == 3) {
                        content.put("anonymous",true);
                    }
                }
            }
        }else {
            dataBody.put("receiveUserId",targetId);
            dataBody.put("sendUserId",UserManager.currentUserId());
            url = "1.1.1001";
        }
        // Content is attached after the branch because the group branch still changes it above.
        dataBody.put("content",content);
        ZoeApplication.getInstance().sendWebSocket("1.500",url,dataBody,callBack);
    }

    /**
     * Parses one incoming JSON message into a Message. The key and timing fields are read before
     * the try block, so a missing content object throws to the caller. Failures while reading the
     * sender, receiver or items are caught and logged, and the partly filled Message is still
     * returned.
     */
    public static Message transferToMessageModel(String msg,boolean isGroup) {
        // The same Gson, with TimestampTypeAdapter for Long fields, is reused for every nested
        // parse below.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Long.class, new TimestampTypeAdapter())
                .create();
        Message m = new Message();
        MessageDataBean dataBean = gson.fromJson(msg,MessageDataBean.class);
        // uuid and msgId both take the server's messageKey.
        m.setUuid(dataBean.getMessageKey());
        m.setMsgId(dataBean.getMessageKey());
        m.setSentTime(dataBean.getContent().getTimestamp());
        m.setAnonymous(dataBean.getContent().isAnonymous());
        m.setTriggerType(dataBean.getContent().getTriggerType());
        try {
            // For group messages the nested userData is preferred. Only the fallback, which
            // re-parses the whole JSON as MessageGroupBean, sets the group id and receiver fields,
            // so these stay unset when userData is present.
            if (isGroup) {
                if (dataBean.getUserData() != null) {
                    m.setSendUserAvatar(dataBean.getUserData().getAvatar());
                    m.setSendUserId(dataBean.getUserData().getId());
                    m.setSendUserName(dataBean.getUserData().getName());
                } else {
                    MessageGroupBean messageDataBean = gson.fromJson(msg, MessageGroupBean.class);
                    m.setSendUserAvatar(messageDataBean.getAvatar());
                    m.setSendUserId(messageDataBean.getUserId());
                    m.setSendUserName(messageDataBean.getUserName());
                    m.setReceiveUserName(messageDataBean.getGroupName());
                    m.setReceiveUserId(messageDataBean.getGroupId());
                    m.setReceiveUserAvatar(messageDataBean.getGroupAvatar());
                    m.setGroupId(messageDataBean.getGroupId());
                }
            } else {
                // For direct messages the sender and receiver are resolved separately, each
                // preferring its nested user object over the flat fields.
                if (dataBean.getSendUserData() == null) {
                    m.setSendUserId(dataBean.getSendUserId());
                    m.setSendUserAvatar(dataBean.getSendUserAvatar());
                    m.setSendUserName(dataBean.getSendUserName());
                } else {
                    m.setSendUserId(dataBean.getSendUserData().getId());
                    m.setSendUserAvatar(dataBean.getSendUserData().getAvatar());
                    m.setSendUserName(dataBean.getSendUserData().getName());
                }
                if (dataBean.getReceiveUserData() == null) {
                    m.setReceiveUserId(dataBean.getReceiveUserId());
                    m.setReceiveUserAvatar(dataBean.getReceiveUserAvatar());
                    m.setReceiveUserName(dataBean.getReceiveUserName());
                } else {
                    m.setReceiveUserId(dataBean.getReceiveUserData().getId());
                    m.setReceiveUserAvatar(dataBean.getReceiveUserData().getAvatar());
                    m.setReceiveUserName(dataBean.getReceiveUserData().getName());
                }
            }

            // Without a non-empty first section and item list, content and msgType are left unset.
            if (dataBean.getContent() != null && dataBean.getContent().getSections() != null && !dataBean.getContent().getSections().isEmpty() &&
                    dataBean.getContent().getSections().get(0).getItems() != null && !dataBean.getContent().getSections().get(0).getItems().isEmpty()) {

                    List<MessageDataBean.ContentBean.SectionsBean.ItemsBean> richList = dataBean.getContent().getSections().get(0).getItems();
                    MessageDataBean.ContentBean.SectionsBean.ItemsBean item = richList.get(0);
                    // The single-item path is taken when there is at most one item and that item
                    // is not text wrapped in angle brackets. For example, one text item "hi"
                    // becomes a TEXT message, while one text item "<b>" or any two items go to the
                    // rich path.
                    if (richList.size() <= 1 && !(item.getType().equals("text") && item.getValue().startsWith("<") && item.getValue().endsWith(">"))) {

                        if (item.getType().equals("text")) {
                            m.setContent(item.getValue());
                            m.setMsgType(MsgType.TEXT);
                        } else if (item.getType().equals("image")){
                            // The item's value is itself JSON, the string sendMessage produced, so
                            // it is parsed again.
                            MessageValueBean valueBean = gson.fromJson(item.getValue(),MessageValueBean.class);
                            m.setSize(valueBean.getSize());
                            m.setFileId(valueBean.getId());
                            m.setRemoteUrl(valueBean.getUrl());
                            m.setMsgType(MsgType.IMAGE);
                        } else if (item.getType().equals("audio")){
                            MessageValueBean audioBean = gson.fromJson(item.getValue(),MessageValueBean.class);
                            m.setSize(audioBean.getSize());
                            m.setFileId(audioBean.getId());
                            m.setRemoteUrl(audioBean.getUrl());
                            // A time that is not numeric throws here. The catch then leaves size,
                            // file id and url set but msgType unset.
                            m.setDuration(Double.parseDouble(audioBean.getTime()));
                            m.setMsgType(MsgType.AUDIO);
                        }
                    } else {
                        // In the rich path each item becomes a RichItemBean; image and audio items
                        // keep only their url, and items of unknown type are dropped.
                        List<Message.RichItemBean> mitem = new ArrayList<>();
                        for (MessageDataBean.ContentBean.SectionsBean.ItemsBean valueBean : richList) {
                            Message.RichItemBean messageValueBean = new Message.RichItemBean();
                            if (valueBean.getType().equals("text")) {
                                messageValueBean.setValue(valueBean.getValue());
                                messageValueBean.setMsgType(MsgType.TEXT);
                                mitem.add(messageValueBean);
                            } else if (valueBean.getType().equals("image")) {
                                MessageValueBean valueBeanItem = gson.fromJson(valueBean.getValue(),MessageValueBean.class);
                                messageValueBean.setValue(valueBeanItem.getUrl());
                                messageValueBean.setMsgType(MsgType.IMAGE);
                                mitem.add(messageValueBean);
                            } else if (valueBean.getType().equals("audio")) {
                                MessageValueBean valueBeanItem = gson.fromJson(valueBean.getValue(),MessageValueBean.class);
                                messageValueBean.setValue(valueBeanItem.getUrl());
                                messageValueBean.setMsgType(MsgType.AUDIO);
                                mitem.add(messageValueBean);
                            }
                        }
                        // The type becomes RICH even if every item was dropped and the list is
                        // empty.
                        m.setRichItemBeanList(mitem);
                        m.setMsgType(MsgType.RICH);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    // 获取本地视频的时长（秒）
    public static double getLocalVideoDuration(String mUri) {
        // Stays 0 until the metadata is read; every failure path returns 0.0 instead.
        double duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // With a null uri no data source is set, so reading the duration fails and the catch
            // returns 0.0.
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<>();
                // These headers are passed with the uri for when the source is fetched over the
                // network.
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(mUri, headers);
            }

            // The metadata duration is a millisecond string; a missing value makes parseDouble
            // throw, and the method returns 0.0.
            duration = Double.parseDouble(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (Exception ex) {
            // Returning from the catch still runs the finally block, so the retriever is released
            // on every path.
            return 0.0;
        } finally {
            // release() declares IOException from API 29 on.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Milliseconds to seconds; for example, 12500 becomes 12.5.
        return duration / 1000.0;
    }

    /**
     * Sends two requests that share one empty body and have no listener, so nothing here waits for
     * or checks a reply.
     */
    public static void getLiveMessage() {
        Log.d("kzz","获取离线消息");
        Map<String,Object> body = new HashMap<>();
        ZoeApplication.getInstance().sendWebSocket("1.500", "1.1.1008", body);
        ZoeApplication.getInstance().sendWebSocket("1.500", "1.1.2006", body);
    }

    /**
     * Opens FriendDetailActivity for the given id. The user data comes first from the userData
     * argument, then from the local contact cache, and last from a server lookup. With a null id
     * nothing happens.
     */
    public static void pushUserInfo(Activity mActivity, UserDataBean userData, String mTalkingToId) {
        if (mTalkingToId == null) {
            return;
        }
        Intent intent = new Intent(mActivity, FriendDetailActivity.class);
        intent.putExtra("fromChat",true);
        UserDataBean friendBean;
        if (userData == null) {
            friendBean = ContactManager.getUser(mTalkingToId);
        } else {
            friendBean = userData;
        }
        // Only when both local sources miss is the user fetched. The activity then opens from the
        // callback on success, and not at all on failure or when no user is parsed.
        if (friendBean == null) {
            Map<String,Object> dataBody = new HashMap<>();
            dataBody.put("userId",mTalkingToId);
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0000", dataBody, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String identify) {
                }

                @Override
                public void onEnd(String identify, boolean success, WebBaseBean result) {
                    if (success) {
                        Gson jsonUtils = new Gson();
                        // The generic body is written to JSON and read back so Gson can map it
                        // onto UserBean.
                        UserBean user = jsonUtils.fromJson(jsonUtils.toJson(result.getBody()), UserBean.class);
                        if (user != null) {
                            intent.putExtra("userInfo",user.getUserData());
                            mActivity.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            intent.putExtra("userInfo",friendBean);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Calling ofFloat with a single value animates from the view's current rotation to angle; for
     * example, angle 180 from 0 makes a half turn in 200 ms. With autoReverse true, the REVERSE
     * repeat swings the view back and forth without end; with false it plays once and stays at
     * angle.
     */
    public static void viewAnimationBy(Float angle,ImageView view,boolean autoReverse) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"rotation",angle);
        objectAnimator.setDuration(200);
        objectAnimator.setRepeatCount(autoReverse ? ValueAnimator.INFINITE:0);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }
    // 根据时间戳获取当天首次发送消息的日期需要展示时间尺的数据
    public static boolean isSameDayFirstDateBy(List<MsgBean> messages, long time) {
        // A null or empty list never asks for a time marker.
        if (messages == null || messages.isEmpty()) {
            return false;
        }
        // 获取当前时间戳对应的日期
        Date clickDate = new Date(time);

        // 获取满足条件的日期列表
        List<Date> firstDateList = messages.stream()
                .map(msg -> new Date(msg.getMessage().getSentTime()))
                .filter(date -> isSameDay(date, clickDate))
                .collect(Collectors.toList());

        // Sorting in ascending order puts the earliest message of that day at index 0.
        Collections.sort(firstDateList, (date1, date2) -> Long.compare(date1.getTime(), date2.getTime()));

        // The earliest send time on the same calendar day as time; the given time counts as first
        // only if it equals this to the millisecond.
        Date firstDate = firstDateList.get(0);
        // 检查当前日期是否是首次发送消息的日期
        boolean isFirstDate = Math.floor(time) == Math.floor(firstDate.getTime());

        // 当天已有多条显示时间的消息时不再显示
        if (isFirstDate) {
            // Date equality is by millisecond, so this collects the same-day messages already
            // marked to show time. If more than one is found, no further marker is shown; for
            // example, two such messages make the result false.
            List<MsgBean> list = messages.stream()
                    .filter(msg -> firstDateList.contains(new Date(msg.getMessage().getSentTime())) && msg.isShowTime())
                    .collect(Collectors.toList());
            if (list != null && list.size() > 1) {
                return false;
            }
        }
        return isFirstDate;
    }

    // 判断两个日期是否是同一天
    public static boolean isSameDay(Date date1, Date date2) {
        // Calendar.getInstance uses the device's default time zone, so "same day" follows the
        // local calendar.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    // 消息是否当前发送者（自己）发送的
    public static boolean isSender(Message m) {
        // A logged-in user is required, because it is read before the null check on m.
        String userId = UserManager.getLoginUser().getUserData().getId();
        return m != null && userId != null && m.getSendUserId() != null && m.getSendUserId().equals(userId);
    }


    /**
     * success reports whether the request went through, exist is null when existence is unknown,
     * and msg is text for the caller to show.
     */
    public interface PhoneOrCustomIdCheckCallBack {
        public void finishBlock(boolean success, Boolean exist, String msg);
    }
    /**
     * When both values are given, the phone number takes precedence and only it is sent and
     * checked.
     */
    public static void checkPhoneOrCustomIdIfExists(String mPhone,String mCustomId,PhoneOrCustomIdCheckCallBack callBack) {
        if ((mPhone != null && !mPhone.isEmpty()) || (mCustomId != null && !mCustomId.isEmpty())) {
            Map<String, Object> dataBody = new HashMap<>();
            if (mPhone != null && !mPhone.isEmpty()) {
                dataBody.put("mobile",mPhone);
            } else if (mCustomId != null && !mCustomId.isEmpty()) {
                dataBody.put("account", mCustomId);
            }

            ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.00021", dataBody, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onEnd(String identify, boolean success, WebBaseBean result) {
                    if (success) {
                        try {
                            // The body is turned into a JSONObject through Gson so single keys can
                            // be read.
                            JSONObject body = new JSONObject(new Gson().toJson(result.getBody()));
                            if (mPhone != null && !mPhone.isEmpty()) {
                                boolean exist = body.getBoolean("mobileExist");
                                // For a phone check the message is always the
                                // register_phone_exists string, whatever exist holds, so the
                                // caller must look at exist.
                                callBack.finishBlock(true,exist, ZoeApplication.getInstance().getMessage(R.string.register_phone_exists));
                            } else {
                                if (mCustomId != null && !mCustomId.isEmpty()) {
                                    boolean exist = body.getBoolean("accountExist");
                                    callBack.finishBlock(true,exist,result.getMessage());
                                } else {
                                    callBack.finishBlock(true,null,result.getMessage());
                                }

                            }
                        } catch (Exception e) {
                            // A missing key or a parse error still reports success true, with
                            // exist null.
                            Log.e("kzz",e.getMessage());
                            callBack.finishBlock(true,null,result.getMessage());
                        }
                    } else {
                        // A failed request reports false and the server's message.
                        callBack.finishBlock(false,null,result.getMessage());
                    }
                }

                @Override
                public void onStart(String identify) {

                }
            });
        } else {
            // Neither a phone number nor a custom id was given, so no request is sent and the
            // callback runs at once.
            callBack.finishBlock(false,null, ZoeApplication.getInstance().getMessage(R.string.register_params_notice));
        }
    }

    public static boolean checkCustomId(String mText) {
        if (mText != null && !mText.isEmpty()) {
            // Anchored match of 5 to 11 ASCII letters or digits; for example, "abc12" passes,
            // while "abc1" (four characters) and "abc_12" fail.
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{5,11}$");
            return pattern.matcher(mText).find();
        }

        return false;
    }

    // 通过手机号请求验证码
    public static void sendCheckCodeBy(String mText, ZoeApplication.WebSocketDataListener callback) {
        // The number is sent as given, with no format check here.
        Map<String, Object> dataBody = new HashMap<>();
        dataBody.put("mobile",mText);

        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0008", dataBody, callback);
    }

}

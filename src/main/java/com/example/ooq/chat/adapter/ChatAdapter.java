/*
 * Binds chat messages, wrapped in MsgBean items, to rows of a BaseQuickAdapter list, choosing one
 * of several row layouts per item. The constructor installs a type delegate that maps each message
 * to a view type from its recall flag, whether its sender is the current user, and its MsgType,
 * and pairs each type with a layout. For every bound row convert calls setContent, then setStatus,
 * then setOnClick: the first fills time, name, avatar and body, the second toggles the sending and
 * failure indicators of outgoing rows, and the third routes taps and long presses to the
 * ChatMsgImplememt callback. The public fields targetId, showMore, messaggeDao and
 * chatMsgImplememt are read during binding or at tap time, so changes to them reach existing rows
 * only when those rows are bound again or tapped.
 */
package com.example.ooq.chat.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.ooq.R;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.customview.VoiceLinerLayout;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.ChatUiHelper;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.NiceImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseQuickAdapter<MsgBean,BaseViewHolder> {

    /**
     * View-type codes returned by the type delegate; each is only a key, paired with a layout id
     * in the constructor's registerItemType chain, so the numeric values carry no order.
     */
    private static final int TYPE_SEND_TEXT = 1;
    private static final int TYPE_RECEIVE_TEXT = 2;
    private static final int TYPE_SEND_IMAGE = 3;
    private static final int TYPE_RECEIVE_IMAGE = 4;
    private static final int TYPE_SEND_AUDIO = 9;
    private static final int TYPE_RECEIVE_AUDIO = 10;
    private static final int TYPE_RICH = 14;
    private static final int TYPE_AVOID = 12;
    private static final int TYPE_TIME = 15;
    private static final int TYPE_EMPTY = 16;

    /**
     * Row layouts, one per registered view type; sent and received text, image and audio rows use
     * separate layouts, while rich messages use a single one.
     */
    private static final int SEND_TEXT = R.layout.item_text_send;
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    private static final int SEND_IMAGE = R.layout.item_image_send;
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    private static final int SEND_AUDIO = R.layout.item_audio_send;
    private static final int RECEIVE_AUDIO = R.layout.item_audio_receive;
    private static final int RECEIVE_RICH = R.layout.item_rich_receive;
    private static final int AVOID = R.layout.item_avoid;

    public Map<String, Message> receMessageMap = new HashMap<>();

    /**
     * Receiver of every tap and long press this adapter reports; each call site checks it for
     * null, so until it is set those events are silently dropped.
     */
    public ChatMsgImplememt chatMsgImplememt;
    /**
     * Id of the one-to-one chat partner; messages without a group id take their name and avatar
     * from ContactManager under this id, and a header tap on them reports this id.
     */
    public String targetId;
    /**
     * Multi-select mode flag: when true, setContent shows the check box on non-rich rows and
     * setOnClick stops after wiring the check box, so no header, long-press or media handlers are
     * attached.
     */
    public boolean showMore = false;

    /**
     * Optional store used only to persist an audio duration measured in the background for rich
     * messages; when null the measured value stays on the in-memory message alone.
     */
    public MessaggeDao messaggeDao;
    public void setChatMsgImplememt(ChatMsgImplememt chatMsgImplememt){
        this.chatMsgImplememt =  chatMsgImplememt;
    }

    public ChatAdapter(Context context,List<MsgBean> data) {
        super(data);
        // Classifies each item once per bind; the order of checks matters, since a recalled
        // message gets the recall layout whatever its MsgType.
        setMultiTypeDelegate(new MultiTypeDelegate<MsgBean>(){
            @Override
            protected int getItemType(MsgBean msgBean) {
                Message message = msgBean.getMessage();
                // Items without a message fall back to type 0.
                if (message == null){
                    return 0;
                }
                if (message.isAvoids()){
                    return TYPE_AVOID;
                }
                // Example: sender id equal to UserManager.currentUserId() with MsgType.IMAGE gives
                // TYPE_SEND_IMAGE (3), which the registration below maps to item_image_send; RICH
                // gives TYPE_RICH for either direction.
                if (message.getSendUserId() != null){
                    boolean isSend = message.getSendUserId().equals(UserManager.currentUserId());
                    if (MsgType.TEXT == message.getMsgType()) {
                        return isSend ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
                    }else if (MsgType.IMAGE == message.getMsgType()){
                        return isSend ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
                    }else if (MsgType.AUDIO == message.getMsgType()){
                        return isSend ? TYPE_SEND_AUDIO : TYPE_RECEIVE_AUDIO;
                    }else if (MsgType.RICH == message.getMsgType()){
                        return TYPE_RICH;
                    }
                }else {
                    // A message with no sender and no id but a nonzero send time is classified as
                    // a time row.
                    if (message.getSentTime() != 0 && message.getMsgId() == null && message.getSendUserId() == null){
                        return TYPE_TIME;
                    }
                }
                // Any MsgType not matched above, such as a sent message of another type, ends here
                // with 0.
                return 0;
            }
        });
        // Each returned type must be registered here to get a layout; the adapter inflates the
        // paired layout for every row of that type.
        getMultiTypeDelegate()
                .registerItemType(TYPE_SEND_TEXT,SEND_TEXT)
                .registerItemType(TYPE_RECEIVE_TEXT,RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_IMAGE,SEND_IMAGE)
                .registerItemType(TYPE_RECEIVE_IMAGE,RECEIVE_IMAGE)
                .registerItemType(TYPE_SEND_AUDIO,SEND_AUDIO)
                .registerItemType(TYPE_RECEIVE_AUDIO,RECEIVE_AUDIO)
                .registerItemType(TYPE_RICH,RECEIVE_RICH)
                .registerItemType(TYPE_AVOID,AVOID);
    }
    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // setContent runs first because it stores the image and audio urls on the views whose
        // click handlers, set by setOnClick, read those urls when tapped.
        setContent(helper,item);
        setStatus(helper,item);
        setOnClick(helper,item);
    }

    /**
     * Only outgoing TEXT, AUDIO and IMAGE rows have their progress and failure views changed;
     * incoming rows, RICH rows and any status other than SENDING, FAILED or SENT leave those views
     * as the previous binding of the row left them.
     */
    private void setStatus(@NonNull BaseViewHolder helper, MsgBean item) {
        Message message = item.getMessage();
        if (message == null)
            return;
        if (message.isAvoids()){
            return;
        }
        MsgType msgType = message.getMsgType();
        if (message.getSendUserId() != null) {
            boolean isSend = message.getSendUserId().equals(UserManager.currentUserId());
            MsgSendStatus msgSendStatus = message.getSentStatus();
            // SENDING shows only the progress view, FAILED only the failure view, SENT neither;
            // the IMAGE branch below applies the same mapping.
            if (msgType.equals(MsgType.AUDIO) || msgType.equals(MsgType.TEXT)) {
                if (isSend) {
                    if (msgSendStatus == MsgSendStatus.SENDING) {
                        helper.setVisible(R.id.chat_item_progress, true).setVisible(R.id.chat_item_fail, false);
                    } else if (msgSendStatus == MsgSendStatus.FAILED) {
                        helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, true);
                    } else if (msgSendStatus == MsgSendStatus.SENT) {
                        helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, false);
                    }
                }
            } else if (msgType.equals(MsgType.IMAGE)) {
                if (isSend) {
                    if (msgSendStatus == MsgSendStatus.SENDING) {
                        helper.setVisible(R.id.chat_item_progress, true).setVisible(R.id.chat_item_fail, false);
                    } else if (msgSendStatus == MsgSendStatus.FAILED) {
                        helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, true);
                    } else if (msgSendStatus == MsgSendStatus.SENT) {
                        helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, false);
                    }
                }
            }
        }
    }

    /**
     * Fills the row from the message: time header, then either the recall notice or the avatar,
     * sender name, type-specific body and check box; it returns early for a missing message and
     * for group rows whose layout lacks tv_name.
     */
    private void setContent(@NonNull BaseViewHolder helper, MsgBean msgBean) {
        Message item = msgBean.getMessage();
        if (item == null)
            return;
        if (!(item instanceof Message))
            return;
        boolean isSend;
        // The sender id must be set here, since equals is called on it directly.
        isSend = item.getSendUserId().equals(UserManager.currentUserId());

        // BaseViewHolder.setGone(id, visible) shows the view when the flag is true, so the header
        // text is always filled but stays hidden unless isShowTime() is set on the item.
        helper.setText(R.id.item_tv_time, TimeUntils.messageTimeFrom(item.getSentTime()));
        helper.setGone(R.id.item_tv_time,false);

        if (msgBean.isShowTime())
            helper.setGone(R.id.item_tv_time,true);
        // Both start empty and are overwritten only by the lookups below; whatever is left is what
        // gets shown.
        String name ="";
        String avatar = "";

        // Recall row: the text is the resolved name followed by the message_back string; for the
        // current user's own recall the name stays empty, so only the string appears.
        if (item.isAvoids()){
            if (!isSend){
                name =item.getSendUserName();
                // Group recall name: the message's sender name, replaced by the member's group
                // nickname when one exists, then by the group's anonymous name when the group is
                // anonymous and its position is "3".
                if (item.getGroupId() != null){
                    name =item.getSendUserName();
                    GroupChatBean groupChatBean = GroupChatManager.findGroup(item.getGroupId());
                    if (groupChatBean != null && item.getSendUserId() != null){
                        UserDataBean groupUser = groupChatBean.memberMap.get(item.getSendUserId());
                        if (groupUser != null){
                            String nickName = groupUser.getGroupNickName();
                            if (nickName != null){
                                name = nickName;
                            }
                            if (groupChatBean.isAnonymous()){
                                if (groupChatBean.getPosition().equals("3"))
                                    name = groupChatBean.getAnonymousName();
                            }
                        }
                    }
                }else {
                    // One-to-one recall: the contact's remark name replaces the sender name only
                    // when the contact is found and has an avatar; otherwise the sender name from
                    // the message is kept.
                    UserDataBean contactsData = ContactManager.getUser(targetId);
                    if (contactsData != null ){
                        if (contactsData.getAvatar() != null){
                            name = ContactManager.getRealRemarkWithChange(contactsData.getId(),null);
                        }
                    }
                }
            }
            helper.setText(R.id.tv_text,name+mContext.getString(R.string.message_back));
        }else {

            // Own messages always show the current user's avatar and set no name.
            if (isSend){
                avatar = UserManager.currentUserAvatar();
                GlideUtils.loadImage(mContext,helper.getView(R.id.chat_item_header),avatar);
            }else {
                // Group message from someone else: start from the name and avatar carried on the
                // message, then prefer the member's group nickname and avatar, then the anonymous
                // name and head when the group is anonymous with position "3"; each override
                // applies only when its value is non-null.
                if (item.getGroupId() != null){
                    avatar =item.getSendUserAvatar();
                    name =item.getSendUserName();
                    GroupChatBean groupChatBean = GroupChatManager.findGroup(item.getGroupId());
                    if (groupChatBean != null && item.getSendUserId() != null){
                        UserDataBean groupUser = groupChatBean.memberMap.get(item.getSendUserId());
                        if (groupUser != null){
                            String nickName = groupUser.getGroupNickName();
                            String header = groupUser.getAvatar();
                            if (nickName != null){
                                name = nickName;
                            }
                            if (header != null){
                                avatar = header;
                            }
                            if (groupChatBean.isAnonymous()){
                                if (groupChatBean.getPosition().equals("3")) {
                                    if (groupChatBean.getAnonymousName() != null)
                                        name = groupChatBean.getAnonymousName();
                                    if (groupChatBean.getAnonymousHead() != null)
                                        avatar = groupChatBean.getAnonymousHead();
                                }
                            }
                        }
                    }
                }else {
                    // One-to-one: avatar and remark name are taken from the contact only when it
                    // has an avatar; otherwise both stay empty strings and an empty avatar is
                    // passed to GlideUtils.
                    UserDataBean contactsData = ContactManager.getUser(targetId);
                    if (contactsData != null ){
                        if (contactsData.getAvatar() != null){
                            avatar = contactsData.getAvatar();
                            name = ContactManager.getRealRemarkWithChange(contactsData.getId(),null);
                        }
                    }
                }

                // Group rows show the sender label; a layout without tv_name makes the whole
                // method return here, so the avatar, body and check box below are not bound for
                // that row.
                if (item.getGroupId() != null && !item.isAvoids()){
                    if((helper.getView(R.id.tv_name)) == null )
                        return;
                    helper.setGone(R.id.tv_name,false);
                    if (!isSend){
                        helper.setGone(R.id.tv_name,true);
                        helper.setText(R.id.tv_name,name);
                    }
                }

                GlideUtils.loadImage(mContext,helper.getView(R.id.chat_item_header),avatar);
            }
            // Content that starts with '<' and ends with '>' is rendered as HTML, e.g. "<b>hi</b>"
            // shows bold "hi"; anything else, such as "a<b", is shown literally.
            if (item.getMsgType().equals(MsgType.TEXT)){
                TextView txtContent = helper.getView(R.id.chat_item_content_text);
                if (item.getContent().startsWith("<") && item.getContent().endsWith(">")){
                    txtContent.setText(Html.fromHtml(item.getContent()));
                }else {
                    txtContent.setText(item.getContent());
                }

                // The translation block is visible only for a non-null, non-empty translation, and
                // its text is set only then.
                boolean hasTranslate = item.getTranslate() != null && !item.getTranslate().isEmpty();

                helper.setGone(R.id.ll_translate, hasTranslate);
                if(hasTranslate) {
                    helper.setText(R.id.translate_text, item.getTranslate());
                }

                TextView txtTime = helper.getView(R.id.chat_item_content_text_time);
                if (txtTime != null){
                    txtTime.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
                }

                // Posted so the decision runs after the current binding pass, with the text just
                // set. Text width in dp plus 95 is compared with the screen width in dp minus 145;
                // e.g. on a 360 dp screen the limit is 215, so a 130 dp text gives 225 and moves
                // the time below the bubble.
                txtContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int paddingWidth = 95;
                        int textWidth = SizeUtils.px2dp(txtContent.getPaint().measureText(txtContent.getText().toString()));
                        if ((textWidth + paddingWidth) >= (SizeUtils.px2dp(ChatUiHelper.getScreenWidth(mContext)) - 145)) {
                            updateMessageStyle(true,item, txtTime);
                        } else {
                            updateMessageStyle(false, item,txtTime);
                        }
                    }
                });
            }else if (item.getMsgType().equals(MsgType.IMAGE)){
                // The remote url is kept on the view for the tap handler. Loading prefers the
                // local file: an empty local path loads the remote url, an existing local file
                // loads that file, and a path whose file is gone falls back to the remote url.
                NiceImageView imageView = helper.getView(R.id.bivPic);
                imageView.url = item.getRemoteUrl();
                if (TextUtils.isEmpty(item.getLocalPath())){
                    GlideUtils.loadImage(mContext,imageView,item.getRemoteUrl());
                }else {
                    File file = new File(item.getLocalPath());
                    if (file.exists()){
                        GlideUtils.loadChatImage(mContext,item.getLocalPath(), imageView);
                    }else {
                        GlideUtils.loadChatImage(mContext,item.getRemoteUrl(), imageView);
                    }
                }
                TextView imageTime = helper.getView(R.id.item_image_time);
                if (imageTime != null){
                    imageTime.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
                }
            }else if (item.getMsgType().equals(MsgType.AUDIO)){
                VoiceLinerLayout rlAudio = helper.getView(R.id.rlAudio);
                rlAudio.url = item.getRemoteUrl();
                // Duration is shown with one decimal followed by two apostrophes, e.g. 4.5 becomes
                // "4.5 ''".
                helper.setText(R.id.tvDuration,String.format("%.1f ''", item.getDuration()));
                View voiceSpace = helper.getView(R.id.voice_space);
                ViewGroup.LayoutParams params = voiceSpace.getLayoutParams();
                // The spacer widens the voice bubble in proportion to length: width in pixels is
                // ceil(duration × 10), capped at 200, so 4.5 s gives 45 and 25 s gives 200.
                params.width = Math.min(200, (int) Math.ceil(item.getDuration() * 10));
                voiceSpace.setLayoutParams(params);

                TextView voiceTimeView = helper.getView(R.id.item_chat_voice_time);
                if (voiceTimeView != null){
                    voiceTimeView.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
                }
            }else if (item.getMsgType().equals(MsgType.RICH)) {
                // Rich rows are rebuilt on every bind: the single image and audio views are hidden
                // and the text container emptied, then each sub-item re-shows or re-adds its part.
                // With only one image and one audio view, a later sub-item of the same kind
                // overwrites the earlier one.
                LinearLayout ll_tv_main = helper.getView(R.id.ll_tv_main);
                NiceImageView bivPic = helper.getView(R.id.bivPic);
                VoiceLinerLayout rlAudio = helper.getView(R.id.rlAudio);
                bivPic.setVisibility(View.GONE);
                rlAudio.setVisibility(View.GONE);
                ll_tv_main.removeAllViews();
                // Tracks whether the last processed sub-item was text; the closing time label is
                // appended only then, e.g. [IMAGE, TEXT] gets one and [TEXT, IMAGE] does not.
                boolean hasTextSubItem = false;
                for (Message.RichItemBean richItemBean : item.getRichItemBeanList()) {
                    if (richItemBean.getMsgType() == MsgType.IMAGE) {
                        GlideUtils.loadNorImage(mContext, (ImageView) helper.getView(R.id.bivPic), richItemBean.getValue());
                        bivPic.setVisibility(View.VISIBLE);
                        bivPic.url=richItemBean.getValue();
                        hasTextSubItem = false;
                        continue;
                    }
                    if (richItemBean.getMsgType() == MsgType.AUDIO) {
                        rlAudio.url=richItemBean.getValue();
                        // A duration of zero or less is measured on a new thread from the
                        // sub-item's value, stored on both the sub-item and the message, persisted
                        // when a DAO is set, and the label is then updated on the UI thread
                        // through the row view.
                        if(item.getDuration()<=0){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    double duration= ChatUntils.getLocalVideoDuration(richItemBean.getValue());
                                    richItemBean.setDurtion(duration);
                                    item.setDuration(duration);
                                    if(messaggeDao!=null)
                                        messaggeDao.updateMessage(item);
                                    helper.itemView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            helper.setText(R.id.tvDuration,String.format("%.1f ''", item.getDuration()));
                                        }
                                    });
                                }
                            }).start();

                        }else
                            helper.setText(R.id.tvDuration,String.format("%.1f ''", item.getDuration()));
                        rlAudio.setVisibility(View.VISIBLE);
                        hasTextSubItem = false;
                        continue;
                    }
                    // Each text sub-item becomes a new bold 14 sp TextView parsed as HTML; an
                    // inline style containing "text-decoration:underline" additionally sets the
                    // paint's underline flag.
                    if (richItemBean.getMsgType() == MsgType.TEXT) {
                        TextView tv = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv.setLayoutParams(layoutParams);
                        tv.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                        tv.setText(Html.fromHtml(richItemBean.getValue()));
                        if (!TextUtils.isEmpty(richItemBean.getValue()) && richItemBean.getValue().contains("text-decoration:underline")){
                            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
                        }
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setTextColor(0xff333333);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ll_tv_main.addView(tv);
                        hasTextSubItem = true;
                        // Text sub-items report clicks, with their displayed text, only when the
                        // message's trigger type is 1.
                        if (item.getTriggerType() == 1)
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (chatMsgImplememt != null)
                                        chatMsgImplememt.onRichClick(item, tv.getText().toString());
                                }
                            });
                    }
                }
                // Small end-aligned time label placed after the text sub-items inside the
                // container.
                if(hasTextSubItem){
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.chat_message_opposite_time_text_color));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    tv.setGravity(Gravity.RIGHT);
                    String time = TimeUntils.chatMessageTimeBy(item.getSentTime());
                    tv.setText(time);
                    ll_tv_main.addView(tv);
                }
                TextView rightTimeView = helper.getView(R.id.item_chat_right_text_time);
                if (rightTimeView != null){
                    rightTimeView.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
                }
            }
            // The check box follows showMore but is always hidden on rich rows; its icon reflects
            // the item's current selection state.
            ImageView iv_check = helper.getView(R.id.iv_check);
            helper.setGone(R.id.iv_check,showMore);
            if(item.getMsgType().equals(MsgType.RICH)){
                helper.setGone(R.id.iv_check,false);
            }
            iv_check.setImageResource(msgBean.isSelected()? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
        }

    }
    /**
     * Places the time label next to the message text in a RelativeLayout: with isNewline it goes
     * below the text, aligned to its end; otherwise it sits after the text, bottom-aligned. The
     * opposite pair of rules is removed first, since a reused view keeps the rules of its previous
     * binding. A null time view is ignored, and the params must be RelativeLayout params because
     * of the cast.
     */
    public static void updateMessageStyle(final boolean isNewline,final Message message, TextView timeView) {
        if(timeView==null)
            return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        if (layoutParams != null) {
            final boolean isSender = ChatUntils.isSender(message);
            // Sent messages place the label with RIGHT_OF and received ones with END_OF; the rest
            // of the handling is the same.
            if (isSender) {
                if (isNewline) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.chat_item_content_text);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.chat_item_content_text);

                } else {
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.ALIGN_END);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.chat_item_content_text);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_content_text);
                }
            } else {
                if (isNewline) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.END_OF);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.chat_item_content_text);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.chat_item_content_text);
                } else {
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.removeRule(RelativeLayout.ALIGN_END);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.chat_item_content_text);
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.chat_item_content_text);
                }
            }
            timeView.setLayoutParams(layoutParams);
        }
    }
    /**
     * Wires row interactions in stages: the failure retry, then, for messages that are not
     * recalled and have an id, the check box, and, outside multi-select mode, the header, content
     * long press and media handlers.
     */
    private void setOnClick(@NonNull BaseViewHolder helper, MsgBean item) {
        Message message = item.getMessage();
        if (message == null)
            return;
        // The item's index is set from the adapter position only while it is 0, so the first bind
        // records it; an item bound at position 0 keeps 0 and is recorded again on each bind.
        int position = helper.getAbsoluteAdapterPosition();
        if (item.getIndex() == 0){
            item.setIndex(position);
        }
        // The retry handler is attached whenever the status is FAILED, before the recall and id
        // checks below.
        if (message.getSentStatus() == MsgSendStatus.FAILED){
            helper.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onFailSend(item);
                }
            });
        }

        if (message.isAvoids())
            return;

        if (message.getMsgId() == null){
            return;
        }

        ImageView iv_check = helper.getView(R.id.iv_check);
        // Toggling only updates the item's flag and the icon in place; the row is not rebound.
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                iv_check.setImageResource(item.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }
        });


        if (showMore)
            return;

        // Registers the content view for the adapter's own child long-click event, besides the
        // direct long-click listeners set below.
        helper.addOnLongClickListener(R.id.chat_item_layout_content);

        boolean isSend = message.getSendUserId().equals(UserManager.currentUserId());

        // isSend is captured at bind time; own messages report the logged-in user's data, group
        // messages the sender's member entry (null when the group or member is not found), and
        // one-to-one messages the contact under targetId.
        helper.getView(R.id.chat_item_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMsgImplememt != null) {
                    if (isSend){
                        chatMsgImplememt.onUserClick(UserManager.currentUserId(), UserManager.getLoginUser().getUserData());
                    } else {
                        if (message.getGroupId() != null) {
                            GroupChatBean groupChatBean = GroupChatManager.findGroup(message.getGroupId());
                            UserDataBean dataBean = null;
                            if (groupChatBean != null && message.getSendUserId() != null){
                                dataBean = groupChatBean.memberMap.get(message.getSendUserId());
                            }
                            // In an anonymous, banned or member-protected group the tap is ignored
                            // when the viewer's group position is "3" and the sender is a position-3
                            // member or no longer a member.
                            if (groupChatBean != null && (groupChatBean.isAnonymous() || groupChatBean.getBanned() == 1 || groupChatBean.isMemberProtection())){
                                if (groupChatBean.getPosition().equals("3") && (dataBean == null || dataBean.getPosition() == 3)){
                                    return;
                                }
                            }
                            chatMsgImplememt.onUserClick(message.getSendUserId(), dataBean);
                        } else {
                            UserDataBean contactsData = ContactManager.getUser(targetId);
                            chatMsgImplememt.onUserClick( targetId, contactsData);
                        }
                    }
                }
            }
        });

        // Taps play the url that setContent stored on the view; positions are read at event time,
        // so they reflect where the row is then.
        if (message.getMsgType().equals(MsgType.AUDIO)){
            VoiceLinerLayout voiceLinerLayout = helper.getView(R.id.rlAudio);

            voiceLinerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onVoicePlay(voiceLinerLayout.url,voiceLinerLayout,helper.getAbsoluteAdapterPosition());
                }
            });
            voiceLinerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onLongClickItem(message,helper.getAbsoluteAdapterPosition(),voiceLinerLayout);
                    // Returning false leaves the long press unconsumed by this listener.
                    return false;
                }
            });
        }else if (message.getMsgType().equals(MsgType.IMAGE)){
            // Image taps open the remote url, not the local file shown by setContent.
            NiceImageView view = helper.itemView.findViewById(R.id.bivPic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onImageClick(message.getRemoteUrl(),view);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onLongClickItem(message,helper.getAbsoluteAdapterPosition(),view);
                    return false;
                }
            });
        }else if (message.getMsgType().equals(MsgType.RICH)){
            // Rich rows reuse the image and audio views with the urls last set by setContent; each
            // handler is attached only when its view exists in the layout.
            NiceImageView imageView = helper.itemView.findViewById(R.id.bivPic);
            if (imageView != null)
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatMsgImplememt != null)
                        chatMsgImplememt.onImageClick(imageView.url,imageView);
                }
            });
            VoiceLinerLayout voiceLinerLayout = helper.getView(R.id.rlAudio);
            if (voiceLinerLayout != null) {
                voiceLinerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatMsgImplememt != null)
                            chatMsgImplememt.onVoicePlay(voiceLinerLayout.url, voiceLinerLayout, helper.getAbsoluteAdapterPosition());
                    }
                });
                voiceLinerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (chatMsgImplememt != null)
                            chatMsgImplememt.onLongClickItem(message, helper.getAbsoluteAdapterPosition(), voiceLinerLayout);
                        return false;
                    }
                });
            }
            // Long press on the text container of a rich row reports that container as the anchor
            // view.
            LinearLayout textLinLayout = helper.getView(R.id.ll_tv_main);
            if (textLinLayout != null) {
                textLinLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (chatMsgImplememt != null)
                            chatMsgImplememt.onLongClickItem(message, helper.getAbsoluteAdapterPosition(), textLinLayout);
                        return false;
                    }
                });
            }
        }else {
            // Any remaining type, in practice text, reports long presses on the whole content
            // container.
            LinearLayout linearLayout = helper.getView(R.id.chat_item_layout_content);
            if (linearLayout != null){
                linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (chatMsgImplememt != null)
                            chatMsgImplememt.onLongClickItem(message,helper.getAbsoluteAdapterPosition(),linearLayout);
                        return false;
                    }
                });
            }

        }
    }
}

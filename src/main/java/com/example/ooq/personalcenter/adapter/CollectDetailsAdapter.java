/*
 * Renders saved chat messages as received-style bubbles, choosing a layout per item from the
 * message type through a MultiTypeDelegate. For each bound item, setContent fills the avatar,
 * body, timestamp and selection icon. setOnClick then clears old listeners and wires new ones that
 * forward image, voice, rich-text and selection events to the ChatMsgImplememt set by
 * setChatMsgImplememt. The public showMore flag switches rows into selection mode, where the check
 * icon is shown and is the only clickable part; rows follow a change only after they are rebound.
 */
package com.example.ooq.personalcenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.ooq.R;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserCollectBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.adapter.ChatAdapter;
import com.example.ooq.chat.adapter.ChatMsgImplememt;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.customview.VoiceLinerLayout;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.ChatUiHelper;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.view.NiceImageView;

import java.io.File;
import java.util.List;

public class CollectDetailsAdapter extends BaseQuickAdapter<UserCollectBean, BaseViewHolder> {
    /**
     * Layout resources for each supported body; the text layout also serves as the fallback.
     */
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    private static final int RECEIVE_AUDIO = R.layout.item_audio_receive;
    private static final int RECEIVE_RICH = R.layout.item_rich_receive;

    /**
     * View type keys handed to MultiTypeDelegate; each is paired with one of the layouts above in
     * the constructor, with 0 as an extra fallback key.
     */
    private static final int TYPE_RECEIVE_TEXT = 2;
    private static final int TYPE_RECEIVE_AUDIO = 10;
    private static final int TYPE_RECEIVE_IMAGE = 4;
    private static final int TYPE_RICH = 14;


    public CollectDetailsAdapter(Context context, List<UserCollectBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<UserCollectBean>() {
            @Override
            protected int getItemType(UserCollectBean entity) {
                if (entity.getMessage() != null) {
                    if (MsgType.TEXT == entity.getMessage().getMsgType())
                        return TYPE_RECEIVE_TEXT;
                    if (MsgType.IMAGE == entity.getMessage().getMsgType())
                        return TYPE_RECEIVE_IMAGE;
                    if (MsgType.AUDIO == entity.getMessage().getMsgType())
                        return TYPE_RECEIVE_AUDIO;
                    if (MsgType.RICH == entity.getMessage().getMsgType())
                        return TYPE_RICH;
                }
                // Items without a message, or with any other message type, get 0, which uses the
                // text layout.
                return 0;
            }
        });
        // Every value getItemType can return is registered here, 0 included, so each item resolves
        // to a layout.
        getMultiTypeDelegate().registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)
                .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)
                .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO)
                .registerItemType(TYPE_RICH, RECEIVE_RICH)
                .registerItemType(0, RECEIVE_TEXT)
        ;
    }

    /**
     * Receiver of all click callbacks; each handler checks it for null at click time, so it can be
     * set or replaced after binding.
     */
    public ChatMsgImplememt chatMsgImplememt;
    public void setChatMsgImplememt (ChatMsgImplememt chatMsgImplememt){
        this.chatMsgImplememt=chatMsgImplememt;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCollectBean item) {
        // Items without a message are skipped entirely: no content is set and no listeners are
        // cleared or added.
        if(item.getMessage()!=null){
            setContent(helper, item.getMessage(),item);
            // The position comes from indexOf, so it is the first entry equal to item, or -1 if
            // item is no longer in the data list.
            setOnClick(helper, item.getMessage(), getData().indexOf(item),item);
        }
    }

    /**
     * Selection-mode flag read during binding: it makes the check icon visible and stops
     * setOnClick from adding any listener besides the check toggle.
     */
    public boolean showMore=false;
    private void setContent(BaseViewHolder helper, final Message item, UserCollectBean model) {
        // The message is stored as a tag on the row, keyed by the tvDuration id, so the background
        // duration lookup below can tell whether the row was rebound to another message before
        // writing to it.
        helper.itemView.setTag(R.id.tvDuration, item);
        String avater = "";
        // Group messages start from the avatar carried in the message; when the group is cached,
        // is anonymous and the sender's member position is 3, the group's anonymous head replaces
        // it.
        if (item.getGroupId() != null) {
            avater = item.getSendUserAvatar();
            String name_remark=item.getSendUserName();
            GroupChatBean groupChatBean = GroupChatManager.findGroup(item.getGroupId());
            if (groupChatBean != null && item.getSendUserId() != null) {
                UserDataBean data = groupChatBean.memberMap.get(item.getSendUserId());
                if (data != null) {
                    name_remark = data.getGroupNickName();
                    if(groupChatBean.isAnonymous()){
                        if(data.getPosition()==3){
                            name_remark=groupChatBean.getAnonymousName();
                            avater=groupChatBean.getAnonymousHead();
                        }
                    }
                }
            }
        } else {
            // Private messages prefer the cached contact's avatar; when the contact is missing or
            // has no avatar, avater stays empty and the avatar carried in the message is used
            // instead.
            UserDataBean userData = ContactManager.getUser(item.getSendUserId());
            if (userData != null && userData.getAvatar() != null) {
                avater = userData.getAvatar();
                String name_remark=ContactManager.getRealRemarkWithChange(userData.getId(),null);
            }
            if (avater.isEmpty()) {
                avater = item.getSendUserAvatar();
            }
        }
        GlideUtils.loadImage(mContext, (ImageView) helper.getView(R.id.chat_item_header),avater);
        if (item.getMsgType().equals(MsgType.TEXT)) {
            final TextView txtContent = (TextView) helper.getView(R.id.chat_item_content_text);
            // Content that starts with "<" and ends with ">" is parsed as HTML; anything else is
            // shown as plain text.
            if (item.getContent().startsWith("<") && item.getContent().endsWith(">")) txtContent.setText(Html.fromHtml(item.getContent()));//富文本
            else txtContent.setText(item.getContent());

            // The flag is true when there is no translation, so the translation block is hidden
            // then and shown with its text otherwise.
            boolean hasTranslate = item.getTranslate() == null || item.getTranslate().isEmpty();
            helper.setGone(R.id.ll_translate, !hasTranslate);
            if (!hasTranslate) {
                helper.setText(R.id.translate_text, item.getTranslate());
            }
            final TextView _txtTime = (TextView) helper.getView(R.id.chat_item_content_text_time);
            if (_txtTime != null) _txtTime.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
            // The width check runs in a posted Runnable after the current bind. Text width in dp
            // plus 95 is compared with screen width in dp minus 145; on a 360 dp screen the limit
            // is 215, so text of 130 dp (225) selects the true style of updateMessageStyle and 100
            // dp (195) the false one.
            txtContent.post(new Runnable() {
                public void run() {
                    float dp = SizeUtils.px2dp(txtContent.getPaint().measureText(txtContent.getText().toString())) + 95.0F;
                    if (dp >= SizeUtils.px2dp(ChatUiHelper.getScreenWidth(mContext)) - 145) {
                        ChatAdapter.updateMessageStyle(true, item, _txtTime);
                    } else {
                        ChatAdapter.updateMessageStyle(false, item, _txtTime);
                    }
                }
            });
        } else if (item.getMsgType().equals(MsgType.IMAGE)) {
            NiceImageView ivPic = helper.getView(R.id.bivPic);
            ivPic.url=item.getRemoteUrl();
            // With no local path the remote URL goes through loadImage; with a local path,
            // loadChatImage gets the local file if it still exists on disk and the remote URL
            // otherwise.
            if (TextUtils.isEmpty(item.getLocalPath())) {
                GlideUtils.loadImage(mContext,ivPic, item.getRemoteUrl());
            } else {
                boolean isFileExit = new File(item.getLocalPath()).exists();
                if (isFileExit) {
                    GlideUtils.loadChatImage(mContext, item.getLocalPath(), ivPic);
                } else {
                    GlideUtils.loadChatImage(mContext, item.getRemoteUrl(), ivPic);
                }
            }
            TextView _itemImageTime = helper.getView(R.id.item_image_time);
            if (_itemImageTime != null) {
                _itemImageTime.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
            }
        }else if (item.getMsgType().equals(MsgType.AUDIO)) {
            final VoiceLinerLayout voiceChatView = (VoiceLinerLayout) helper.getView(R.id.rlAudio);
            voiceChatView.url=item.getRemoteUrl();
            // Duration is shown with one decimal and a trailing '' mark; for example, 2.5 gives
            // "2.5 ''".
            helper.setText(R.id.tvDuration, String.format("%.1f ''", item.getDuration()));
            TextView _itemChatVoiceTime = helper.getView(R.id.item_chat_voice_time);
            if (_itemChatVoiceTime != null) {
                _itemChatVoiceTime.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
            }
        }else if (item.getMsgType().equals(MsgType.RICH)) {
            LinearLayout llTvMain = helper.getView(R.id.ll_tv_main);
            NiceImageView bivPic = helper.getView(R.id.bivPic);
            final VoiceLinerLayout voiceChatView = (VoiceLinerLayout) helper.getView(R.id.rlAudio);
            // Image and audio views start hidden and the text container is emptied because this
            // holder may have shown another rich message; each part below turns its view back on
            // or adds new text views.
            bivPic.setVisibility(View.GONE);
            voiceChatView.setVisibility(View.GONE);
            llTvMain.removeAllViews();
            // the time line is appended only when the last image/audio/text item is text
            boolean showTime = false;
            // The row has one image view and one audio view, so when a message holds several image
            // or audio parts the last of each kind wins, while every text part adds its own
            // TextView.
            for (Message.RichItemBean richItemBean : item.getRichItemBeanList()) {
                if (richItemBean.getMsgType() == MsgType.IMAGE) {
                    GlideUtils.loadNorImage(mContext, (ImageView) helper.getView(R.id.bivPic), richItemBean.getValue());
                    bivPic.setVisibility(View.VISIBLE);
                    bivPic.url=richItemBean.getValue();
                    showTime = false;
                } else if (richItemBean.getMsgType() == MsgType.AUDIO) {
                    voiceChatView.url=richItemBean.getValue();
                    // When the message has no positive duration, it is read on a new thread from
                    // the part's value and posted back to the row's UI thread. Both the part and
                    // the message get the value, but the label is rewritten only if the row's tag
                    // still points at this message.
                    if (item.getDuration() <= 0) {
                        new Thread(new Runnable() {
                            public void run() {
                                final double duration = ChatUntils.getLocalVideoDuration(richItemBean.getValue());
                                helper.itemView.post(new Runnable() {
                                    public void run() {
                                        richItemBean.setDurtion(duration);
                                        item.setDuration(duration);
                                        if (helper.itemView.getTag(R.id.tvDuration) == item) {
                                            helper.setText(R.id.tvDuration, String.format("%.1f ''", item.getDuration()));
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        helper.setText(R.id.tvDuration, String.format("%.1f ''", item.getDuration()));
                    }
                    voiceChatView.setVisibility(View.VISIBLE);
                    showTime = false;
                } else if (richItemBean.getMsgType() == MsgType.TEXT) {
                    showTime = true;
                    final TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(layoutParams);
                    textView.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    textView.setText(Html.fromHtml(richItemBean.getValue()));
                    // The raw value is checked for the underline style and, if present, the whole
                    // TextView is underlined through its paint flags.
                    if (!TextUtils.isEmpty(richItemBean.getValue()) && richItemBean.getValue().contains("text-decoration:underline")) {
                        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(0xff333333);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    llTvMain.addView(textView);
                    // Text parts are clickable only when the message's trigger type is 1; a click
                    // passes the displayed text, after HTML parsing, to onRichClick.
                    textView.setClickable(item.getTriggerType() == 1);
                    if (item.getTriggerType() == 1) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if(chatMsgImplememt!=null){
                                    chatMsgImplememt.onRichClick(item, textView.getText().toString());
                                }
                            }
                        });
                    }
                }
            }
            if (showTime) {
                TextView time = new TextView(mContext);
                time.setTextColor(mContext.getResources().getColor(R.color.chat_message_opposite_time_text_color));
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                time.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                time.setGravity(5);
                time.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
                llTvMain.addView(time);
            }
            TextView txt_item_chat_right_text_time = helper.getView(R.id.item_chat_right_text_time);
            if (txt_item_chat_right_text_time != null) {
                txt_item_chat_right_text_time.setText(TimeUntils.chatMessageTimeBy(item.getSentTime()));
            }
        }
        ImageView iv_check=helper.getView(R.id.iv_check);
        // setGone shows the check icon only in selection mode; its image follows the item's
        // selected state either way.
        helper.setGone(R.id.iv_check,showMore);
        iv_check.setImageResource(model.isSelected()?R.mipmap.chat_more_sel:R.mipmap.chat_more_nor);
    }

    /**
     * Listeners are cleared first because holders are reused; otherwise a row recycled from
     * another message would keep that message's handlers, including on views this item does not
     * use.
     */
    private void clearClicks(BaseViewHolder helper) {
        int[] ids = {R.id.iv_check, R.id.rlAudio, R.id.bivPic};
        for (int id : ids) {
            View v = helper.getView(id);
            if (v != null) {
                v.setOnClickListener(null);
            }
        }
        View content = helper.getView(R.id.chat_item_layout_content);
        if (content != null) {
            content.setOnLongClickListener(null);
        }
    }

    private void setOnClick(BaseViewHolder helper, final Message item, final int position, UserCollectBean model) {
        clearClicks(helper);
        // Messages flagged by isAvoids or lacking a message id return right after clearing, so
        // such rows have no click or long-click handling at all.
        if (item.isAvoids()) {
            return;
        }
        if(item.getMsgId()==null){
            return;
        }
        ImageView iv_check=helper.getView(R.id.iv_check);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips only the model and this icon; the listener gets onUserClick
                // with null arguments and must read the selection state from the data itself.
                model.setSelected(!model.isSelected());
                iv_check.setImageResource(model.isSelected()?R.mipmap.chat_more_sel:R.mipmap.chat_more_nor);
                if(chatMsgImplememt!=null){
                    chatMsgImplememt.onUserClick(null,null);
                }
            }
        });
        // In selection mode the check toggle stays the only handler, so tapping a bubble neither
        // plays audio nor opens images.
        if(showMore){
            return;
        }

        // The long click on the content area goes through the adapter's child long-click mechanism
        // rather than a listener set directly on the view.
        helper.addOnLongClickListener(R.id.chat_item_layout_content);
        if (item.getMsgType().equals(MsgType.AUDIO)) {
            final VoiceLinerLayout voiceChatView = (VoiceLinerLayout) helper.getView(R.id.rlAudio);
            voiceChatView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(chatMsgImplememt!=null){
                        // position is the index computed in convert and captured when these
                        // listeners were set.
                        chatMsgImplememt.onVoicePlay(voiceChatView.url, voiceChatView, position);
                    }
                }
            });
        }else if (item.getMsgType().equals(MsgType.IMAGE)) {
            final NiceImageView imageView = (NiceImageView) helper.itemView.findViewById(R.id.bivPic);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(chatMsgImplememt!=null){
                        // Plain image messages open the message's remote URL, while rich messages
                        // below use the URL saved on the view during setContent, which is the last
                        // image part.
                        chatMsgImplememt.onImageClick(item.getRemoteUrl(), imageView);
                    }
                }
            });
        } else if (item.getMsgType().equals(MsgType.RICH)) {
            final NiceImageView imageView = (NiceImageView) helper.itemView.findViewById(R.id.bivPic);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(chatMsgImplememt!=null){
                        chatMsgImplememt.onImageClick(imageView.url, imageView);
                    }
                }
            });
            final VoiceLinerLayout voiceChatView = (VoiceLinerLayout) helper.getView(R.id.rlAudio);
            voiceChatView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(chatMsgImplememt!=null){
                        chatMsgImplememt.onVoicePlay(voiceChatView.url, voiceChatView, position);
                    }
                }
            });
        }
    }
}

package com.example.ooq.chat.activity;

import com.example.ooq.net.HttpURL;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.UserFavoritesBean;
import com.example.ooq.bean.UserFavoritesList;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.adapter.ChatAdapter;
import com.example.ooq.chat.adapter.ChatMsgImplememt;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.customview.MediaManager;
import com.example.ooq.chat.customview.QPopuWindow;
import com.example.ooq.chat.customview.RecordButton;
import com.example.ooq.chat.customview.VoiceLinerLayout;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatdetail.activity.ChatFriendDetailActivity;
import com.example.ooq.chatdetail.activity.ChatGroupDetailActivity;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.chatsession.forword.ForwordSelectMainActivity;
import com.example.ooq.chatsession.forword.MessageListBean;
import com.example.ooq.chatsession.search.SearchResultResultAdapter;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.personalcenter.MyCollectActivity;
import com.example.ooq.utils.ChatUiHelper;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.MyClassicsHeader;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBaseActivity extends BaseActivity implements ChatMsgImplememt, OnRefreshListener {
    /**
     * Static, so one value of 20 is shared by every instance of this class and its subclasses.
     */
    static long pageSize = 20L;
    @BindView(R.id.rv_chat_list)
    public RecyclerView mRvChat;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.rlEmotion)
    public LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    public LinearLayout mLlAdd;
    @BindView(R.id.btnAudio)
    public RecordButton mBtnAudio;
    @BindView(R.id.bottom_layout)
    public RelativeLayout mRlBottomLayout;
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.ivAdd)
    public ImageView mIvAdd;
    @BindView(R.id.ivEmo)
    public ImageView mIvEmo;
    @BindView(R.id.ivAudio)
    public ImageView mIvAudio;
    @BindView(R.id.llContent)
    public LinearLayout mLlContent;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.smartRefreshLayouthead)
    public MyClassicsHeader header;
    /**
     * Created in initChatUi. It owns the soft keyboard and the emoji, add and audio panels, and
     * updateBottomType, the list touch listener and the blacklist branch use it to close them.
     */
    ChatUiHelper mUiHelper;
    /**
     * The ivAudio view inside the voice bubble that is animating, or null when none has been
     * tracked yet. onVoicePlay uses it to restore the previous bubble's resting frame before
     * starting another.
     */
    public ImageView ivAudio;
    /**
     * Whether the tracked ivAudio belongs to a message the current user sent, so the right-facing
     * or left-facing resting frame can be restored later.
     */
    private boolean ivAudioIsSend;
    /**
     * Defaults to an empty string so it is non-null even when the Intent has no targetId extra. It
     * also selects which message database getDatabaseInstance opens.
     */
    public String mTargetId = "";
    public String chatType;
    public UserDataBean userDataBean;
    public GroupChatBean groupChatBean;
    public ChatSessionBean chatSessionBean;
    public SessionDao sessionDao;
    public MessaggeDao messaggeDao;
    public ChatAdapter mAdapter;
    /**
     * Raw screen coordinates of the latest touch, written in dispatchTouchEvent and used to place
     * the long-press popup at the finger.
     */
    int rawX;
    int rawY;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_top)
    public TextView tv_top;
    @BindView(R.id.ll_bottom_type)
    public LinearLayout ll_bottom_type;
    @BindView(R.id.ll_bottom_text)
    public TextView ll_bottom_text;
    @BindView(R.id.ll_bottom_iv)
    public LinearLayout ll_bottom_iv;
    @BindView(R.id.ll_input)
    public LinearLayout ll_input;

    @Override
    protected void init() {
        // All setup is done in initContent.
        initContent();
    }

    protected void initContent() {
        openAutoHide = false;
        // The session store is opened with a null target, while the message store below is opened
        // per target, so each conversation reads its own message database.
        sessionDao = MyRoomDataBase.getDatabaseInstance(this, null).sessionDao();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("targetId") != null) {
                mTargetId = getIntent().getStringExtra("targetId");
            }
            // messaggeDao is only assigned when an Intent exists, so the delete, translate and
            // search paths check it for null before use.
            messaggeDao = MyRoomDataBase.getDatabaseInstance(this, mTargetId).messaggeDao();
            if (getIntent().getStringExtra("chatType") != null) {
                chatType = getIntent().getStringExtra("chatType");
            }
            // mTargetId is never null here because of its empty default. The chatType equals calls
            // below require the Intent to have supplied chatType.
            if (mTargetId != null) {
                if (chatType.equals("PRIVITE")) {
                    // A private chat needs the friend in ContactManager's in-memory map. If the
                    // friend is absent, a toast is shown, deleteSession runs and finish() is
                    // requested; finish() only schedules the close, so the rest of initContent
                    // still runs with userDataBean null.
                    userDataBean = ContactManager.userMap.get(mTargetId);
                    if (userDataBean == null) {
                        ToastUtils.showShort(getString(R.string.no_friend));
                        deleteSession();
                        finish();
                    }
                } else if (chatType.equals("GROUP")) {
                    // Same rule for groups: the group must be found through GroupChatManager,
                    // otherwise the session is dropped and the screen is asked to finish.
                    groupChatBean = GroupChatManager.findGroup(mTargetId);
                    if (groupChatBean == null) {
                        ToastUtils.showShort(getString(R.string.no_in_group));
                        deleteSession();
                        finish();
                    }
                }
            }
        }
        titleBar.setVisiBottomLine(0);
        titleBar.setIvRightImage(R.mipmap.ic_more_black);
        // The right title button has two roles. While multi-select is on it acts as Cancel: it
        // clears every row's selection, leaves multi-select and restores the bottom bar. Otherwise
        // it opens the detail screen for the friend or the group.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.showMore) {
                    for (MsgBean messageListBean : mAdapter.getData()) {
                        messageListBean.setSelected(false);
                    }
                    mAdapter.showMore = false;
                    mAdapter.notifyDataSetChanged();
                    updateBottomType();
                } else {
                    // Any chatType other than PRIVITE opens the group detail screen and passes the
                    // target id as groupId.
                    if (chatType.equals("PRIVITE")) {
                        Intent intent = new Intent(mActivity, ChatFriendDetailActivity.class);
                        intent.putExtra("id", mTargetId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, ChatGroupDetailActivity.class);
                        intent.putExtra("groupId", mTargetId);
                        startActivity(intent);
                    }
                }
            }
        });
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });
        // Only the pull-down refresh gesture stays enabled, and it reports to onRefresh on this
        // activity.
        smartRefreshLayout.setEnableLoadMore(false);
        mAdapter = new ChatAdapter(this, new ArrayList<>());
        // The adapter gets the same per-target DAO and target id, so its rows read and write this
        // conversation's messages.
        mAdapter.messaggeDao = messaggeDao;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvChat.setLayoutManager(layoutManager);
        mAdapter.targetId = mTargetId;
        mRvChat.setAdapter(mAdapter);
        mAdapter.setChatMsgImplememt(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // All item animation durations are set to zero and change animations are disabled.
        // Inserts, removals and each notifyItemChanged (for example after a translation) therefore
        // redraw in place without a cross-fade.
        mRvChat.getItemAnimator().setAddDuration(0);
        mRvChat.getItemAnimator().setChangeDuration(0);
        mRvChat.getItemAnimator().setMoveDuration(0);
        mRvChat.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvChat.getItemAnimator()).setSupportsChangeAnimations(false);
        // initChatUi has to run after mAdapter exists, because its layout and touch listeners read
        // mAdapter.
        initChatUi();
        getDataFromDB();
        // The group-only loads run only when the group lookup above succeeded. For a missing
        // group, groupChatBean is null and these network calls are skipped while the screen
        // finishes.
        if (groupChatBean != null && chatType.equals("GROUP")) {
            updateMsgTop();
            getMembers();
            getSettingAction();

        }
        // The search bar's confirm button is relabelled Cancel. A tap runs searchHistoryAction 200
        // ms later with the trimmed text, and that method branches on whether the search field
        // still has focus at that moment.
        searchView.changeLinten = false;
        searchView.tv_confirm.setText(R.string.cancel);
        searchView.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchHistoryAction(searchView.et_search.getText().toString().trim());
                    }
                }, 200);
            }
        });
    }

    public void initChatUi() {
        mUiHelper = ChatUiHelper.with(this);
        // Registers every input view with the helper in one chain so it can switch between
        // keyboard, emoji, add and audio modes.
        mUiHelper.bindContentLayout(mLlContent)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(mIvAdd)
                .bindToEmojiButton(mIvEmo)
                .bindAudioBtn(mBtnAudio)
                .bindAudioIv(mIvAudio)
                .bindEmojiData();
        // When the list's bottom edge moves up (bottom < oldBottom), for example because a panel
        // or the keyboard took space, the list scrolls to the last message after that layout pass
        // so the newest message stays in view.
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, final int oldBottom) {
                if (bottom < oldBottom) {
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the scroll on an empty list, where getItemCount() - 1 would be
                            // -1.
                            if (mAdapter.getItemCount() > 0) {
                                mRvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }

                        }
                    });
                }
            }
        });
        mRvChat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list closes any open panel or keyboard, drops focus from the text
                // field and resets the emoji button icon. It returns false so the RecyclerView
                // still receives the touch for scrolling and item clicks.
                if (mUiHelper.isSoftInputShown() || mUiHelper.mBottomLayout.isShown()) {
                    mUiHelper.hideBottomLayout(false);
                    mUiHelper.hideSoftInput();
                    mEtContent.clearFocus();
                    mIvEmo.setImageResource(R.mipmap.ic_keyboard_emotion);
                }
                return false;
            }
        });

        mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                // Only a recording whose file exists on disk is handed to sendAudioMessage,
                // together with the duration RecordButton reported.
                File file = new File(audioPath);
                if (file.exists()) {
                    sendAudioMessage(audioPath, time);
                }
            }

        });

        // RecordButton gets a direct reference to this activity.
        mBtnAudio.mActivity = this;
    }

    /**
     * Empty in this class; it receives the recorded file path and the duration from RecordButton's
     * finished listener.
     */
    public void sendAudioMessage(String audioPath, int time) {

    }


    /**
     * Delegates with pushTime 0, which the next overload treats as "no push time" and leaves out
     * of the Intent.
     */
    public static void launch(Context context, String friendId, String chatType) {
        launch(context, friendId, chatType, 0);
    }

    /**
     * Starts ChatActivity with targetId and chatType extras, and adds pushTime only when it is
     * nonzero. When ActivityManager reports an existing ChatActivity, finishUpActivity is called
     * with "MainActivity" before the new start.
     */
    public static void launch(Context context, String targetId, String chatType, long pushTime) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("chatType", chatType);
        if (pushTime != 0) {
            intent.putExtra("pushTime", pushTime);
        }
        if (ActivityManager.isExistActivity("ChatActivity")) {
            ActivityManager.finishUpActivity("MainActivity");
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Like the overload above, but it carries an optional msgId extra and passes "ChatActivity"
     * rather than "MainActivity" to finishUpActivity when a chat screen already exists.
     */
    public static void launch(Context context, String targetId, String chatType, String msgId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("chatType", chatType);
        if (msgId != null) {
            intent.putExtra("msgId", msgId);
        }
        if (ActivityManager.isExistActivity("ChatActivity")) {
            ActivityManager.finishUpActivity("ChatActivity");
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Empty here. initContent calls it once, and both search paths call it after resetting offset
     * and setting or clearing searchTimestamp.
     */
    public void getDataFromDB() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chat;
    }

    public void getMembers() {
        // Asks GroupChatManager for the member list. On success it reads the members from
        // groupChatBean itself, so it depends on that call having filled the same bean, and then
        // derives the user's own nickname and mute flag from that list.
        GroupChatManager.getMembers(groupChatBean.getId(), new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean body) {
                if (isSuccess) {
                    List<UserDataBean> userDataBeanList = groupChatBean.getGroupMembers();
                    updateMuteBy(userDataBeanList);
                }

            }
        });
    }

    /**
     * Finds the current user's entry, copies its group nickname and mute flag onto groupChatBean,
     * and recomputes the bottom bar. If the user is not in the list, nothing changes and
     * updateBottomType is not called.
     */
    private void updateMuteBy(List<UserDataBean> userDataBeanList) {
        for (UserDataBean userData : userDataBeanList) {
            if (userData.getId().equals(UserManager.currentUserId())) {
                groupChatBean.setMeNickName(userData.getGroupNickName());
                groupChatBean.setMeMute(userData.isMute());
                updateBottomType();
                break;
            }
        }
    }

    /**
     * While search is active the search UI owns the bottom area, so this returns without changing
     * anything. Otherwise the keyboard is hidden and the text status row becomes the default.
     * Multi-select swaps in the icon row and a Cancel label. Outside multi-select, a group ban, a
     * personal mute or a blacklisted friend replaces the input with a message.
     */
    public void updateBottomType() {
        if (isSearch != null && isSearch) {
            return;
        }
        mUiHelper.hideSoftInput();
        ll_bottom_text.setVisibility(View.VISIBLE);
        ll_bottom_iv.setVisibility(View.GONE);
        if (mAdapter.showMore) {
            titleBar.setIvRightImage(0);
            titleBar.setRightText(getString(R.string.cancel));
            ll_bottom_type.setVisibility(View.VISIBLE);
            ll_input.setVisibility(View.GONE);
            ll_bottom_text.setVisibility(View.GONE);
            ll_bottom_iv.setVisibility(View.VISIBLE);
        } else {
            titleBar.setIvRightImage(R.mipmap.ic_more_black);
            titleBar.setRightText(null);
            if (groupChatBean != null) {
                // The group-wide ban (banned == 1) hides input only for a member whose position is
                // "3"; any other position falls through to the personal mute check. Example:
                // banned 1, position "1", meMute false shows the input row.
                if (groupChatBean.getBanned() == 1 && groupChatBean.getPosition().equals("3")) {
                    ll_bottom_type.setVisibility(View.VISIBLE);
                    ll_input.setVisibility(View.GONE);
                    ll_bottom_text.setText(getString(R.string.group_mute_mute));
                } else if (groupChatBean.isMeMute()) {
                    ll_bottom_type.setVisibility(View.VISIBLE);
                    ll_input.setVisibility(View.GONE);
                    ll_bottom_text.setText(getString(R.string.group_member_mute));
                } else {
                    ll_bottom_type.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                }
            } else if (userDataBean != null) {
                // For a blacklisted friend (inBlack == 1), the panels, the keyboard and the focus
                // are cleared before the input row is hidden, so nothing stays open behind the
                // status text.
                if (userDataBean.getInBlack() == 1) {
                    mUiHelper.hideBottomLayout(false);
                    mUiHelper.hideSoftInput();
                    mEtContent.clearFocus();
                    ll_bottom_type.setVisibility(View.VISIBLE);
                    ll_input.setVisibility(View.GONE);
                    ll_bottom_text.setText(getString(R.string.user_in_black));
                } else {
                    ll_bottom_type.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    /**
     * Empty in this class; initContent calls it before finish() when the friend or group cannot be
     * found.
     */
    public void deleteSession() {

    }

    public void updateData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the notice bar only for a non-null, non-empty public notice; an empty string hides
     * ll_top. In a private chat it does nothing, so the bar keeps its layout visibility.
     */
    public void updateMsgTop() {
        if (groupChatBean != null) {
            boolean hasNews = groupChatBean.getPublicNotice() != null && !groupChatBean.getPublicNotice().isEmpty();
            ll_top.setVisibility(hasNews ? View.VISIBLE : View.GONE);
            if (hasNews) {
                tv_top.setText(groupChatBean.getPublicNotice());
            }
        }
    }

    /**
     * Uses the group name, or for a private chat the display name that ContactManager resolves
     * from the friend id.
     */
    public void updateTitle() {
        if (groupChatBean != null) {
            titleBar.setTvTitleText(groupChatBean.getName());
        } else if (userDataBean != null) {
            titleBar.setTvTitleText(ContactManager.getRealRemarkWithChange(userDataBean.getId(), null));
        }
    }

    /**
     * Fetches the group's settings. The response body is serialized with Gson and parsed into a
     * JSONObject so its groupSetting object can go to GroupChatManager, and then the bottom bar is
     * recomputed. A missing groupSetting key or a JSONException leaves the group and the bar
     * unchanged.
     */
    public void getSettingAction() {
        if (groupChatBean != null) {
            Map<String, Object> para = new HashMap<>();
            para.put("groupId", groupChatBean.getId());
            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0033", para, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String tag) {

                }

                @Override
                public void onEnd(String tag, boolean isSuccess, WebBaseBean body) {
                    if (isSuccess) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(gson.toJson(body.getBody()));
                            if (jsonObject.has("groupSetting")) {
                                jsonObject = jsonObject.getJSONObject("groupSetting");
                                GroupChatManager.updateGroupSettingWithJSON(groupChatBean, jsonObject);
                                updateBottomType();
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            });

        }
    }

    @Override
    public void onVoicePlay(String filePath, VoiceLinerLayout ivAudio, final int position) {
        // Rows without a Message cannot be played, so the tap is ignored.
        if (mAdapter.getItem(position).getMessage() == null) {
            return;
        }

        // The message direction chooses the right-facing or left-facing animation and resting
        // frame.
        boolean isSend = mAdapter.getItem(position).getMessage().getSendUserId().equals(UserManager.currentUserId());

        // If a bubble is already tracked, its resting frame is restored, the reference is cleared
        // and the player is reset, and then the method calls itself. The second call takes the
        // else branch because this.ivAudio is now null, so a tap always stops the previous
        // bubble's animation before starting the tapped one.
        if (this.ivAudio != null) {
            if (ivAudioIsSend) {
                this.ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
            } else {
                this.ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
            }
            this.ivAudio = null;
            MediaManager.reset();
            onVoicePlay(filePath, ivAudio, position);
        } else {

            this.ivAudio = ivAudio.findViewById(R.id.ivAudio);
            ivAudioIsSend = isSend;
            MediaManager.reset();
            if (isSend) {
                this.ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
            } else {
                this.ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
            }
            // The backgrounds set just above are animation lists, so this cast holds and start()
            // begins the frame loop.
            AnimationDrawable drawable = (AnimationDrawable) this.ivAudio.getBackground();
            drawable.start();


            // Source order: the message's local path if it has one, else the filePath argument,
            // else HttpURL.IMAGE_URL plus the remote URL. A non-local path that does not start
            // with "http" also gets the base URL prepended; for example "voice/a.amr" with no
            // local path becomes IMAGE_URL + "voice/a.amr".
            Message message = mAdapter.getData().get(position).getMessage();
            String localPah = message.getLocalPath();
            if (localPah != null) {
                filePath = localPah;
            }
            if (filePath == null) {
                filePath = HttpURL.IMAGE_URL + message.getRemoteUrl();
            }

            if (message.getLocalPath() == null && filePath != null && !filePath.startsWith("http")) {
                filePath = HttpURL.IMAGE_URL + filePath;
            }


            // On completion the resting frame is restored and the player released. ivAudio is not
            // cleared there, so the next tap goes through the restore-and-recurse branch first.
            MediaManager.playSound(this, filePath, new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isSend) {
                        ChatBaseActivity.this.ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                    } else {
                        ChatBaseActivity.this.ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                    }
                    MediaManager.release();
                }
            });
        }
    }

    /**
     * Holds the sent time of a tapped search result and is cleared when search ends; getDataFromDB
     * is called right after each change.
     */
    protected Long searchTimestamp;

    /**
     * Builds popup labels and icons in matching order from the message type, send status, sender
     * and reject flag, then acts on the chosen label. For a message not in SENT or DEFAULT status,
     * the menu has only Copy (text or rich) or is empty.
     */
    public void longAction(View view, int position, MsgBean msgBean) {

        List<String> popuItems = new ArrayList<>();
        List<Integer> popuIcons = new ArrayList<>();
        Message message = msgBean.getMessage();
        if (message == null) {
            return;
        }
        if (message.getMsgType() == MsgType.TEXT || message.getMsgType() == MsgType.RICH) {
            popuItems.add(getString(R.string.chat_copy));
            popuIcons.add(R.drawable.ic_chat_copy);
        }
        // Recall is offered only for the user's own message sent within the last two minutes (2 *
        // 60 * 1000 = 120000 ms) that has not already been rejected.
        if (message.getSentStatus() == MsgSendStatus.SENT || message.getSentStatus() == MsgSendStatus.DEFAULT) {
            if (message.getSendUserId().equals(UserManager.currentUserId())) {
                boolean is2Minu = System.currentTimeMillis() - message.getSentTime() <= 2 * 60 * 1000;
                if (is2Minu && !msgBean.isReject()) {
                    popuItems.add(getString(R.string.chat_back));
                    popuIcons.add(R.drawable.ic_chat_back);
                }
            }
            // Rich messages can be copied, collected and deleted, but not forwarded or
            // multi-selected.
            if (!msgBean.isReject() && message.getMsgType() != MsgType.RICH) {
                popuItems.add(getString(R.string.chat_forword));
                popuIcons.add(R.drawable.ic_chat_forword);
                popuItems.add(getString(R.string.chat_more_sel));
                popuIcons.add(R.drawable.ic_chat_more);
            }
            if (!msgBean.isReject()) {
                popuItems.add(getString(R.string.chat_collect));
                popuIcons.add(R.drawable.ic_chat_collect);
            }

            // Text messages offer Translate when no translation is stored and Hide translation
            // when one is stored.
            if (message.getMsgType() == MsgType.TEXT) {
                if (message.getTranslate() == null || message.getTranslate().isEmpty()) {
                    popuItems.add(getString(R.string.chat_translate));
                    popuIcons.add(R.drawable.ic_chat_translate);
                } else {
                    popuItems.add(getString(R.string.chat_translate_hide));
                    popuIcons.add(R.drawable.ic_chat_translate);
                }
            }
            popuItems.add(getString(R.string.chat_del));
            popuIcons.add(R.drawable.ic_chat_del);
        }
        // The popup is bound to the pressed view and row and opens at the last touch point
        // recorded by dispatchTouchEvent.
        QPopuWindow qPopuWindow = QPopuWindow.getInstance(mActivity)
                .builder
                .bindView(view, position)
                .setPopupItemList(popuItems)
                .setTextDrawableRes(popuIcons)
                .setPointers(rawX, rawY);
        qPopuWindow.setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
            @Override
            public void onPopuListItemClick(View anchorView, int anchorViewPosition, int index, String item) {
                // The chosen item is matched by its localized label, so each label added above has
                // to be distinct.
                if (item.equals(getString(R.string.chat_copy))) {
                    // For rich messages the anchor is cast to a LinearLayout, and the text of each
                    // TextView child is joined with newlines before the final newline is dropped.
                    // Example: children "a" and "b" copy as "a\nb".
                    if (message.getMsgType().equals(MsgType.RICH)) {
                        String content = "";
                        LinearLayout linearLayout = (LinearLayout) anchorView;
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View widget = linearLayout.getChildAt(i);
                            if (widget instanceof TextView) {
                                content += ((TextView) widget).getText().toString();
                                content += "\n";
                            }
                        }
                        content = content.substring(0, content.length() - 1);
                        copy(content);
                    } else {
                        copy(message.getContent());
                    }
                } else if (item.equals(getString(R.string.chat_back))) {
                    // Recall goes to the group or the private endpoint depending on whether
                    // groupChatBean is set. No reply listener is passed, so this method does not
                    // change the list itself.
                    Map<String, Object> para = new HashMap<>();
                    String module = null;
                    String msgId = null;
                    if (groupChatBean != null) {
                        para.put("groupId", groupChatBean.getId());
                        para.put("messageKey", message.getMsgId());
                        para.put("sendUserId", message.getSendUserId());
                        module = "1.201";
                        msgId = "1.1.0029";
                    } else {
                        para.put("messageKey", message.getMsgId());
                        para.put("receiveUserId", message.getReceiveUserId());
                        module = "1.101";
                        msgId = "1.1.0020";
                    }
                    ZoeApplication.getInstance().sendWebSocket(module, msgId, para);

                } else if (item.equals(getString(R.string.chat_forword))) {
                    // The single message is wrapped in a MessageListBean and passed as JSON under
                    // the "messages" extra to the forward picker.
                    Intent intent = new Intent(mActivity, ForwordSelectMainActivity.class);
                    List<Message> messages = new ArrayList<>();
                    messages.add(message);
                    Gson gson = new Gson();
                    MessageListBean messageListBean = new MessageListBean();
                    messageListBean.setMessages(messages);
                    intent.putExtra("messages", gson.toJson(messageListBean));
                    startActivity(intent);
                    mAdapter.notifyDataSetChanged();
                } else if (item.equals(getString(R.string.chat_more_sel))) {
                    // Flips multi-select for the whole list. updateBottomType then swaps the
                    // bottom bar and the title button to match.
                    mAdapter.showMore = !mAdapter.showMore;
                    mAdapter.notifyDataSetChanged();
                    updateBottomType();
                } else if (item.equals(getString(R.string.chat_collect))) {
                    // A loading dialog covers the request for the user's favorite groups. If none
                    // exist, a prompt offers to open MyCollectActivity; otherwise
                    // showCollectDialog lets the user pick one.
                    promptDialog.showLoading("");
                    ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.003401", new ZoeApplication.WebSocketDataListener() {
                        @Override
                        public void onStart(String tag) {

                        }

                        @Override
                        public void onEnd(String tag, boolean isSuccess, WebBaseBean body) {
                            promptDialog.dismiss();
                            if (isSuccess) {
                                Gson gson = new Gson();
                                UserFavoritesList userFavoritesList = gson.fromJson(gson.toJson(body.getBody()), UserFavoritesList.class);
                                if (userFavoritesList != null) {
                                    if (userFavoritesList.getUserFavorites().isEmpty()) {
                                        new DialogCreate.Builder(mActivity).setAddViewId(R.layout.dialog_title).setIsHasCloseView(false).setDialogSetDateInterface(new DialogSetDateInterface() {
                                            @Override
                                            public void setDate(View inflaterView, Dialog dialog) {
                                                TextView tv_title = inflaterView.findViewById(R.id.tv_title);
                                                TextView tv_dialog_msg = inflaterView.findViewById(R.id.tv_dialog_msg);
                                                TextView tv_cancle = inflaterView.findViewById(R.id.tv_cancel);
                                                TextView tv_confirm = inflaterView.findViewById(R.id.tv_confirm);
                                                tv_title.setText(getString(R.string.normal_tip));
                                                tv_dialog_msg.setText(getString(R.string.collect_group_empty));
                                                tv_confirm.setOnClickListener(v -> {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(mActivity, MyCollectActivity.class);
                                                    startActivity(intent);
                                                });
                                                tv_cancle.setOnClickListener(v -> {
                                                    dialog.dismiss();
                                                });
                                            }
                                        }).build().showNoDouble();
                                    } else {
                                        showCollectDialog(userFavoritesList.getUserFavorites(), message);
                                    }
                                }
                            }
                        }
                    });
                } else if (item.equals(getString(R.string.chat_translate_hide))) {
                    // Hiding the translation clears it in memory first. The DAO write runs on a
                    // new thread, and the row refresh is posted back to the UI thread through
                    // anchorView.
                    message.setTranslate("");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (messaggeDao == null) {
                                return;
                            }
                            // The message is read again from the adapter by position when the
                            // write runs, so it saves whatever row sits at anchorViewPosition
                            // then.
                            messaggeDao.updateMessage(mAdapter.getData().get(anchorViewPosition).getMessage());
                            anchorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyItemChanged(anchorViewPosition);
                                }
                            });
                        }
                    }).start();
                } else if (item.equals(getString(R.string.chat_translate))) {
                    // The reply echoes the original content. The translation is stored only if
                    // that echo equals the message's current content, but the row is written and
                    // refreshed either way.
                    Map<String, Object> para = new HashMap<>();
                    para.put("content", message.getContent());
                    ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0033", para, new ZoeApplication.WebSocketDataListener() {
                        @Override
                        public void onStart(String tag) {

                        }

                        @Override
                        public void onEnd(String tag, boolean isSuccess, WebBaseBean body) {
                            if (isSuccess) {
                                Gson gson = new Gson();
                                String json = gson.toJson(body.getBody());
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String content = jsonObject.getString("content");
                                    String translate = jsonObject.getString("translate");
                                    if (content.equals(message.getContent())) {
                                        message.setTranslate(translate);
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (messaggeDao == null) {
                                                return;
                                            }
                                            messaggeDao.updateMessage(mAdapter.getData().get(anchorViewPosition).getMessage());
                                            anchorView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.notifyItemChanged(anchorViewPosition);
                                                }
                                            });
                                        }
                                    }).start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else if (item.equals(getString(R.string.chat_del))) {
                    if (messaggeDao == null) {
                        return;
                    }
                    // Runs on a new thread. If the session's last message has the same msgId, or
                    // the session timestamp equals this message's sent time, the session preview
                    // is cleared. When at least two rows exist it is refilled from the
                    // second-to-last row; for example, deleting the newest of five rows makes
                    // index 3 the new last message. Then the message is deleted and the row
                    // removed on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message innerMsg = mAdapter.getData().get(anchorViewPosition).getMessage();
                            if (sessionDao.findSessionBySid(mTargetId) != null) {
                                ChatSessionBean chatSessionBean = sessionDao.findSessionBySid(mTargetId);
                                boolean needRefreshSession = (chatSessionBean.lastMessage != null && chatSessionBean.lastMessage.getMsgId() == innerMsg.getMsgId()) || chatSessionBean.lastTimestmp == message.getSentTime();
                                if (needRefreshSession) {
                                    chatSessionBean.setLastMessage(null);
                                    chatSessionBean.setLastMsg(null);
                                    chatSessionBean.setLastTimestmp(0);
                                    if (mAdapter.getData().size() > 1) {
                                        chatSessionBean.setLastMessage(mAdapter.getData().get(mAdapter.getItemCount() - 2).getMessage());
                                        chatSessionBean.setLastTimestmp(mAdapter.getData().get(mAdapter.getItemCount() - 2).getMessage().getSentTime());
                                    }
                                    sessionDao.updateSession(chatSessionBean);
                                }
                            }
                            messaggeDao.deleteMessage(innerMsg);
                            anchorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The size check skips the removal if the list has shrunk
                                    // since the tap, so the index stays in range.
                                    if (mAdapter.getData().size() > anchorViewPosition) {
                                        mAdapter.getData().remove(anchorViewPosition);
                                        mAdapter.notifyItemRemoved(anchorViewPosition);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        qPopuWindow.show();
    }

    /**
     * A long press on a bubble opens the menu built in longAction for that row.
     */
    @Override
    public void onLongClickItem(Message message, int position, View view) {
        // Takes the row from the adapter rather than using the passed Message, so longAction gets
        // the full MsgBean with its reject flag.
        longAction(view, position, mAdapter.getItem(position));
    }

    /**
     * Empty in this class.
     */
    @Override
    public void onFailSend(MsgBean msgBean) {

    }

    /**
     * Requires a non-empty list. The first group is preselected, so confirming without a tap saves
     * into it. Selection lives on the beans themselves and stays single-choice because each click
     * clears every other entry.
     */
    public void showCollectDialog(List<UserFavoritesBean> userFavoritesBeans, Message message) {
        userFavoritesBeans.get(0).setSelected(true);
        new DialogCreate.Builder(mActivity).setAddViewId(R.layout.dialog_chat_collect).setIsHasCloseView(false).setDialogSetDateInterface(new DialogSetDateInterface() {
            @Override
            public void setDate(View inflaterView, Dialog dialog) {
                RecyclerView recyclerView = inflaterView.findViewById(R.id.recyclerView);
                TextView tvTitle = inflaterView.findViewById(R.id.tv_title);
                TextView tv_cancle = inflaterView.findViewById(R.id.tv_cancel);
                TextView tv_confirm = inflaterView.findViewById(R.id.tv_confirm);
                tvTitle.setText(getString(R.string.collect_group));
                tv_confirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    String favoriteId = null;
                    for (UserFavoritesBean userFavoritesBean : userFavoritesBeans) {
                        if (userFavoritesBean.isSelected()) {
                            favoriteId = userFavoritesBean.getId();
                            break;
                        }
                    }
                    // Nothing is sent unless a group is selected. chatType maps to "1" for PRIVITE
                    // and "2" otherwise, and messageBrief is sent empty. Only success shows a
                    // toast.
                    if (favoriteId != null) {
                        Map<String, Object> para = new HashMap<>();
                        Map<String, Object> userCollect = new HashMap<>();
                        userCollect.put("userId", UserManager.currentUserId());
                        userCollect.put("messageKey", message.getMsgId());
                        userCollect.put("messageBrief", "");
                        userCollect.put("chatType", chatType.equals("PRIVITE") ? "1" : "2");
                        userCollect.put("type", message.getMsgTypeStr());
                        userCollect.put("favoriteId", favoriteId);
                        para.put("userCollect", userCollect);
                        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0034", para, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String tag) {

                            }

                            @Override
                            public void onEnd(String tag, boolean isSuccess, WebBaseBean body) {
                                if (isSuccess) {
                                    ToastUtils.showShort(getString(R.string.successful));
                                }
                            }
                        });
                    }
                });
                tv_cancle.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                CommonRvAdapter<UserFavoritesBean> commonRvAdapter = new CommonRvAdapter<UserFavoritesBean>(mActivity, R.layout.item_chat_collect, userFavoritesBeans) {
                    @Override
                    public void convert(ViewHolderRv holder, UserFavoritesBean userFavoritesBean, int position) {
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        ImageView ivCheck = holder.getView(R.id.iv_check);
                        tvTitle.setText(userFavoritesBean.getFavoriteName());
                        ivCheck.setImageResource(userFavoritesBean.isSelected() ? R.mipmap.iv_chat_collect_sel : R.mipmap.iv_chat_collect_nor);
                    }
                };
                commonRvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        int index = 0;
                        for (UserFavoritesBean userFavoritesBean : userFavoritesBeans) {
                            if (index == position) {
                                userFavoritesBean.setSelected(true);
                            } else {
                                userFavoritesBean.setSelected(false);
                            }
                            index++;
                        }
                        commonRvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(commonRvAdapter);
            }
        }).build().showNoDouble();
    }

    @Override
    public void onImageClick(String filePath, ImageView ivImg) {
        // Opens the image viewer for the tapped image.
        PictureFileUtil.showPicture(mActivity, filePath, ivImg);
    }

    @Override
    public void onUserClick(String userId, UserDataBean userDataBean) {
        // Opens the tapped user's profile through ChatUntils.
        ChatUntils.pushUserInfo(mActivity, userDataBean, userId);
    }

    /**
     * Empty in this class, so a pull-down refresh loads nothing here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the raw coordinates of every touch before normal dispatch, including the touch
        // that turns into a long press, so the popup can open at that point.
        rawX = (int) ev.getRawX();
        rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRichClick(Message message, String urlStr) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared MediaManager after destruction, as onVoicePlay does before each
        // playback.
        MediaManager.reset();
    }

    /**
     * null or false outside search and true while the history search UI is shown; updateBottomType
     * does nothing while it is true.
     */
    protected Boolean isSearch;

    /**
     * EventBus subscriber on the posting thread. It expects a map whose "showHistory" value is a
     * Boolean. When that value is true, it hides the input row and title bar, then shows and
     * focuses the search bar. A false or missing value only updates isSearch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showHistory(Map<String, Object> map) {
        isSearch = (Boolean) map.get("showHistory");
        if (isSearch != null && isSearch) {
            searchView.et_search.requestFocus();
            ll_input.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on the search field's focus at call time. Without focus it runs a search, and an
     * empty query shows a toast and stops. With focus it leaves search mode.
     */
    private void searchHistoryAction(String searchMessage) {
        if (!searchView.et_search.hasFocus()) {
            if (TextUtils.isEmpty(searchMessage)) {
                ToastUtils.showLong(R.string.input_please);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fuzzy query runs on a new thread, and its results are applied on the UI
                    // thread.
                    List<Message> messages = messaggeDao.fuzzyQueryHistoryBy(searchMessage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result adapter is created on the first search. Later searches
                            // replace its data, or clear it when the new result is null or empty.
                            if (searchAdapter == null) {
                                searchAdapter = new SearchResultResultAdapter(mActivity, messages == null ? new ArrayList<>() : messages);
                            } else if (messages != null && !messages.isEmpty()) {
                                searchAdapter.setData(messages);
                            } else if (!searchAdapter.getDatas().isEmpty()) {
                                searchAdapter.cleanData();
                            }
                            // Attaches a click listener unless the adapter object itself
                            // implements OnItemClickListener. Tapping a result stores its sent
                            // time as searchTimestamp, resets offset to 0 and calls getDataFromDB.
                            if (!MultiItemTypeAdapter.OnItemClickListener.class.isInstance(searchAdapter)) {
                                searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        if (searchAdapter != null && searchAdapter.getDatas() != null && searchAdapter.getDatas().size() > position) {
                                            Message message = searchAdapter.getDatas().get(position);
                                            searchTimestamp = message.getSentTime();
                                            offset = 0;
                                            getDataFromDB();
                                            Log.d("kzz", String.format("搜索结果点击 %s：{%s,%s}", position, message.getContent(), message.getSentTime()));
                                        }
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });

                            }
                            // The chat RecyclerView is switched to the search adapter, so results
                            // show in place of messages.
                            mRvChat.setAdapter(searchAdapter);
                            searchAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } else {
            // Leaving search clears isSearch, searchTimestamp and offset, restores the input row
            // and title bar, and hides the keyboard opened for the search field. It then calls
            // getDataFromDB and refreshes mAdapter 200 ms later.
            isSearch = null;
            searchTimestamp = null;
            offset = 0;
            ll_input.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.et_search.getWindowToken(), 0);
            }
            getDataFromDB();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            },200);

        }
    }

    @BindView(R.id.item_section_time)
    protected TextView txtSectionTime;
    /**
     * Reset to 0 each time search changes what getDataFromDB should load.
     */
    protected int offset = 0;

    //搜索内容部分
    private SearchResultResultAdapter searchAdapter;
    /**
     * Used only for history search; initContent relabels its confirm button as Cancel, and
     * showHistory and searchHistoryAction toggle its visibility.
     */
    @BindView(R.id.history_search)
    public CommonSearchView searchView;

}

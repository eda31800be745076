/*
 * Chat screen for one private or group conversation: loads pages of stored messages, merges in
 * messages fetched over the app's web socket, and sends text, image and audio messages.
 * getDataFromDB runs first; it finds or creates the session row that getDataFromSetver needs, then
 * asks the server for newer messages unless a search is active. Outgoing messages are added to the
 * adapter straight away with status SENDING, then uploaded if needed and sent. The send callback
 * updates the same MsgBean in place and redraws only its row. Adapter data, session bean and
 * paging offset are shared between background threads and the UI thread.
 */
package com.example.ooq.chat.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.compare.MessageCompara;
import com.example.ooq.chat.bean.BusActionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.bean.MsgType;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatsession.forword.ForwordSelectMainActivity;
import com.example.ooq.chatsession.forword.MessageListBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.PermissionHelper;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wanglu.photoviewerlibrary.PhotoViewerFragment;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//聊天界面
public class ChatActivity extends ChatBaseActivity {
    /**
     * Kept so onResume can remove the listener it added on an earlier resume before adding a new
     * one; without this, each return to the screen would stack another listener on the list.
     */
    private RecyclerView.OnScrollListener mSectionTimeScrollListener;

    @Override
    protected void onResume() {
        super.onResume();
        updateTitle();
        updateBottomType();
        // Text from the input helper is sent as a text message with trigger type 0, and the input
        // box is then cleared.
        mUiHelper.delegate = s -> {
            Log.d("kzz", "SendMessage 发送文本消息:" + s);
            sendTextMsg(s);
            mEtContent.setText("");
        };

        mRvChat.removeOnScrollListener(mSectionTimeScrollListener);
        mRvChat.addOnScrollListener(mSectionTimeScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the floating time label fades to transparent over 1000 ms
                // and is then hidden. While the list is moving it shows the time of the first
                // visible message.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    if (txtSectionTime.getVisibility() == View.VISIBLE) {
                        txtSectionTime.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                txtSectionTime.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvChat.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // When the last item is already visible, the user is at the newest messages,
                    // so no label is shown.
                    if (lastVisiblePosition >= linearLayoutManager.getItemCount() - 1) {
                        return;
                    }

                    // Bounds check, because findFirstVisibleItemPosition returns NO_POSITION (-1)
                    // when nothing is laid out.
                    if (mAdapter.getData().size() > firstVisiblePosition && firstVisiblePosition >= 0) {
                        txtSectionTime.setAlpha(1);
                        txtSectionTime.setVisibility(View.VISIBLE);

                        MsgBean showMsgBean = mAdapter.getData().get(firstVisiblePosition);
                        txtSectionTime.setText(TimeUntils.messageTimeFrom(showMsgBean.getMessage().getSentTime()));
                    }

                }


            }
        });
    }


    //从本地获取数据,然后从服务器获取消息
    @Override
    public void getDataFromDB() {
        // Database work runs on a plain thread; the adapter is touched only inside runOnUiThread
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Message> messages = new ArrayList<>();
                // A search with a positive timestamp pages from that moment; otherwise paging
                // starts at the newest stored message. Both use the current offset and pageSize.
                if (isSearch != null && isSearch && searchTimestamp != null && searchTimestamp > 0) {
                    messages = messaggeDao.queryWithPage(offset, pageSize, searchTimestamp);
                    Log.d("kzz", "历史搜索记录：" + new Gson().toJson(messages));
                } else {
                    messages = messaggeDao.queryWithPage(offset, pageSize);

                }

                //取出来的消息是新的在上面的，排在前面
                Collections.reverse(messages);

                //更新会话

                chatSessionBean = sessionDao.findSessionBySid(mTargetId);
                // No stored session yet: one is built from the peer user or the group, whichever
                // matches chatType, and inserted. If that bean or its id is missing, none is
                // created. getDataFromSetver then returns early, because chatSessionBean stays
                // null.
                if (chatSessionBean == null) {
                    if (chatType.equals("PRIVITE")) {
                        if (userDataBean != null && userDataBean.getId() != null) {
                            chatSessionBean = new ChatSessionBean();
                            chatSessionBean.setSid(userDataBean.getId());
                            chatSessionBean.setName(ContactManager.getRealRemarkWithChange(userDataBean.getId(), null));
                            chatSessionBean.setAvatar(userDataBean.getAvatar());
                            chatSessionBean.setLastTimestmp(System.currentTimeMillis());
                        }

                    } else {
                        if (groupChatBean != null && groupChatBean.getId() != null) {
                            chatSessionBean = new ChatSessionBean();
                            chatSessionBean.setCluster(true);
                            chatSessionBean.setSid(groupChatBean.getId());
                            chatSessionBean.setName(groupChatBean.getName());
                            chatSessionBean.setAvatar(groupChatBean.getAvatar());
                            chatSessionBean.setLastTimestmp(System.currentTimeMillis());

                        }
                    }
                    if (chatSessionBean != null) {
                        sessionDao.inserSession(chatSessionBean);
                    }

                } else {
                    //判断是否需要更新会话头像和名称
                    String name = "";
                    String avatar = "";

                    if (chatType.equals("PRIVITE") && userDataBean != null) {
                        name = ContactManager.getRealRemarkWithChange(userDataBean.getId(), null);
                        avatar = userDataBean.getAvatar();
                    } else if (chatType.equals("GROUP") && groupChatBean != null) {
                        name = groupChatBean.getName();
                        avatar = groupChatBean.getAvatar();
                    }

                    if (chatSessionBean.getName() == null || !chatSessionBean.getName().equals(name)) {
                        chatSessionBean.setName(name);
                    }

                    if (chatSessionBean.getAvatar() == null || !chatSessionBean.getAvatar().equals(avatar)) {
                        chatSessionBean.setAvatar(avatar);
                    }

                    // Written back on every load, even when name and avatar did not change.
                    sessionDao.updateSession(chatSessionBean);

                }

                List<MsgBean> msgBeans = new ArrayList<>();
                if (messages != null && !messages.isEmpty()) {
                    for (Message message : messages) {
                        MsgBean msgBean = new MsgBean();
                        msgBean.setMessage(message);
                        msgBeans.add(msgBean);
                    }
                }

                //显示消息
                List<MsgBean> finalMsgBeans = msgBeans;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Server messages are requested only outside search mode, so a search view
                        // keeps showing just the stored page around the searched time.
                        if (isSearch == null || !isSearch || searchTimestamp == null || searchTimestamp <= 0) {
                            getDataFromSetver(false);
                        }
                        // Setting the adapter again on every load also resets the list. Non-empty
                        // pages get their day-separator flags computed before display.
                        mRvChat.setAdapter(mAdapter);
                        if (finalMsgBeans != null && !finalMsgBeans.isEmpty()) {
                            mAdapter.setNewData(messagesSetTimeBy(finalMsgBeans));
                            scrollToBottom();
                        } else {
                            mAdapter.setNewData(finalMsgBeans);
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * 最新数据
     */
    public void getDataFromSetver(boolean top) {
        // Needs the session that getDataFromDB found or created; before that load finishes, the
        // call does nothing.
        if (chatSessionBean == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();

        String msgTyope = "1.1.1008001";
        // A group chat takes priority over a user chat. The two request codes differ by chat kind,
        // and the peer id or group id goes into params.
        if (groupChatBean != null) {
            msgTyope = "1.1.2006001";
            params.put("groupId", groupChatBean.getId());
        } else if (userDataBean != null) {
            msgTyope = "1.1.1008001";
            params.put("sendUserId", userDataBean.getId());
        }

        // Requests up to 99 messages in one call.
        params.put("limit", 99);
        ZoeApplication.getInstance().sendWebSocket("1.500", msgTyope, params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onEnd(String s, boolean isSuccess, WebBaseBean webBaseBean) {
                //处理数据

                if (isSuccess) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(gson.toJson(webBaseBean.getBody()));
                        // A body without both contents and residualTotal is ignored. currentTotal
                        // is read without a has() check, so if it is missing, getInt throws and
                        // the whole batch is dropped in the catch below.
                        boolean isHasData = jsonObject.has("contents") && jsonObject.has("residualTotal");
                        if (isHasData) {
                            JSONArray jsonArray = jsonObject.getJSONArray("contents");
                            int residualTotal = jsonObject.getInt("residualTotal");
                            int currentTotal = jsonObject.getInt("currentTotal");
                            String groupId = null;
                            if (jsonObject.has("groupId")) {
                                groupId = jsonObject.getString("groupId");
                            }

                            List<MsgBean> msgBeanList = new ArrayList<>();
                            List<Message> messages = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String content = jsonArray.getString(i);
                                // Each item of contents is a string that ChatUntils turns into a
                                // Message. The presence of groupId in the body decides whether
                                // items are parsed as group messages.
                                Message message = ChatUntils.transferToMessageModel(content, groupId != null);
                                message.setSentStatus(MsgSendStatus.SENT);
                                // Group messages get the group as receiver, plus the group's
                                // avatar and name when groupChatBean is known.
                                if (groupId != null) {
                                    if (groupChatBean != null) {
                                        message.setReceiveUserAvatar(groupChatBean.getAvatar());
                                        message.setReceiveUserName(groupChatBean.getName());
                                    }
                                    message.setReceiveUserId(groupId);
                                    message.setGroupId(groupId);

                                }
                                MsgBean msgBean = new MsgBean();
                                msgBean.setMessage(message);
                                messages.add(message);
                                msgBeanList.add(msgBean);
                            }
                            //更新会话
                            if (!msgBeanList.isEmpty()) {
                                // The last parsed item is taken as the session's latest message,
                                // text and timestamp. This relies on the server returning contents
                                // in time order.
                                chatSessionBean.setLastMessage(msgBeanList.get(msgBeanList.size() - 1).getMessage());
                                chatSessionBean.setLastMsg(msgBeanList.get(msgBeanList.size() - 1).getMessage().getLastMsgContent(mActivity));
                                chatSessionBean.setLastTimestmp(msgBeanList.get(msgBeanList.size() - 1).getMessage().getSentTime());
                            }

                            // New items are appended, then the whole adapter list is re-sorted
                            // with MessageCompara, so their final position comes from the
                            // comparator, not from arrival order.
                            mAdapter.addData(messagesSetTimeBy(msgBeanList));
                            sortMessage();
                            mAdapter.notifyDataSetChanged();
                            // The pull-to-refresh path passes top=true so the view stays at the
                            // older messages the user just loaded instead of jumping to the
                            // bottom.
                            if (!top) {
                                scrollToBottom();
                            }


                            // liveNum takes the server's residualTotal. When none were returned
                            // this time (currentTotal 0) but some remain (residualTotal above 0),
                            // liveNum is set to 0 and clearLiveMessage asks the server to clear
                            // them. Example: currentTotal 0 and residualTotal 3 give liveNum 0 and
                            // one clear request.
                            chatSessionBean.unreadNum = 0L;
                            chatSessionBean.liveNum = residualTotal;
                            if (currentTotal == 0 && residualTotal > 0) {
                                chatSessionBean.liveNum = 0L;
                                clearLiveMessage();
                            }
                            // Session update and message inserts run off the UI thread. The same
                            // Message objects shown in the adapter are the ones stored.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sessionDao.updateSession(chatSessionBean);
                                    if (!messages.isEmpty()) {
                                        messaggeDao.insertAll(messages);
                                    }
                                }
                            }).start();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends a fire-and-forget request with no listener. The target id goes under groupId when
     * groupChatBean is set, otherwise under sendUserId.
     */
    void clearLiveMessage() {
        //清理阅后即焚的消息
        Map<String, Object> params = new HashMap<>();
        String msgTyope = "1.1.1009";
        if (groupChatBean != null) {
            msgTyope = "1.1.2007";
            params.put("groupId", mTargetId);
        } else {
            params.put("sendUserId", mTargetId);

        }
        ZoeApplication.getInstance().sendWebSocket("1.500", msgTyope, params);
    }




    /**
     * 消息排序
     */
    public void sortMessage() {
        // Sorts the adapter's backing list in place and sends no notification, so callers must
        // call notifyDataSetChanged afterwards.
        Collections.sort(mAdapter.getData(), new MessageCompara());
    }


    /**
     * 消息列表 根据时间显示是否需要 显示时间轴
     */

    public List<MsgBean> messagesSetTimeBy(List<MsgBean> listData) {
        // Returns the same list with each bean's showTime set. A null list returns a new empty
        // list.
        if (listData != null) {
            for (MsgBean doctoerMsgModel : listData) {
                String messgeReceiveId = doctoerMsgModel.getMessage().getReceiveUserId();
                // Messages without a receiver id never show a time header. For the rest,
                // isSameDayFirstDateBy is checked only against the list passed in. That is why
                // onRefresh passes the full adapter list and not just the new page.
                if (messgeReceiveId != null && !messgeReceiveId.isEmpty()) {
                    doctoerMsgModel.setShowTime(ChatUntils.isSameDayFirstDateBy(listData, doctoerMsgModel.getMessage().getSentTime()));
                } else {
                    doctoerMsgModel.setShowTime(false);
                }
            }
            return listData;
        }
        return new ArrayList<>();

    }

    @Override
    public void deleteSession() {
        // Runs on a background thread. The session row is deleted, and the clear request sent,
        // only when a row exists. messaggeDao.deleteAll runs either way, whenever the dao is set.
        if (mTargetId == null) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatSessionBean chatSessionBean1 = sessionDao.findSessionBySid(mTargetId);
                if (chatSessionBean1 != null) {
                    sessionDao.deleteSessionBySid(mTargetId);
                    clearLiveMessage();
                }

                if (messaggeDao != null) {
                    messaggeDao.deleteAll();

                }


            }
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAction(BusActionBean busActionBean) {
        if (busActionBean != null) {
            // A history clear for this conversation reloads from the database, which replaces the
            // adapter contents.
            if (busActionBean.getAction().equals("clearUserHistoryAction")) {
                if (busActionBean.getTargetId().equals(mTargetId)){
                    getDataFromDB();
                }
            }

            // Leaves multi-select mode: all selection flags are cleared and the bottom bar is
            // switched back through updateBottomType.
            if (busActionBean.getAction().equals("moreSelectResetAction") && mAdapter.showMore) {
                for (MsgBean msgBean : mAdapter.getData()) {
                    msgBean.setSelected(false);
                }
                mAdapter.showMore = false;
                mAdapter.notifyDataSetChanged();
                updateBottomType();
            }
        }
    }


    /**
     * Runs on the posting thread. An IMAGE event closes the photo viewer if it is the top
     * fragment, so a viewer is not left open on a revoked image.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void revocation(MsgType msgType) {
        if (msgType == MsgType.IMAGE) {
            final FragmentManager fm = mActivity.getSupportFragmentManager();
            if (FragmentUtils.getTop(fm) instanceof PhotoViewerFragment) {
                ((PhotoViewerFragment) FragmentUtils.getTop(fm)).getExitListener().exit();
            }
        }
    }




    @OnClick({R.id.iv_forword, R.id.rlPhoto, R.id.rlVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Forwards the selected messages in adapter order. They are serialized as one
            // MessageListBean JSON string under the "messages" extra. With nothing selected, a
            // toast is shown and no screen opens.
            case R.id.iv_forword://转发

                Intent intent = new Intent(mActivity, ForwordSelectMainActivity.class);
                List<Message> messages = new ArrayList<>();
                for (MsgBean msgBean : mAdapter.getData()) {
                    if (msgBean.isSelected()) {
                        messages.add(msgBean.getMessage());
                    }
                }
                if (messages.isEmpty()) {
                    ToastUtils.showShort(R.string.please_select);
                    return;
                }
                Gson gosn = new Gson();
                MessageListBean bean = new MessageListBean();
                bean.setMessages(messages);
                intent.putExtra("messages", gosn.toJson(bean));
                startActivity(intent);

                break;

            // The video button opens the camera after both storage permissions are granted. Each
            // returned item is sent through sendImageMessage, so captures go out as IMAGE
            // messages.
            case R.id.rlVideo:
                new PermissionHelper(mActivity).requestPermissions("", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {

                        PictureFileUtil.openCarmea(mActivity, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (LocalMedia localMedia : result) {
                                    sendImageMessage(localMedia);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        DialogUtils.getInstance().showNativeDialogSingleBtn(ChatActivity.this, R.string.dialog_permission_save, false);

                    }

                    @Override
                    public void doOnClickLastDenied(String... permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


                break;

            // The photo button follows the same permission flow but opens the single-picture
            // picker. A denial shows the same permission dialog as the camera path.
            case R.id.rlPhoto:
                new PermissionHelper(mActivity).requestPermissions("", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {

                        PictureFileUtil.openOnePicture(mActivity, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (LocalMedia localMedia : result) {
                                    sendImageMessage(localMedia);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        DialogUtils.getInstance().showNativeDialogSingleBtn(ChatActivity.this, R.string.dialog_permission_save, false);

                    }

                    @Override
                    public void doOnClickLastDenied(String... permission) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * The bean is shown before sending, with status SENDING. sendMsg's callback later switches it
     * to SENT or FAILED and redraws it.
     */
    public void sendTextMsg(String hello, int triggerType) {

        Message mMessgae = getBaseSendMessage(MsgType.TEXT);
        mMessgae.setContent(hello);
        mMessgae.setTriggerType(triggerType);

        MsgBean msgBean = new MsgBean();
        msgBean.setMessage(mMessgae);
        // index is the adapter position at the moment of adding. Later status updates look up
        // the bean's current position, since prepends or sorting may have moved it.
        msgBean.setIndex(mAdapter.getItemCount());
        mAdapter.addData(msgBean);
        scrollToBottom();

        sendMsg(msgBean);


    }

    /**
     * Trigger type 0 is used for typed text; onRichClick passes the trigger type of the clicked
     * message instead.
     */
    public void sendTextMsg(String hello) {
        sendTextMsg(hello, 0);


    }




    //发送图片消息
    public void sendImageMessage(LocalMedia localMedia) {

        String path=null;
        // On API 29 the picker's Android Q path is used instead of the real path, because scoped
        // storage there limits direct access to the original file.
        if (Build.VERSION.SDK_INT == 29) {
            path = localMedia.getAndroidQToPath();
        } else {
            path = localMedia.getRealPath();
        }
        Message mMessgae = getBaseSendMessage(MsgType.IMAGE);
        mMessgae.setLocalPath(path);
        mMessgae.setWidth(localMedia.getWidth());
        mMessgae.setHeight(localMedia.getHeight());
        mMessgae.setSize(localMedia.getSize());
        mMessgae.setFileName(localMedia.getFileName());


        MsgBean msgBean = new MsgBean();
        msgBean.setMessage(mMessgae);
        // The bean is shown at once with status SENDING and the local file path. It is sent only
        // after the upload returns a URL.
        msgBean.setIndex(mAdapter.getItemCount());
        mAdapter.addData(msgBean);
        scrollToBottom();

        String finalPath = path;
        BitmapUtils.uploadImage(finalPath, new DefineCallback<UploadImageBean>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                UploadImageBean uploadImageBean = response.succeed();
                // Success needs at least one idToUrl entry. Its first URL becomes the remote URL
                // and the first id, if any, becomes the file id. Any other response marks the
                // message FAILED without sending it.
                if (uploadImageBean != null && uploadImageBean.getIdToUrl() != null && uploadImageBean.getIdToUrl().size() > 0) {
                    String url = uploadImageBean.getIdToUrl().get(0).getUrl();
                    mMessgae.setRemoteUrl(url);
                    if (uploadImageBean != null && uploadImageBean.getIds() != null && uploadImageBean.getIds().size() > 0) {
                        mMessgae.setFileId(uploadImageBean.getIds().get(0));

                    }
                    // Redraws the row so it can switch from the local file to the uploaded URL
                    // before the send completes.
                    notifyMsgChanged(msgBean);
                    sendMsg(msgBean);
                } else {
                    mMessgae.setSentStatus(MsgSendStatus.FAILED);
                    notifyMsgChanged(msgBean);
                }

            }
        });
    }


    /**
     * Uses the same upload call as images. Size is read from the local file, and File.length gives
     * 0 if the file is missing.
     */
    @Override
    public void sendAudioMessage(final String path, int time) {
        //发送语音
        Message mMessgae = getBaseSendMessage(MsgType.AUDIO);
        mMessgae.setLocalPath(path);
        mMessgae.setDuration(time);
        mMessgae.setSize(new File(path).length());

        MsgBean msgBean = new MsgBean();
        msgBean.setMessage(mMessgae);
        msgBean.setIndex(mAdapter.getItemCount());
        mAdapter.addData(msgBean);
        scrollToBottom();
        BitmapUtils.uploadImage(path, new DefineCallback<UploadImageBean>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                UploadImageBean uploadImageBean = response.succeed();
                if (uploadImageBean != null && uploadImageBean.getIdToUrl() != null && uploadImageBean.getIdToUrl().size() > 0) {
                    String url = uploadImageBean.getIdToUrl().get(0).getUrl();
                    mMessgae.setRemoteUrl(url);
                    if (uploadImageBean != null && uploadImageBean.getIds() != null && uploadImageBean.getIds().size() > 0) {
                        mMessgae.setFileId(uploadImageBean.getIds().get(0));
                        // Unlike images, the audio file name is replaced by the uploaded file id.
                        // The row is not redrawn here; sendMsg's callback redraws it once the send
                        // finishes.
                        mMessgae.setFileName(uploadImageBean.getIds().get(0));

                    }

                    sendMsg(msgBean);
                } else {
                    mMessgae.setSentStatus(MsgSendStatus.FAILED);
                    notifyMsgChanged(msgBean);
                }

            }
        });


    }

    /**
     * Every outgoing message gets a fresh random UUID, the logged-in user as sender, the current
     * target as receiver, the current time and SENDING status.
     */
    public Message getBaseSendMessage(MsgType msgType) {

        UserDataBean userDataBean = UserManager.getLoginUser().getUserData();
        Message mMessgae = new Message();
        mMessgae.setUuid(UUID.randomUUID().toString());
        mMessgae.setSendUserId(userDataBean.getId());
        mMessgae.setSendUserName(userDataBean.getName());
        mMessgae.setSendUserAvatar(userDataBean.getAvatar());

        mMessgae.setReceiveUserId(mTargetId);
        mMessgae.setSentTime(System.currentTimeMillis());
        mMessgae.setSentStatus(MsgSendStatus.SENDING);
        mMessgae.setMsgType(msgType);
        return mMessgae;
    }

    public void sendMsg(MsgBean msgBean) {
        ChatUntils.sendMessage(msgBean.getMessage(), mTargetId, chatType, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String s) {

            }

            // The callback may not run on the main thread, so the bean is changed here but the row
            // is redrawn through runOnUiThread.
            @Override
            public void onEnd(String s, boolean isSuccess, WebBaseBean webBaseBean) {
                if (isSuccess) {
                    //发送成功
                    LogUtils.d("kzz", "消息回调");
                    // On success, the server's echoed Message replaces the one in the bean, while
                    // the MsgBean object stays the same, so notifyMsgChanged can still find it by
                    // identity.
                    if (webBaseBean.getBody() != null && webBaseBean.getBody() instanceof Message) {
                        Message message1=(Message)webBaseBean.getBody();
                        message1.setSentStatus(MsgSendStatus.SENT);
                        //web 发送消息集合图片地址为空，需要原本的地址
                        if (message1.getLocalPath() == null) {
                            if (msgBean.getMessage().getLocalPath() != null) {
                                message1.setLocalPath(msgBean.getMessage().getLocalPath());
                            }
                        }
                        //消息的时间需要使用本地的时间
                        message1.setSentTime(msgBean.getMessage().getSentTime());
                        msgBean.setMessage(message1);
                    }

                } else {
                    // On failure only the status changes; the bean stays in the list, and
                    // onFailSend can resend it.
                    msgBean.getMessage().setSentStatus(MsgSendStatus.FAILED);

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyMsgChanged(msgBean);
                    }
                });

            }
        });
    }

    /**
     * Looks up the bean's current position, since prepends and sorting move items. If a reload has
     * already removed the bean, indexOf gives -1 and nothing is redrawn.
     */
    private void notifyMsgChanged(MsgBean msgBean) {
        int position = mAdapter.getData().indexOf(msgBean);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        }
    }

    //滚动到最后
    public void scrollToBottom() {
        // An empty list is skipped, since size - 1 would be -1.
        if (!mAdapter.getData().isEmpty()) {
            mRvChat.scrollToPosition(mAdapter.getData().size() - 1);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        // offset is the current adapter size, so the next page skips everything already
        // shown. That includes messages added from the server or sent in this screen. With
        // 40 items and pageSize 20, the query reads rows 40 to 59.
        offset = mAdapter.getData().size();
        // Copied into a final local so the background thread uses the value taken when the refresh
        // started.
        final int pageOffset = offset;
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<Message> messageList = new ArrayList<>();
                if (isSearch != null && isSearch && searchTimestamp != null && searchTimestamp > 0) {
                    // Same search or normal query as getDataFromDB, but starting at this page
                    // offset.
                    messageList = messaggeDao.queryWithPage(pageOffset, pageSize, searchTimestamp);
                } else {
                    messageList = messaggeDao.queryWithPage(pageOffset, pageSize);
                }



                //取出来的消息是新的在上面的，排在前面
                Collections.reverse(messageList);
                List<MsgBean> msgBeans = new ArrayList<>();
                if (messageList != null) {
                    for (Message message : messageList) {
                        MsgBean msgBean = new MsgBean();
                        msgBean.setMessage(message);
                        msgBeans.add(msgBean);
                    }
                }

                //显示消息

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSearch == null || !isSearch || searchTimestamp == null || searchTimestamp <= 0) {
                            // Server messages are requested again with top=true, so they merge
                            // without scrolling to the bottom.
                            getDataFromSetver(true);
                        }
                        if (msgBeans != null && !msgBeans.isEmpty()) {
                            // The older page is prepended, and day flags are recomputed over the
                            // whole list, since the first message of a day may now be an older
                            // one. The list is then re-sorted and redrawn in full.
                            mAdapter.addData(0, msgBeans);
                            messagesSetTimeBy(mAdapter.getData());
                            sortMessage();
                            mAdapter.notifyDataSetChanged();
                        }
                        // The refresh indicator stops whether or not any older rows were found.
                        smartRefreshLayout.finishRefresh();
                    }
                });
            }
        }).start();


    }




    /**
     * Clicking rich text sends the click's text as a new text message with the clicked message's
     * trigger type.
     */
    @Override
    public void onRichClick(Message message, String forwordStr) {
        //富文本点击，发送对应文本
        sendTextMsg(forwordStr, message.getTriggerType());
    }

    /**
     * The same bean is reset to SENDING and sent again. An image or audio message whose upload
     * failed has no remote URL and is sent without one, because the upload is not retried.
     */
    @Override
    public void onFailSend(MsgBean message) {
        //重新发送消息
        message.getMessage().setSentStatus(MsgSendStatus.SENDING);
        notifyMsgChanged(message);
        sendMsg(message);
    }
}

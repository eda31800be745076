package com.example.ooq;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatListBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.chat.bean.LiveGroupBean;
import com.example.ooq.chat.bean.LiveGroupListBean;
import com.example.ooq.chat.bean.LiveUserBean;
import com.example.ooq.chat.bean.LiveUserListBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.utils.UserManager;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.chatsession.search.SessionSearchActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.TimeUntils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chats tab. It lists the conversations kept in the shared session table (pinned first, then the
 * newest) with their last message, time and unread count; a tap opens the chat. It also stores the
 * contact list and the group list whenever the server sends them, and its "+" opens the menu for
 * adding friends, joining and creating groups. Recalls of messages are applied here too.
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    @BindView(R.id.view_bar)
    View view_bar;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.rc_session)
    RecyclerView rc_session;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.chat_item_progress)
    ProgressBar chat_item_progress;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public SessionDao sessionDao;

    /**
     * The rows shown. ZoeApplication replaces a row here when a message arrives and then hands
     * the list back through updateDBData.
     */
    private List<ChatSessionBean> sessionList = new ArrayList<>();
    private CommonRvAdapter<ChatSessionBean> adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void init(View view) {
        LinearLayout.LayoutParams viewBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mActivity.getStatusBarHeight());
        view_bar.setLayoutParams(viewBarParams);
        sessionDao = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao();

        adapter = new CommonRvAdapter<ChatSessionBean>(mActivity, R.layout.item_chat_session, sessionList) {
            @Override
            public void convert(ViewHolderRv holder, ChatSessionBean bean, int position) {
                GlideUtils.loadImageHead(mActivity, (ImageView) holder.getView(R.id.iv_head), bean.getAvatar());
                holder.setText(R.id.tv_name, bean.getName() == null ? "" : bean.getName());
                holder.setText(R.id.tv_msg, bean.lastMsg == null ? "" : bean.lastMsg);
                holder.setText(R.id.tv_time, TimeUntils.getTimeStr(bean.lastTimestmp, mActivity, false));
                TextView tvUnread = holder.getView(R.id.tv_unread);
                // Counts above 99 show as "99+".
                tvUnread.setVisibility(bean.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
                tvUnread.setText(bean.getUnreadNum() > 99 ? "99+" : String.valueOf(bean.getUnreadNum()));
                // Pinned conversations are tinted.
                holder.itemView.setBackgroundResource(bean.getTopTime() > 0 ? R.color.gray_f5 : R.color.white);
                // Do-not-disturb conversations carry the muted-bell mark.
                holder.setVisible(R.id.iv_silence, bean.isSilence());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ChatSessionBean bean = sessionList.get(position);
                ChatActivity.launch(mActivity, bean.getSid(), bean.isCluster() ? "GROUP" : "PRIVITE");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rc_session.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_session.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getDataFromDB());
    }

    /**
     * MainActivity also calls this directly when the tab is selected again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataFromDB();
    }

    /**
     * Reads the sessions off the main thread and shows them. The progress shown since the tab
     * opened goes away after the first read.
     */
    private void getDataFromDB() {
        if (sessionDao == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChatSessionBean> list = sessionDao.queryAll();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone when the read finishes.
                        if (refreshLayout == null) {
                            return;
                        }
                        showSessions(list);
                        refreshLayout.finishRefresh();
                        chat_item_progress.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    public List<ChatSessionBean> getDBData() {
        return sessionList;
    }

    /**
     * Shows the list handed back by ZoeApplication at once, then rereads the table, which also
     * holds a conversation that has just been created.
     */
    public void updateDBData(List<ChatSessionBean> list) {
        // A message can arrive before the tab's view exists.
        if (adapter == null) {
            return;
        }
        showSessions(list);
        getDataFromDB();
    }

    /**
     * Shows the given sessions in the table's order (pinned first, then newest), and the total
     * unread count on the chats tab.
     */
    private void showSessions(List<ChatSessionBean> list) {
        sessionList = list == null ? new ArrayList<>() : list;
        Collections.sort(sessionList, new Comparator<ChatSessionBean>() {
            @Override
            public int compare(ChatSessionBean o1, ChatSessionBean o2) {
                if (o1.getTopTime() != o2.getTopTime()) {
                    return Long.compare(o2.getTopTime(), o1.getTopTime());
                }
                return Long.compare(o2.lastTimestmp, o1.lastTimestmp);
            }
        });
        adapter.setData(sessionList);
        ll_empty.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
        long unread = 0;
        for (ChatSessionBean bean : sessionList) {
            unread += bean.getUnreadNum();
        }
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).bottomBarView.setUnReadNum(0, (int) unread);
        }
    }

    /**
     * Marks every conversation as read.
     */
    private void readAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ChatSessionBean bean : sessionDao.queryAll()) {
                    if (bean.getUnreadNum() > 0) {
                        bean.setUnreadNum(0);
                        sessionDao.updateSession(bean);
                    }
                }
                mActivity.runOnUiThread(ChatFragment.this::getDataFromDB);
            }
        }).start();
    }

    @OnClick({R.id.header_layout, R.id.iv_add, R.id.iv_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_layout:
                startActivity(new Intent(mActivity, SessionSearchActivity.class));
                break;
            case R.id.iv_add:
                DialogUtils.sessionDialog(mActivity, view);
                break;
            case R.id.iv_read:
                readAll();
                break;
        }
    }

    /**
     * The contact list the server sends (1.101 / 1.1.0004) is stored as it arrives, on the
     * socket's thread, so that every screen reading ContactManager finds it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onContactList(ContactListBean bean) {
        if (bean != null) {
            ContactManager.saveContactListBean(bean);
            ChatUntils.getLiveMessage();
        }
    }

    /**
     * The group list (1.201 / 1.1.0025) is stored the same way for GroupChatManager.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGroupList(GroupChatListBean bean) {
        if (bean != null) {
            GroupChatManager.saveGroupChatListBean(bean);
            ChatUntils.getLiveMessage();
        }
    }

    /**
     * Messages the server kept while the user was away are summarised per conversation once the
     * contacts and groups are known (1.500 / 1.1.1008 and 1.1.2006, asked above). Each summary
     * shows as a session with the latest text and the waiting messages counted unread; opening the
     * chat fetches them. liveNum holds the count last seen, so a repeated summary adds only what
     * arrived since.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLiveUsers(LiveUserListBean bean) {
        if (bean == null || bean.getOfficeMap() == null) {
            return;
        }
        for (LiveUserBean live : bean.getOfficeMap()) {
            if (ContactManager.getUser(live.getSendUserId()) != null) {
                saveLive(live.getSendUserId(), false, ContactManager.getRealRemarkWithChange(live.getSendUserId(), null),
                        live.getSendUserHead(), live.getCount(), live.getLatestMessage(), live.getTimestamp());
            }
        }
        refreshFromWorker();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLiveGroups(LiveGroupListBean bean) {
        if (bean == null || bean.getOfficeMap() == null) {
            return;
        }
        for (LiveGroupBean live : bean.getOfficeMap()) {
            if (GroupChatManager.findGroup(live.getGroupId()) != null) {
                saveLive(live.getGroupId(), true, live.getGroupName(), live.getGroupHead(), live.getCount(),
                        live.getLatestMessage(), live.getTimestamp());
            }
        }
        refreshFromWorker();
    }

    /** Runs on the socket's thread, off the main thread, as Room asks. */
    private void saveLive(String sid, boolean cluster, String name, String avatar, long count, String latest, long time) {
        if (sessionDao == null) {
            return;
        }
        ChatSessionBean session = sessionDao.findSessionBySid(sid);
        boolean exists = session != null;
        if (!exists) {
            session = new ChatSessionBean();
            session.setSid(sid);
            session.setCluster(cluster);
            session.setName(name);
            session.setAvatar(avatar);
        }
        if (count > session.liveNum) {
            session.setUnreadNum(session.getUnreadNum() + count - session.liveNum);
        }
        session.liveNum = count;
        if (count > 0 && time >= session.lastTimestmp) {
            session.setLastMsg(latest);
            session.setLastTimestmp(time);
        }
        if (exists) {
            sessionDao.updateSession(session);
        } else {
            sessionDao.inserSession(session);
        }
    }

    private void refreshFromWorker() {
        if (mActivity != null) {
            mActivity.runOnUiThread(this::getDataFromDB);
        }
    }

    /**
     * A recall reaches both sides: the sender hears the reply to its 1.101 / 1.1.0020 (private)
     * or 1.201 / 1.1.0029 (group) request, the other party gets the same frame pushed. The stored
     * copy is marked recalled (avoids), an open chat with that conversation redraws the row, and
     * the session preview says so when it was the last message.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRecall(WebSocketEvent event) {
        boolean group = "1.201".equals(event.getAction()) && "1.1.0029".equals(event.getMethod());
        boolean single = "1.101".equals(event.getAction()) && "1.1.0020".equals(event.getMethod());
        if ((!group && !single) || mActivity == null) {
            return;
        }
        String key;
        String sender;
        String targetId;
        try {
            JSONObject body = new JSONObject(event.getMessage());
            key = body.getString("messageKey");
            sender = body.optString("sendUserId");
            targetId = group ? body.getString("groupId")
                    : sender.equals(UserManager.currentUserId()) ? body.getString("receiveUserId") : sender;
        } catch (JSONException e) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessaggeDao messaggeDao = MyRoomDataBase.getDatabaseInstance(mActivity, targetId).messaggeDao();
                Message stored = messaggeDao.findMessageForId(key);
                if (stored != null) {
                    stored.setAvoids(true);
                    messaggeDao.updateMessage(stored);
                }
                ChatSessionBean session = sessionDao.findSessionBySid(targetId);
                if (session != null && session.lastMessage != null && key.equals(session.lastMessage.getMsgId())) {
                    session.lastMessage.setAvoids(true);
                    boolean mine = sender.equals(UserManager.currentUserId());
                    String name = mine || session.lastMessage.getSendUserName() == null ? "" : session.lastMessage.getSendUserName();
                    session.setLastMsg(name + mActivity.getString(R.string.message_back));
                    sessionDao.updateSession(session);
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity chat = (ChatActivity) ActivityManager.findActivity("ChatActivity");
                        if (chat != null && targetId.equals(chat.mTargetId)) {
                            for (MsgBean bean : chat.mAdapter.getData()) {
                                if (bean.getMessage() != null && key.equals(bean.getMessage().getMsgId())) {
                                    bean.getMessage().setAvoids(true);
                                }
                            }
                            chat.mAdapter.notifyDataSetChanged();
                        }
                        getDataFromDB();
                    }
                });
            }
        }).start();
    }
}

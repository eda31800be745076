/*
 * Lets the user pick recent sessions and contacts as targets for forwarding one or more chat
 * messages, then sends each message to each picked target. The messages arrive as MessageListBean
 * JSON in the "messages" extra. init decodes them, fills the session list from the Room session
 * table on a worker thread and the contact list from ContactManager, and wires the title bar's
 * confirm button to confirmAction. Both lists keep a full copy, so getSearchData can filter by
 * keyword and restore everything on an empty query. Selection is stored as a flag on each bean.
 * Group targets are handed off to ForwordSelectGroupActivity with the same extra.
 */
package com.example.ooq.chatsession.forword;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.bean.BusActionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转发选择
 */
public class ForwordSelectMainActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * commonRvAdapter shows sessions and commonRvAdapter1 shows contacts, both using the same row
     * layout.
     */
    CommonRvAdapter commonRvAdapter, commonRvAdapter1;
    /**
     * The plain lists are what the adapters show; the ...All lists keep the unfiltered data that
     * getSearchData searches and restores.
     */
    List<ChatSessionBean> chatSessionBeanList, chatSessionBeanListAll;
    List<UserDataBean> userDataBeans, userDataBeansAll;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_recent)
    TextView tv_recent;
    @BindView(R.id.common_search)
    CommonSearchView common_search;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    /**
     * Starts empty, so confirmAction sends nothing when no messages extra was given.
     */
    List<Message> messages = new ArrayList<>();


    MessageListBean listBean;//转发的内容

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forword_main;
    }

    @Override
    protected void init() {

        // Only a present extra is decoded; otherwise messages keeps its empty default.
        if (null != getIntent() && null != getIntent().getStringExtra("messages")) {
            listBean = new Gson().fromJson(getIntent().getStringExtra("messages"), MessageListBean.class);
            if (listBean != null) {
                messages = listBean.getMessages();
            }
        }

        titleBar.setTvTitleText(getString(R.string.select_contact));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(v -> finish());

        titleBar.setRightText(getString(R.string.sure));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAction();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));

        chatSessionBeanList = new ArrayList<>();
        chatSessionBeanListAll = new ArrayList<>();
        (commonRvAdapter = new CommonRvAdapter<ChatSessionBean>(mActivity, R.layout.item_activity_forword, chatSessionBeanList) {
            @Override
            public void convert(ViewHolderRv holder, ChatSessionBean item, int position) {
                GlideUtils.loadImage(mActivity, ((ImageView) holder.getView(R.id.iv_head)), item.getAvatar());
                holder.setText(R.id.item_contact_name, item.getName());
                ImageView imageView = holder.getView(R.id.iv_check);
                imageView.setImageResource(item.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the bean through the adapter's current data, so the position matches the
                // row even after getSearchData has swapped in a filtered list. The flag is toggled
                // on the bean, and the check icon is updated on the clicked view directly instead
                // of through a data-change notify.
                ChatSessionBean bean = (ChatSessionBean) commonRvAdapter.getDatas().get(position);
                bean.setSelected(!bean.isSelected());
                ImageView imageView = view.findViewById(R.id.iv_check);
                imageView.setImageResource(bean.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonRvAdapter);

        // Room queries run on a worker thread because Room rejects main-thread queries by default;
        // the adapter is only updated back on the UI thread.
        SessionDao sessionDao = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                chatSessionBeanList = sessionDao.queryAll();
                // Copies the queried list so later filtered setData calls never change the set
                // that search works from.
                chatSessionBeanListAll = new ArrayList<>(chatSessionBeanList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonRvAdapter.setData(chatSessionBeanList);
                        commonRvAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();


        userDataBeans = new ArrayList<>();
        userDataBeansAll = new ArrayList<>();
        for (UserDataBean bean : ContactManager.getContactList()) {
            userDataBeans.add(bean);
            userDataBeansAll.add(bean);
        }
        // Clears the selection flag on every contact so the screen starts with none ticked.
        for (UserDataBean bean : userDataBeans) {
            bean.setSelected(false);
        }
        (commonRvAdapter1 = new CommonRvAdapter<UserDataBean>(mActivity, R.layout.item_activity_forword, userDataBeans) {
            @Override
            public void convert(ViewHolderRv holder, UserDataBean item, int position) {
                GlideUtils.loadImage(mActivity, ((ImageView) holder.getView(R.id.iv_head)), item.getAvatar());
                // Shows the remark-resolved name for the contact's id, not the raw name that
                // search matches on.
                holder.setText(R.id.item_contact_name, ContactManager.getRealRemarkWithChange(item.getId(), null));
                ImageView imageView = holder.getView(R.id.iv_check);
                imageView.setImageResource(item.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UserDataBean bean = (UserDataBean) commonRvAdapter1.getDatas().get(position);
                bean.setSelected(!bean.isSelected());
                ImageView imageView = view.findViewById(R.id.iv_check);
                imageView.setImageResource(bean.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView1.setAdapter(commonRvAdapter1);

        common_search.changeLinten = true;
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }

    /**
     * Passes the raw messages JSON on unchanged to the group picker.
     */
    @OnClick({R.id.ll_select_group})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_select_group://选择群聊
                Intent intent = new Intent(mActivity, ForwordSelectGroupActivity.class);
                intent.putExtra("messages", getIntent().getStringExtra("messages"));
                startActivity(intent);
                break;

        }
    }

    /**
     * Collects selected sessions, then selected contacts, from the lists the adapters currently
     * hold, and forwards every message to every collected target. selectedIds removes duplicates
     * across both lists. A session and a contact with the same id, say "42", yield one send per
     * message, through the session entry, because sessions are scanned first. Muted groups and
     * blacklisted users are skipped, and muted group names are gathered for a warning toast. After
     * at least one send it shows success, then closes after 500 ms.
     */
    void confirmAction() {
        List<Object> selectList = new ArrayList<>();
        List<Object> selectedIds = new ArrayList<>();
        List<String> nameList = new ArrayList<>();//警告名称列表

        for (ChatSessionBean bean : (List<ChatSessionBean>) commonRvAdapter.getDatas()) {
            if (bean.isSelected()) {
                if (!selectedIds.contains(bean.getSid())) {
                    selectList.add(bean);
                    selectedIds.add(bean.getSid());
                }
            }
        }
        for (UserDataBean bean : (List<UserDataBean>) commonRvAdapter1.getDatas()) {
            if (bean.isSelected()) {
                if (!selectedIds.contains(bean.getId())) {
                    selectList.add(bean);
                    selectedIds.add(bean.getId());
                }
            }
        }
        if (!selectList.isEmpty()) {
            promptDialog.showLoading("");
            boolean sent = false;
            // Messages form the outer loop: with 2 messages and 3 targets, message 1 goes to all
            // three targets before message 2, for up to 6 sends.
            for (Message message : messages) {
                for (Object o : selectList) {
                    if (o instanceof ChatSessionBean) {
                        ChatSessionBean bean = (ChatSessionBean) o;
                        // A group session is skipped when its group has position "3" and any mute
                        // or ban flag set; each such group name is recorded once for the warning.
                        if (bean.isCluster()) {//转发到群
                            GroupChatBean group = GroupChatManager.findGroup(bean.getSid());
                            if (group instanceof GroupChatBean) {
                                if (group.getPosition().equals("3") && (group.isMute() || group.getBanned() == 1 || group.isMeMute())) {//禁言
                                    if (!nameList.contains(group.getName())) {
                                        nameList.add(group.getName());
                                    }
                                    // continue moves on to the next target, so this message is not
                                    // sent to this group; a group that findGroup does not return
                                    // is still sent to.
                                    continue;
                                }
                            }
                        } else {
                            UserDataBean userDataBean = ContactManager.getUser(bean.getSid());
                            // A private session whose known contact has getInBlack() equal to 1 is
                            // skipped silently; a user not found by ContactManager is still sent
                            // to.
                            if (userDataBean instanceof UserDataBean) {//是否拉黑
                                if (userDataBean.getInBlack() == 1) {
                                    continue;
                                }
                            }
                        }
                        // The chat type follows isCluster: "GROUP" for group sessions, "PRIVITE"
                        // otherwise.
                        ChatUntils.sendMessage(message, bean.getSid(), bean.isCluster() ? "GROUP" : "PRIVITE", null);
                        sent = true;
                    }
                    // Contact-list targets are always private chats and only face the blacklist
                    // check.
                    if (o instanceof UserDataBean) {//用户拉黑
                        UserDataBean bean = (UserDataBean) o;
                        if (bean.getInBlack() == 1) {
                            continue;
                        }
                        ChatUntils.sendMessage(message, bean.getId(), "PRIVITE", null);
                        sent = true;
                    }
                }
            }

            // sent stays false when every target was skipped or there were no messages; the
            // loading dialog then closes at once and the screen stays open.
            if (sent) {
                // The success toast is shown once the send loop has sent at least one message,
                // before the delayed close.
                ToastUtils.showShort(getString(R.string.successful));
                // After 500 ms the dialog closes, a moreSelectResetAction event is posted on the
                // default EventBus, and the screen finishes.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.dismiss();
                        BusActionBean busActionBean = new BusActionBean("moreSelectResetAction");
                        EventBus.getDefault().post(busActionBean);
                        finish();
                    }
                }, 500);
            } else {
                promptDialog.dismiss();
            }
        } else {
            // With no selection, asks the user to pick a target unless a mute warning is due.
            if (nameList.isEmpty()) {
                ToastUtils.showShort(getString(R.string.please_select));
            }
        }

        // Runs on every call, so the mute warning also appears when other targets were sent to;
        // for example, muted groups "A" and "B" give "A,B" followed by the group_mute_mute1 text.
        if (!nameList.isEmpty()) {
            ToastUtils.showShort(String.join(",", nameList) + getString(R.string.group_mute_mute1));
        }
    }


    /**
     * Filters both lists from their full copies, ignoring case: sessions by name or sid, contacts
     * by name, id or number as text. An empty keyword restores the full lists. Because selection
     * is stored on the beans, ticks survive filtering, but confirmAction reads only the adapters'
     * current lists.
     */
    void getSearchData() {
        String keyword = common_search.et_search.getText().toString().toLowerCase();
        if (keyword.isEmpty()) {
            commonRvAdapter.setData(chatSessionBeanListAll);
            commonRvAdapter1.setData(userDataBeansAll);
        } else {
            List<ChatSessionBean> list = new ArrayList<>();
            List<UserDataBean> userDataBeans = new ArrayList<>();
            for (ChatSessionBean bean : chatSessionBeanListAll) {
                if (bean.getName().toLowerCase().contains(keyword) || bean.getSid().toLowerCase().contains(keyword)) {
                    list.add(bean);
                }
            }
            commonRvAdapter.setData(list);

            for (UserDataBean bean : userDataBeansAll) {
                // Example: keyword "12" matches a contact whose number is 1234 even when its name
                // and id lack it.
                if (bean.getName().toLowerCase().contains(keyword) || bean.getId().toLowerCase().contains(keyword) || String.valueOf(bean.getNumber()).toLowerCase().contains(keyword)) {
                    userDataBeans.add(bean);
                }
            }
            commonRvAdapter1.setData(userDataBeans);
        }
    }
}

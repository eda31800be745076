package com.example.ooq.chatsession.forword;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.chat.bean.BusActionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user pick local groups and forwards the messages passed as JSON in the "messages" extra
 * to each picked group.
 */
public class ForwordSelectGroupActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.common_search)
    CommonSearchView common_search;
    List<Message> messages = new ArrayList<>();
    List<GroupChatBean> groupChatBeans = new ArrayList<>();
    CommonRvAdapter commonRvAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forword_group;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // Without this extra, messages stays empty, so confirming sends nothing and only shows
            // the "please select" prompt.
            if (getIntent().getStringExtra("messages") != null) {
                MessageListBean messageListBean = new Gson().fromJson(getIntent().getStringExtra("messages"), MessageListBean.class);
                if (messageListBean != null) {
                    messages = messageListBean.getMessages();
                }
            }
        }

        titleBar.setTvTitleText(getString(R.string.select_group));//选择讨论组
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });

        titleBar.setRightText(getString(R.string.sure));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmAction();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Clears the selected flag on every group so all rows start unchecked.
        groupChatBeans = GroupChatManager.getAllList();
        for (GroupChatBean groupChatBean : groupChatBeans
        ) {
            groupChatBean.setSelected(false);
        }
        commonRvAdapter = new CommonRvAdapter<GroupChatBean>(mActivity, R.layout.item_activity_forword, groupChatBeans) {
            @Override
            public void convert(ViewHolderRv holder, GroupChatBean groupData, int position) {
                GlideUtils.loadImage(mActivity, (ImageView) holder.getView(R.id.iv_head), groupData.getAvatar());
                holder.setText(R.id.item_contact_name, groupData.getName());
                ImageView iv_check = holder.getView(R.id.iv_check);
                iv_check.setImageResource(groupData.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);
            }
        };
        commonRvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GroupChatBean groupChatBean = (GroupChatBean) commonRvAdapter.getDatas().get(position);
                // Flips the bean's flag and repaints only the tapped row's check icon rather than
                // rebinding the list.
                groupChatBean.setSelected(!groupChatBean.isSelected());
                ImageView iv_check = view.findViewById(R.id.iv_check);
                iv_check.setImageResource(groupChatBean.isSelected() ? R.mipmap.chat_more_sel : R.mipmap.chat_more_nor);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonRvAdapter);

        common_search.changeLinten=true;
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchData();
            }
        });


    }

    /**
     * Reads the adapter's current data, so after a search only the groups still shown can be
     * forwarded to, even if others were selected before.
     */
    void confirmAction() {
        List<String> nameList=new ArrayList<>();
        boolean result = false;
        for (Message one : messages
        ) {
            for (Object o : commonRvAdapter.getDatas()
            ) {
                if (o instanceof GroupChatBean) {
                    GroupChatBean groupBean = (GroupChatBean) o;
                    // A selected group whose position is "3" and that is muted, banned (1) or has
                    // me muted is recorded by name and skipped; the other selected groups still get
                    // the message.
                    if (groupBean.isSelected() && groupBean.getPosition().equals("3") && (groupBean.isMute() || groupBean.getBanned() == 1 || groupBean.isMeMute())) {
                        if (!nameList.contains(groupBean.getName())) {
                            nameList.add(groupBean.getName());
                        }
                        continue;
                    }
                    if (groupBean.isSelected()) {
                        result = true;
                        ChatUntils.sendMessage(one, groupBean.getId(), "GROUP", null);//转发给群聊
                    }


                }
            }
        }
        // result is true once at least one message was sent. After 500 ms it posts
        // "moreSelectResetAction" on EventBus and hands off to finishOtherActivity with
        // "MainActivity".
        if (result) {
            promptDialog.showLoading("");
            ToastUtils.showShort(getString(R.string.successful));//转发成功
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promptDialog.dismiss();
                    //发送重置选择的消息
                    BusActionBean busBean = new BusActionBean("moreSelectResetAction");
                    EventBus.getDefault().post(busBean);
                    ActivityManager.finishOtherActivity("MainActivity");
                }
            }, 500);


        } else if(nameList.isEmpty()){
            ToastUtils.showShort(getString(R.string.please_select));//请至少选择一个讨论组
        }
        // Refused group names are shown comma-joined, even when other groups did receive the
        // messages.
        if(!nameList.isEmpty()){
            ToastUtils.showShort(String.join(",",nameList)+getString(R.string.group_mute_mute1));//为禁言群，不可转发
        }

    }

    /**
     * Filters locally and case-insensitively by substring of name, id or number. An empty query
     * restores the full list from GroupChatManager.
     */
    void getSearchData() {
        String searchName = common_search.et_search.getText().toString().toLowerCase();
        if (searchName.isEmpty()) {
            commonRvAdapter.setData(GroupChatManager.getAllList());
        } else {
            // This local list shadows the field, so the field keeps the list built in init.
            List<GroupChatBean> groupChatBeans = new ArrayList<>();
            for (GroupChatBean groupChatBean : GroupChatManager.getAllList()
            ) {
                if (groupChatBean.getName().toLowerCase().contains(searchName) ||
                        groupChatBean.getId().toLowerCase().contains(searchName) ||
                        String.valueOf(groupChatBean.getNumber()).toLowerCase().contains(searchName)) {
                    groupChatBeans.add(groupChatBean);
                }
            }
            commonRvAdapter.setData(groupChatBeans);
        }
    }
}

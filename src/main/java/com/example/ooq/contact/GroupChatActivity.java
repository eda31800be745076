/*
 * Shows the user's group chats from GroupChatManager's GroupChatListBean in three collapsible
 * sections: created, managed and joined. init uses the cached bean when it has entries, and
 * otherwise fetches it on a background thread and builds the sections on the UI thread when the
 * reply comes. A search replaces the sections with one filtered list drawn from
 * GroupChatManager.getAllList, and an empty search restores them. Tapping a row opens ChatActivity
 * for that group. A GroupChatListBean EventBus post refreshes the counts and rows.
 */
package com.example.ooq.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.GroupChatListBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.contact.adapter.GroupChatAdapter;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends BaseActivity {
    @BindView(R.id.rv_groups)
    RecyclerView rvGroups;
    @BindView(R.id.rv_groups_manage)
    RecyclerView rvGroupsManage;
    @BindView(R.id.rv_groups_join)
    RecyclerView rvGroupsJoin;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_more_join)
    ImageView ivMoreJoin;
    @BindView(R.id.iv_more_manage)
    ImageView ivMoreManage;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num_join)
    TextView tvNumJoin;
    @BindView(R.id.tv_num_manage)
    TextView tvNumManage;
    @BindView(R.id.common_search)
    CommonSearchView common_search;
    /**
     * All three adapters stay null until initUIBy runs, which is why getSearchData and onClick
     * return early when adapter is null.
     */
    private GroupChatAdapter adapter;
    private GroupChatAdapter adapterManage;
    private GroupChatAdapter adapterJoin;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_chat));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(v -> {
            finish();
        });
        GroupChatListBean groupChatListBean = GroupChatManager.getGroupChatListBean();
        // A missing bean, or one whose three lists are all empty, counts as no data and triggers a
        // fetch. The isEmpty calls assume each list is non-null once the bean exists.
        if (groupChatListBean == null || (groupChatListBean.getMyCreate().isEmpty() && groupChatListBean.getMyJoin().isEmpty() && groupChatListBean.getMyMgr().isEmpty())) {
            loadData();
        } else {
            initUIBy(groupChatListBean);
        }
        common_search.changeLinten = true;
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }

    /**
     * Creates one adapter per section and sets its count label. A null list shows "0/0"; otherwise
     * both numbers are the list size, so 5 groups show "5/5".
     */
    private void initUIBy(GroupChatListBean groupChatListBean) {
        List<GroupChatBean> list = groupChatListBean.getMyCreate();
        List<GroupChatBean> listManage = groupChatListBean.getMyMgr();
        List<GroupChatBean> listJoin = groupChatListBean.getMyJoin();
        adapter = new GroupChatAdapter(mActivity, list);
        rvGroups.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGroups.setAdapter(adapter);
        if (list == null) {
            tvNum.setText("0/0");
        } else {
            tvNum.setText(String.format("%s/%s", list.size(), list.size()));
        }

        //管理
        adapterManage = new GroupChatAdapter(mActivity, listManage);
        rvGroupsManage.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGroupsManage.setAdapter(adapterManage);
        if (listManage == null) {
            tvNumManage.setText("0/0");
        } else {
            tvNumManage.setText(String.format("%s/%s", listManage.size(), listManage.size()));
        }
        //加入
        adapterJoin = new GroupChatAdapter(mActivity, listJoin);
        rvGroupsJoin.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGroupsJoin.setAdapter(adapterJoin);
        if (listJoin == null) {
            tvNumJoin.setText("0/0");
        } else {
            tvNumJoin.setText(String.format("%s/%s", listJoin.size(), listJoin.size()));
        }

        // Collects the three adapters so each gets the same kind of click listener. The loop
        // variable shadows the adapter field, so each listener reads rows from its own section's
        // adapter.
        List<GroupChatAdapter> arrAdapter = new ArrayList<GroupChatAdapter>() {{
            add(adapter);
            add(adapterManage);
            add(adapterJoin);
        }};
        for (GroupChatAdapter adapter : arrAdapter) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final RecyclerView.ViewHolder holder, final int position) {
                    // position indexes the clicked adapter's current data, which after a search is
                    // the filtered list.
                    GroupChatBean bean = adapter.getDatas().get(position);
                    ChatActivity.launch(mActivity, bean.getId(), "GROUP");
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                    return false;
                }
            });
        }
    }

    /**
     * Runs from the search box's confirm button. Empty input shows the three headers again and
     * reloads each section from the cached bean. Other input is lowercased and matched against
     * every group from getAllList; the matches go into the first section's list and the other two
     * sections are emptied.
     */
    void getSearchData() {
        if (adapter == null) {
            return;
        }
        String inputStr = common_search.et_search.getText().toString().toLowerCase();
        if (inputStr.isEmpty()) {
            GroupChatListBean groupChatListBean = GroupChatManager.getGroupChatListBean();
            findViewById(R.id.rl_my_group).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_my_group_manage).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_my_group_join).setVisibility(View.VISIBLE);
            List<GroupChatBean> listMyGroup = groupChatListBean.getMyCreate();
            List<GroupChatBean> listMyManage = groupChatListBean.getMyMgr();
            List<GroupChatBean> listMyJoin = groupChatListBean.getMyJoin();
            adapter.setData(listMyGroup);
            adapterManage.setData(listMyManage);
            adapterJoin.setData(listMyJoin);
        } else {
            List<GroupChatBean> list = new ArrayList<>();
            for (GroupChatBean item : GroupChatManager.getAllList()) {
                // Matches, case-insensitively, against name, id or the decimal form of the number.
                // Example: input "12" matches a group numbered 3120 or one whose id contains "12".
                if (item.getName().toLowerCase().contains(inputStr) || item.getId().toLowerCase().contains(inputStr) || String.valueOf(item.getNumber()).toLowerCase().contains(inputStr)) {
                    list.add(item);
                }
            }
            adapter.setData(list);
            // The first list is forced visible and its arrow reset, because its header may have
            // been collapsed earlier and all headers are hidden during a search.
            rvGroups.setVisibility(View.VISIBLE);
            ChatUntils.viewAnimationBy(0f, ivMore, false);
            findViewById(R.id.rl_my_group).setVisibility(View.GONE);
            findViewById(R.id.rl_my_group_manage).setVisibility(View.GONE);
            findViewById(R.id.rl_my_group_join).setVisibility(View.GONE);
            adapterManage.cleanData();
            adapterJoin.cleanData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatListBean(GroupChatListBean groupChatListBean) {
        groupChatListBean = GroupChatManager.getGroupChatListBean();
        List<GroupChatBean> list = groupChatListBean.getMyCreate();
        List<GroupChatBean> listManage = groupChatListBean.getMyMgr();
        List<GroupChatBean> listJoin = groupChatListBean.getMyJoin();
        tvNum.setText(String.format("%s/%s", list.size(), list.size()));
        adapter.setData(list);
        tvNumManage.setText(String.format("%s/%s", listManage.size(), listManage.size()));
        adapterManage.setData(listManage);
        tvNumJoin.setText(String.format("%s/%s", listJoin.size(), listJoin.size()));
        adapterJoin.setData(listJoin);
    }

    /**
     * Toggles a section's list and rotates its arrow: -90 degrees when collapsed, 0 when expanded.
     * Empty sections ignore the tap, and so does the whole screen before initUIBy has run.
     */
    @OnClick({R.id.rl_my_group, R.id.rl_my_group_join, R.id.rl_my_group_manage})
    public void onClick(View view) {
        if (adapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_my_group:
                if (adapter.getDatas().size() <= 0) {
                    return;
                }
                if (rvGroups.getVisibility() == View.VISIBLE) {
                    rvGroups.setVisibility(View.GONE);
                    ChatUntils.viewAnimationBy(-90f, ivMore, false);
                } else {
                    rvGroups.setVisibility(View.VISIBLE);
                    ChatUntils.viewAnimationBy(0f, ivMore, false);
                }
                break;
            case R.id.rl_my_group_join:
                if (adapterJoin.getDatas().size() <= 0) {
                    return;
                }
                if (rvGroupsJoin.getVisibility() == View.VISIBLE) {
                    rvGroupsJoin.setVisibility(View.GONE);
                    ChatUntils.viewAnimationBy(-90f, ivMoreJoin, false);
                } else {
                    rvGroupsJoin.setVisibility(View.VISIBLE);
                    ChatUntils.viewAnimationBy(0f, ivMoreJoin, false);
                }
                break;
            case R.id.rl_my_group_manage:
                if (adapterManage.getDatas().size() <= 0) {
                    return;
                }
                if (rvGroupsManage.getVisibility() == View.VISIBLE) {
                    rvGroupsManage.setVisibility(View.GONE);
                    ChatUntils.viewAnimationBy(-90f, ivMoreManage, false);
                } else {
                    rvGroupsManage.setVisibility(View.VISIBLE);
                    ChatUntils.viewAnimationBy(0f, ivMoreManage, false);
                }
                break;
        }
    }

    @Override
    public void dispatchTouchEventAction() {
        common_search.et_search.clearFocus();
    }

    /**
     * Starts the fetch on a new thread. The reply is handed to the UI thread because initUIBy
     * creates adapters and touches views. If the bean is still null after the reply, the sections
     * are never built and adapter stays null.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupChatManager.getNewData(new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String method) {

                    }

                    @Override
                    public void onEnd(String method, boolean success, WebBaseBean body) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GroupChatListBean groupChatList = GroupChatManager.getGroupChatListBean();
                                if (groupChatList == null) {
                                    return;
                                }
                                initUIBy(groupChatList);
                            }
                        });
                    }
                });
            }
        }).start();

    }
}

/*
 * Shows a paged list of group members built from the server's group mute list. The list can be
 * grown through a contact picker, and any row can be removed by tapping it. Server entries are
 * user ids, which are turned into displayable beans through a map of the group's members built
 * once in init. Ids that are not among the members are dropped. Listing, adding and removing each
 * go through ZoeApplication.sendWebSocket. Each successful reply edits the adapter's list in
 * place, then refreshes the empty view and the count shown in the title.
 */
package com.example.ooq.chatdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chatdetail.adapter.GroupMuteAdapter;
import com.example.ooq.chatdetail.bean.MuteListBean;
import com.example.ooq.chatdetail.bean.MuteMainBean;
import com.example.ooq.contact.OnAdapterItemClickListener;
import com.example.ooq.contact.SelectContactActivity;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMuteListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.view_empty)
    View view_empty;

    private GroupMuteAdapter adapter;

    /**
     * One-based page index. Refresh resets it to 1 and load-more increments it before the request,
     * so getData always fetches the page this field names.
     */
    int pageNumber = 1;

    public String groupId;

    /**
     * Member id to member bean, filled once in init from groupChatBean. getData uses it to turn
     * server user ids into rows.
     */
    Map<String, UserDataBean> userDataBeanMap = new HashMap<>();

    GroupChatBean groupChatBean;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_mute;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_mute));
        titleBar.setLeftOnClickListener((view) -> finish());
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setRightText(getString(R.string.group_add));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeopleAction();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GroupMuteAdapter(mActivity, new ArrayList<>());
        // Every adapter click is treated as a remove request for that row's bean. The tag argument
        // is ignored.
        adapter.clickListener = new OnAdapterItemClickListener() {
            @Override
            public void onItemClick(int position, String tag, Object bean) {
                UserDataBean userDataBean = (UserDataBean) bean;
                cancelAction(userDataBean.getId(),position);
            }
        };
        recyclerView.setAdapter(adapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null) {
                groupChatBean = GroupChatManager.groupMap.get(groupId);
            }
            // The loading dialog is shown only when the group was found, and the onEnd of getData
            // dismisses it.
            if (groupChatBean != null) {
                for (UserDataBean userDataBean : groupChatBean.getGroupMembers()) {
                    userDataBeanMap.put(userDataBean.getId(), userDataBean);
                }
                promptDialog.showLoading("");
                getData();
            }
        }
        // The picked beans are passed to addAction whole, because on success they are appended to
        // the list as they are.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        Bundle bundle = result.getData().getExtras();
                        ContactListBean contactListBean = (ContactListBean) bundle.getSerializable("contact_list_bean");
                        addAction(contactListBean.getUserDataList());
                    }
                }
            }
        });
    }

    /**
     * Offers only position-3 members who are not already listed. For example, with members A and B
     * at position 3, C at another position, and A already listed, only B is offered.
     */
    void selectPeopleAction() {
        // Without a group bean there are no members to offer.
        if (groupChatBean == null) {
            return;
        }
        List<String> dataBeans = new ArrayList<>();

        List<UserDataBean> newList = new ArrayList<>();

        for (UserDataBean bean : adapter.getDatas()) {
            dataBeans.add(bean.getId());
        }
        for (UserDataBean bean : groupChatBean.getGroupMembers()) {
            if (bean.getPosition() == 3) {
                if (!dataBeans.contains(bean.getId())) {
                    newList.add(bean);
                }
            }
        }
        Intent intent = new Intent(mActivity, SelectContactActivity.class);
        intent.putExtra("ONLY_LIST", (Serializable) newList);
        launcher.launch(intent);
    }

    /**
     * Removes one user with the "deleteUserIdList" key. The position captured at tap time is the
     * row removed from the list on success.
     */
    void cancelAction(String userId,int position){
        promptDialog.showLoading("");
        Map<String, Object> map = new HashMap<>();
        List<String> userList = new ArrayList<>();
        userList.add(userId);
        map.put("groupId", groupChatBean.getId());
        map.put("deleteUserIdList", userList);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0032", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String requestID) {

            }

            @Override
            public void onEnd(String requestID, boolean success, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
                if (success) {
                    // The list is changed only after the server reports success, so a failed
                    // request leaves the rows untouched.
                    adapter.getDatas().remove(position);
                    adapter.notifyDataSetChanged();
                    checkEmpty();
                    titleBar.setTvTitleText(getString(R.string.group_mute)+"("+adapter.getDatas().size()+")");
                }
            }
        });
    }

    /**
     * Sends the picked ids with the "addUserIdList" key. On success the same beans are appended to
     * the list, not re-fetched.
     */
    void addAction(List<UserDataBean> selectDataBeans){
        promptDialog.showLoading("");
        List<String> dataBeans = new ArrayList<>();
        for (UserDataBean bean : selectDataBeans) {
            dataBeans.add(bean.getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupChatBean.getId());
        map.put("addUserIdList", dataBeans);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0032", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String requestID) {

            }

            @Override
            public void onEnd(String requestID, boolean success, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
                if (success) {
                    adapter.getDatas().addAll(selectDataBeans);
                    adapter.notifyDataSetChanged();
                    checkEmpty();
                    titleBar.setTvTitleText(getString(R.string.group_mute)+"("+adapter.getDatas().size()+")");
                }
            }
        });
    }

    /**
     * Fetches pageNumber at 20 rows per page. Without a group bean it only ends the refresh
     * animation.
     */
    private void getData() {
        if (groupChatBean != null) {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> pageMap = new HashMap<>();
            pageMap.put("pageSize", 20);
            pageMap.put("pageNumber", pageNumber);
            map.put("page", pageMap);
            map.put("groupId", groupChatBean.getId());
            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0031", map, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String requestID) {

                }

                @Override
                public void onEnd(String requestID, boolean success, WebBaseBean webBaseBean) {
                    // Both refresh and load-more are finished whichever one started the request,
                    // and on failure too, so neither spinner is left running.
                    promptDialog.dismiss();
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                    if (success) {
                        Gson gson = new Gson();
                        // The body is converted to JSON and back to read it as MuteMainBean,
                        // whatever form getBody returns.
                        MuteMainBean mainBean = gson.fromJson(gson.toJson(webBaseBean.getBody()), MuteMainBean.class);
                        if (mainBean != null) {
                            List<UserDataBean> dataBeans = new ArrayList<>();
                            for (MuteListBean muteListBean : mainBean.getGroupMuteList()) {
                                // Server ids with no matching group member are skipped, so a page
                                // can add fewer than 20 rows.
                                UserDataBean userDataBean = userDataBeanMap.get(muteListBean.getUserId());
                                if (userDataBean != null) {
                                    dataBeans.add(userDataBean);
                                }
                            }
                            // Only page 1 replaces the list, and later pages append to it.
                            if (pageNumber == 1) {
                                adapter.getDatas().clear();
                            }
                            adapter.getDatas().addAll(dataBeans);
                            adapter.notifyDataSetChanged();
                            checkEmpty();
                            titleBar.setTvTitleText(getString(R.string.group_mute)+"("+adapter.getDatas().size()+")");
                            // No-more-data is set when the pages loaded so far (20 rows each) reach
                            // the reported total. For example, page 2 with a total of 45 keeps
                            // load-more on.
                            refresh_layout.setNoMoreData(pageNumber * 20 < mainBean.getPage().getTotalCount() ? false : true);
                        }
                    }
                }
            });
        } else {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Switches between the refresh layout and the empty view based on whether the adapter's list
     * is empty. Every successful list change calls it.
     */
    void checkEmpty(){
        if (adapter.getDatas().isEmpty()){
            refresh_layout.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            refresh_layout.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

    private ActivityResultLauncher launcher;
}

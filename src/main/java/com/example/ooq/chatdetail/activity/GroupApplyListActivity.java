/*
 * Lists the pending join requests of one group, whose id comes from the intent's "groupId" extra,
 * and lets the user agree, refuse, delete or open one. getData fetches all requests, keeps those
 * for this group with handle type "0" and shows them newest first. Pull-to-refresh, a successful
 * delete and an UPDATE_NEW_FRIEND_NUMBER event all call getData again. The adapter reports row
 * actions back through AddFriendAgreeInterface. The static handleApply is also used by
 * GroupApplyDetailsActivity to send a decision.
 */
package com.example.ooq.chatdetail.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ApplyGroupListBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.contact.AddFriendAgreeInterface;
import com.example.ooq.contact.adapter.AddGroupAdapter;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群申请列表
 */
public class GroupApplyListActivity extends BaseActivity implements AddFriendAgreeInterface {
    @BindView(R.id.title_bar)
    TitleBarView         titleBar;
    @BindView(R.id.rv_apply)
    RecyclerView         rvApply;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout   refresh_layout;
    private AddGroupAdapter adapter;
    private List<FriendBean> list = new ArrayList<>();

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_apply));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(0);
        rvApply.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AddGroupAdapter(mActivity, new ArrayList<>());
        // Group type is hidden, and row callbacks (agree, delete, item click) come back to this
        // activity.
        adapter.showGroupType = false; adapter.setAddFriendAgreeInterface(this);
        // Only pull-to-refresh is enabled, and each refresh re-runs getData.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        rvApply.setAdapter(adapter);
        if (getIntent() != null) {
            // The loading dialog is shown before the first fetch. getData dismisses it both when
            // groupId is null and in the response callback.
            promptDialog.showLoading(""); groupId = getIntent().getStringExtra("groupId"); getData();
        }
    }

    String groupId;

    private void getData() {
        // Without a group id there is nothing to fetch, so the indicators are stopped here instead
        // of in the callback.
        if (groupId == null) {
            promptDialog.dismiss(); refresh_layout.finishRefresh();
            return;
        }
        // getAll asks for every request; filtering by group and handle type happens on the client
        // below.
        Map<String, Object> map = new HashMap<>(); map.put("groupId", groupId); map.put("getAll", true);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0037", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String taskId) { }

            @Override
            public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                // Refresh and loading indicators end on any response, whether it succeeded or not.
                refresh_layout.finishRefresh(); promptDialog.dismiss();
                if (flag) {
                    Gson gson = new Gson();
                    ApplyGroupListBean listBean = gson.fromJson(gson.toJson(baseBean.getBody()), ApplyGroupListBean.class);
                    if (listBean != null) {
                        // Keeps the requests of this group with handle type "0". A request already
                        // agreed ("1") or refused is dropped even if the server returns it.
                        List<FriendBean> arr = listBean.getGroupJoinRequestList().stream().filter(bean-> bean.getGroupId().equals(groupId) && bean.getHandleType().equals("0")).collect(Collectors.toList());
                        // Sorts newest first: Long.compare(t2, t1) places a later creation time
                        // before an earlier one.
                        Collections.sort(arr, (o1, o2) -> {
                            long t1 = TimeUntils.convertTimeBy(o1.getCreateDateTime(),"yyyy-MM-dd HH:mm:ss");
                            long t2 = TimeUntils.convertTimeBy(o2.getCreateDateTime(),"yyyy-MM-dd HH:mm:ss");
                            return Long.compare(t2, t1);
                        });
                        adapter.setData(arr);
                    }
                }
            }
        });
    }

    /**
     * Deletes a request by id and reloads the list on success. Only handle type "0" also posts
     * UPDATE_GROUP_LIST.
     */
    private void delete(String handleType,String requestId) {
        Map map = new HashMap();
        map.put("id", requestId);
        promptDialog.showLoading();
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0043", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String taskId) {
            }

            @Override
            public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                promptDialog.dismiss();
                if (flag) {
                    getData();
                    if ("0".equals(handleType)) EventBus.getDefault().post(EventType.UPDATE_GROUP_LIST);
                }
            }
        });
    }

    /**
     * Sends the decision. The list itself is reloaded by onRefresh when the posted
     * UPDATE_NEW_FRIEND_NUMBER event arrives.
     */
    @Override
    public void onAgree(String handleType, FriendBean friendBean) {
        handleApply(handleType, friendBean, new ZoeApplication.WebSocketDataListener() {
            @Override public void onStart(String taskId) { mActivity.getPromptDialog().showLoading(""); }

            @Override public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                mActivity.getPromptDialog().dismiss();
                if (flag) { EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER); }
            }
        });
    }

    @Override
    public void onDelete(String handleType,String requestId) {
        delete(handleType,requestId);
    }

    /**
     * Opens the details screen with the whole bean, which GroupApplyDetailsActivity reads back
     * from the "friendBean" extra.
     */
    @Override
    public void onClickItem(FriendBean friendBean) {
        Intent intent = new Intent(mActivity, GroupApplyDetailsActivity.class);
        intent.putExtra("friendBean", friendBean);
        startActivity(intent);
    }

    /**
     * Builds {response: {requestId, handleType}}. A handleType of "1" is sent as "1", and any
     * other value, for example "0", is sent as "2". The caller's listener receives both callbacks.
     */
    public static void handleApply(String handleType, FriendBean friendBean, ZoeApplication.WebSocketDataListener dataListener) {
        Map<String, Object> map = new HashMap<>(); map.put("requestId", friendBean.getId());
        map.put("handleType", handleType.equals("1") ? "1" : "2");
        Map<String, Object> map1 = new HashMap<>(); map1.put("response", map);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0036", map1, dataListener);
    }

    /**
     * Runs on the main thread, so getData can touch the refresh layout and the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventType eventType) {
        if (eventType == EventType.UPDATE_NEW_FRIEND_NUMBER) getData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_apply_list;
    }
}

/*
 * Shows one group join request, with the applicant's profile card on top and that applicant's
 * request history for the group below. The request arrives as a serialized FriendBean in the
 * intent's "friendBean" extra. handleIntent stores it and sends two websocket requests: one for
 * the user profile and one, from a background thread, for the request history. The agree button
 * and row taps are offered only while the stored request has handle type "0". They send "1" and
 * "2" through GroupApplyListActivity.handleApply. On success the screen hides the agree button,
 * clears every row's refuse flag and posts UPDATE_NEW_FRIEND_NUMBER.
 */
package com.example.ooq.chatdetail.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ApplyGroupListBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.chatdetail.adapter.GroupApplyDetailsAdapter;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请详情
 */
public class GroupApplyDetailsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView        titleBar;
    @BindView(R.id.user_card_view)
    UserCardView        userCardView;
    @BindView(R.id.rv_history)
    RecyclerView        rvHistory;
    private GroupApplyDetailsAdapter adapter;
    /**
     * The request this screen acts on. It is null until handleIntent reads it, and its handle type
     * is rewritten after a successful action so that later row taps are ignored.
     */
    private FriendBean               _friendBean = null;

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.apply_details));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setLeftImage(R.mipmap.ic_x);
        titleBar.setVisiBottomLine(0);
        rvHistory.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GroupApplyDetailsAdapter(mActivity, new ArrayList<>());
        rvHistory.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                FriendBean bean = null;
                // The bounds check means a position past the current data yields no bean instead
                // of throwing.
                if (adapter.getDatas() != null && adapter.getDatas().size() > position) bean = adapter.getDatas().get(position);
                // The tapped row only gates the action. The refusal is always sent for
                // _friendBean, the request passed in, not for the row's own bean.
                if (bean != null && _friendBean.getHandleType().equals("0") && bean.getShowRefuse()) {
                    applyActionBy(_friendBean, "2");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The agree button shows only when a request is set and its handle type is "0", because
        // getVisible returns GONE otherwise.
        if (findViewById(R.id.tv_agree) != null) findViewById(R.id.tv_agree).setVisibility(getVisible());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // When the extra is missing, nothing is loaded and the screen stays empty.
        _friendBean = (FriendBean) intent.getSerializableExtra("friendBean");
        if (_friendBean != null) {
            loadUserInfoBy(_friendBean.getUserId());
            loadApplyforBy(_friendBean.getUserId(),_friendBean.getGroupId());
        }
    }

    /**
     * Maps the stored request to a visibility: GONE when there is no request or its handle type is
     * anything but "0" (for example "1" after an agree), and VISIBLE for "0".
     */
    private int getVisible() {
        if (_friendBean == null) return View.GONE;
        return _friendBean.getHandleType().equals("0") ? View.VISIBLE : View.GONE;
    }

    /**
     * Fetches the applicant's profile, showing a loading dialog from onStart until onEnd. A null
     * or blank id only shows a parameter notice toast.
     */
    private void loadUserInfoBy(String uid) {
        if (uid == null || uid.isEmpty()) {
            ToastUtils.showLong(R.string.register_params_notice);
            return;
        }
        Map<String, Object> paramaterMap = new HashMap<>();
        paramaterMap.put("userId", uid);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0000", paramaterMap, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String taskId) {
                mActivity.promptDialog.showLoading();
            }

            @Override
            public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                mActivity.promptDialog.dismiss();
                if (flag) {
                    Gson gson = new Gson();
                    // The untyped body is re-serialized to JSON and parsed into UserBean. The card
                    // is filled only when user data is present.
                    UserBean bean = gson.fromJson(gson.toJson(baseBean.getBody()), UserBean.class);
                    if (bean.getUserData() != null) userCardView.setData(bean.getUserData());
                }
            }
        });
    }

    private void loadApplyforBy(String uid,String gid) {
        if (uid == null || uid.isEmpty() || gid == null || gid.isEmpty()) {
            ToastUtils.showLong(R.string.register_params_notice);
            return;
        }
        // The request is issued from a new thread, so the adapter update below is posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramaterMap = new HashMap<>();
                paramaterMap.put("userId", uid);
                paramaterMap.put("groupId", gid);
                ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.004201", paramaterMap, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String taskId) {
                    }

                    @Override
                    public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                        if (flag) {
                            Gson gson = new Gson();
                            ApplyGroupListBean listBean = gson.fromJson(gson.toJson(baseBean.getBody()), ApplyGroupListBean.class);
                            if (listBean != null) {
                                List<FriendBean> _list = listBean.getGroupJoinRequestList();
                                // Every history row gets the same refuse flag, taken from the
                                // stored request's visibility, so rows are tappable only while
                                // that request is still at handle type "0".
                                _list.forEach((Consumer<? super FriendBean>) bean -> bean.setShowRefuse(getVisible() != View.GONE));
                                // Sorts newest first: the comparator returns Long.compare(t2, t1),
                                // so for times 100 and 200 the 200 entry comes ahead. Times are
                                // parsed with the yyyy-MM-dd HH:mm:ss pattern.
                                Collections.sort(_list, (o1, o2) -> {
                                    long t1 = TimeUntils.convertTimeBy(o1.getCreateDateTime(),"yyyy-MM-dd HH:mm:ss");
                                    long t2 = TimeUntils.convertTimeBy(o2.getCreateDateTime(),"yyyy-MM-dd HH:mm:ss");
                                    return Long.compare(t2, t1);
                                });
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setData(_list);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Agree sends handle type "1" for the stored request. The button is visible only while that
     * request is at "0".
     */
    @OnClick(R.id.tv_agree)
    public void onClick() {
        applyActionBy(_friendBean, "1");
    }

    /**
     * Shared by agree and refuse. It checks its inputs, sends the decision through handleApply
     * and, on success, updates local state so no second action is offered.
     */
    private void applyActionBy(FriendBean friendBean, String handType) {
        if (friendBean == null || handType == null || handType.isEmpty()) {
            ToastUtils.showLong(R.string.register_params_notice);
            return;
        }
        GroupApplyListActivity.handleApply(handType, friendBean, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String taskId) {
                mActivity.getPromptDialog().showLoading();
            }

            @Override
            public void onEnd(String taskId, boolean flag, WebBaseBean baseBean) {
                mActivity.getPromptDialog().dismiss();
                // On failure only the server message is toasted and nothing local changes.
                if (flag) {
                    // Local state is rewritten only when the agree button exists in the layout.
                    // The stored request takes the new handle type, which makes the row-tap check
                    // fail afterwards.
                    if (findViewById(R.id.tv_agree) != null) {
                        _friendBean.setShowRefuse(false);
                        _friendBean.setHandleType(handType);
                        findViewById(R.id.tv_agree).setVisibility(View.GONE);
                    }
                    if (adapter.getDatas() != null) {
                        // Clearing every row's refuse flag stops further refusals from the history
                        // list.
                        adapter.getDatas().forEach(bean -> bean.setShowRefuse(false));
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showLong(R.string.successful);
                    // Posted after success; GroupApplyListActivity reloads its list when this
                    // event arrives.
                    EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                } else ToastUtils.showLong(baseBean.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_apply_details;
    }
}

/*
 * Shows the logged-in user's received comments in a paged list with pull-to-refresh and load-more.
 * init sets up the title bar and adapter, installs the refresh listener and requests page 1.
 * getData fetches the page held in pageNumber, appends to or replaces msgList, pushes the list
 * into the adapter and updates totalPage. pageNumber, totalPage and msgList are shared between the
 * listener callbacks and the network callback.
 */
package com.example.ooq.friend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.FriendCircleMsgListBean;
import com.example.ooq.bean.FriendDynamicBean;
import com.example.ooq.net.ApiRequest;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.HeardView;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCircleMsgActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    /**
     * Starts at 1, so load-more does nothing until the first response reports the real page count.
     */
    private int totalPage = 1;
    private int pageNumber = 1;
    private int pageSize = 20;
    private CommonRvAdapter<FriendDynamicBean> adapter;
    private List<FriendDynamicBean> msgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_circle_msg;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.message));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setVisiBottomLine(0);

        rvMsg.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CommonRvAdapter<FriendDynamicBean>(mActivity, R.layout.item_friend_circle_msg, new ArrayList<FriendDynamicBean>()) {
            @Override
            public void convert(ViewHolderRv holder, FriendDynamicBean entity, int position) {
                HeardView ivAvatar = holder.getView(R.id.iv_avatar);
                ivAvatar.setUserId(entity.getUserId());
                holder.setText(R.id.tv_name, entity.getName());
                holder.setText(R.id.tv_info, entity.getContent());
                holder.setText(R.id.tv_time, TimeUntils.timeReplaceT(entity.getCreateAt()));

            }
        };
        rvMsg.setAdapter(adapter);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pageNumber moves from 1 to 2 to 3. At 3 nothing more
                // is requested, and that page's response has already disabled load-more.
                if (pageNumber < totalPage) {
                    pageNumber++;
                    getData();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more, which an earlier last page
                // may have switched off.
                pageNumber = 1;
                refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });

        getData();
    }


    private void getData() {
        // Captured because pageNumber can change while the request is in flight, for example
        // through a refresh.
        final int requestedPage = pageNumber;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getLoginUser().getUserData().getId());
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        ApiRequest.getInstance().get("/comment/listUserComment", params, new DefineCallback<FriendCircleMsgListBean>() {
            @Override
            public void onResponse(SimpleResponse<FriendCircleMsgListBean, HttpEntity> response) {
                if (response == null || !response.isSucceed() || response.succeed() == null || response.succeed().getData() == null) {
                    // A failed later page rolls pageNumber back, so the next load-more asks for
                    // the same page again. If a refresh has already reset pageNumber, it is left
                    // alone.
                    if (requestedPage > 1 && pageNumber == requestedPage) {
                        pageNumber = requestedPage - 1;
                    }
                    return;
                }
                // Page 1 starts a new list, so a refresh replaces the items instead of appending
                // duplicates.
                if (requestedPage == 1) {
                    msgList = new ArrayList<>();
                }
                if (response.succeed().getData().getCommentList() != null) {
                    msgList.addAll(response.succeed().getData().getCommentList());
                }
                adapter.setData(msgList);
                totalPage = response.succeed().getData().getTotalPage();
                // Once the last reported page is loaded, load-more is turned off until the next
                // refresh.
                if (pageNumber >= totalPage) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The captured page, not the current pageNumber, decides which indicator to stop,
                // because the failure path may have rolled pageNumber back.
                if (requestedPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}

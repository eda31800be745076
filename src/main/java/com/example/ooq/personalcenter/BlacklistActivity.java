/*
 * Shows the blacklist page by page, with pull-to-refresh and load-more. getBlackList only sends a
 * websocket request carrying the page number and size. The answer arrives separately as a
 * BlacklistBean, handled by onBlacklist on the main thread, which updates pageIndex and totalPage
 * from the server's page data. Refresh resets to page 1, load-more advances one page, and tapping
 * a row opens the friend detail screen for that contact.
 */
package com.example.ooq.personalcenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.BlackUserBean;
import com.example.ooq.bean.BlacklistBean;
import com.example.ooq.bean.PageBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.net.HttpURL;
import com.example.ooq.personalcenter.adapter.BlackAdapter;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:黑名单
 */
public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rc_black_list)
    RecyclerView rcBlackList;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Stays -1 until the first reply supplies the real page count.
     */
    private int totalPage = -1;
    private int pageIndex = 1;
    private int pageSize = 20;


    private BlackAdapter adapter;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_blacklist;
    }


    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.blacklist));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setVisiBottomLine(0);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex is increased before the request; onBlacklist then overwrites it with
                // the page number the server reports.
                pageIndex++;
                getBlackList();
                LogUtils.d("kzz", "onLoadMore");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getBlackList();
                LogUtils.d("kzz", "onRefresh");
            }
        });
        rcBlackList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BlackAdapter(mActivity, new ArrayList<>());

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The contact is looked up again at tap time, so nothing opens if it has since
                // disappeared from ContactManager.
                BlackUserBean blackUserBean = adapter.getDatas().get(position);
                UserDataBean userBean = ContactManager.getUser(blackUserBean.getUserDataBean().getId());
                if (userBean != null) {
                    Intent intent = new Intent(mActivity, FriendDetailActivity.class);
                    intent.putExtra("userInfo", userBean);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rcBlackList.setAdapter(adapter);
        adapter.baseActivity = this;
        getBlackList();
    }


    /**
     * 获取黑名单列表
     */
    private void getBlackList() {
        // Only the first page shows the loading dialog; later pages rely on the load-more footer.
        if (pageIndex == 1) {
            promptDialog.showLoading("");
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // For example, after page 1 and two load-mores this asks for page 3 with 20 rows.
        paramsMap.put("page", new PageBean(pageIndex, pageSize));

        ZoeApplication.getInstance().sendWebSocket(HttpURL.ACTION_1_101, HttpURL.GET_BLACK_LIST, paramsMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlacklist(BlacklistBean blacklistBean) {
        promptDialog.dismiss();
        // A missing reply or page object stops here after the dialog is hidden, leaving the list
        // unchanged.
        if (blacklistBean == null || blacklistBean.getPage() == null) {
            return;
        }
        PageBean page = blacklistBean.getPage();
        pageIndex = page.getPageNumber();
        totalPage = page.getTotalPage();
        List<BlackUserBean> userBeanList = new ArrayList<>();
        // Entries whose blacklisted user is not a known contact are dropped, so a page can show
        // fewer than 20 rows.
        for (BlackUserBean userInfoBean : blacklistBean.getUserBlacklistList()) {
            UserDataBean userBean = ContactManager.getUser(userInfoBean.getBlacklistUserId());
            if (userBean != null) {
                userInfoBean.setUserDataBean(userBean);
            }
            if (userBean != null) {
                userBeanList.add(userInfoBean);
            }

        }
        // Page 1 replaces the rows and decides whether the empty view shows; later pages are
        // appended.
        if (page.getPageNumber() == 1) {
            adapter.setData(userBeanList);
            smartRefresh.finishRefresh();
            view_empty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        } else {
            adapter.addAllDatas(userBeanList);
            adapter.notifyDataSetChanged();
        }
        // With totalPage 3, a reply for page 2 keeps load-more enabled, while a reply for page 3
        // marks that no more data exists.
        if (pageIndex < totalPage) {
            smartRefresh.finishLoadMore();
        } else {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

}

package com.example.ooq.contact;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.ApplyFriendListBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.contact.adapter.AddFriendAdapter;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersDecoration;
import com.example.ooq.contact.pinyin.PinyinReverseComparator;
import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendFragment extends BaseFragment implements AddFriendAgreeInterface {
    @BindView(R.id.rv_friend)
    TouchableRecyclerView rvFriend;
    @BindView(R.id.view_empty)
    View view_empty;
    private AddFriendAdapter mAdapter;
    private List<FriendBean> mAllLists = new ArrayList<>();
    private PinyinReverseComparator pinyinReverseComparator;
    private List<FriendBean> listBean = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_add_friend;
    }

    @Override
    protected void init(View view) {
        pinyinReverseComparator = new PinyinReverseComparator();
        getFriendList();
        ZoeApplication.getInstance().friendRequestCount = 0;
        Map<String, Integer> map = new HashMap<>();
        map.put("unread_update", ZoeApplication.getInstance().groupRequestCount);
        EventBus.getDefault().post(map);
    }
    private void getFriendList()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getLoginUser().getUserData().getId());
        map.put("getAll", true);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0021", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {
                mActivity.getPromptDialog().showLoading("");
            }

            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
                mActivity.getPromptDialog().dismiss();
                if (isSuccess) {
                    WebBaseBean data=bean;
                    Gson gson = new Gson();
                    ApplyFriendListBean friendListBean = gson.fromJson(gson.toJson(data.getBody()), ApplyFriendListBean.class);
                    listBean= friendListBean.getUserAddRequestList();
                }
                setUI();
            }
        });
    }
    private void setUI() {
            seperateLists(listBean);
            if(mAdapter==null) {
                mAdapter = new AddFriendAdapter(mActivity, mAllLists);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                rvFriend.setLayoutManager(layoutManager);
                rvFriend.setAdapter(mAdapter);
                StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
                rvFriend.addItemDecoration(headersDecor);
                mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecor.invalidateHeaders();
                    }
                });
                mAdapter.setAddFriendAgreeInterface(this);
            }
            else
            {
                mAdapter.updataItem(mAllLists);
            }
            view_empty.setVisibility(mAllLists.isEmpty() ? View.VISIBLE : View.GONE);
    }
    private void seperateLists(List<FriendBean> list) {
        mAllLists.clear();
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            String initials = "0".equals(list.get(i).getHandleType())?getString(R.string.new_friend):getString(R.string.friend_application_list);
            list.get(i).setSortLetters(initials);
        }
        Collections.sort(list, pinyinReverseComparator);
        mAllLists.addAll(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListBean(ApplyFriendListBean bean)
    {
        if(bean!=null)
        {
            listBean = bean.getUserAddRequestList();
            setUI();
        }
    }
    private  void delete(String handleType,String requestId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0040", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {
                mActivity.getPromptDialog().showLoading("");
            }

            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
                mActivity.getPromptDialog().dismiss();
                if (isSuccess) {
                    getFriendList();
                    if("0".equals(handleType))EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                }
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventType event)
    {
        if(event==EventType.UPDATE_FRIEND_LIST)
        {
            getFriendList();
        }
    }
    @Override
    public void onAgree(String handleType,FriendBean bean) {

    }

    @Override
    public void onDelete(String handleType,String requestId) {
        delete(handleType,requestId);
    }

    @Override
    public void onClickItem(FriendBean bean) {

    }
}

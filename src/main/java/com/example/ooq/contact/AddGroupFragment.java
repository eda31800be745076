package com.example.ooq.contact;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.ApplyGroupListBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.chatdetail.activity.GroupApplyDetailsActivity;
import com.example.ooq.chatdetail.activity.GroupApplyListActivity;
import com.example.ooq.contact.adapter.AddGroupAdapter;
import com.example.ooq.utils.TimeUntils;
import com.example.ooq.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddGroupFragment extends BaseFragment implements AddFriendAgreeInterface{

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.view_empty)
    View view_empty;
    private AddGroupAdapter mAdapter;
    private final List<FriendBean> listBean = new ArrayList<>();
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_add_group;
    }

    @Override
    protected void init(View view) {
        rvGroup.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new AddGroupAdapter(mActivity, new ArrayList<>());
        mAdapter.setAddFriendAgreeInterface(this);
        rvGroup.setAdapter(mAdapter);
        getGroupList();
    }
    private void getGroupList()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getLoginUser().getUserData().getId());
        map.put("getAll", true);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0042", map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListBean(ApplyGroupListBean bean)
    {
        if(bean!=null)
        {
            listBean.clear();
            if(bean.getGroupJoinRequestList()!=null)listBean.addAll(bean.getGroupJoinRequestList());
            Collections.sort(listBean, (o1, o2) -> {
                long time = TimeUntils.convertTimeBy(o1.getCreateDateTime(), "yyyy-MM-dd HH:mm:ss");
                long time2 = TimeUntils.convertTimeBy(o2.getCreateDateTime(), "yyyy-MM-dd HH:mm:ss");
                return Long.compare(time2, time);
            });
            mAdapter.setData(listBean);
            checkViewEmpty();
        }
    }
    private  void delete(String handleType,String requestId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("id", requestId);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0043", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {
                mActivity.getPromptDialog().showLoading("");
            }
            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
                mActivity.getPromptDialog().dismiss();
                if (isSuccess) {
                    EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                }
            }
        });
    }

    @Override
    public void onAgree(String handleType,FriendBean bean) {
     GroupApplyListActivity.handleApply(handleType , bean, new ZoeApplication.WebSocketDataListener() {
         @Override
         public void onStart(String tag) {
             mActivity.getPromptDialog().showLoading("");
         }

         @Override
         public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
             mActivity.getPromptDialog().dismiss();
             if (isSuccess) {
                 EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
             }
         }
     });
    }

    @Override
    public void onDelete(String handleType,String requestId) {
        delete(handleType,requestId);
    }

    @Override
    public void onClickItem(FriendBean friendBean) {
        Intent intent = new Intent(mActivity, GroupApplyDetailsActivity.class);
        intent.putExtra("friendBean", friendBean);
        startActivity(intent);
    }

    private void checkViewEmpty() {
        view_empty.setVisibility(mAdapter.getItemCount()>0 ? View.GONE : View.VISIBLE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventType event) {
       if(event==EventType.UPDATE_GROUP_LIST) {
           getGroupList();
       }
       else if(event==EventType.UPDATE_NEW_FRIEND_NUMBER)
       {
           getGroupList();
           checkViewEmpty();
       }
    }

}

/*
 * A LinearLayout that inflates a member header above a five-column member grid backed by
 * CommonGroupMemberAdapter. setList loads members with every selection flag cleared, and it may
 * append one empty UserDataBean that the adapter shows as the invite cell. setEdit passes the edit
 * flag down to the adapter, and setHeadOnClickListener attaches a header click handler.
 */
package com.example.ooq.chatdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.R;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chatdetail.adapter.CommonGroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupMemberView extends LinearLayout {
    public RecyclerView recyclerView;
    public CommonGroupMemberAdapter commonGroupMemberAdapter;
    public boolean edit = false;
    public LinearLayout ll_head;
    public TextView tv_check;
    public ImageView iv_check;
    /**
     * Starts empty and is handed to the adapter by initView. setList later points this field at
     * the caller's list, while the adapter gets a copy.
     */
    public List<UserDataBean> list = new ArrayList<>();
    private Context mContext;

    public CommonGroupMemberView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CommonGroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * The adapter is not refreshed here, so the new flag shows only after rows rebind, for example
     * on the next setList.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        commonGroupMemberAdapter.edit = edit;
    }

    public void setList(List<UserDataBean> previousList,boolean addAdress,GroupChatBean groupChatBean){
        list = previousList;
        List<UserDataBean> list1 = new ArrayList<>();
        for (UserDataBean userBean : previousList){
            // This changes the caller's own beans, so their selection flags stay false afterwards.
            userBean.setMemberSelect(false);
            list1.add(userBean);
        }

        commonGroupMemberAdapter.setNewData(list1);
        // Invite cell only when addAdress is true and either the join type is nonzero or the
        // position is "1" or "2". When the join type is 0, getPosition must not be null.
        if(addAdress && (groupChatBean.getJoinType()!=0 || groupChatBean.getPosition().equals("1") || groupChatBean.getPosition().equals("2")))
        {
            // Checking for an existing null-id entry stops a second invite cell from being added
            // when previousList already holds one.
            boolean anImport= false;
            for(UserDataBean userDataBean:commonGroupMemberAdapter.getData()){
                if(userDataBean.getId()==null){
                    anImport = true;break;
                }
            }
            if(!anImport){
                commonGroupMemberAdapter.getData().add(new UserDataBean());
            }

        }
        // Needed because the invite entry is added straight into the adapter's list after
        // setNewData.
        commonGroupMemberAdapter.notifyDataSetChanged();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_common_group_member, this);
        recyclerView = findViewById(R.id.recyclerView);
        ll_head = findViewById(R.id.ll_head);
        commonGroupMemberAdapter = new CommonGroupMemberAdapter(mContext, list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.setAdapter(commonGroupMemberAdapter);
        tv_check = findViewById(R.id.tv_check);
        iv_check = findViewById(R.id.iv_check);
    }

    public void setHeadOnClickListener(View.OnClickListener onClickListener){
        findViewById(R.id.ll_head).setOnClickListener(onClickListener);
    }
}

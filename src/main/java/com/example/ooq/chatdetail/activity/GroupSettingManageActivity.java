/*
 * Shows a group's members split into managers and ordinary members, lets the user grant or revoke
 * the manager role, and filters both lists by a search key. init sets up two adapters that share
 * one item layout. The manager list shows a delete button and the other list shows an add button,
 * and both buttons call requestAction. getData fills manageList and normalList from the group
 * found by the "groupId" extra. getSearchData filters copies of those two lists into the adapters
 * and leaves the full lists unchanged. Section headers and the empty view are shown or hidden
 * according to whether each adapter has rows.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSettingManageActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerViewManage;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView;
    @BindView(R.id.common_search)
    public CommonSearchView common_search;
    @BindView(R.id.sc_search)
    public ScrollView sc_search;
    /**
     * Adapter for the manager list, which holds members with position 2.
     */
    CommonRvAdapter<UserDataBean> manageAdapter;
    /**
     * Adapter for ordinary members, which holds members with position 3.
     */
    CommonRvAdapter<UserDataBean> adapter;
    public String groupId;
    public GroupChatBean groupChatBean;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_re)
    TextView tv_re;
    @BindView(R.id.tv_re1)
    TextView tv_re1;
    /**
     * Full, unfiltered lists. Clearing the search key restores the adapters from these.
     */
    List<UserDataBean> manageList = new ArrayList<>();
    List<UserDataBean> normalList = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_manage_setting;
    }


    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_setting_manage));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setVisiBottomLine(0);
        recyclerViewManage.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        manageAdapter = new CommonRvAdapter<UserDataBean>(mActivity, R.layout.item_group_manage_setting, new ArrayList<>()) {

            @Override
            public void convert(ViewHolderRv holder, UserDataBean userBean, int position) {
                GlideUtils.loadImage(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_head), userBean.getAvatar());
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                TextView tv_detail = holder.itemView.findViewById(R.id.tv_detail);
                tv_detail.setText("ID：" + userBean.getNumber());
                tv_name.setText(userBean.getGroupNickName());
                holder.setVisible(R.id.tv_delete, true);
                holder.setVisible(R.id.tv_add, false);
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own userBean, so a tap acts on the member shown in
                        // that row.
                        requestAction(userBean, false);
                    }
                });
            }
        };
        recyclerViewManage.setAdapter(manageAdapter);

        adapter = new CommonRvAdapter<UserDataBean>(mActivity, R.layout.item_group_manage_setting, new ArrayList<>()) {

            @Override
            public void convert(ViewHolderRv holder, UserDataBean userBean, int position) {
                GlideUtils.loadImage(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_head), userBean.getAvatar());
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                TextView tv_detail = holder.itemView.findViewById(R.id.tv_detail);
                tv_detail.setText("ID：" + userBean.getNumber());
                tv_name.setText(userBean.getGroupNickName());
                holder.setVisible(R.id.tv_delete, false);
                holder.setVisible(R.id.tv_add, true);
                holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAction(userBean, true);

                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null)
                groupChatBean = GroupChatManager.groupMap.get(groupId);
            // getData runs only when the group was found. Otherwise manageList and normalList stay
            // empty.
            if (groupChatBean != null) {
                getData();
            }
        }

        common_search.changeLinten = true;
        // The search runs only when the confirm view is tapped, not on each keystroke.
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }

    // Grants (add) or revokes the manager role of a group member
    public void requestAction(UserDataBean userDataBean, boolean add) {
        // The body carries the member's id in a one-item list, under addUserList to grant the role
        // or under cancelUserList to revoke it. The group is identified by the groupId extra.
        Map<String, Object> sendBody1 = new HashMap<>();
        sendBody1.put("groupId", groupId);
        List<String> userList = new ArrayList<>();
        userList.add(userDataBean.getId());
        if (add) {
            sendBody1.put("addUserList", userList);
        } else {
            sendBody1.put("cancelUserList", userList);
        }
        // The dialog is dismissed inside the listener callbacks, and the result of the request is
        // not checked here.
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0030", sendBody1, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {
                promptDialog.dismiss();

            }

            @Override
            public void onEnd(String key, boolean success, WebBaseBean data) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Requires a non-null groupChatBean. Members whose position is null, or anything other than 2
     * or 3, appear in neither list. If both lists end up empty, the scroll area is hidden and the
     * empty view is shown instead.
     */
    public void getData() {
        manageList = new ArrayList<>();
        normalList = new ArrayList<>();
        for (UserDataBean userDataBean : groupChatBean.getGroupMembers()) {
            if (userDataBean.getPosition() != null && userDataBean.getPosition() == 2) {
                manageList.add(userDataBean);
            }
            if (userDataBean.getPosition() != null && userDataBean.getPosition() == 3) {
                normalList.add(userDataBean);
            }
        }
        manageAdapter.setData(manageList);
        adapter.setData(normalList);
        // A section header is visible only when its list has at least one row.
        tv_re.setVisibility(manageAdapter.getDatas().isEmpty() ? View.GONE : View.VISIBLE);
        tv_re1.setVisibility(adapter.getDatas().isEmpty() ? View.GONE : View.VISIBLE);
        if (manageAdapter.getDatas().isEmpty() && adapter.getDatas().isEmpty()) {
            sc_search.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            sc_search.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }

    }

    @Override
    public void dispatchTouchEventAction() {
        common_search.et_search.clearFocus();

    }

    /**
     * Lowercases the key and keeps a member when the key is a substring of the lowercased contact
     * remark, id, name or number. Example: the key "12" keeps a member whose number is 3120. An
     * empty key puts the full lists back.
     */
    void getSearchData() {
        String key = common_search.et_search.getText().toString().toLowerCase();
        if (key.isEmpty()) {
            manageAdapter.setData(manageList);
            adapter.setData(normalList);
        } else {
            List<UserDataBean> tempList = new ArrayList<>();
            List<UserDataBean> tempList1 = new ArrayList<>();
            for (UserDataBean userDataBean : manageList) {
                // The same four-field match is applied to the ordinary-member list below.
                if (ContactManager.getRealRemarkWithChange(userDataBean.getId(), null).toLowerCase().contains(key)
                        || userDataBean.getId().toLowerCase().contains(key)
                        || userDataBean.getName().toLowerCase().contains(key)
                        || String.valueOf(userDataBean.getNumber()).toLowerCase().contains(key)) {
                    tempList.add(userDataBean);
                }
            }
            for (UserDataBean userDataBean : normalList) {
                if (ContactManager.getRealRemarkWithChange(userDataBean.getId(), null).toLowerCase().contains(key)
                        || userDataBean.getId().toLowerCase().contains(key)
                        || userDataBean.getName().toLowerCase().contains(key)
                        || String.valueOf(userDataBean.getNumber()).toLowerCase().contains(key)) {
                    tempList1.add(userDataBean);
                }
            }
            manageAdapter.setData(tempList);
            adapter.setData(tempList1);

        }
        // Headers follow the filtered results, so a section with no matches hides its title.
        tv_re.setVisibility(manageAdapter.getDatas().isEmpty() ? View.GONE : View.VISIBLE);
        tv_re1.setVisibility(adapter.getDatas().isEmpty() ? View.GONE : View.VISIBLE);
    }
}

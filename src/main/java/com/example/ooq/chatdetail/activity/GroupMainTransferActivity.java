/*
 * Lets the user pick a group member to transfer the group to. The group id comes from the intent's
 * "groupId" extra, and the group is looked up through GroupChatManager. Its members, except those
 * with position 1 or no id, form mainList. The search box filters mainList when its confirm view
 * is tapped. Tapping a row asks for confirmation, sends the groupId and the chosen userId over the
 * websocket, and closes the screen on success.
 */
package com.example.ooq.chatdetail.activity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chatdetail.adapter.GroupTransferAdapter;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 群主转让
 */
public class GroupMainTransferActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView     titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView     recyclerView;
    @BindView(R.id.common_search)
    CommonSearchView common_search;
    private GroupTransferAdapter adapter;
    /**
     * The unfiltered candidates. getData replaces this with a new list, and search results are
     * built from it without being written back.
     */
    private List<UserDataBean>   mainList = new ArrayList<>();
    public String groupId;

    /**
     * Null when no group id is passed or the group is not found; in that case the list stays
     * empty.
     */
    public GroupChatBean groupChatBean;

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_main_transfer));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GroupTransferAdapter(mActivity, mainList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
//                確認要轉讓群給該成員嗎？
                DialogUtils.commonDialog(mActivity, getString(R.string.confirm_transfer), new DialogUtils.OnCommonDialogLinstener() {
                    @Override
                    public void click(Dialog d, boolean confirm) {
                        if (confirm) {
                            promptDialog.showLoading("");
                            Map<String, Object> map = new HashMap<>();
                            // The position is read from the adapter's current data, so after a
                            // search it picks the member shown in the filtered list.
                            String UID = adapter.getDatas().get(position).getId();
                            map.put("groupId", groupId);
                            map.put("userId", UID);
                            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0028", map, new ZoeApplication.WebSocketDataListener() {
                                @Override
                                public void onStart(String task) {
                                }

                                @Override
                                public void onEnd(String task, boolean flag, WebBaseBean bean) {
                                    promptDialog.dismiss();
                                    // On failure the dialog closes and the screen stays open, with
                                    // no message shown.
                                    if (flag) {
                                        ToastUtils.showShort(getString(R.string.successful));
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null) groupChatBean = GroupChatManager.findGroup(groupId);
            if (groupChatBean != null) getData();
        }

        common_search.changeLinten = true;
        // Search runs only when the confirm view is tapped.
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }

    private void getData() {
        mainList = new ArrayList<>();
        // Members with position 1 and those without an id are left out of the candidates.
        for (UserDataBean m : groupChatBean.getGroupMembers()) {
            if (m.getPosition() != 1 && m.getId()!=null) mainList.add(m);
        }
        adapter.setData(mainList);
    }

    void getSearchData() {
//        搜索用户
        String key = common_search.et_search.getText().toString().toLowerCase();
        // An empty key restores the full candidate list.
        if (key.isEmpty()) {
            adapter.setData(mainList);
        } else {
            List<UserDataBean> list = new ArrayList<>();
            for (UserDataBean bean : mainList) {
                String remark = ContactManager.getRealRemarkWithChange(bean.getId(),null).toLowerCase();
                // The checks are chained with else-if, so a member is added once even if the key
                // matches several fields. For example, "12" matching both the id and the number
                // gives one entry. Remark is checked first, then name, id and number.
                if (remark.contains(key)) list.add(bean);
                else if (bean.getName().toLowerCase().contains(key)) list.add(bean);
                else if (bean.getId().toLowerCase().contains(key)) list.add(bean);
                else if (String.valueOf(bean.getNumber()).toLowerCase().contains(key)) list.add(bean);
            }
            adapter.setData(list);
        }
    }
    @Override
    public void dispatchTouchEventAction() {
        // Clears focus from the search field.
        common_search.et_search.clearFocus();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_transfer;
    }
}

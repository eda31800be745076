/*
 * Shows the members of one group, taken from GroupChatManager.groupMap by the "groupId" extra, in
 * a CommonGroupMemberView. If the current user's group position is not "3", the title bar gets an
 * Edit button. Edit mode shows the bottom bar and lets position-3 members be selected, one by one
 * or all at once, then removed with a websocket request. A member entry with a null id opens
 * SelectContactActivity, and the ids it returns are sent as an add request on the same request
 * codes. Selection lives in each UserDataBean's memberSelect flag, and checkAllAction and
 * setAllselect keep the allselect field and its icon in step with those flags.
 */
package com.example.ooq.chatdetail.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.contact.SelectContactActivity;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberListDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.commonMember)
    public CommonGroupMemberView commonMember;

    @BindView(R.id.iv_select_all)
    public ImageView iv_select_all;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;

    /**
     * Set from the intent extra. It is the key into GroupChatManager.groupMap and the "groupId"
     * value of both the add and the delete request.
     */
    public String groupId;
    /**
     * Group record from the shared map. Its string position controls whether Edit is offered, and
     * its anonymous and member-protection flags limit which profiles can be opened.
     */
    public GroupChatBean groupChatBean;


    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_member));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setLeftOnClickListener((v) -> finish());
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null) {
                groupChatBean = GroupChatManager.groupMap.get(groupId);
                // The Edit button is added only when the current user's position is not "3".
                // Otherwise nothing here ever shows rl_bottom, so the screen stays read-only.
                if (!groupChatBean.getPosition().equals("3")) {
                    titleBar.setRightText(getString(R.string.edit));
                    titleBar.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit flag sits on the adapter so that row rendering and the
                            // item-click listener below read one shared state. The full notify
                            // redraws every row for the new mode.
                            commonMember.commonGroupMemberAdapter.edit = !commonMember.commonGroupMemberAdapter.edit;
                            if (commonMember.commonGroupMemberAdapter.edit) {
                                rl_bottom.setVisibility(View.VISIBLE);
                            } else {
                                rl_bottom.setVisibility(View.GONE);
                            }
                            commonMember.commonGroupMemberAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        // Handles the result of the picker opened from the null-id entry. Only the picked users'
        // ids, read from "contact_list_bean", are passed on to addAction.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        Bundle bundle = result.getData().getExtras();
                        ContactListBean contactListBean = (ContactListBean) bundle.getSerializable("contact_list_bean");
                        List<String> finishList = new ArrayList<>();
                        for (UserDataBean userDataBean : contactListBean.getUserDataList()) {
                            finishList.add(userDataBean.getId());
                        }
                        addAction(finishList);
                    }
                }
            }
        });
        commonMember.ll_head.setVisibility(View.GONE);
        commonMember.commonGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position at or beyond the adapter's data size is ignored, so get(position)
                // below cannot go out of range.
                if (commonMember.commonGroupMemberAdapter.getData().size() <= position) {
                    return;
                }
                UserDataBean userDataBean = commonMember.commonGroupMemberAdapter.getData().get(position);
                // A null-id entry works as the add button. It opens the picker with pullToGroup
                // set and the real members as DISPLAY_LIST.
                if (userDataBean.getId() == null) {
                    Intent intent = new Intent(mActivity, SelectContactActivity.class);
                    intent.putExtra("pullToGroup", true);
                    intent.putExtra("DISPLAY_LIST", (Serializable) getRealGroupMember());
                    launcher.launch(intent);
                } else {
                    if (commonMember.commonGroupMemberAdapter.edit) {
                        // In edit mode only position-3 members toggle, and taps on anyone else do
                        // nothing. checkAllAction then updates the select-all icon before the row
                        // redraws.
                        if (userDataBean.getPosition() == 3) {
                            userDataBean.setMemberSelect(!userDataBean.isMemberSelect());
                            checkAllAction();
                            commonMember.commonGroupMemberAdapter.notifyItemChanged(position);
                        }
                    } else {
                        UserDataBean bean = commonMember.commonGroupMemberAdapter.getData().get(position);
                        // Profiles are blocked only when the group is anonymous or
                        // member-protected and the viewer's position is "3". In that case a tap on
                        // another position-3 member returns early, while taps on oneself or on
                        // members at other positions still open the profile.
                        if ((groupChatBean.isAnonymous() || groupChatBean.isMemberProtection()) && groupChatBean.getPosition().equals("3")) {
                            if (bean.getPosition() == 3) {
                                if (!bean.getId().equals(UserManager.currentUserId())) {
                                    return;
                                }
                            }
                        }
                        ChatUntils.pushUserInfo(mActivity, bean, bean.getId());
                    }
                }
            }
        });
        updateMemberView();
    }

    /**
     * Builds a new list that leaves out null-id entries such as the add button, so the picker
     * receives only real members. The beans in it are the adapter's own objects.
     */
    public List<UserDataBean> getRealGroupMember() {
        List<UserDataBean> list = new ArrayList<>();
        for (UserDataBean userDataBean : commonMember.commonGroupMemberAdapter.getData()) {
            if (userDataBean.getId() != null) {
                list.add(userDataBean);
            }
        }
        return list;
    }

    public void updateMemberView() {
        // Repopulates the view from groupChatBean's members. init calls it last, after the
        // adapter's click listener has been set.
        commonMember.setList(groupChatBean.getGroupMembers(), true, groupChatBean);
    }

    @OnClick({R.id.iv_select_all, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // This flips the stored allselect flag. checkAllAction keeps this flag in line
                // with the members' selection.
                boolean select = !isAllselect();
                setAllselect(select);
                break;
            case R.id.tv_sure:
                confirmAction();
                break;
        }
    }

    /**
     * Collects the ids of selected, non-null-id members at position 3. If none are selected it
     * returns before building the dialog, so nothing is asked or sent.
     */
    public void confirmAction() {
        List<String> ids = new ArrayList<>();
        for (UserDataBean userDataBean : commonMember.commonGroupMemberAdapter.getData()) {
            if (userDataBean.getPosition() == 3) {
                if (userDataBean.getId() != null) {
                    if (userDataBean.isMemberSelect()) {
                        ids.add(userDataBean.getId());
                    }
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        DialogCreate dialogCreate = new DialogCreate.Builder(mActivity).setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View view, Dialog dialog) {
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        TextView tv_dialog_msg = view.findViewById(R.id.tv_dialog_msg);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                        tv_title.setText(getString(R.string.normal_tip));
                        tv_dialog_msg.setText(getString(R.string.confirm_members_del));
                        // The dialog is dismissed first, and then the delete request goes out with
                        // the ids captured above.
                        tv_confirm.setOnClickListener((v)->{
                            dialog.dismiss();
                            delAction(ids);
                        });
                        tv_cancel.setOnClickListener(v -> dialog.dismiss());
                    }
                }).build();
        dialogCreate.showNoDouble();
    }

    /**
     * Sends the same request codes as addAction, differing only in the "deleteUserIdList" key. No
     * listener is passed, so nothing here reacts to the outcome.
     */
    public void delAction(List<String> finishList) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("deleteUserIdList", finishList);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0047", map);
    }

    public void addAction(List<String> finishList) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("addUserIdList", finishList);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0047", map);
    }

    /**
     * count starts at 1 and drops to 0 when any position-3 member is unselected. For example,
     * three position-3 members with one unselected give 0, which means the default icon and
     * allselect false. With no position-3 members at all, count stays 1 and the icon shows as
     * selected.
     */
    public void checkAllAction() {
        int count = 1;
        for (UserDataBean bean : commonMember.commonGroupMemberAdapter.getData()) {
            if (!bean.isMemberSelect()) {
                if (bean.getPosition() == 3) {
                    count = 0;
                }
            }
        }
        allselect = count != 0;
        if (count == 0) {
            iv_select_all.setImageResource(R.mipmap.ic_select_default);
        } else {
            iv_select_all.setImageResource(R.mipmap.ic_select_ture);
        }
    }

    /**
     * Mirrors whether every position-3 member is selected. onClick flips it, and checkAllAction
     * recomputes it after each single toggle.
     */
    boolean allselect = false;

    /**
     * Only position-3 members get the new flag, matching the members that confirmAction reads. The
     * full notify is needed because every such row may change.
     */
    public void setAllselect(boolean allselect) {
        this.allselect = allselect;
        for (UserDataBean bean : commonMember.commonGroupMemberAdapter.getData()) {
            if (bean.getPosition() == 3) {
                bean.setMemberSelect(allselect);
            }
        }
        if (allselect) {
            iv_select_all.setImageResource(R.mipmap.ic_select_ture);
        } else {
            iv_select_all.setImageResource(R.mipmap.ic_select_default);
        }
        commonMember.commonGroupMemberAdapter.notifyDataSetChanged();
    }

    public boolean isAllselect() {
        return allselect;
    }

    /**
     * Assigned in init and used by the item-click listener to open the picker.
     */
    private ActivityResultLauncher launcher;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_memberlist_detail;
    }
}

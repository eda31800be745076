/*
 * Shows a group chat's detail screen: init loads the group named by the "groupId" intent extra
 * from GroupChatManager, then fills the header, introduction, group number, member grid and the
 * current user's group nickname, and shows or hides management rows by the group's position value.
 * Pinning and clearing history work on Room DAOs from background threads. Nickname changes, member
 * additions, quitting and dissolving are sent as WebSocket commands. Two activity-result launchers
 * connect the InputActivity and SelectContactActivity screens back to saveRemarkAction and
 * addAction, and updateMemberList and updateRemark let callers refresh the grid from new member
 * data.
 */
package com.example.ooq.chatdetail.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.bean.BusActionBean;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.contact.SelectContactActivity;
import com.example.ooq.contact.bean.WCFriendFromType;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.personalcenter.FeedbackActivity;
import com.example.ooq.personalcenter.GroupQrCodeActivity;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mActivity and promptDialog are not declared here, so they come from BaseActivity; init fills the
 * fields and getLayoutResourceId names the layout.
 */
public class ChatGroupDetailActivity extends BaseActivity {

    /**
     * Stays null when the intent has no "groupId" or GroupChatManager finds no such group; init
     * then skips all database and view loading.
     */
    public GroupChatBean groupChatBean;
    public String groupId;

    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.commonMember)
    public CommonGroupMemberView commonMember;

    @BindView(R.id.iv_head)
    public NiceImageView iv_head;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_detail)
    public TextView tv_detail;
    @BindView(R.id.tv_code)
    public TextView tv_code;

    @BindView(R.id.tv_member_count)
    public TextView tv_member_count;

    @BindView(R.id.tv_delete)
    public TextView tv_delete;

    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;

    @BindView(R.id.iv_top)
    public ImageView iv_top;


    /**
     * sessionDao comes from the database opened with a null key, and messaggeDao from the one
     * keyed by the group id. chatSessionBean stays null until the background lookup finishes, or
     * for good if no session exists, and the pin and clear handlers check for that.
     */
    public SessionDao sessionDao;
    public ChatSessionBean chatSessionBean = null;
    public MessaggeDao messaggeDao;

    @Override
    protected void init() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTvTitleText(getString(R.string.group_detail));
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null) {
                groupChatBean = GroupChatManager.findGroup(groupId);
                // A cached group with no members triggers a fetch with a null callback, so the
                // result does not come back through this call; the grid shows the new members only
                // once updateMemberList is given them.
                if (groupChatBean != null && groupChatBean.getGroupMembers().isEmpty()) {
                    GroupChatManager.getMembers(groupId, null);
                }
            }
            if (groupChatBean != null) {
                MyRoomDataBase instance = MyRoomDataBase.getDatabaseInstance(mActivity, groupChatBean.getId());
                messaggeDao = instance.messaggeDao();
                sessionDao = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao();
                // The Room query runs off the main thread, and the pin icon is posted back with
                // runOnUiThread because views may only be changed on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        chatSessionBean = sessionDao.findSessionBySid(groupChatBean.getId());
                        if (chatSessionBean != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A topTime above zero counts as pinned. The iv_top handler
                                    // writes 0 to unpin and the current millis to pin.
                                    iv_top.setImageResource(chatSessionBean.getTopTime() > 0 ? R.mipmap.ic_open : R.mipmap.ic_close);
                                }
                            });
                        }
                    }
                }).start();
                // updateUI already lays out the member grid. updateMemberList(null) keeps the
                // current members and runs the layout again after setting the nickname label.
                updateUI();
                updateMemberList(null);
            }
        }
        // Result launchers have to be registered before the activity reaches STARTED, so both are
        // created here and only launched later from clicks.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultIntent = result.getData();
                    if (resultIntent != null) {
                        String value = resultIntent.getStringExtra("name");
                        saveRemarkAction(value);
                    }
                }
            }
        });
        // An item whose id is null acts as the add entry and opens contact selection for this
        // group; any other item opens that member's profile.
        commonMember.commonGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps on positions past the adapter's data list, so the get below cannot
                // go out of range.
                if (commonMember.commonGroupMemberAdapter.getData().size() <= position) {
                    return;
                }
                String id = commonMember.commonGroupMemberAdapter.getData().get(position).getId();
                if(id == null) {
                    Intent intent = new Intent(mActivity, SelectContactActivity.class);
                    intent.putExtra("other", groupChatBean.getId());
                    intent.putExtra("fromType", WCFriendFromType.WCGroupSelectFriend);
                    intent.putExtra("inviterPosition", groupChatBean.getPosition());
                    intent.putExtra("DISPLAY_LIST", (Serializable) groupChatBean.getGroupMembers());
                    memberLauncher.launch(intent);
                } else {
                    UserDataBean bean = commonMember.commonGroupMemberAdapter.getData().get(position);
                    // In an anonymous or member-protected group, a viewer with position "3" cannot
                    // open another member whose position is 3. Tapping their own entry, or a
                    // member with any other position, still opens the profile.
                    if((groupChatBean.isAnonymous() || groupChatBean.isMemberProtection()) && "3".equals(groupChatBean.getPosition())) {
                        if(bean.getPosition() == 3) {
                            if(!bean.getId().equals(UserManager.currentUserId())) {
                                return;
                            }
                        }
                    }
                    ChatUntils.pushUserInfo(mActivity, bean, id);
                }
            }
        });
        commonMember.ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GroupMemberListDetailActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });

        // Reads the chosen contacts from the "contact_list_bean" extra, collects their ids in list
        // order and sends them through addAction.
        memberLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultIntent = result.getData();
                    if (resultIntent != null) {
                        Bundle bundle = resultIntent.getExtras();
                        ContactListBean list = (ContactListBean) bundle.getSerializable("contact_list_bean");
                        List<String> addUserIdList = new ArrayList<>();
                        for (UserDataBean userDataBean : list.getUserDataList()) {
                            addUserIdList.add(userDataBean.getId());
                        }
                        addAction(addUserIdList);
                    }
                }
            }
        });
    }

    /**
     * Sends command "1.1.0047" under "1.201" with no listener, so no loading dialog appears and
     * the grid does not change until updateMemberList is called with new data.
     */
    public void addAction(List<String> userIdArr) {
        Map params = new HashMap();
        params.put("groupId", groupId);
        params.put("addUserIdList", userIdArr);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0047", params);
    }

    /**
     * A non-null list replaces the group's members; null keeps them. The first member whose id
     * matches the current user sets the nickname label, and if none matches the label is left as
     * it is.
     */
    public void updateMemberList(List<UserDataBean> list) {
        if (list != null) {
            groupChatBean.setGroupMembers(list);
        }
        for (UserDataBean userDataBean : groupChatBean.getGroupMembers()) {
            if (userDataBean.getId().equals(UserManager.currentUserId())) {
                tv_nickname.setText(userDataBean.getGroupNickName());
                break;
            }
        }
        updateMemberView();
    }

    public void updateMemberView() {
        commonMember.setList(groupChatBean.getGroupMembers(), true,groupChatBean);
        // Uses integer division: 25 entries give 25/5 = 5 > 4, so the grid is fixed at 360dp,
        // while 24 give 4 and the height is set to wrap content.
        if (commonMember.list.size() / 5 > 4) {
            ViewGroup.LayoutParams layoutParams = commonMember.recyclerView.getLayoutParams();
            layoutParams.height = UIUtil.dip2px(mActivity, 360);
            commonMember.recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = commonMember.recyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Shows the entry count against a fixed capacity of 1000, e.g. "…：12/1000".
        tv_member_count.setText(getString(R.string.group_member) + "：" + commonMember.list.size() + "/" + 1000);
    }

    /**
     * Resets every row to its default visibility before applying the position rules, so repeated
     * calls after the position changes leave no stale state. With "1", head_more shows and the
     * delete label reads dissolve. With "3", the manage, mute, apply and top rows are hidden. Any
     * other value, or null, shows those four rows and hides head_more.
     */
    public void updateUI() {
        if (groupChatBean != null) {
            GlideUtils.loadImage(mActivity, iv_head, groupChatBean.getAvatar());
            tv_name.setText(groupChatBean.getName());
            String detail = getString(R.string.group_no_introduction);
            if (!groupChatBean.getIntroduce().isEmpty()) {
                detail = String.format("%s：%s", getString(R.string.group_introduction), groupChatBean.getIntroduce());
            }

            tv_detail.setText(detail);

            // %d needs an integral number; a value of any other type would make String.format
            // throw IllegalFormatConversionException.
            tv_code.setText(String.format("%d", groupChatBean.getNumber()));

            updateMemberView();
            findViewById(R.id.head_more).setVisibility(View.GONE);
            findViewById(R.id.ll_manage).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_mute).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_apply).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_top).setVisibility(View.VISIBLE);

            tv_delete.setText(getString(R.string.group_quit));
            if (groupChatBean.getPosition() != null) {
                if (groupChatBean.getPosition().equals("1")) {
                    findViewById(R.id.head_more).setVisibility(View.VISIBLE);
                    tv_delete.setText(getString(R.string.group_dissolution));
                }

                if(groupChatBean.getPosition().equals("2")) {

                }

                if (groupChatBean.getPosition().equals("3")) {
                    findViewById(R.id.ll_manage).setVisibility(View.GONE);
                    findViewById(R.id.ll_mute).setVisibility(View.GONE);
                    findViewById(R.id.ll_apply).setVisibility(View.GONE);
                    findViewById(R.id.ll_top).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the new nickname before the server answers. The loading dialog is dismissed in onEnd
     * whether or not the request succeeded, and the label is not rolled back.
     */
    public void saveRemarkAction(String remark) {
        tv_nickname.setText(remark);
        Map params = new HashMap();
        params.put("groupId", groupId);
        params.put("userGroupName", remark);
        params.put("userId", UserManager.currentUserId());
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0039", params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String msgCommand) {

            }

            @Override
            public void onEnd(String msgCommand, boolean success, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Changes the nickname label only when the renamed member is the current user. It renames the
     * first member with a matching id, then redraws the whole adapter.
     */
    public void updateRemark(String id, String remark) {
        if (id.equals(UserManager.currentUserId())) {
            tv_nickname.setText(remark);
        }
        for (UserDataBean userDataBean : groupChatBean.getGroupMembers()) {
            if (userDataBean.getId().equals(id)) {
                userDataBean.setGroupNickName(remark);
                break;
            }
        }
        commonMember.commonGroupMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until the session lookup has produced a session. Otherwise, on a background
     * thread it blanks the session's last-message preview and saves it, deletes every message in
     * the per-group database, and posts a "clearUserHistoryAction" event carrying the group id to
     * EventBus subscribers.
     */
    public void clearHistoryAction() {
        if (chatSessionBean != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    chatSessionBean.setLastMsg("");
                    chatSessionBean.setLastMessage(null);
                    sessionDao.updateSession(chatSessionBean);

                    messaggeDao.deleteAll();

                    BusActionBean busActionBean = new BusActionBean("clearUserHistoryAction");
                    busActionBean.setTargetId(groupChatBean.getId());
                    EventBus.getDefault().post(busActionBean);
                    ToastUtils.showShort(getString(R.string.successful));
                }
            }).start();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chat_group_detail2;
    }

    /**
     * launcher returns the edited group nickname and memberLauncher returns the picked contacts;
     * init assigns both.
     */
    private ActivityResultLauncher launcher;
    private ActivityResultLauncher memberLauncher;

    /**
     * ButterKnife routes clicks on every listed view here, and the view id selects the action.
     */
    @OnClick({R.id.ll_apply, R.id.ll_manage, R.id.ll_complaint, R.id.ll_nick, R.id.tv_delete, R.id.ll_qr, R.id.ll_head, R.id.ll_top, R.id.ll_mute, R.id.img_code_copy, R.id.ll_check_history, R.id.iv_top, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_apply:
                Intent applyIntent = new Intent(mActivity, GroupApplyListActivity.class);
                applyIntent.putExtra("groupId", groupChatBean.getId());
                startActivity(applyIntent);
                break;
            case R.id.ll_top:
                Intent topIntent = new Intent(mActivity, GroupTopMsgActivity.class);
                topIntent.putExtra("groupId", groupChatBean.getId());
                startActivity(topIntent);
                break;
            case R.id.iv_top:
                if (sessionDao == null || chatSessionBean == null) {
                    return;
                }
                // isTop is captured once, so the icon and the stored value both flip from the same
                // state. For example, topTime 0 shows the open icon at once, and the thread then
                // stores the current millis.
                boolean isTop = chatSessionBean.getTopTime() > 0;
                if (isTop) {
                    iv_top.setImageResource(R.mipmap.ic_close);
                } else {
                    iv_top.setImageResource(R.mipmap.ic_open);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        chatSessionBean.setTopTime(isTop ? 0 : System.currentTimeMillis());
                        sessionDao.updateSession(chatSessionBean);
                    }
                }).start();
                break;
            case R.id.tv_clear:
                clearHistoryAction();
                break;
            case R.id.ll_check_history:
                // Posts a Map with "showHistory" true to EventBus subscribers of Map events, then
                // closes this screen.
                Map backMap = new HashMap();
                backMap.put("showHistory", true);
                EventBus.getDefault().post(backMap);
                finish();
                break;
            case R.id.ll_manage:
                Intent intent = new Intent(mActivity, GroupManageActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.ll_complaint:
                Intent jubao = new Intent(this, FeedbackActivity.class);
                jubao.putExtra("report", true);
                startActivity(jubao);
                break;
            case R.id.img_code_copy:
                // Copies the group number as plain decimal text to the system clipboard and
                // confirms with a toast.
                String shareId = String.format("%d",groupChatBean.getNumber());
                if (!TextUtils.isEmpty(shareId)) {
                    ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setPrimaryClip(ClipData.newPlainText(null, shareId));
                    ToastUtils.showShort(getString(R.string.copy_success));
                }
                break;
            case R.id.ll_mute:
                Intent muteIntent = new Intent(mActivity, GroupMuteListActivity.class);
                muteIntent.putExtra("groupId", groupId);
                startActivity(muteIntent);
                break;

            case R.id.ll_nick:
                Intent groupNick = new Intent(mActivity, InputActivity.class);
                // Passes the current nickname text as the starting value; the edited value comes
                // back in the "name" extra to the launcher registered in init.
                groupNick.putExtra("name", tv_nickname.getText() != null ? tv_nickname.getText() : "");
                launcher.launch(groupNick);
                break;
            case R.id.ll_qr:
                Intent idIntent = new Intent(mActivity, GroupQrCodeActivity.class);
                idIntent.putExtra("groupId", groupId);
                startActivity(idIntent);
                break;
            case R.id.ll_head:
                // Only position "1" can open the group settings; a null or any other position
                // ignores the tap.
                if (groupChatBean.getPosition() == null || !groupChatBean.getPosition().equals("1")) {
                    return;
                }
                Intent settingIntent = new Intent(mActivity, GroupSettingActivity.class);
                settingIntent.putExtra("groupId", groupId);
                startActivity(settingIntent);
                break;
            case R.id.tv_delete:
                // Position "1" sends "1.1.0027" with the dissolve prompt; every other position,
                // including null, sends "1.1.0026" with the quit prompt. finalMethod copies
                // command because the anonymous listener can only capture an effectively final
                // local.
                boolean isOwner = groupChatBean.getPosition() != null && groupChatBean.getPosition().equals("1");
                String command = "1.1.0026";
                String msgStr = getString(R.string.confirm_quit);
                if (isOwner) {
                    command = "1.1.0027";
                    msgStr = getString(R.string.confirm_jiesan);
                }
                String finalMethod = command;
                DialogUtils.commonDialog(mActivity, msgStr, new DialogUtils.OnCommonDialogLinstener() {
                    @Override
                    public void click(Dialog dialog, boolean onle) {
                        // The request is sent only when onle is true. The screen stays open, and
                        // onEnd only dismisses the loading dialog, whatever the outcome.
                        if (onle) {
                            promptDialog.showLoading("");
                            Map params = new HashMap();
                            params.put("groupId", groupId);
                            ZoeApplication.getInstance().sendWebSocket("1.201", finalMethod, params, new ZoeApplication.WebSocketDataListener() {
                                @Override
                                public void onStart(String msgCommand) {

                                }

                                @Override
                                public void onEnd(String msgCommand, boolean success, WebBaseBean webBaseBean) {
                                    promptDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                break;
        }
    }
}

/*
 * Shows a group's admin settings and sends each change over the app's web socket. These settings
 * are member protection, anonymity, muting, join type and the ways the group can be found. init
 * builds three join-type options and takes the group from GroupChatManager.groupMap using the
 * "groupId" extra. It then calls updateUI, which draws the three switch icons, checks the current
 * join type and shows or hides the admin rows. Each handler in onClick shows promptDialog, sends a
 * request with "1.201" and a code through ZoeApplication, and dismisses the dialog in onEnd.
 * selectBean is shared by updateUI and the join-type dialog so that only one option is checked at
 * a time.
 */
package com.example.ooq.chatdetail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GroupManageActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.ll_manage)
    LinearLayout ll_manage;
    @BindView(R.id.iv_proto)
    ImageView iv_proto;
    @BindView(R.id.iv_anonymous)
    ImageView iv_anonymous;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;

    /**
     * Read by updateUI and every onClick handler; the switch handlers write to it only after a
     * successful reply.
     */
    public GroupChatBean groupChatBean;
    public String groupId;

    /**
     * Join-type options; updateUI looks one up by groupChatBean.getJoinType(), so each option's
     * index must equal its type.
     */
    List<ListBean> lists = new ArrayList<>();
    /**
     * Rebuilt on every ll_find tap from the current join type and groupChatBean.
     */
    List<ListBean> findLists = new ArrayList<>();

    /**
     * The join-type option currently checked, kept so it can be unchecked when another one is
     * chosen.
     */
    ListBean selectBean = null;

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.group_manage));
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });
        titleBar.setVisiBottomLine(View.VISIBLE);

        // Added in type order 0, 1, 2 so that list index and type match.
        ListBean listBean = new ListBean();
        listBean.setTitle(getString(R.string.all_cannot_join_group));
        listBean.setType(0);
        lists.add(listBean);

        ListBean listBean2 = new ListBean();
        listBean2.setTitle(getString(R.string.all_can_join_group));
        listBean2.setType(1);
        lists.add(listBean2);

        ListBean listBean3 = new ListBean();
        listBean3.setTitle(getString(R.string.can_join_with_approl));
        listBean3.setType(2);

        lists.add(listBean3);


        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            // The map is only queried when the extra was present; with no group found updateUI is
            // skipped.
            if (groupId != null) {
                groupChatBean = GroupChatManager.groupMap.get(groupId);
            }
            if (groupChatBean != null) {
                updateUI();
            }
        }

    }

    /**
     * Example: a group with joinType 2 and position "1" gets the approval option checked and its
     * manage, transfer and divider rows shown. Position "2" keeps those rows hidden, and position
     * "3" closes the screen.
     */
    public void updateUI() {
        iv_proto.setImageResource(groupChatBean.isMemberProtection() ? R.mipmap.ic_open : R.mipmap.ic_close);
        iv_anonymous.setImageResource(groupChatBean.isAnonymous() ? R.mipmap.ic_open : R.mipmap.ic_close);
        iv_mute.setImageResource(groupChatBean.getBanned() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);

        // Uncheck the old option first so a second call does not leave two options checked.
        if (selectBean != null) {
            selectBean.setSelect(false);
        }
        selectBean = lists.get(groupChatBean.getJoinType());
        selectBean.setSelect(true);
        // All three admin rows are hidden first and then shown again only for position "1".
        findViewById(R.id.ll_manage).setVisibility(View.GONE);
        findViewById(R.id.line_manager).setVisibility(View.GONE);
        findViewById(R.id.ll_forword).setVisibility(View.GONE);
        if(groupChatBean.getPosition().equals("1")){
            findViewById(R.id.ll_manage).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_forword).setVisibility(View.VISIBLE);
            findViewById(R.id.line_manager).setVisibility(View.VISIBLE);
        }else if(groupChatBean.getPosition().equals("2")){

        }else if(groupChatBean.getPosition().equals("3")){
            finish();
        }

    }

    @OnClick({R.id.ll_manage, R.id.iv_proto, R.id.iv_anonymous, R.id.iv_mute, R.id.ll_join_type, R.id.ll_find, R.id.ll_forword})
    public void onClick(View v) {
        // Shared by the iv_proto and iv_anonymous cases, which wrap their settings in it under
        // "groupSetting".
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_find:
                // Non-empty only while the "nobody can join" option is checked; the option is
                // matched by its title string.
                List<ListBean> cannotJoinList = lists.stream().filter(f -> f.isSelect() && f.getTitle().equals(getString(R.string.all_cannot_join_group))).collect(Collectors.toList());
                findLists = new ArrayList<>();
                ListBean listBean = new ListBean();
                listBean.setTitle(getString(R.string.group_pass_num));
                listBean.setId("myCard");
                // While nobody can join, both find options are shown unchecked and disabled;
                // otherwise they mirror isMyCard and isQrCode.
                if (cannotJoinList != null && !cannotJoinList.isEmpty()) {
                    listBean.setSelect(false);
                    listBean.setDisable(true);
                } else {
                    listBean.setSelect(groupChatBean.isMyCard());
                }

                findLists.add(listBean);
                ListBean listBean2 = new ListBean();
                listBean2.setTitle(getString(R.string.group_pass_code));
                listBean2.setId("qrCode");
                if (cannotJoinList != null && !cannotJoinList.isEmpty()) {
                    listBean2.setSelect(false);
                    listBean2.setDisable(true);
                } else {
                    listBean2.setSelect(groupChatBean.isQrCode());
                }

                findLists.add(listBean2);
                DialogUtils.listMoreDialog(mActivity, v, findLists, new DialogUtils.OnMoreSelectLinstener() {
                    @Override
                    public void select(List<ListBean> listBean) {

                        // Every flag starts false and turns true only for ids the dialog returns.
                        // Example: if only "qrCode" comes back, the request has myCard false,
                        // qrCode true and openQrCode true.
                        Map<String, Object> groupData = new HashMap<>();
                        groupData.put("myCard", false);
                        groupData.put("qrCode", false);
                        groupData.put("openQrCode", false);

                        groupData.put("groupId", groupId);

                        // If nobody can join, all three flags stay false whatever was picked.
                        if (cannotJoinList == null || cannotJoinList.isEmpty()) {
                            for (ListBean bean : listBean) {
                                if (bean.getId().equals("myCard")) {
                                    groupData.put("myCard", true);
                                }
                                if (bean.getId().equals("qrCode")) {
                                    groupData.put("qrCode", true);
                                    groupData.put("openQrCode", true);
                                }
                            }
                        }


                        Map<String, Object> groupSetting = new HashMap<>();
                        groupSetting.put("groupSetting", groupData);

                        promptDialog.showLoading("");
                        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0034", groupSetting, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String wsUrl) {
                            }

                            @Override
                            public void onEnd(String wsUrl, boolean success, WebBaseBean webBaseBean) {
                                // The reply only closes the loading dialog.
                                promptDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.ll_join_type:
                DialogUtils.listDialog(mActivity, v, lists, new DialogUtils.OnSelectLinstener() {
                    @Override
                    public void select(boolean isClickOk, ListBean listBean, int position) {
                        // A request is sent only for a non-negative position.
                        if (position >= 0) {
                            // The three find flags are sent as false only for position 0 (nobody
                            // can join) and as true for the other options.
                            boolean isConfig = position != 0;
                            Map<String, Object> groupSetting = new HashMap<>();
                            Map<String, Object> groupData = new HashMap<>();
                            groupData.put("groupId", groupChatBean.getId());
                            groupData.put("openQrCode", isConfig);
                            groupData.put("myCard", isConfig);
                            groupData.put("qrCode", isConfig);
                            // The option's type doubles as its list index, so the value sent is
                            // the one updateUI reads back.
                            groupData.put("joinType", listBean.getType());
                            groupSetting.put("groupSetting", groupData);

                            // The check moves to the chosen option before the reply arrives, and
                            // onEnd puts it back on the previous option if the request fails.
                            ListBean previousBean = selectBean;
                            if (selectBean != null) {
                                selectBean.setSelect(false);
                            }

                            selectBean = listBean;
                            selectBean.setSelect(true);

                            promptDialog.showLoading("");
                            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0034", groupSetting, new ZoeApplication.WebSocketDataListener() {
                                @Override
                                public void onStart(String wsUrl) {
                                }

                                @Override
                                public void onEnd(String wsUrl, boolean success, WebBaseBean webBaseBean) {
                                    promptDialog.dismiss();
                                    if (!success) {
                                        listBean.setSelect(false);
                                        if (previousBean != null) {
                                            previousBean.setSelect(true);
                                        }
                                        selectBean = previousBean;
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.ll_forword:
                // Opens the transfer screen for the same group.
                Intent intent = new Intent(mActivity, GroupMainTransferActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.ll_manage:
                // Opens the settings-manage screen for the same group.
                Intent intentManage = new Intent(mActivity, GroupSettingManageActivity.class);
                intentManage.putExtra("groupId", groupId);
                startActivity(intentManage);
                break;
            case R.id.iv_proto:
                Map<String, Object> groupData4 = new HashMap<>();
                groupData4.put("groupId", groupChatBean.getId());
                // Requests the opposite of the current flag; a successful reply records it.
                groupData4.put("memberProtection", !groupChatBean.isMemberProtection());
                map.put("groupSetting", groupData4);
                promptDialog.showLoading("");
                ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0034", map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String wsUrl) {
                    }

                    @Override
                    public void onEnd(String wsUrl, boolean success, WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        if (success) {
                            groupChatBean.setMemberProtection((Boolean) groupData4.get("memberProtection"));
                        }
                        // The icon is redrawn from groupChatBean on both success and failure, so a
                        // failed request shows the unchanged state.
                        iv_proto.setImageResource(groupChatBean.isMemberProtection() ? R.mipmap.ic_open : R.mipmap.ic_close);
                    }
                });

                break;
            case R.id.iv_anonymous:
                Map<String, Object> groupData = new HashMap<>();
                groupData.put("groupId", groupChatBean.getId());
                // Turning anonymity on also asks for member protection; turning it off leaves
                // protection as it is. Example: with anonymous false, the request carries
                // anonymous true and memberProtection true.
                groupData.put("anonymous", !groupChatBean.isAnonymous());
                if (!groupChatBean.isAnonymous()) {
                    groupData.put("memberProtection", true);
                }
                map.put("groupSetting", groupData);
                promptDialog.showLoading("");
                ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0034", map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String wsUrl) {
                    }

                    @Override
                    public void onEnd(String wsUrl, boolean success, WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        if (success) {
                            // The key is present only when this request turned anonymity on, and
                            // then the protection switch is updated as well.
                            if (groupData.containsKey("memberProtection")) {
                                groupChatBean.setMemberProtection(true);
                                iv_proto.setImageResource(R.mipmap.ic_open);
                            }
                            groupChatBean.setAnonymous((Boolean) groupData.get("anonymous"));
                        }
                        iv_anonymous.setImageResource(groupChatBean.isAnonymous() ? R.mipmap.ic_open : R.mipmap.ic_close);
                    }
                });
                break;
            case R.id.iv_mute:
                // isBanned is the requested state. A group with banned 1 sends "1.1.0019", and any
                // other value sends "1.1.0018". Unlike the other switches, groupData2 is sent
                // directly without a "groupSetting" wrapper.
                boolean isBanned = groupChatBean.getBanned() != 1;
                String code = isBanned ? "1.1.0018" : "1.1.0019";
                Map<String, Object> groupData2 = new HashMap<>();
                groupData2.put("groupId", groupChatBean.getId());
                promptDialog.showLoading("");
                ZoeApplication.getInstance().sendWebSocket("1.201", code, groupData2, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String wsUrl) {
                    }

                    @Override
                    public void onEnd(String wsUrl, boolean success, WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        // A successful reply records the requested state, so the next tap asks for the other one.
                        if (success) {
                            groupChatBean.setBanned(isBanned ? 1 : 0);
                        }
                        iv_mute.setImageResource(groupChatBean.getBanned() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout that must hold every view id bound for this activity.
        return R.layout.activity_group_manage;
    }
}

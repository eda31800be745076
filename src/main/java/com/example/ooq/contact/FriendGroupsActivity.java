/*
 * Manages the current user's friend categories: it lists them from ContactManager, lets the user
 * add, rename and delete them, and keeps the list in step with EventBus events. Requests go out
 * through ZoeApplication.sendWebSocket. Create and rename are sent without a listener, and the
 * screen changes only when the matching CategoryBean or UpdateCategoryEvent arrives. Deleting
 * first moves each member of the category into the category whose name equals the
 * friend_group_my_friend string, waits until every move has reported back, and only then sends the
 * delete. The list field holds the latest list returned by ContactManager, and the duplicate-name
 * check and the delete code both read it.
 */
package com.example.ooq.contact;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.bean.event.UpdateCategoryEvent;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.contact.adapter.CategoryAdapter;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.personalcenter.PersonalActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with its own adapter as the EditInterface, so delete and updateName calls arrive from
 * the adapter.
 */
public class FriendGroupsActivity extends BaseActivity implements EditInterface {
    @BindView(R.id.rl_add_groups)
    RelativeLayout rlAddGroups;
    @BindView(R.id.rv_groups)
    RecyclerView rvGroups;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    private CategoryAdapter adapter;
    /**
     * Starts empty so the adapter built in init has a list to show. onResume and the EventBus
     * handlers replace it with whatever ContactManager returns, so code must re-read this field
     * rather than hold on to an older reference.
     */
    private List<CategoryBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_groups;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.friend_groups));
        titleBar.setLeftOnClickListener(v -> {
            finish();
        });
        titleBar.setRightText(getString(R.string.edit));
        titleBar.setVisiBottomLine(0);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving edit mode (back to browse) is when pending renames are sent. Entering
                // it only changes the adapter type and the button.
                if (adapter.getType() == CategoryAdapter.TYPE_BROWSE) {
                    adapter.setType(CategoryAdapter.TYPE_EDIT);
                    titleBar.setRightTextColor(R.color.theme);
                    titleBar.setRightText(getString(R.string.complete));
                } else {
                    adapter.setType(CategoryAdapter.TYPE_BROWSE);
                    titleBar.setRightText(getString(R.string.edit));
                    titleBar.setRightTextColor(R.color.title_text);
                    // A row is renamed only when its tempName is non-null, non-empty and differs
                    // from its name, and only a row that is sent has its tempName cleared.
                    // Example: name "Work" and tempName "Office" sends updateGroups(id, "Office").
                    // A tempName equal to the name is left set.
                    for (CategoryBean bean : adapter.getData()) {
                        if (bean.getTempName() != null) {

                            if (bean.getTempName().isEmpty()) {
                                continue;
                            }
                            if (!bean.getTempName().equals(bean.getName())) {
                                updateGroups(bean.getId(), bean.getTempName());
                                bean.setTempName(null);
                            }
                        }
                    }
                }

            }
        });
        // Built over the still-empty list; the real categories arrive in onResume.
        adapter = new CategoryAdapter(mActivity, list);
        adapter.setEditInterface(this);
        rvGroups.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGroups.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made while another screen was open
        // show up here.
        list = ContactManager.getUserCategoryListComparable();
        adapter.setData(list);
    }

    @OnClick(R.id.rl_add_groups)
    public void onClick() {
        showDialogAddGroups();
    }

    @Override
    public void delete(String userCategoryId, int position) {
        showDialogDelete(userCategoryId, position);
    }

    /**
     * The rename is sent at once. The visible name changes later, in onUpdateCategoryEvent, not
     * here.
     */
    @Override
    public void updateName(String userCategoryId, String newName, int position) {
        updateGroups(userCategoryId, newName);
    }

    private void showDialogDelete(String userCategoryId, int position) {
        DialogCreate dialog;
        dialog = new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvTitle = inflaterView.findViewById(R.id.tv_title);
                        TextView tvMsg = inflaterView.findViewById(R.id.tv_dialog_msg);
                        TextView tvCancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = inflaterView.findViewById(R.id.tv_confirm);
                        tvTitle.setText(getString(R.string.delete));
                        tvMsg.setText(getString(R.string.delete_groups));
                        tvConfirm.setOnClickListener(v -> {
                            // Stored before the request so that the 1.1.0004 case in
                            // onUpdateCategory knows which category to drop. Only one id is held
                            // at a time.
                            deleteID = userCategoryId;
                            deleteGroups(userCategoryId, position);
                            dialog.dismiss();
                        });
                        tvCancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .build();
        dialog.showNoDouble();
    }

    /**
     * Last category confirmed for deletion; it is read by onUpdateCategory when a 1.1.0004
     * WebSocketEvent arrives.
     */
    private String deleteID;

    /**
     * Chooses between moving the members first or deleting straight away. Members are moved only
     * when position is inside list, ContactManager has contacts for the category, and a category
     * named friend_group_my_friend exists. In every other case deleteGroupBy runs at once with
     * null len and defaultGid.
     */
    private void deleteGroups(String userCategoryId, int position) {
        if (list.size() > position) {
            List<UserDataBean> removeData = ContactManager.getContactList(userCategoryId);
            if (removeData != null && !removeData.isEmpty()) {
                // Looks up the move target by its localized display name; the first match is used.
                List<CategoryBean> defaultData = list.stream().filter(s -> s.getName().equals(FriendGroupsActivity.this.getString(R.string.friend_group_my_friend))).collect(Collectors.toList());
                if (defaultData != null && !defaultData.isEmpty()) {
                    // compareList counts finished move callbacks, whether they succeeded or
                    // failed. When its size reaches len, every move has ended. Example: 3 members
                    // give len 3, and the third onEnd calls deleteGroupBy.
                    List<String> compareList = new ArrayList<>();
                    int len = removeData.size();
                    String defaultGid = defaultData.get(0).getId();
                    for (UserDataBean item : removeData) {
                        String removeUid = item.getId();
                        // Each member is moved in its own request. A failed move is only logged
                        // and still counted, so the delete goes ahead anyway.
                        GroupChatManager.moveToGroup(removeUid, defaultGid, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String method) {

                            }

                            @Override
                            public void onEnd(String method, boolean success, WebBaseBean body) {
                                compareList.add(method);
                                Log.d("kzz", String.format("移动好友{%s,%s} => {%s,%s} %s", item.getName(), item.getId(), defaultGid, defaultData.get(0).getName(), success ? "成功" : "失败"));
                                if (compareList.size() == len) {
                                    deleteGroupBy(userCategoryId, len, defaultGid);
                                }
                            }
                        });
                    }
                } else {
                    deleteGroupBy(userCategoryId, null, null);
                }
            } else {
                deleteGroupBy(userCategoryId, null, null);
            }
        } else {
            deleteGroupBy(userCategoryId, null, null);
        }
    }

    /**
     * Sends the delete request and updates the screen from its reply. A non-null len together with
     * a non-empty defaultGid means members were moved, so contacts are re-fetched before the
     * adapter redraws. Otherwise the local list is handed straight to the adapter.
     */
    private void deleteGroupBy(String gId, Integer len, String defaultGid) {
        KeyboardUtils.hideSoftInput(this);
        Map paramsData = new HashMap();
        paramsData.put("userCategoryId", gId);
        ZoeApplication.getInstance().sendWebSocket("1.102", "1.1.0004", paramsData, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String method) {
                // The loading dialog shown here is dismissed first thing in onEnd, whatever the
                // result.
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String method, boolean success, WebBaseBean body) {
                promptDialog.dismiss();
                if (success) {
                    ToastUtils.showLong(R.string.successful);
                    // Scans from the end and removes only the first category whose id matches. The
                    // loop breaks right after the removal, so the shifted indexes are never read.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        CategoryBean item = list.get(i);
                        if (item.getId().equals(gId)) {
                            list.remove(item);
                            break;
                        }
                    }
                    if (len != null && !TextUtils.isEmpty(defaultGid)) {
                        ContactManager.getNewData(new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String method) {

                            }

                            @Override
                            public void onEnd(String method, boolean success, WebBaseBean body) {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        adapter.setData(list);
                    }
                } else {
                    // On failure the server's message is shown and the local list stays as it was.
                    ToastUtils.showLong(body.getMessage());
                }
            }
        });
    }

    private void showDialogAddGroups() {
        DialogCreate dialog;
        dialog = new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title_edit)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvTitle = inflaterView.findViewById(R.id.tv_title);
                        EditText etMsg = inflaterView.findViewById(R.id.et_msg);
                        TextView tvCancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = inflaterView.findViewById(R.id.tv_confirm);
                        tvTitle.setText(getString(R.string.add_new_groups));
                        tvConfirm.setOnClickListener(v -> {
                            // TextUtils.isEmpty does not trim, so text made only of spaces counts
                            // as a name here. Empty input keeps the dialog open with a prompt.
                            if (!TextUtils.isEmpty(etMsg.getText().toString())) {
                                addGroups(etMsg.getText().toString());
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShort(getString(R.string.input_please));
                            }
                        });
                        tvCancel.setOnClickListener(v -> dialog.dismiss());
                    }
                })
                .build();
        dialog.showNoDouble();
    }

    /**
     * Rejects a name that exactly matches (case-sensitive) a category already in list. Otherwise
     * it sends a create request with the user id, the name, and a rank equal to the current count;
     * with 4 categories the rank is 4. The new row appears when onCategoryBean receives the
     * created category.
     */
    private void addGroups(String name) {
        List<CategoryBean> data = list.stream().filter(filter -> filter.getName().equals(name)).collect(Collectors.toList());
        if (data == null || data.isEmpty()) {
            Map mapData = new HashMap();
            mapData.put("userId", UserManager.currentUserId());
            mapData.put("name", name);
            mapData.put("rank", list != null ? list.size() : 0);
            Map bodyData = new HashMap();
            bodyData.put("userCategory", mapData);
            ZoeApplication.getInstance().sendWebSocket("1.102", "1.1.0001", bodyData);
            KeyboardUtils.hideSoftInput(this);
        } else {
            ToastUtils.showLong(R.string.friend_group_name_repeat);
        }
    }

    /**
     * Sent without a listener, so there is no loading dialog and no error toast. The list changes
     * only through onUpdateCategoryEvent.
     */
    private void updateGroups(String id, String newName) {
        Map paramsData = new HashMap();
        paramsData.put("userCategoryId", id);
        paramsData.put("newName", newName);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.000401", paramsData);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Adds the posted category to ContactManager's store and shows the list it returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryBean(CategoryBean categoryBean) {
        list = ContactManager.addCategoryBean(categoryBean);
        adapter.setData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCategoryEvent(UpdateCategoryEvent updateCategoryEvent) {
        list = ContactManager.updateCategoryName(updateCategoryEvent.getUserCategoryId(), updateCategoryEvent.getNewName());
        adapter.setData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCategoryEvent(EventType eventType) {
        if (eventType == EventType.UPDATE_CONTACT) {
            ContactManager.getNewData();//更新联系人
        }
    }

    /**
     * Dispatches on the method id. 1.1.0000 opens PersonalActivity, and 1.1.0004 removes the
     * category held in deleteID from both the adapter and ContactManager. Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCategory(WebSocketEvent event) {
        switch (event.getMethod()) {
            case "1.1.0000":
                startActivity(new Intent(mActivity, PersonalActivity.class));
                break;
            case "1.1.0004":
                adapter.remove(deleteID);
                ContactManager.removeCategoryBean(deleteID);
                break;
        }
    }

}

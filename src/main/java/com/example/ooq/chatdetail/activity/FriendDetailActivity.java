/*
 * Shows a contact's profile and, depending on whether it is the current user, a friend or a
 * stranger, offers remark editing, friend-circle permissions, blacklisting, reporting, chatting,
 * deletion or adding. init reads the UserDataBean from the intent and fills the card.
 * getPermissionAction then sets isMe and isFriend from ContactManager's list, hides rows to match,
 * and fetches permission settings over the app websocket. Remark and permission edits go through
 * other activities via the two result launchers, whose callbacks send the change back over the
 * websocket. The remark save, blacklist toggle and deletion show promptDialog while pending and
 * change local contact state only on success.
 */
package com.example.ooq.chatdetail.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.FirendPermissionBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chat.bean.MessaggeDao;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.chatsession.findFriend.AddFriendRequestActivity;
import com.example.ooq.chatsession.findFriend.FriendPermissionActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.friend.FriendCircleMyselfActivity;
import com.example.ooq.personalcenter.FeedbackActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.user_card_view)
    public UserCardView user_card_view;
    @BindView(R.id.ll_remark)
    public LinearLayout ll_remark;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.iv_black)
    public ImageView iv_black;
    @BindView(R.id.ll_complaint)
    public LinearLayout ll_complaint;
    @BindView(R.id.ll_permission)
    public LinearLayout ll_permission;
    @BindView(R.id.ll_black)
    public LinearLayout ll_black;
    /**
     * Friend-circle settings shown in and returned from FriendPermissionActivity; it starts as a
     * default bean and is then filled by the 1.1.003903 reply or replaced by launcher1's result.
     */
    FirendPermissionBean firendPermissionBean = new FirendPermissionBean();
    UserDataBean userDataBean;
    /**
     * Read from the "userId" extra and reset to "" when the extra is absent, so it is never null.
     */
    String userId = "";
    boolean fromChat = false;
    /**
     * isMe and isFriend are set only by getPermissionAction, so both stay false when the intent
     * carries no userInfo.
     */
    boolean isMe = false;
    boolean isFriend = false;
    /**
     * launcher brings back an edited remark from InputActivity; launcher1 brings back edited
     * permissions from FriendPermissionActivity.
     */
    private ActivityResultLauncher launcher;
    private ActivityResultLauncher launcher1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.contact_detail));
        titleBar.setLeftOnClickListener(v -> finish());
        // Everything that depends on the contact is skipped when the "userInfo" extra is missing;
        // the card, remark, icon and row visibility then keep their layout defaults.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("userInfo") != null) {
                userDataBean = (UserDataBean) getIntent().getSerializableExtra("userInfo");
                fromChat = getIntent().getBooleanExtra("fromChat", false);
                userId = getIntent().getStringExtra("userId");
                if (userId == null) {
                    userId = "";
                }
                if (userDataBean != null) {
                    user_card_view.setData(userDataBean);
                    // inBlack == 1 shows ic_open and any other value shows ic_close; the blacklist
                    // toggle in onClick uses the same mapping.
                    iv_black.setImageResource(userDataBean.getInBlack() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
                    // Here the second argument is null; saveRemarkAction calls the same method
                    // with the new name after a successful save.
                    tv_remark.setText(ContactManager.getRealRemarkWithChange(userDataBean.getId(), null));
                    getPermissionAction();
                }
            }

        }
        // Only getPermissionAction makes this button visible, and only for non-friends; it passes
        // the contact as a Gson JSON string under "user", while ll_friends passes the bean as a
        // Serializable.
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddFriendRequestActivity.class);
                intent.putExtra("user", new Gson().toJson(userDataBean));
                mActivity.startActivity(intent);
            }
        });
        // Both launchers are registered in init, before any click can launch them; each callback
        // ignores results that are not RESULT_OK or carry no data.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String name = intent.getStringExtra("name");
                        // A null "name" extra is passed on to saveRemarkAction as it is.
                        saveRemarkAction(name);
                    }
                }
            }
        });
        launcher1 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String firendPermissionStr = intent.getStringExtra("permission");
                        // The returned JSON replaces the whole bean rather than merging into it,
                        // and is sent to the server at once.
                        firendPermissionBean = new Gson().fromJson(firendPermissionStr, FirendPermissionBean.class);
                        savePermissionAction();
                    }
                }
            }
        });
    }

    /**
     * The label is updated before the request, so the new remark shows at once; ContactManager
     * gets the name only when the server reports success, and the dialog closes either way.
     */
    void saveRemarkAction(String name) {
        tv_remark.setText(name);
        Map<String, Object> map = new HashMap<>();
        map.put("memberUserId", userDataBean.getId());
        map.put("remark", name);
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket(
                "1.103",
                "1.1.0002", map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String path) {

                    }

                    @Override
                    public void onEnd(String path, boolean isSuccess, final WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        if (isSuccess) {
                            ContactManager.getRealRemarkWithChange(userDataBean.getId(), name);
                        }

                    }
                });
    }

    /**
     * Sends the current permission bean with no loading dialog and takes no action on the reply.
     * canBeSee goes out under "notSeeMe", the key getPermissionAction reads into setCanBeSee, so a
     * fetched value comes back unchanged.
     */
    void savePermissionAction() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.currentUserId());
        map.put("userFriendId", userDataBean.getId());
        map.put("notSeeHe", firendPermissionBean.isNotSeeHe());
        map.put("friendPermission", firendPermissionBean.getFriendPermission());
        map.put("notSeeMe", firendPermissionBean.isCanBeSee());
        ZoeApplication.getInstance().sendWebSocket(
                "1.101",
                "1.1.003902", map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String path) {

                    }

                    @Override
                    public void onEnd(String path, boolean isSuccess, final WebBaseBean webBaseBean) {

                    }
                });
    }

    /**
     * isFriend becomes true when any entry in the contact list has the same id; the loop does not
     * stop at the first match. For example, the user's own id gives isMe true, sends no request
     * and hides every action row.
     */
    void getPermissionAction() {
        isMe = userDataBean.getId().equals(UserManager.currentUserId());
        List<UserDataBean> contactList = ContactManager.getContactList();
        for (UserDataBean bean : contactList) {
            if (bean.getId().equals(userDataBean.getId())) {
                isFriend = true;
            }
        }
        // Permissions are fetched only for a friend who is not the current user. The reply arrives
        // later in onEnd and fills firendPermissionBean in place, so a permission screen opened
        // before then shows the defaults.
        if (userDataBean != null && !isMe && isFriend) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", UserManager.currentUserId());
            map.put("userFriendId", userDataBean.getId());
            ZoeApplication.getInstance().sendWebSocket(
                    "1.101",
                    "1.1.003903", map, new ZoeApplication.WebSocketDataListener() {
                        @Override
                        public void onStart(String path) {

                        }

                        @Override
                        public void onEnd(String path, boolean isSuccess, final WebBaseBean webBaseBean) {
                            if (isSuccess) {
                                try {
                                    // The body is serialized again with Gson and parsed with
                                    // org.json to read nested keys without a dedicated bean. A
                                    // missing "userSocialLookSettings" key leaves the bean
                                    // untouched.
                                    String dataStr = new Gson().toJson(webBaseBean.getBody());
                                    JSONObject jsonObject = new JSONObject(dataStr);
                                    if (jsonObject.has("userSocialLookSettings")) {
                                        JSONObject userSocialLookSettings = jsonObject.getJSONObject("userSocialLookSettings");
                                        firendPermissionBean.setCanBeSee(userSocialLookSettings.getBoolean("notSeeMe"));
                                        firendPermissionBean.setNotSeeHe(userSocialLookSettings.getBoolean("notSeeHe"));
                                        // A missing or mistyped key throws JSONException, which is
                                        // ignored; fields set before the throw keep their new
                                        // values.
                                        firendPermissionBean.setFriendPermission(userSocialLookSettings.getInt("otherUserPermission"));
                                    }

                                } catch (JSONException e) {
                                }
                            }

                        }
                    });
        }
        // For a friend neither branch runs, so the rows and buttons keep the visibility the layout
        // gives them. The self and stranger branches hide the same six views, and only the
        // stranger branch shows tv_add.
        if (isMe) {
            ll_complaint.setVisibility(View.GONE);
            ll_remark.setVisibility(View.GONE);
            ll_permission.setVisibility(View.GONE);
            ll_black.setVisibility(View.GONE);
            findViewById(R.id.tv_send).setVisibility(View.GONE);
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
        } else if (!isFriend) {
            ll_complaint.setVisibility(View.GONE);
            ll_remark.setVisibility(View.GONE);
            ll_permission.setVisibility(View.GONE);
            ll_black.setVisibility(View.GONE);
            findViewById(R.id.tv_send).setVisibility(View.GONE);
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
            findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the friend on the server. On success it removes the contact locally, clears the
     * stored chat data and returns to MainActivity; on failure it only dismisses the dialog.
     */
    void deleteFriendAction() {
        promptDialog.showLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("memberUserId", userDataBean.getId());
        ZoeApplication.getInstance().sendWebSocket(
                "1.103",
                "1.1.0004", map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String path) {

                    }

                    @Override
                    public void onEnd(String path, boolean isSuccess, final WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        if (isSuccess) {
                            // The matching entry is found first and removed after the loop, so the
                            // list is not changed while it is being iterated. When nothing
                            // matches, the list is stored back unchanged.
                            List<UserDataBean> list = ContactManager.mainContactListBean.getUserDataList();
                            UserDataBean userDataBean1 = null;
                            for (UserDataBean u : list) {
                                if (u.getId().equals(userDataBean.getId())) {
                                    userDataBean1 = u;
                                    break;
                                }
                            }
                            if (userDataBean1 != null) {
                                list.remove(userDataBean1);
                            }
                            ContactManager.mainContactListBean.setUserDataList(list);
                            // The session DAO comes from the database opened with null and the
                            // message DAO from the one opened with the friend's id. Both deletes
                            // run on a new thread, and the activity finishes without waiting for
                            // them.
                            SessionDao sessionDao = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao();
                            MessaggeDao messaggeDao = MyRoomDataBase.getDatabaseInstance(mActivity, userDataBean.getId()).messaggeDao();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    messaggeDao.deleteAll();
                                    sessionDao.deleteSessionBySid(userDataBean.getId());
                                }
                            }).start();

                            // The contact list is saved right after the in-memory removal, without
                            // waiting for the database thread.
                            ContactManager.saveContactact();

                            Intent intent = new Intent(mActivity, MainActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front
                            // and drops the activities above it; finish() also ends this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }

    /**
     * Receives clicks for the seven ids wired in the binding class; the ids listed here must match
     * those that get listeners there.
     */
    @OnClick({R.id.ll_friends, R.id.tv_send, R.id.ll_complaint, R.id.ll_remark, R.id.ll_permission, R.id.iv_black, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_complaint:
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                intent1.putExtra("report", true);
                startActivity(intent1);
                break;
            case R.id.tv_send:
                ChatActivity.launch(mActivity, userDataBean.getId(), "PRIVITE");
                break;
            case R.id.ll_permission:
                Intent intent3 = new Intent(mActivity, FriendPermissionActivity.class);
                intent3.putExtra("permission", new Gson().toJson(firendPermissionBean));
                launcher1.launch(intent3);
                break;
            case R.id.ll_remark:
                Intent intent2 = new Intent(mActivity, InputActivity.class);
                // The current label text is passed as the starting value, and InputActivity's
                // answer comes back through launcher.
                intent2.putExtra("name", tv_remark.getText());
                launcher.launch(intent2);
                break;
            // If inBlack == 1 the id is sent under "deleteUserIdList", otherwise under
            // "addUserIdList". Example: with inBlack 0 the request carries addUserIdList [id]; on
            // success inBlack becomes 1, the icon becomes ic_open, and ContactManager's copy is
            // updated and saved.
            case R.id.iv_black:
                Map<String, Object> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                list.add(userDataBean.getId());
                if (userDataBean.getInBlack() == 1) {
                    map.put("deleteUserIdList", list);
                } else {
                    map.put("addUserIdList", list);
                }
                promptDialog.showLoading("");
                ZoeApplication.getInstance().sendWebSocket(
                        "1.101",
                        "1.1.0025", map, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String path) {

                            }

                            @Override
                            public void onEnd(String path, boolean isSuccess, final WebBaseBean webBaseBean) {
                                promptDialog.dismiss();
                                if (isSuccess) {
                                    userDataBean.setInBlack(userDataBean.getInBlack() == 1 ? 0 : 1);
                                    if (userDataBean.getInBlack() == 1) {
                                        iv_black.setImageResource(R.mipmap.ic_open);
                                    } else {
                                        iv_black.setImageResource(R.mipmap.ic_close);
                                    }
                                    // The displayed bean can be a separate object from
                                    // ContactManager's, so the new flag is copied to the stored
                                    // user. If the user is not in the contacts, nothing is saved.
                                    UserDataBean userDataBean1 = ContactManager.getUser(userDataBean.getId());
                                    if (userDataBean1 != null) {
                                        userDataBean1.setInBlack(userDataBean.getInBlack());
                                        ContactManager.saveContactact();
                                    }
                                }

                            }
                        });
                break;
            case R.id.ll_friends:
                Intent intent = new Intent(mActivity, FriendCircleMyselfActivity.class);
                intent.putExtra("UserDataBean", userDataBean);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                // Deletion runs only after confirmation in a dialog built from
                // R.layout.dialog_title. Confirm dismisses the dialog and then calls
                // deleteFriendAction; cancel only dismisses it.
                new DialogCreate.Builder(mActivity)
                        .setAddViewId(R.layout.dialog_title)
                        .setIsHasCloseView(false)
                        .setDialogSetDateInterface(new DialogSetDateInterface() {
                            @Override
                            public void setDate(View inflaterView, final Dialog dialog) {
                                TextView tv_title = (TextView) inflaterView.findViewById(R.id.tv_title);
                                TextView tv_dialog_msg = (TextView) inflaterView.findViewById(R.id.tv_dialog_msg);
                                TextView tv_cancel = (TextView) inflaterView.findViewById(R.id.tv_cancel);
                                TextView tv_confirm = (TextView) inflaterView.findViewById(R.id.tv_confirm);

                                tv_title.setText(getString(R.string.normal_tip));
                                tv_dialog_msg.setText(getString(R.string.clear_sure_delete_friend));

                                //确定
                                tv_confirm.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    deleteFriendAction();
                                });

                                //取消
                                tv_cancel.setOnClickListener(v -> dialog.dismiss());
                            }
                        })
                        .build().showNoDouble();
                break;
        }
    }

}

/*
 * Lets the user send a friend request to the user passed as JSON in the "user" extra. init parses
 * that user, fills the card and signature, and registers two result launchers. One launcher gets a
 * remark string back from InputActivity and the other gets a permission object back as JSON from
 * FriendPermissionActivity. Both results are kept in fields until the confirm click reads them.
 * The confirm click builds a nested request map from the logged-in user, the target user, the
 * typed message, the remark, the permissions and the first contact category, then sends it over
 * the websocket.
 */
package com.example.ooq.chatsession.findFriend;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.FirendPermissionBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddFriendRequestActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.user_card_view)
    public UserCardView user_card_view;

    @BindView(R.id.tv_sign)
    public TextView tv_sign;

    @BindView(R.id.et_input)
    public EditText et_input;

    String remark = "";

    UserDataBean userDataBean;

    FirendPermissionBean firendPermissionBean;

    private ActivityResultLauncher<Intent> remarkLauncher;

    private ActivityResultLauncher<Intent> permissionLauncher;

    @Override
    protected void init() {
        // setFilters replaces the whole filter array, so the EditText's existing first filter is
        // copied in and mInputFilter is added after it. This needs the EditText to already have at
        // least one filter, or getFilters()[0] throws ArrayIndexOutOfBoundsException.
        et_input.setFilters(new InputFilter[]{et_input.getFilters()[0], mInputFilter});
        // Starts from a default bean so a request can be sent even if the permission screen is
        // never opened.
        firendPermissionBean = new FirendPermissionBean();

        String json = getIntent().getStringExtra("user");

        // Without the "user" extra, userDataBean stays null and the card and signature are left
        // unfilled.
        if (json != null) {
            userDataBean = new Gson().fromJson(json, UserDataBean.class);
        }

        titleBar.setTvTitleText(getString(R.string.add_friend));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });

        if (userDataBean != null) {
            user_card_view.setData(userDataBean);
            tv_sign.setText(userDataBean.getSignature());
        }


        // The launchers are registered here so they exist before onClick launches them; each one
        // writes only into its own field.
        remarkLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // Remark text entered in the input screen
                            Intent data = result.getData();
                            if (data != null) {
                                // If the returned Intent lacks the "name" extra, remark becomes
                                // null and is sent as null in the request.
                                remark = data.getStringExtra("name");
                            }
                        }
                    }
                }
        );

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // Permissions chosen in the permission screen
                            Intent data = result.getData();
                            if (data != null) {
                                // Replaces the whole bean with the one saved in the permission
                                // screen, so the confirm click always uses the last saved choice.
                                firendPermissionBean = new Gson().fromJson(data.getStringExtra("permission"), FirendPermissionBean.class);
                            }
                        }
                    }
                }
        );
    }


    @OnClick({R.id.ll_permission, R.id.confirm_button, R.id.ll_remark})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                // The loading dialog is dismissed in onEnd whether or not the request succeeded.
                promptDialog.showLoading("");
                UserDataBean userDataBean1 = UserManager.getLoginUser().getUserData();
                Map<String, Object> param = new HashMap();
                Map<String, Object> param1 = new HashMap();
                // param1 is filled after it is put into param; the map holds the reference, so the
                // later puts still reach the request.
                param.put("request", param1);
                param1.put("notSeeHe", firendPermissionBean.isNotSeeHe());
                param1.put("friendPermission", firendPermissionBean.getFriendPermission());
                // The "notSeeMe" field is filled from isCanBeSee, matching the bean's canBeSee
                // toggle in the permission screen.
                param1.put("notSeeMe", firendPermissionBean.isCanBeSee());
                param1.put("requestUserId", userDataBean1.getId());
                param1.put("requestUserName", userDataBean1.getName());
                param1.put("addUserId", userDataBean.getId());
                param1.put("message", et_input.getText().toString());
                param1.put("remark", remark);
                String type = "";
                // Uses the id of the first contact category, or an empty string when there are no
                // categories.
                if (!ContactManager.getUserCategoryList().isEmpty()) {
                    type = ContactManager.getUserCategoryList().get(0).getId();
                }
                param1.put("userCategoryId", type);

                // The reply arrives through onEnd; onStart does nothing.
                ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0015", param, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onStart(String SN) {
                    }

                    @Override
                    public void onEnd(String SN, boolean IsSuccess, WebBaseBean bean) {

                        promptDialog.dismiss();
                        // On failure the dialog is only dismissed and the screen stays open with
                        // no message.
                        if (IsSuccess) {
                            ToastUtils.showShort(getString(R.string.successful));
                            // After success, the string "MainActivity" is handed to
                            // ActivityManager.finishUpActivity.
                            ActivityManager.finishUpActivity("MainActivity");
                        }
                    }
                });

                break;
            case R.id.ll_permission:
                Intent intent = new Intent(mActivity, FriendPermissionActivity.class);
                // The current bean is sent as JSON so the permission screen opens showing the
                // present choice.
                intent.putExtra("permission", new Gson().toJson(firendPermissionBean));
                permissionLauncher.launch(intent);

                break;
            case R.id.ll_remark:

                Intent intent1 = new Intent(mActivity, InputActivity.class);
                // The current remark goes out under "name", the same key the remark launcher reads
                // back.
                intent1.putExtra("name", remark);
                remarkLauncher.launch(intent1);

                break;
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_friend_request;
    }
}

/*
 * Lets the user switch between accounts saved in the login history. The list shows each saved
 * account plus a final "add account" row with the id -1001. Tapping that row opens the login
 * screen. Tapping another saved account that is not the current user sends a websocket login with
 * the stored account and password. On success the new user is saved, other activities are dealt
 * with, the token becomes the Authentication header and MainActivity starts afresh. Rows can also
 * be removed from the history after confirming a dialog.
 */
package com.example.ooq.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.net.HttpURL;
import com.example.ooq.personalcenter.adapter.AccountAdapter;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Describe:切换账号
 */
public class AccountActivity extends BaseActivity {
    private AccountAdapter adapter;
    private List<UserDataBean> list;

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rc_account)
    RecyclerView rcAccount;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_account;
    }


    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.click_on_the_avatar_to_switch_accounts));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setVisiBottomLine(0);
        list = UserManager.getLoginHistory();
        // The -1001 row goes last and is recognised by that id in the click handler rather than
        // being treated as a real account.
        list.add(new UserDataBean(getString(R.string.add_accounts), "-1001"));//跳转登陆
        rcAccount.setLayoutManager(new LinearLayoutManager(mActivity));
        String loginId = "";
        if (UserManager.getLoginUser() != null) {
            if (UserManager.getLoginUser().getUserData() != null) {
                // loginId stays empty when there is no logged-in user or no id, so the adapter
                // gets a current-user id only when one exists.
                if (!TextUtils.isEmpty(UserManager.getLoginUser().getUserData().getId())) {
                    loginId = UserManager.getLoginUser().getUserData().getId();
                }
            }
        }
        // Starts empty; the rows are supplied by setData at the end of init, after the adapter is
        // attached.
        adapter = new AccountAdapter(mActivity, new ArrayList<>(), loginId);
        adapter.setDeleteListener(new AccountAdapter.DeleteListener() {
            @Override
            public void delete(int position, UserDataBean userBean) {
                // Guards against a position left over from an earlier removal; the history entry
                // and the shown row are removed only after the user confirms.
                if (list.size() > position) {
                    DialogUtils.commonDialog(mActivity,
                            getString(R.string.confirm_del), new DialogUtils.OnCommonDialogLinstener() {
                                @Override
                                public void click(Dialog dialog, boolean isSubmit) {
                                    if (isSubmit) {
                                        UserManager.deleteLoginHistory(userBean);
                                        list.remove(position);
                                        adapter.setData(list);
                                        ToastUtils.showShort(getString(R.string.submit_success));
                                    }
                                }
                            });
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // RecyclerView can report -1 when a holder is no longer bound, so both bounds are
                // checked before reading the list.
                if (position >= 0 && list.size() > position) {
                    UserDataBean dataBean = list.get(position);
                    // Tapping the account that is already logged in does nothing.
                    if (!UserManager.isLoginUser(dataBean.getId())) {
                        if ("-1001".equals(dataBean.getId())) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            login(dataBean.getAccount(), dataBean.getMyPassword());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rcAccount.setAdapter(adapter);
        adapter.setData(list);
    }


    private void login(String account, final String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        // The password is sent as a lowercase MD5 hex digest, never as entered.
        params.put("password", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        params.put("status", 1);
        // Reuses the clientId saved in preferences; if none is saved, a fresh random UUID is used
        // for this request only, since nothing here writes it back.
        params.put("clientId", PreferenceUtils.get().getString("clientId", UUID.randomUUID().toString()));
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(HttpURL.LOGIN_BODY_NAME, params);
        ZoeApplication.getInstance().sendWebSocket(HttpURL.ACTION_1_100, HttpURL.LOGIN, bodyMap, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {
                promptDialog.showLoading(getString(R.string.switch_accounts));
            }

            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean jsonBean) {
                promptDialog.dismiss();
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The body arrives as a generic object, so it is serialised back to JSON and
                    // parsed again to get a typed UserBean.
                    UserBean userBean = gson.fromJson(gson.toJson(jsonBean.getBody()), UserBean.class);
                    userBean.getUserData().setMyPassword(password);
                    UserManager.saveLoginUser(userBean);
                    // finishOtherActivity receives this class's simple name before MainActivity is
                    // started, so the main screen created below is not affected by that call.
                    ActivityManager.finishOtherActivity(getClass().getSimpleName());
                    // Stores the new token as the Authentication header on the application's
                    // request builder.
                    ZoeApplication.getInstance().getNewBuilder().setHeader("Authentication", userBean.getToken());//保存用户token
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}

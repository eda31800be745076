/*
 * Lets the user change their password. The confirm button is enabled only while all three fields
 * are filled, the input is checked, and MD5 hashes of the old and new passwords are sent over the
 * WebSocket. The reply arrives as a WebSocketEvent; on it the screen shows a success toast and
 * logs the user out, then opens the login screen and finishes the other activities. The eye icon
 * switches the old-password field between masked and plain text.
 */
package com.example.ooq.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_new2)
    EditText etNew2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    /**
     * true means the next toggle masks the field. init sets it to true and toggles once, so the
     * field starts masked, shows ic_eye, and the flag becomes false.
     */
    private boolean flagPassWord = true;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_password;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.change_password));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(v -> {
            finish();
        });
        flagPassWord = true;
        changeImagePassword();
        // One watcher serves all three fields, so afterTextChanged rechecks them all whenever any
        // of them changes.
        etOld.addTextChangedListener(this);
        etNew.addTextChangedListener(this);
        etNew2.addTextChangedListener(this);
    }

    /**
     * Only etOld is toggled; the two new-password fields keep the transformation set in the
     * layout.
     */
    private void changeImagePassword() {
        PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
        etOld.setTransformationMethod(passwordTransformationMethod);
        if (flagPassWord) {
            ivEye.setImageResource(R.mipmap.ic_eye);
            flagPassWord = false;
            passwordTransformationMethod = PasswordTransformationMethod.getInstance();
            etOld.setTransformationMethod(passwordTransformationMethod);
        } else {
            ivEye.setImageResource(R.mipmap.ic_eye_no);
            flagPassWord = true;
            etOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the transformation resets the cursor, so it is moved to the length of the
        // trimmed text. For example, "abc  " puts the cursor at 3.
        if (!TextUtils.isEmpty(etOld.getText())) {
            etOld.setSelection(etOld.getText().toString().trim().length());
        }
    }


    private void check() {
        // Checks run in order: old password empty, then either new field empty, then new fields
        // differing. Only when all three pass is the request sent.
        if (TextUtils.isEmpty(etOld.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_old_password));
        } else if (TextUtils.isEmpty(etNew.getText().toString()) || TextUtils.isEmpty(etNew2.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_new_password));
        } else if (!etNew.getText().toString().equals(etNew2.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.new_password_no_same));
        } else {
            updatePassWord(etOld.getText().toString(), etNew.getText().toString());
        }
        // The keyboard is hidden whether the check passed or not.
        KeyboardUtils.hideSoftInput(this);
    }


    private void updatePassWord(String old, String newString) {
        Map<String, Object> map = new HashMap<>();
        // Both passwords are sent as lowercase hex MD5 strings, never as plain text.
        map.put("oldPassword", EncryptUtils.encryptMD5ToString(old).toLowerCase());
        map.put("newPassword", EncryptUtils.encryptMD5ToString(newString).toLowerCase());
        // No listener is passed, so the result comes back through updateUserBean.
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0009", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserBean(WebSocketEvent event) {
        // Any event with this method id counts as success; the event's content is not inspected
        // before the logout.
        if ("1.1.0009".equals(event.getMethod())) {
            ToastUtils.showShort(getResources().getString(R.string.update_success));
            UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                @Override
                public void loginOutCallBack(boolean isSuccess, WebBaseBean baseBean) {
                    if (isSuccess) {
                        // The login screen is started first, then every activity except the one
                        // named LoginActivity is finished.
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        ActivityManager.finishOtherActivity("LoginActivity");
                    } else {
                        ToastUtils.showLong(baseBean.getMessage());
                    }
                }
            }, null);
        }
    }

    @OnClick({R.id.iv_eye, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                changeImagePassword();
                break;
            case R.id.tv_sure:
                check();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while all three fields are non-empty; the validation in check
        // still runs when it is tapped.
        tvSure.setEnabled(!TextUtils.isEmpty(etOld.getText().toString()) && !TextUtils.isEmpty(etNew.getText().toString()) && !TextUtils.isEmpty(etNew2.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

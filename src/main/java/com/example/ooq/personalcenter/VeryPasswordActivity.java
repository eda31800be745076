package com.example.ooq.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;

/**
 * 绿色模式密码验证. Asks for the login password of the signed-in user.
 * <p>
 * Opened from Settings while green mode is off: the right password turns green mode on
 * (SettingActivity shows the switch on when it resumes); back leaves it off. Opened by MainActivity
 * while green mode is on, it is the lock screen: only the right password closes it, and back sends
 * the app to the background instead of revealing the screen below.
 */
public class VeryPasswordActivity extends BaseActivity {

    private TitleBarView titleBar;
    private EditText etPassword;
    private TextView tvSure;
    /**
     * True when green mode was already on at start, i.e. this is the lock screen.
     */
    private boolean isLock;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_very_password;
    }

    @Override
    protected void init() {
        isLock = UserManager.openGreen();
        titleBar = findViewById(R.id.title_bar);
        etPassword = findViewById(R.id.et_password);
        tvSure = findViewById(R.id.tv_sure);

        titleBar.setTvTitleText(getString(R.string.please_input_your_password));
        titleBar.setVisiBottomLine(View.VISIBLE);
        if (isLock) {
            titleBar.setVisiLeftImage(View.GONE);
        } else {
            titleBar.setLeftOnClickListener(v -> finish());
        }
        tvSure.setOnClickListener(v -> check());
    }

    private void check() {
        String password = etPassword.getText().toString();
        KeyboardUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.please_input_your_password));
            return;
        }
        if (!password.equals(UserManager.getLoginUser().getUserData().getMyPassword())) {
            etPassword.setText("");
            ToastUtils.showShort(getString(R.string.failure_info));
            return;
        }
        if (!isLock) {
            UserManager.saveOpenGreen(true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isLock) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}

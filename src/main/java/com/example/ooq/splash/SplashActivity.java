package com.example.ooq.splash;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;

/**
 * The launcher. On the first start it shows the agreement text with links to the user agreement
 * and the privacy policy; agreeing saves "agree_ys" and starts the app's services
 * (ZoeApplication.initThird), which the application itself does on every later start. Then it
 * opens the main screen when a login is saved, else the login screen. Declining closes the app.
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        if (PreferenceUtils.get().getBoolean("agree_ys", false)) {
            openNext();
            return;
        }
        String content = getString(R.string.register_protocol_message);
        String xieyi = getString(R.string.xieyi2);
        String yinsi = getString(R.string.yinsi2);
        int startXieyi = content.indexOf(xieyi);
        int startYinsi = content.indexOf(yinsi);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (startXieyi >= 0 && startYinsi >= 0) {
            builder.setSpan(new TextXieyiClick(mActivity), startXieyi, startXieyi + xieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextYinSiClick(mActivity), startYinsi, startYinsi + yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        tvAgreement.setText(builder);
        llAgreement.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                PreferenceUtils.get().putBoolean("agree_ys", true);
                ZoeApplication.getInstance().initThird();
                openNext();
                break;
            case R.id.tv_disagree:
                finish();
                break;
        }
    }

    private void openNext() {
        if (UserManager.isLogin()) {
            startActivity(new Intent(mActivity, MainActivity.class));
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
        finish();
    }
}

/*
 * Drives the sign-up screen: edits to the phone, code and password fields enable the register
 * button, a bottom dialog sets the dialling prefix shown in tvArea, and the code button starts a
 * 60-second countdown before requesting a verification code over the application's WebSocket
 * channel. Registration joins the prefix to the typed number and sends an MD5 hash of the password
 * with the code. A reply holding userId saves the account locally and opens PersonalActivity.
 * WebSocketEvent posts keyed by the same method strings used when sending are handled on the main
 * thread, and a clickable span in the login prompt opens the login screen.
 */
package com.example.ooq.login;

import com.example.ooq.net.HttpURL;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.WebActivity;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.personalcenter.PersonalActivity;
import com.example.ooq.utils.CountDownTimerUtils;
import com.example.ooq.utils.UserManager;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * True means the next changeImagePassword call masks the password and shows ic_eye; false
     * means it reveals the text and shows ic_eye_no. init sets it true so the first call leaves
     * the field masked.
     */
    private boolean flagPassWord = true;
    //显示区号的dialog
    private DialogFragmentBottom dialogFragmentBottom;
    //区号列表
    private List<String> listNumber = new ArrayList<>();
    //验证码倒计时类
    private CountDownTimerUtils countDownTimerUtils;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        //是否显示密码
        flagPassWord = true;
        // With the flag just set to true, this call masks the field and flips the flag to false,
        // so the first tap on the eye reveals the password.
        changeImagePassword();

        // Fixed dialling prefixes for the area dialog, in display order; the chosen entry is
        // prepended as-is to the phone number in register and getCode.
        listNumber.add("+65");
        listNumber.add("+66");
        listNumber.add("+81");
        listNumber.add("+82");
        listNumber.add("+84");
        listNumber.add("+86");
        listNumber.add("+856");
        setGotoLogin();
        String strRegister = getString(R.string.register_to_the_user_agreement);
        String strXieyi = getString(R.string.xieyi);
        String strYinsi = getString(R.string.yinsi);
        //设置 字体变色和点击事件
        SpannableStringBuilder spannableStrBuiSchool = new SpannableStringBuilder(strRegister);
        // indexOf returns -1 when a phrase is missing from the localized sentence, and setSpan
        // rejects negative bounds, so the check below adds neither span unless both phrases are
        // found.
        int startSchoolData = strRegister.indexOf(strXieyi);
        int endSchoolData = strRegister.indexOf(strYinsi);
        if (startSchoolData >= 0 && endSchoolData >= 0) {
            //设置字体颜色
            spannableStrBuiSchool.setSpan(new TextXieyiClick(), startSchoolData, startSchoolData + strXieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrBuiSchool.setSpan(new TextYinSiClick(), endSchoolData, endSchoolData + strYinsi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // All three fields share this activity as watcher, so an edit to any of them re-evaluates
        // the register button in afterTextChanged.
        etPhone.addTextChangedListener(this);

        etCode.addTextChangedListener(this);

        etPassword.addTextChangedListener(this);
    }

    private void setGotoLogin() {
        String strHaveAccountGotoLogin = getString(R.string.have_account_goto_login);
        String strGotoLogin = getString(R.string.goto_login);
        //设置 字体变色和点击事件
        SpannableStringBuilder spannableStrBuiSchool = new SpannableStringBuilder(strHaveAccountGotoLogin);
        // The goto_login text must occur inside have_account_goto_login; the span covers exactly
        // that substring, e.g. a 5-character phrase found at index 10 is spanned from 10 to 15.
        int startGotoLogin = strHaveAccountGotoLogin.indexOf(strGotoLogin);
        //设置字体颜色
        spannableStrBuiSchool.setSpan(new TextGotoLoginClick(), startGotoLogin, startGotoLogin + strGotoLogin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps to the ClickableSpan; without it the span would
        // only change colour. The transparent highlight hides the pressed background.
        tvGotoLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvGotoLogin.setHighlightColor(getResources().getColor(R.color.transparent));
        tvGotoLogin.setText(spannableStrBuiSchool);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when all three fields are non-empty; the text is not trimmed, so a field
        // holding only spaces still counts as filled.
        tvRegister.setEnabled(!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString()));
    }



    /**
     * Toggles masking of etPassword according to flagPassWord and flips the flag, so each call
     * reverses the previous state.
     */
    private void changeImagePassword() {
        PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
        //隐藏密码
        etPassword.setTransformationMethod(passwordTransformationMethod);
        if (flagPassWord) {
            ivEye.setImageResource(R.mipmap.ic_eye);
            flagPassWord = false;
            //隐藏密码
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            etPassword.setTransformationMethod(method);
        } else {
            ivEye.setImageResource(R.mipmap.ic_eye_no);
            flagPassWord = true;
            //显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back after the transformation change. The trimmed length is never longer
        // than the text, so the index stays in range, but with surrounding spaces the cursor can
        // land before the end, e.g. " abc" gives 3, just before the c.
        if (!TextUtils.isEmpty(etPassword.getText())) {
            //取完字符串后size
            etPassword.setSelection(etPassword.getText().toString().trim().length());
        }
    }

    /**
     * 展示区号的dialog
     */
    private void showDialog() {
        // A new dialog is built on each tap; setDate receives the dialog's view and wires the
        // prefix list and cancel button into it.
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, DialogFragment dialogFragment) {
                        RecyclerView rvList;
                        TextView tvCancel;
                        CommonRvAdapter<String> adapter;
                        rvList = view.findViewById(R.id.rv_list);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        adapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_list, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, String s, int position) {
                                holder.setText(R.id.tv_text_str, s);
                            }
                        };
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // The position indexes listNumber directly because the adapter was
                                // built from that same list; tapping the sixth row sets tvArea to
                                // +86.
                                tvArea.setText(listNumber.get(position));
                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
                        rvList.setAdapter(adapter);

                        tvCancel.setOnClickListener(view1 -> {
                            dialogFragment.dismiss();
                        });


                    }
                })
                .build();
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * 检查是否合法
     */
    private void check() {
        // Checks phone, then password, then code, and toasts only the first empty one; register
        // runs only when all three are present. The keyboard is hidden in every case.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_phone_number));
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_password));
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_verification_code));
        } else {
            register(etPhone.getText().toString(),etCode.getText().toString(),etPassword.getText().toString());
        }
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 注册
     */
    private void register(String phone, String code, String password) {
        // The mobile value is prefix plus number with no separator, e.g. +65 and 12345678 give
        // +6512345678; getCode builds it the same way, so both requests name the same number.
        Map<Object, Object> map = new HashMap<>();
        map.put("mobile",tvArea.getText().toString()+phone);
        // Only the lowercase hex MD5 of the password goes into the request; the plain password is
        // kept for the local save in onEnd.
        map.put("password", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        map.put("code",code);
        // The two strings select the request; the second is the method value that updateUserBean
        // later matches. onStart and onEnd bracket the call with the loading dialog.
        ZoeApplication.getInstance().sendWebSocket("1.100","1.1.0000", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String method) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String method, boolean isSuccess, WebBaseBean webBaseBean) {
                try {
                    // A reply whose body lacks userId only closes the loading dialog, whatever
                    // isSuccess says; a body that does not parse as JSON is printed and also ends
                    // at dismiss.
                    JSONObject body = new JSONObject(webBaseBean.getBody().toString());
                    if (body.has("userId")){
                        String id = body.getString("userId");
                        UserBean userBean = new UserBean();
                        UserDataBean userDataBean = new UserDataBean();
                        userDataBean.setId(id);
                        // The saved user data holds the plain password and the prefixed account,
                        // not the hash that was sent.
                        userDataBean.setMyPassword(password);
                        userDataBean.setAccount(tvArea.getText().toString() + phone);
                        userBean.setUserData(userDataBean);
                        //保存用户信息
                        UserManager.saveLoginUser(userBean);
                        // updateUserBean also starts PersonalActivity with the same extra when an
                        // event with method 1.1.0000 arrives.
                        Intent intent = new Intent(mActivity, PersonalActivity.class);
                        intent.putExtra("isComplete",true);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                promptDialog.dismiss();
            }
        });
    }

    private void getCode(String phone) {
        Map<Object, Object> map = new HashMap<>();
        map.put("mobile",tvArea.getText().toString() + phone);
        // Requests a verification code for the prefixed number; the reply only closes the loading
        // dialog, and the success toast comes from updateUserBean.
        ZoeApplication.getInstance().sendWebSocket("1.100","1.1.0008", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String method) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String method, boolean isSuccess, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserBean(WebSocketEvent event) {
        // Matches the method string a request was sent with; any other value falls through and is
        // ignored.
        switch (event.getMethod()) {
            case "1.1.0008":
                ToastUtils.showShort(getResources().getString(R.string.submit_success));
                break;
            case "1.1.0000":
                Intent intent = new Intent(mActivity, PersonalActivity.class);
                intent.putExtra("isComplete",true);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.tv_get_code, R.id.tv_goto_login, R.id.tv_register, R.id.tv_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                changeImagePassword();
                break;
            case R.id.tv_area:
                showDialog();
                break;
            case R.id.tv_get_code:
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    //开启验证码定时器
                    countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000,false);
                    countDownTimerUtils.start();
                    getCode(etPhone.getText().toString());
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.please_input_your_phone_number));
                }
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_goto_login:
                finish();
                break;
            case R.id.tv_register:
                check();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was requested, hence the null check; onFinish is
        // called directly when the screen is destroyed.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.onFinish();
        }
    }

    /**
     * 点击使用协议
     */
    private class TextXieyiClick extends ClickableSpan {
        /**
         * Keeps the default link drawing, then applies the theme colour and removes the underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the user agreement in WebActivity, titled with the same xieyi string the span
            // covers; the address is the HttpURL.IMAGE_URL base plus a fixed path.
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("WEB_NAME", getString(R.string.xieyi));
            intent.putExtra("WEB_URL", HttpURL.IMAGE_URL + "app-protocol/user.html");
            startActivity(intent);
        }
    }

    /**
     * 点击隐私政策
     */
    private class TextYinSiClick extends ClickableSpan {
        /**
         * Same drawing as the agreement span: theme colour, no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the privacy page the same way, titled with the yinsi string and using its own
            // path under the same base.
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("WEB_NAME", getString(R.string.yinsi));
            intent.putExtra("WEB_URL", HttpURL.IMAGE_URL + "app-protocol/privacy.html");
            startActivity(intent);
        }
    }

    /**
     * 跳转登录页面
     */
    private class TextGotoLoginClick extends ClickableSpan {
        /**
         * Draws the login phrase in the theme colour with no underline, like the other spans.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Starts LoginActivity without finishing this screen, unlike the tv_goto_login branch
            // in onClick, which calls finish.
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
        }
    }
}

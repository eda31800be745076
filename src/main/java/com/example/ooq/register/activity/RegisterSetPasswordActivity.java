/*
 * Final registration step. It takes the phone number, area prefix and verification code from the
 * intent, and collects a nickname plus a password typed twice; Next is enabled only when all three
 * fields are non-empty after trimming. Submitting checks that the passwords match, then sends the
 * joined prefix and number, the lowercase MD5 hex of the password and the code over the app's
 * WebSocket. A successful reply must yield a userId, which triggers a second request storing
 * default profile data. Only when that also succeeds are the account and hashed password posted on
 * EventBus and LoginActivity started.
 */
package com.example.ooq.register.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.utils.LanguageUtils;
import com.example.ooq.utils.OtherUtils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegisterSetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.et_nick_name)
    EditText txtNickname;
    @BindView(R.id.et_password)
    EditText txtPassword;
    @BindView(R.id.et_confirm_password)
    EditText txtConfirmPassword;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_bottom_line1)
    View line1;
    @BindView(R.id.tv_bottom_line2)
    View line2;
    @BindView(R.id.tv_bottom_line3)
    View line3;
    @BindView(R.id.iv_eye)
    ImageView imgEye;
    @BindView(R.id.iv_confirmeye)
    ImageView imgConfirmEye;

    /**
     * Filled from the intent in handleIntent and reused by both requests and the EventBus post.
     */
    private String _phone, _areaCode, _checkCode;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register_password;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText("");
        titleBar.setVisiBottomLine(View.GONE);
        titleBar.setLeftOnClickListener(v -> finish());

        textChangeListen();
    }

    /**
     * Missing or empty extras only show a notice; the activity stays open and the fields keep
     * whatever was read.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        _phone = intent.getStringExtra("phone");
        _areaCode = intent.getStringExtra("area_code");
        _checkCode = intent.getStringExtra("check_code");
        if (_phone == null || _phone.isEmpty() || _areaCode == null || _areaCode.isEmpty()|| _checkCode == null || _checkCode.isEmpty()) {

            ToastUtils.showLong(R.string.register_params_notice);
        }
    }

    /**
     * Routes the two eye icons to their own password field, and Next to submitAction.
     */
    @OnClick({R.id.iv_eye, R.id.iv_confirmeye, R.id.btn_next})
    public void onClickAction(View view){
        switch (view.getId()){
            case R.id.iv_eye:
                changeImagePasswordBy(txtPassword);
                break;
            case R.id.iv_confirmeye:
                changeImagePasswordBy(txtConfirmPassword);
                break;
            case R.id.btn_next:
                submitAction();
                break;
        }
    }

    /**
     * Attaches the same focus and text listeners to all three fields. Each listener captures its
     * own loop variable, so it updates only that field's underline.
     */
    private void textChangeListen(){
        List<EditText> textViews = new ArrayList<EditText>(){{
            add(txtNickname);
            add(txtPassword);
            add(txtConfirmPassword);
        }};
        for(EditText txtView : textViews) {
            txtView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    lineBottomStyleChangeBy(txtView);
                }
            });
            txtView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    lineBottomStyleChangeBy(txtView);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Maps each field id to its underline: theme colour when the trimmed text is non-empty, grey
     * otherwise. It ends by recomputing Next, so any field change can enable or disable it.
     */
    private void lineBottomStyleChangeBy(EditText txtView){
        String strName = txtView.getText().toString().trim();
        if(!strName.isEmpty()) {
            switch (txtView.getId()){
                case R.id.et_nick_name:
                    line1.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.theme));
                    break;
                case R.id.et_password:
                    line2.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.theme));
                    break;
                case R.id.et_confirm_password:
                    line3.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.theme));
                    break;
            }
        }else{
            switch (txtView.getId()){
                case R.id.et_nick_name:
                    line1.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f5));
                    break;
                case R.id.et_password:
                    line2.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f5));
                    break;
                case R.id.et_confirm_password:
                    line3.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f5));
                    break;
            }
        }
        btnNextStyleChange();
    }

    /**
     * The field's selected flag records whether its text is visible: unselected means masked. So
     * the first tap reveals the text and sets the eye-off icon, and the next tap masks it again.
     * The flag is flipped only after the branch, so the branch reads the old state.
     */
    private void changeImagePasswordBy(EditText textView){
        if(!textView.isSelected()){
            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if(textView == txtPassword){
                imgEye.setImageResource(R.mipmap.ic_eye_no);
            }else if(textView == txtConfirmPassword){
                imgConfirmEye.setImageResource(R.mipmap.ic_eye_no);
            }
        }else{
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if(textView == txtPassword){
                imgEye.setImageResource(R.mipmap.ic_eye);
            }else if(textView == txtConfirmPassword){
                imgConfirmEye.setImageResource(R.mipmap.ic_eye);
            }
        }
        textView.setSelected(!textView.isSelected());
        // Puts the cursor at the end of the full text (untrimmed length); skipped when the trimmed
        // text is empty.
        if(!textView.getText().toString().trim().isEmpty()) {
            textView.setSelection(textView.getText().length());
        }
    }

    /**
     * Compares the trimmed passwords; a mismatch stops with a toast and sends nothing.
     */
    private void submitAction(){
        if(!txtPassword.getText().toString().trim().equals(txtConfirmPassword.getText().toString().trim())){
            ToastUtils.showLong(R.string.please_input_your_password_compare);
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // Same joining as the previous screen. For example, "+65" and "12345678" give mobile
        // "+6512345678".
        paramsMap.put("mobile", String.format("%s%s", _areaCode, _phone));
        // Only the hash from getPassword is sent, never the typed text.
        paramsMap.put("password", getPassword());
        paramsMap.put("code", _checkCode);
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0000", paramsMap, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String key, boolean success, WebBaseBean body) {
                promptDialog.dismiss();
                if(success){
                    try {
                        // The reply body is serialised back to JSON with Gson and parsed as a
                        // JSONObject. If userId is missing, getString throws, and the catch shows
                        // the exception message instead of starting the profile request.
                        String userId = new JSONObject(new Gson().toJson(body.getBody())).getString("userId");
                        setDefaultUserInfoToRegisterBy(userId);
                    }catch (Exception ex){
                        ToastUtils.showLong(ex.getLocalizedMessage());
                        Log.e("kzz", ex.getMessage());
                    }
                }else{
                    ToastUtils.showLong(body.getMessage());
                }
            }
        });
    }

    /**
     * Next needs all three trimmed fields non-empty. Whether the passwords match is checked only
     * on submit.
     */
    private void btnNextStyleChange(){
        String strName = txtNickname.getText().toString().trim();
        String strPassword = txtPassword.getText().toString().trim();
        String strConfirmPassword = txtConfirmPassword.getText().toString().trim();
        boolean isOk = false;
        if(!strName.isEmpty() && !strPassword.isEmpty() && !strConfirmPassword.isEmpty()){
            isOk = true;
        }
        btnNext.setEnabled(isOk);
    }

    /**
     * Second request, made only after the account is created. It sends the typed nickname with
     * fixed defaults and a random account name for the new userId.
     */
    private void setDefaultUserInfoToRegisterBy(String userId){
        String myCountry = LanguageUtils.getCountry();
        String myNickName = txtNickname.getText().toString().trim();
        String myAge = "18"; //默认18
        // Joins one random letter with ten random characters from OtherUtils.
        String myAccount = String.format("%s%s", OtherUtils.randomLetterStringByLength(1), OtherUtils.randomStringByLength(10)); //默认账号：1位随机字母 + 10位随机字符
        // If the two helpers return 1 and 10 characters, the 11-character result is kept. Only a
        // result longer than 11 is cut to its first 10 characters.
        myAccount = myAccount.length()>11 ? myAccount.substring(0, 10) : myAccount;
        String sex = "3";
        String localPhoto = "";
        String upFileName = "";

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", myNickName);
        params.put("account", myAccount);
        params.put("age", myAge);
        params.put("gender", sex);
        params.put("locationAddress", myCountry); //国家地址
        params.put("introduce", "");
        params.put("headId", localPhoto);
        params.put("fileName", upFileName);

        //设置数据Params
        Map<String, Object> registerDataParams = new HashMap<>();
        // The profile map is nested under "registerUserData" rather than sent at top level.
        registerDataParams.put("registerUserData", params);

        Log.d("kzz", "注册完成设置默认信息: " + new Gson().toJson(registerDataParams));
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.00020", registerDataParams, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String key, boolean success, WebBaseBean body) {
                promptDialog.dismiss();
                // On success, the account string is rebuilt exactly as "mobile" was in
                // submitAction and posted with the same hash. LoginActivity is then started, and
                // ActivityManager.finishOtherActivity is called with "LoginActivity".
                if(success){
                    //发送通知登陆账号
                    Map<String, String> info = new HashMap<>();
                    info.put("account", String.format("%s%s", _areaCode, _phone));
                    info.put("password", getPassword());
                    EventBus.getDefault().post(info);

                    ToastUtils.showLong(R.string.register_success_notice);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    ActivityManager.finishOtherActivity("LoginActivity");
                }else{
                    // On failure, only the server message is logged and shown; the account already
                    // created by submitAction stays.
                    Log.d("kzz", "注册完成设置默认信息有误，详见：" + body.getMessage());
                    ToastUtils.showLong(body.getMessage());
                }
            }
        });
    }

    /**
     * Hashes the trimmed password with MD5 and lowercases the hex. For example, " abc " and "abc"
     * give the same value. Every caller goes through this method, so the sent password and the
     * posted password always match.
     */
    private String getPassword(){
        return EncryptUtils.encryptMD5ToString(txtPassword.getText().toString().trim()).toLowerCase();
    }

}

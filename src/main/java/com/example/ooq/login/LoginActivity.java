/*
 * Lets a user sign in with either an account ID, or an area code plus a phone number, and a
 * password, then acts on the reply. init fills the area-code list and puts the screen into ID mode
 * through initView. It also adds watchers that enable the login button only while both fields hold
 * text, and prefills credentials from the intent's UserDataBean. A login click checks the fields,
 * builds the account string, hashes the password and passes both to loginActionBy, which sends
 * them over the application's web socket. Success only stores the user; MainActivity is opened in
 * LoginEvent when a UserBean event arrives, and one error code opens PersonalActivity instead.
 */
package com.example.ooq.login;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.personalcenter.PersonalActivity;
import com.example.ooq.register.activity.RegisterPhoneNewActivity;
import com.example.ooq.splash.TextXieyiClick;
import com.example.ooq.splash.TextYinSiClick;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.LanguageUtils;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.app_language_set)
    TextView txtLanguageSet;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_user_register)
    TextView tvUserRegister;
    @BindView(R.id.iv_other_login_way)
    ImageView ivOtherLoginWay;

    /**
     * Holds the last area-code picker built by showDialog; each time the picker opens, a new
     * instance replaces it.
     */
    private DialogFragmentBottom dialogFragmentBottom;
    /**
     * Tells changeImagePassword which state to switch to next: true means the next call masks the
     * password, false means it reveals it.
     */
    private boolean flagPassWord = true;
    /**
     * Area codes offered by the picker; the tapped row's position indexes this list directly to
     * get the text written into tvArea.
     */
    private List<String> listNumber = new ArrayList<>();

    /**
     * Credentials passed in by the caller; used for the prefill and as the stored-password
     * fallback when the password field is empty.
     */
    private UserDataBean userDataBean;
    /**
     * Defaults to 0, so the screen opens in ID mode; only initView assigns it.
     */
    private int type; // 0=账号密码登录   1=手机密码登录

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // May be null when the intent carries no such extra; init handles that by hiding the back
        // button.
        userDataBean = (UserDataBean) intent.getSerializableExtra("UserDataBean");
    }

    @Override
    protected void init() {
        listNumber.add("+65");
        listNumber.add("+66");
        listNumber.add("+81");
        listNumber.add("+82");
        listNumber.add("+84");
        listNumber.add("+86");
        listNumber.add("+856");

        // Runs before the prefill below because initView clears both fields; the reverse order
        // would wipe the restored account and password.
        initView(type);

        txtLanguageSet.setText(LanguageUtils.getCurrentLanguage(false));

        String allString = this.getString(R.string.agree_to_the_user_agreement);
        String xieyiString = this.getString(R.string.xieyi);
        String yinsiString = this.getString(R.string.yinsi);

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(allString);

        int xieyiIndex = allString.indexOf(xieyiString);
        int yinsiIndex = allString.indexOf(yinsiString);

        // Spans are attached only when both link texts occur in the full sentence, so a
        // translation that lacks one of them leaves the text plain instead of failing on a
        // negative index.
        if (xieyiIndex >= 0 && yinsiIndex >= 0) {
            mBuilder.setSpan(new TextXieyiClick(mActivity), xieyiIndex, xieyiIndex + xieyiString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.setSpan(new TextYinSiClick(mActivity), yinsiIndex, yinsiIndex + yinsiString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Both watchers apply the same rule after each edit: login is enabled only while neither
        // field is empty, e.g. deleting the last password character disables it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhone.getText().toString()) &&
                        !TextUtils.isEmpty(etPassword.getText().toString())) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPhone.getText().toString()) &&
                        !TextUtils.isEmpty(etPassword.getText().toString())) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        });

        // A bean whose id is the string "-1001" is handled like no bean: the fields stay empty and
        // back is hidden. These setText calls come after the watchers are attached, so restored
        // credentials enable the login button at once.
        if (userDataBean != null && !"-1001".equals(userDataBean.getId())) {
            etPhone.setText(userDataBean.getAccount());
            etPassword.setText(userDataBean.getMyPassword());

            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

        setFocusStyle();
    }

    /**
     * Switches between ID mode (0) and phone mode (any other value) and resets the form. Clearing
     * both fields disables login through the watchers. Setting flagPassWord true makes
     * changeImagePassword leave the password masked with the ic_eye icon. Phone mode shows the
     * area-code view and uses the phone hint and icons.
     */
    private void initView(int type) {
        this.type = type;

        etPhone.setText("");
        etPassword.setText("");
        flagPassWord = true;
        changeImagePassword();

        if (type == 0) {
            etPhone.setHint(this.getString(R.string.please_input_your_id));
            ivPhone.setImageResource(R.mipmap.ic_login_user);
            ivOtherLoginWay.setImageResource(R.mipmap.ic_account_phone);
            tvArea.setVisibility(View.GONE);
        } else {
            etPhone.setHint(this.getString(R.string.please_input_your_phone_number));
            ivPhone.setImageResource(R.mipmap.ic_phone);
            ivOtherLoginWay.setImageResource(R.mipmap.ic_account_id);
            tvArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择区号弹框
     */
    private void showDialog() {
        // Each call builds a new bottom dialog whose setDate callback fills its RecyclerView from
        // listNumber; tapping a row copies that code into tvArea and dismisses the dialog, and the
        // cancel view only dismisses it.
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, DialogFragment dialogFragment) {
                        RecyclerView rvList = view.findViewById(R.id.rv_list);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);

                        CommonRvAdapter<String> mRvAdapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_list, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, String s, int position) {
                                holder.setText(R.id.tv_text_str, s);
                            }
                        };
                        mRvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                tvArea.setText(listNumber.get(position));
                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
                        rvList.setAdapter(mRvAdapter);
                        tvCancel.setOnClickListener(v -> dialogFragment.dismiss());
                    }
                }).build();
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * 改变密码的图标
     */
    private void changeImagePassword() {
        // Toggles visibility from flagPassWord and flips the flag. Trace: initView sets true, so
        // this call masks the text, shows ic_eye and leaves false; the next eye tap takes the else
        // branch, reveals the text with ic_eye_no and sets true again.
        PasswordTransformationMethod pwdTransformationMethod = PasswordTransformationMethod.getInstance();
        etPassword.setTransformationMethod(pwdTransformationMethod);

        if (flagPassWord) {
            ivEye.setImageResource(R.mipmap.ic_eye);
            flagPassWord = false;
            PasswordTransformationMethod transformationMethod = PasswordTransformationMethod.getInstance();
            etPassword.setTransformationMethod(transformationMethod);
        } else {
            ivEye.setImageResource(R.mipmap.ic_eye_no);
            flagPassWord = true;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //设置光标的位置
        if (!TextUtils.isEmpty(etPassword.getText())) {
            etPassword.setSelection(etPassword.getText().toString().trim().length());
        }
    }

    /**
     * Runs on the main thread for each posted UserBean. Before saving, it puts the plain password
     * on the user: the one typed here, else the one from the intent bean. It then sets the
     * Authentication header from the token and opens MainActivity with fromHome; finish removes
     * this screen so back does not return to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(UserBean data) {
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            data.getUserData().setMyPassword(etPassword.getText().toString());
        } else if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getMyPassword())) {
            data.getUserData().setMyPassword(userDataBean.getMyPassword());
        }
        UserManager.saveLoginUser(data);
        ActivityManager.finishOtherActivity(this.getClass().getSimpleName()); // 关闭除当前页面外的其他activity

        ZoeApplication.getInstance().getNewBuilder()
                .setHeader("Authentication", data.getToken());
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("fromHome", true);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on whatever thread posted the map, not forced to main. It needs both account and
     * password non-empty, else it does nothing; the password is sent exactly as given, without the
     * MD5 step the login button applies.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void autoLoginEvent(Map<String, String> mapData) {
        String account = mapData.get("account");
        String password = mapData.get("password");

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            loginActionBy(account, password);
            Log.d("kzz", "app自动登录 => {" + account + "}");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_area, R.id.iv_eye, R.id.tv_login, R.id.tv_forgot_password, R.id.tv_user_register, R.id.iv_other_login_way, R.id.app_language_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.iv_other_login_way:// 其他登录方式
                initView(type == 1 ? 0 : 1);
                break;
            case R.id.iv_eye: // 小眼睛
                changeImagePassword();
                break;
            case R.id.tv_area: // 区号
                showDialog();
                break;
            case R.id.tv_login:// 登录

                // A closed socket is reopened before the field checks, so even a click that fails
                // validation starts a connection.
                if (!ZoeApplication.getInstance().socketIsOpen()) {
                    ZoeApplication.getInstance().initWebSocket(null);
                }
                KeyboardUtils.hideSoftInput(mActivity);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showShort(etPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.showShort(this.getString(R.string.please_input_your_password));
                    return;
                }

                String account = etPhone.getText().toString();
                // Phone mode prefixes the area code: "+65" and "12345678" become "+6512345678"; ID
                // mode sends the field unchanged. The password goes out as lowercase MD5 hex,
                // while the plain text stays in etPassword for later saving.
                loginActionBy(type == 1 ? tvArea.getText().toString() + etPhone.getText().toString() : account, EncryptUtils.encryptMD5ToString(etPassword.getText().toString()).toLowerCase());
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                break;

            case R.id.app_language_set: {
                // One entry per language from LanguageUtils, with the current language marked
                // selected by comparing display names.
                List<ListBean> langs = new ArrayList<>();

                LanguageUtils.changeLanguage().forEach(x -> {
                    ListBean listBean = new ListBean();
                    listBean.setId(LanguageUtils.getLanguageCodeBy(x));
                    listBean.setTitle(x);
                    listBean.setSelect(LanguageUtils.getCurrentLanguage(false).equals(x));

                    langs.add(listBean);
                });

                DialogUtils.listDialog(mActivity, view, langs, new DialogUtils.OnSelectLinstener() {
                    @Override
                    public void select(boolean cancelLog, ListBean selectBean, int mSelectPosition) {
                        // A cancel or null selection changes nothing. Otherwise the new language
                        // is stored and the screen is rebuilt so resources reload, either by
                        // restarting with this same intent and a fade or by recreate(), depending
                        // on LanguageUtils' device check.
                        if (!cancelLog && selectBean != null) {
                            txtLanguageSet.setText(selectBean.getTitle());

                            LanguageUtils.setLanguageBy(selectBean.getId());

                            if (LanguageUtils.isOnePlus()) {
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in,
                                        android.R.anim.fade_out);
                            } else {
                                recreate();
                            }
                        }
                    }
                });
            }
            break;

            case R.id.tv_forgot_password:// 忘记密码
                // Both navigation targets get the socket opened first, as the login button does.
                if (!ZoeApplication.getInstance().socketIsOpen()) {
                    ZoeApplication.getInstance().initWebSocket(null);
                }
                Intent intent = new Intent(mActivity, ForgotActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_register:// 用户注册
                if (!ZoeApplication.getInstance().socketIsOpen()) {
                    ZoeApplication.getInstance().initWebSocket(null);
                }

                startActivity(new Intent(mActivity, RegisterPhoneNewActivity.class));
                break;
        }
    }

    /**
     * Wraps account, password, status 1 and a clientId in a loginData map and sends it on the
     * socket, showing a loading dialog between onStart and onEnd. The clientId comes from
     * preferences; if none is stored a random UUID is sent and not written back here, so each such
     * call gets a fresh one.
     */
    private void loginActionBy(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("status", 1);
        map.put("clientId", PreferenceUtils.get().getString("clientId", UUID.randomUUID().toString()));

        Map<String, Object> mapMain = new HashMap<>();
        mapMain.put("loginData", map);

        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0001", mapMain, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String businessCode) {
                promptDialog.showLoading("");
            }

            @Override
            public void onEnd(String businessCode, boolean isSuccess, WebBaseBean webBaseBean) {
                promptDialog.dismiss();

                if (isSuccess) {
                    // The body is turned back into JSON and parsed as UserBean; the saved password
                    // is the plain text, not the hash that was sent. Success does not navigate
                    // here.
                    UserBean userBean = new Gson().fromJson(new Gson().toJson(webBaseBean.getBody()), UserBean.class);
                    if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                        userBean.getUserData().setMyPassword(etPassword.getText().toString());
                    } else if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getMyPassword())) {
                        userBean.getUserData().setMyPassword(userDataBean.getMyPassword());
                    }
                    UserManager.saveLoginUser(userBean);
                } else {
                    try {
                        // Only one error code is handled. For it, the reply's userId, the typed
                        // password and the account (with the area prefix in phone mode) are saved
                        // as a partial user, and PersonalActivity opens with isComplete. Other
                        // failures show nothing. A body without userId, or one that is not a JSON
                        // object, lands in the catch and is only logged.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(webBaseBean.getBody()));
                        if (jsonObject.has("errorCode") && "100001.0001".equals(jsonObject.getString("errorCode"))) {
                            String userId = jsonObject.getString("userId");

                            UserBean userBean = new UserBean();
                            // This local shadows the field of the same name; the field is left
                            // untouched.
                            UserDataBean userDataBean = new UserDataBean();
                            userDataBean.setId(userId);
                            userDataBean.setMyPassword(etPassword.getText().toString());
                            if (type == 1) {
                                userDataBean.setAccount(tvArea.getText().toString() + etPhone.getText().toString());
                            } else {
                                userDataBean.setAccount(etPhone.getText().toString());
                            }
                            userBean.setUserData(userDataBean);

                            UserManager.saveLoginUser(userBean);

                            Intent mIntent = new Intent(mActivity, PersonalActivity.class);
                            mIntent.putExtra("isComplete", true);
                            startActivity(mIntent);
                        }
                    } catch (JSONException e) {
                        Log.e("kzz", "app登录模型转换异常！详见： " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Gives each field's underline view the theme colour while focused and gray_f5 otherwise;
     * etPhone drives tv_bottom_line1 and etPassword drives tv_bottom_line2.
     */
    private void setFocusStyle() {
        List<EditText> listEditText = new ArrayList<EditText>() {{
            add(etPhone);
            add(etPassword);
        }};

        for (EditText txtView : listEditText) {
            txtView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (txtView == etPhone) {
                        findViewById(R.id.tv_bottom_line1).setBackgroundColor(ContextCompat
                                .getColor(LoginActivity.this.mActivity, !hasFocus ? R.color.gray_f5 : R.color.theme));
                    } else if (txtView == etPassword) {
                        findViewById(R.id.tv_bottom_line2).setBackgroundColor(ContextCompat
                                .getColor(LoginActivity.this.mActivity, !hasFocus ? R.color.gray_f5 : R.color.theme));
                    }
                }
            });
        }
    }
}

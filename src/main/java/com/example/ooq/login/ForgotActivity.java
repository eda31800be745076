/*
 * A password-reset screen. The user picks an area code, enters a phone number, requests a
 * verification code and types the new password twice. The send button is enabled only while all
 * four fields are filled. Submitting validates the input, then sends the combined number, code and
 * MD5 of the password through ZoeApplication.sendWebSocket. An EventBus handler reacts to the
 * incoming event with the same method string "1.1.0005" by logging out and returning to
 * LoginActivity.
 */
package com.example.ooq.login;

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
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.utils.CountDownTimerUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_new2)
    ImageView ivNew2;
    @BindView(R.id.et_new2)
    EditText etNew2;
    @BindView(R.id.iv_eye2)
    ImageView ivEye2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Replaced by a fresh timer on every successful code request, so each request runs its own
     * 60-second countdown on tvGetCode.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Rebuilt on each showDialog call rather than reused.
     */
    private DialogFragmentBottom dialogFragmentBottom;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forgot;
    }

    /**
     * Each flag means the next toggle call will hide its field: true → hide and show ic_eye; false
     * → reveal and show ic_eye_no.
     */
    private boolean flagPassWord = true;
    private boolean flagPassWord2 = true;
    /**
     * Area codes offered by the picker; the chosen entry is copied into tvArea and prefixed to the
     * phone number in every request.
     */
    private List<String> listNumber = new ArrayList<>();

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.forgot_password));
        titleBar.setLeftOnClickListener(view -> finish());
        // Both flags are set to true before the first toggle, so each password field starts hidden
        // with the ic_eye icon and its flag left false.
        flagPassWord = true;
        flagPassWord2 = true;
        changeImagePassword();
        changeImagePassword2();
        listNumber.add("+65");
        listNumber.add("+66");
        listNumber.add("+81");
        listNumber.add("+82");
        listNumber.add("+84");
        listNumber.add("+86");
        listNumber.add("+856");
        // One watcher serves all four fields because afterTextChanged rechecks every field,
        // whichever one changed.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etNew.addTextChangedListener(this);
        etNew2.addTextChangedListener(this);
    }

    /**
     * Shows a bottom sheet listing listNumber; tapping a row writes that code into tvArea and
     * closes the sheet, and Cancel closes it without changing anything.
     */
    private void showDialog() {
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, DialogFragment dialogFragment) {
                        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        // The adapter reads listNumber directly, so the row position maps straight
                        // back to an index in that list.
                        CommonRvAdapter<String> adapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_list, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, String stringBean, int position) {
                                holder.setText(R.id.tv_text_str, stringBean);
                            }
                        };
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                                tvArea.setText(listNumber.get(position));
                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                                return false;
                            }
                        });
                        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
                        rvList.setAdapter(adapter);
                        tvCancel.setOnClickListener(v -> {
                            dialogFragment.dismiss();
                        });
                    }
                })
                .build();
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_eye, R.id.iv_eye2, R.id.tv_sure, R.id.tv_area, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                changeImagePassword();
                break;
            case R.id.iv_eye2:
                changeImagePassword2();
                break;
            case R.id.tv_sure:
                check();
                break;
            case R.id.tv_area:
                showDialog();
                break;
            case R.id.tv_get_code:
                // The countdown and the request start only when a phone number is present; the
                // keyboard is hidden either way.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showShort(getResources().getString(R.string.please_input_your_phone_number));
                } else {
                    // The countdown starts before the request and runs whatever the request's
                    // outcome turns out to be.
                    countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000L, 1000L, false);
                    countDownTimerUtils.start();
                    getCode(etPhone.getText().toString());
                }
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    /**
     * Toggles the visibility of the first new-password field. From init the flag is true, so the
     * text is masked and the flag becomes false; the next tap takes the else branch, shows plain
     * text and sets the flag back to true.
     */
    private void changeImagePassword() {
        PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
        etNew.setTransformationMethod(passwordMethod);

        if (flagPassWord) {
            ivEye.setImageResource(R.mipmap.ic_eye);
            flagPassWord = false;
            // 输入框中文字不可见
            PasswordTransformationMethod passwordMethodAgain = PasswordTransformationMethod.getInstance();
            etNew.setTransformationMethod(passwordMethodAgain);
        } else {
            ivEye.setImageResource(R.mipmap.ic_eye_no);
            flagPassWord = true;
            // 输入框中文字可见
            etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //明文
        }
        // The cursor goes to the trimmed text's length. That value never exceeds the full length,
        // so the index stays in range.
        if (!TextUtils.isEmpty(etNew.getText())) {
            etNew.setSelection(etNew.getText().toString().trim().length());
        }
    }

    /**
     * Same toggle as changeImagePassword, applied to the confirmation field with its own flag and
     * icon.
     */
    private void changeImagePassword2() {
        PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
        etNew2.setTransformationMethod(passwordMethod);

        if (flagPassWord2) {
            ivEye2.setImageResource(R.mipmap.ic_eye);
            flagPassWord2 = false;
            // 输入框中文字不可见
            PasswordTransformationMethod passwordMethodAgain = PasswordTransformationMethod.getInstance();
            etNew2.setTransformationMethod(passwordMethodAgain);
        } else {
            ivEye2.setImageResource(R.mipmap.ic_eye_no);
            flagPassWord2 = true;
            // 输入框中文字可见
            etNew2.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //明文
        }
        if (!TextUtils.isEmpty(etNew2.getText())) {
            etNew2.setSelection(etNew2.getText().toString().trim().length());
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The confirmation field
     * is never checked for emptiness on its own: if the new password is "abc" and the confirmation
     * is empty, the equality test fails and the mismatch message is shown.
     */
    private void check() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_phone_number));
        } else if (TextUtils.isEmpty(etNew.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_new_password));
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_verification_code));
        } else if (!etNew.getText().toString().equals(etNew2.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.new_password_no_same));
        } else {
            forgot(etPhone.getText().toString(), etCode.getText().toString(), etNew.getText().toString());
        }
        // Runs whether or not validation passed.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * The request map holds the full number, the hashed password and the code. The outcome is not
     * read here; it arrives later as a WebSocketEvent handled in updateUserBean.
     */
    private void forgot(String mobile, String code, String password) {
        Map<String, Object> map = new HashMap<>();
        // The area code is joined to the number with no separator, e.g. "+86" and "12345" give
        // "+8612345".
        map.put("mobile", tvArea.getText().toString() + mobile);
        // The password is sent as the lowercase hex MD5 digest, not as the typed text.
        map.put("newPassword", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        map.put("code", code);
        // The method string "1.1.0005" is the same one updateUserBean switches on.
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0005", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String webSocketMethod) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String webSocketMethod, boolean isSuccess, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Sends the area-code-prefixed number to ChatUntils.sendCheckCodeBy and shows the loading
     * dialog until the callback ends.
     */
    private void getCode(String mobile) {
        ChatUntils.sendCheckCodeBy(tvArea.getText().toString() + mobile, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String webSocketMethod) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String webSocketMethod, boolean isSuccess, WebBaseBean webBaseBean) {
                promptDialog.dismiss();
            }
        });
    }


    /**
     * Runs on the main thread, so the toasts and activity changes inside are made from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserBean(WebSocketEvent webSocketEvent) {
        switch (webSocketEvent.getMethod()) {
            // Matches the method string sent by forgot().
            case "1.1.0005":
                // The result is acted on only once logout finishes: on success the app opens
                // LoginActivity and closes all other activities; otherwise the response message is
                // shown.
                UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                    @Override
                    public void loginOutCallBack(boolean isOk, WebBaseBean responseData) {
                        if (isOk) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            // Runs after startActivity, so the newly started login screen is the
                            // one kept.
                            ActivityManager.finishOtherActivity("LoginActivity");
                            ToastUtils.showLong(getString(R.string.successful));
                        } else {
                            ToastUtils.showLong(responseData.getMessage());
                        }
                    }
                }, null);
                break;
            // Only a confirmation toast; no state changes for this method.
            case "1.1.0008":
                ToastUtils.showShort(getResources().getString(R.string.submit_success));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enables tvSure only when phone, code and both password fields are all non-empty. Clearing
     * any one of them disables it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        tvSure.setEnabled(!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString())
                && !TextUtils.isEmpty(etNew.getText().toString()) && !TextUtils.isEmpty(etNew2.getText().toString()));
    }

}

/*
 * Lets the signed-in user replace their phone number. The current number is shown read-only. The
 * user picks an area prefix from a bottom sheet of fixed codes and types the new number.
 * Requesting a code sends prefix plus number over the application's web-socket channel and starts
 * a countdown on the code button. Confirming sends the combined new number and the entered code.
 * On success it stores the new number locally and closes the screen. The prefix list is the shared
 * state: init() fills it, the dialog adapter displays it, and item clicks index into it.
 */
package com.example.ooq.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.utils.CountDownTimerUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更换手机号码
 */
public class PhoneActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Null until the first code request; a fresh timer object replaces it on every request.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private DialogFragmentBottom dialogFragmentBottom;
    /**
     * Filled once in init(). Its order is the display order in the picker, and item clicks read it
     * back by position.
     */
    private List<String> listNumber = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void init() {
        listNumber.add("+65");
        listNumber.add("+66");
        listNumber.add("+81");
        listNumber.add("+82"); // 韩国
        listNumber.add("+84");
        listNumber.add("+86");
        listNumber.add("+856"); // 老挝
        titleBar.setTvTitleText(getString(R.string.change_phone_number));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(view -> finish());
        // Disabled so the stored number cannot be edited; its text is read only to become the
        // first argument of updatePhone().
        etOld.setEnabled(false);
        // When the stored mobile is null the field keeps whatever text the layout gives it.
        if (UserManager.getLoginUser().getUserData().getMobile() != null) {
            etOld.setText(UserManager.getLoginUser().getUserData().getMobile());
        }
    }
    //底部弹框选择区域
    private void showDialog() {
        // A new dialog is built on every tap of the area field, so the picker always reflects the
        // current listNumber.
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, final DialogFragment dialogFragment) {
                        RecyclerView rvList = view.findViewById(R.id.rv_list);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        CommonRvAdapter<String> adapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_list, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, String o, int position) {
                                holder.setText(R.id.tv_text_str, o);
                            }
                        };
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Position indexes the same list the adapter shows. Tapping the
                                // sixth row sets tvArea to "+86", which later prefixes the typed
                                // number.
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

                        tvCancel.setOnClickListener((v) -> dialogFragment.dismiss());
                    }

                }).build();
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    @OnClick({R.id.tv_area, R.id.tv_get_code, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area://弹窗选择区域号码
                showDialog();
                break;
            case R.id.tv_get_code://获取验证码
                // Only the new-number field is checked here. The prefix is whatever tvArea
                // currently holds, even if nothing was picked. Example: "+66" with "812345678"
                // sends "+66812345678". The countdown runs 60000 ms in 1000 ms steps and starts
                // before any reply arrives.
                if (!TextUtils.isEmpty(etNew.getText().toString())) {
                    countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000L, 1000L, false);
                    countDownTimerUtils.start();
                    getCode(tvArea.getText().toString() + etNew.getText().toString());
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.please_input_your_new_phone_number));
                }
                // Runs on both branches, so the keyboard closes whether or not the request was
                // sent.
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_sure:
                check();
                break;
        }
    }

    /**
     * Checks the new number and then the code. The first empty one shows its toast and returns
     * without a request. isEmpty does not trim, so a field holding only spaces passes.
     */
    private void check() {
        KeyboardUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(etNew.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_your_new_phone_number));
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort(getResources().getString(R.string.please_input_verification_code));
            return;
        }
        updatePhone(etOld.getText().toString(), tvArea.getText().toString() + etNew.getText().toString(), etCode.getText().toString());
    }

    /**
     * 更新手机号
     *
     * @param mobile
     * @param newMobile
     * @param code
     */
    private void updatePhone(String mobile, String newMobile, String code) {
        // The request map carries only newMobile (prefix plus number) and code.
        Map map = new HashMap();
        map.put("newMobile", newMobile);
        map.put("code", code);
        // The loading dialog is shown here because this listener's onStart is empty. onEnd
        // dismisses it whatever the outcome.
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.00010", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onEnd(String s, boolean b, WebBaseBean o) {
                promptDialog.dismiss();
                // On failure only the dialog closes; no toast is shown and the screen stays open
                // for another try.
                if (b) {
                    // The local copy gets the bare number from the field, without the area prefix
                    // that was sent to the server.
                    UserManager.updateUserPhone(etNew.getText().toString());
                    ToastUtils.showShort(getResources().getString(R.string.update_success));
                    finish();
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void getCode(String mobile) {
        Map map = new HashMap();
        map.put("mobile", mobile);
        // Unlike updatePhone(), this request shows its loading dialog from the listener's onStart
        // callback.
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0008", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String s) {
                PhoneActivity.this.promptDialog.showLoading("");
            }

            @Override
            public void onEnd(String s, boolean b, WebBaseBean o) {
                PhoneActivity.this.promptDialog.dismiss();
                // A failed request only dismisses the dialog; the countdown started in onClick
                // keeps running.
                if (b) {
                    ToastUtils.showShort(getResources().getString(R.string.submit_success));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only if a code was requested during this screen's life, hence the null
        // check before invoking its onFinish().
        if (countDownTimerUtils != null) {
            countDownTimerUtils.onFinish();
        }
    }
}

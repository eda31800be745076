/*
 * Collects a feedback or report message, one picked image and a contact entry, with the boolean
 * "report" intent extra switching the titles and the success toast. A text watcher shows the
 * message length as "n/100". The picture button opens a single-image picker and keeps the chosen
 * file's path for the preview. Submit checks the message, the picture and the contact field in
 * that order and toasts the first one that is missing; when all are filled it shows a success
 * toast and closes the screen.
 */
package com.example.ooq.personalcenter;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.iv_picture)
    NiceImageView ivPicture;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Empty means no picture chosen, which submit rejects; set only by the picker callback.
     */
    private String path = "";
    /**
     * Read from the "report" intent extra; false when the extra is absent.
     */
    boolean report = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            report = getIntent().getBooleanExtra("report", false);
        }
        if (report) {
            tv_name.setText(getString(R.string.me_report));
        }
        titleBar.setTvTitleText(getString(report ? R.string.report : R.string.feedback_question));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setLeftOnClickListener(v -> finish());

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the string's UTF-16 length, e.g. 12 characters shows "12/100"; %S
                // only uppercases, which has no effect on digits, and 100 is not enforced here.
                tvNumber.setText(String.format("%S/100", s.toString().length()));
            }
        });
    }

    @OnClick({R.id.iv_picture, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                PictureFileUtil.openOnePicture(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first selected item is used, matching the single-picture
                        // picker.
                        LocalMedia localMedia = result.get(0);
                        // Exactly API level 29 takes the picker's Android Q path; every other
                        // level uses the real path.
                        if (Build.VERSION.SDK_INT == 29) {
                            path = localMedia.getAndroidQToPath();
                        } else {
                            path = localMedia.getRealPath();
                        }
                        GlideUtils.loadLocationImage(mActivity, ivPicture, path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_submit:
                // Only the first failing check is reported; e.g. a message with no picture and no
                // contact shows only the picture prompt.
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.feedback_info));
                } else if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShort(getString(R.string.please_select_picture));
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_contact_information));
                } else {
                    ToastUtils.showShort(report ? getString(R.string.tousu_succrssful) : getString(R.string.submit_success));
                    finish();
                }
                break;
        }
    }
}

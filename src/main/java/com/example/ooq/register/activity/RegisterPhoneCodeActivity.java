/*
 * Drives the registration step where the user types a six-digit SMS check code into six
 * single-character boxes. handleIntent reads the phone number and area code, and init fills the
 * masked subtitle, starts a 60-second resend countdown on the regain label and attaches the same
 * text watcher to every box. That watcher moves focus forward on typing and back on deletion, and
 * it spreads pasted text over the boxes. Each change recolors the box's underline and rechecks the
 * next button through updateLineStyleBy. The next button sends the area code, phone and joined
 * code over the websocket, and a verified reply opens RegisterSetPasswordActivity with the same
 * values.
 */
package com.example.ooq.register.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.utils.CountDownTimerUtils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterPhoneCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register_phone_code;
    }

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_subtitle)
    TextView txtSubtitle;
    @BindView(R.id.tv_regain)
    TextView txtRegain;
    @BindView(R.id.tv_code1)
    EditText txtCode1;
    @BindView(R.id.tv_code2)
    EditText txtCode2;
    @BindView(R.id.tv_code3)
    EditText txtCode3;
    @BindView(R.id.tv_code4)
    EditText txtCode4;
    @BindView(R.id.tv_code5)
    EditText txtCode5;
    @BindView(R.id.tv_code6)
    EditText txtCode6;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Drives the resend label's countdown. It is created in init, restarted after a successful
     * resend and cancelled in onDestroy so it stops ticking once the screen is gone.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Phone number without its area code, read from the phone extra. A null or empty value blocks
     * btnNextAction before anything is sent.
     */
    private String _phone;
    private String _areaCode;

    @Override
    protected void init() {

        titleBar.setTvTitleText("");
        titleBar.setVisiBottomLine(View.GONE);
        titleBar.setLeftOnClickListener((View v) -> finish());

        // Both values must be present, or the subtitle keeps its layout text. They are only filled
        // in if handleIntent has already run by the time init reads them.
        if (_phone != null && _phone.isEmpty() == false) {
            if (_areaCode != null && _areaCode.isEmpty() == false) {
                // Masks the middle of the number while keeping the first three and last four
                // digits. For example, area code +86 with phone 13800001234 gives the title string
                // followed by +86138****1234.
                String phoneInfo = String.format("%s%s%s****%s",
                        getString(R.string.register_phone_code_send_info_title),
                        _areaCode,
                        _phone.substring(0,3),
                        _phone.substring(_phone.length() - 4 >= 0 ? _phone.length() - 4 : _phone.length() - 3));
                txtSubtitle.setText(phoneInfo);
            }
        }

        // Runs 60000 ms in total, ticking every 1000 ms on the regain label. It starts at once, so
        // the first resend is timed from when the screen opens.
        countDownTimerUtils = new CountDownTimerUtils(txtRegain, 60000, 1000, true);
        countDownTimerUtils.start();

        textChangeListen();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        _phone = intent.getStringExtra("phone");
        _areaCode = intent.getStringExtra("area_code");

        // Missing extras only raise a toast. The screen still opens, and btnNextAction repeats
        // this check before sending.
        if ((_phone == null || _phone.isEmpty()) || (_areaCode == null || _areaCode.isEmpty())) {
            ToastUtils.showLong(R.string.register_params_notice);
        }
    }

    @OnClick({R.id.tv_regain,
              R.id.btn_next})
    public void clickAction(View sender) {
        // Both bound views share this handler, so the view id decides whether to resend the code
        // or verify it.
        switch (sender.getId()) {
            case R.id.tv_regain:
                btnRegainAction();
                break;
            case R.id.btn_next:
                btnNextAction();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if init never ran; cancelling stops further ticks from reaching the label
        // after destruction.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    private void btnRegainAction() {
        // Joins the area code and number with no separator, so +86 and 13800001234 give
        // +8613800001234.
        String phone = String.format("%s%s", _areaCode, _phone);
        ChatUntils.sendCheckCodeBy(phone, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String eventName) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String eventName, boolean isSuccess, WebBaseBean body) {
                promptDialog.dismiss();
                if (isSuccess) {
                    // Only a successful resend restarts the countdown. On failure the server's
                    // message is shown and the timer is not touched.
                    countDownTimerUtils.start();
                }
                else {
                    ToastUtils.showLong(body.getMessage());
                }
            }
        });
    }

    private void btnNextAction() {
        if (_areaCode == null || _areaCode.isEmpty() ||
        _phone == null || _phone.isEmpty()) {
            ToastUtils.showLong(R.string.register_params_notice);
            return;
        }

        String phone = String.format("%s%s", _areaCode, _phone);
        // Joins the six trimmed boxes in order, so boxes holding 1 to 6 give 123456. An empty box
        // adds nothing, which would yield a shorter string, but the next button stays disabled
        // until all six boxes are filled.
        String _checkode = String.format("%s%s%s%s%s%s",
                txtCode1.getText().toString().trim(),
                txtCode2.getText().toString().trim(),
                txtCode3.getText().toString().trim(),
                txtCode4.getText().toString().trim(),
                txtCode5.getText().toString().trim(),
                txtCode6.getText().toString().trim());

        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("mobile", phone);
        mapData.put("code", _checkode);

        // The listener shows the loading dialog when the request starts and dismisses it when it
        // ends, whether or not it succeeded.
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.00022", mapData, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String eventName) {
                promptDialog.showLoading();
            }

            @Override
            public void onEnd(String eventName, boolean isSuccess, WebBaseBean body) {
                promptDialog.dismiss();

                if (isSuccess) {
                    try {
                        // Converts the response body back to JSON text so org.json can read the
                        // verifyCode flag. If the flag is missing or not a boolean, a
                        // JSONException lands in the catch and its message is shown as a toast.
                        String json = new Gson().toJson(body.getBody());
                        JSONObject jsObj = new JSONObject(json);
                        boolean isVer = jsObj.getBoolean("verifyCode");
                        if (isVer) {
                            // Forwards the number, area code and entered code so the next screen
                            // has all three.
                            Intent intent = new Intent(mActivity, RegisterSetPasswordActivity.class);
                            intent.putExtra("phone", _phone);
                            intent.putExtra("area_code", _areaCode);
                            intent.putExtra("check_code", _checkode);
                            startActivity(intent);
                        }
                        else {
                            ToastUtils.showLong(R.string.register_check_code_failure);
                        }
                    }
                    catch (Exception ex) {
                        Log.e("kzz", ex.getMessage());
                        ToastUtils.showLong(ex.getLocalizedMessage());
                    }
                }
                else {
                    ToastUtils.showLong(body.getMessage());
                }
            }
        });
    }

    private void btnNextStyleChange() {
        // True only when every one of the six boxes holds a non-blank character after trimming.
        boolean enable = txtCode1.getText().toString().trim().isEmpty() == false &&
                txtCode2.getText().toString().trim().isEmpty() == false &&
                txtCode3.getText().toString().trim().isEmpty() == false &&
                txtCode4.getText().toString().trim().isEmpty() == false &&
                txtCode5.getText().toString().trim().isEmpty() == false &&
                txtCode6.getText().toString().trim().isEmpty() == false;

        btnNext.setEnabled(enable);
    }

    private void textChangeListen() {
        // Lists the boxes in order one to six. Each box gets its own watcher, which refers to that
        // box as txt.
        ArrayList<EditText> txtViews = new ArrayList<EditText>() {{
            add(txtCode1);
            add(txtCode2);
            add(txtCode3);
            add(txtCode4);
            add(txtCode5);
            add(txtCode6);
        }};

        for (EditText txt : txtViews) {
            txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int addCount) {

                    // several characters at once (paste): spread them over this and the following boxes
                    if (addCount > 1) {
                        // Counts the characters of the new text already placed. It stays 0 until
                        // the loop reaches the box being edited, so boxes before that one are left
                        // unchanged.
                        int index = 0;
                        // Walks the container's children as RelativeLayouts whose first child is a
                        // code box and whose second child is its underline. A layout with fewer
                        // than two children is skipped.
                        ViewGroup checkCodeContainer = findViewById(R.id.tv_codes);
                        int count = checkCodeContainer.getChildCount();
                        for (int i = 0; i < count; ++i) {
                            RelativeLayout layout = (RelativeLayout)checkCodeContainer.getChildAt(i);
                            if (layout != null) {
                                if (layout.getChildCount() > 1) {
                                    if (layout.getChildAt(0) instanceof EditText) {
                                        EditText editText = (EditText)layout.getChildAt(0);
                                        // Filling stops when the text runs out, and characters
                                        // beyond the last box are dropped. For example, pasting
                                        // 123456 into the third box puts 1 to 4 into boxes three
                                        // to six and drops 5 and 6.
                                        if (s.length() > index) {
                                            if (editText.getTag() == txt.getTag() ||
                                            index > 0) {
                                                String newStr = String.valueOf(s.charAt(index));
                                                // setText fires this box's own watcher with a
                                                // one-character change. That runs the
                                                // single-character branch below, which moves focus
                                                // on, and on the sixth box hides the keyboard.
                                                editText.setText(newStr);
                                                editText.setSelection(newStr.length());

                                                View viewLine = null;
                                                if (layout.getChildAt(1) instanceof View) {
                                                    viewLine = layout.getChildAt(1);
                                                    updateLineStyleBy(editText, viewLine);
                                                }

                                                ++index;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        View vLine = null;
                        // One character was added, so focus moves to the next box. On the sixth
                        // box the keyboard is hidden instead.
                        if (addCount == 1) {
                            // A box that already held a character now holds two, and only the last
                            // one is kept. For example, typing 7 after 3 leaves 7.
                            if (s.length() > 1) {
                                String text = String.valueOf(s.charAt(s.length() - 1));
                                txt.setText(text);
                                txt.setSelection(text.length());
                            }

                            switch (txt.getId()) {
                                case R.id.tv_code1:
                                {
                                    txtCode2.requestFocus();
                                    vLine = findViewById(R.id.tv_bottom_line1);
                                }
                                break;
                                case R.id.tv_code2:
                                {
                                    txtCode3.requestFocus();
                                    vLine = findViewById(R.id.tv_bottom_line2);
                                }
                                break;
                                case R.id.tv_code3:
                                {
                                    txtCode4.requestFocus();
                                    vLine = findViewById(R.id.tv_bottom_line3);
                                }
                                break;
                                case R.id.tv_code4:
                                {
                                    txtCode5.requestFocus();
                                    vLine = findViewById(R.id.tv_bottom_line4);
                                }
                                break;
                                case R.id.tv_code5:
                                {
                                    txtCode6.requestFocus();
                                    vLine = findViewById(R.id.tv_bottom_line5);
                                }
                                break;
                                case R.id.tv_code6:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line6);
                                    closeKeyboardBy(txt);
                                }
                                break;
                            }
                        }
                        else {
                            // Nothing was added, which means a deletion, so focus moves back one
                            // box. The first box has no box before it and keeps focus.
                            switch (txt.getId()) {
                                case R.id.tv_code1:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line1);
                                }
                                break;
                                case R.id.tv_code2:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line2);
                                    txtCode1.requestFocus();
                                }
                                break;
                                case R.id.tv_code3:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line3);
                                    txtCode2.requestFocus();
                                }
                                break;
                                case R.id.tv_code4:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line4);
                                    txtCode3.requestFocus();
                                }
                                break;
                                case R.id.tv_code5:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line5);
                                    txtCode4.requestFocus();
                                }
                                break;
                                case R.id.tv_code6:
                                {
                                    vLine = findViewById(R.id.tv_bottom_line6);
                                    txtCode5.requestFocus();
                                }
                                break;
                            }
                        }

                        // vLine stays null for an id outside the six boxes. In that case only the
                        // next button's state is rechecked.
                        updateLineStyleBy(txt, vLine);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void closeKeyboardBy(EditText txtChk) {
        // Hiding needs a window token. If the box is not attached to a window there is none, and
        // the keyboard is left as it is.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && txtChk.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(txtChk.getWindowToken(), 0);
        }
    }

    private void updateLineStyleBy(EditText txtChk, View vLine) {
        // The theme color marks a filled box and gray_f5 an empty or blank one. A null box keeps
        // the theme color.
        int color = ContextCompat.getColor(mActivity, R.color.theme);
        if (txtChk != null && txtChk.getText().toString().trim().isEmpty()) {
            color = ContextCompat.getColor(mActivity, R.color.gray_f5);
        }
        if (vLine != null) {
            vLine.setBackgroundColor(color);
        }

        // Runs after every box update so the next button always matches how many boxes are filled.
        btnNextStyleChange();
    }
}

/*
 * Collects a phone number for registration. The user picks an area prefix from a bottom-sheet
 * list, types the number and ticks the protocol box. Next is enabled only when the trimmed number
 * is non-empty and the box is selected. Focus and text changes go through lineBottomStyleChange,
 * and box toggles go through setImgprotocolResource, so both paths end in btnNextStyleChange. On
 * Next, the prefix and number are joined and checked with ChatUntils. Only a number reported as
 * not existing gets a code sent, and on success RegisterPhoneCodeActivity starts with the number
 * and prefix as separate extras.
 */
package com.example.ooq.register.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.splash.TextXieyiClick;
import com.example.ooq.splash.TextYinSiClick;
import com.example.ooq.view.TitleBarView;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the bound views: tvArea holds the chosen prefix and imgProtocol's selected
 * flag holds the agreement, and other methods read both back from the views.
 */
public class RegisterPhoneNewActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.et_phone)
    EditText tvPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_bottom_line)
    View lineBottom;
    @BindView(R.id.img_protocol)
    ImageView imgProtocol;
    @BindView(R.id.tv_protocol)
    TextView txtProtocol;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Prefixes offered in the picker, filled once in init. The picker's click handler reads this
     * list by adapter position, so the adapter and the lookup must use this same list.
     */
    private List<String> listNumber = new ArrayList<>();

    /**
     * Holds the most recent picker dialog; each showDialog call replaces it with a newly built
     * one.
     */
    private DialogFragmentBottom dialogFragmentBottom;



    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register_phone_new;
    }

    /**
     * Sets up in order: title bar, protocol box starting unselected, prefix list, clickable
     * protocol text, then phone listeners. Because setImgprotocolResource ends in
     * btnNextStyleChange, Next starts disabled.
     */
    @Override
    protected void init() {
        titleBar.setTvTitleText("");
        titleBar.setVisiBottomLine(View.GONE);
        titleBar.setLeftOnClickListener(v -> finish());
        imgProtocol.setSelected(false);
        setImgprotocolResource();

        listNumber.add("+65");
        listNumber.add("+66");
        listNumber.add("+81");
        listNumber.add("+82");
        listNumber.add("+84");
        listNumber.add("+86");
        listNumber.add("+856");

        // The two link phrases are found inside the full message with indexOf. If either one is
        // absent (-1), no spans are set and the message shows as plain text. For example, a phrase
        // starting at 10 with length 4 gets a span from 10 to 14, end exclusive.
        String content = getString(R.string.register_protocol_message);
        String xieyi = getString(R.string.xieyi2);
        String yinsi = getString(R.string.yinsi2);
        int startXieyi = content.indexOf(xieyi);
        int startYinsi = content.indexOf(yinsi);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if(startXieyi >= 0 && startYinsi >=0) {
            builder.setSpan(new TextXieyiClick(mActivity), startXieyi, startXieyi + xieyi.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextYinSiClick(mActivity), startYinsi, startYinsi + yinsi.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what lets taps reach the clickable spans; the transparent
        // highlight colour hides the tap background.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        txtProtocol.setHighlightColor(getResources().getColor(R.color.transparent));
        txtProtocol.setText(builder);

        setTextPhoneListen();
    }
    /**
     * Single handler for the three bound clicks, told apart by view id.
     */
    @OnClick({R.id.tv_area, R.id.img_protocol, R.id.btn_next})
    public void clickAction(View view){
        switch (view.getId()){
            case R.id.tv_area:
                //选择区号
                showDialog();
                break;
            case R.id.img_protocol:
                // Flips the agreement flag first, so the icon and Next state computed next see the
                // new value.
                boolean selectEd = imgProtocol.isSelected();
                imgProtocol.setSelected(!selectEd);
                setImgprotocolResource();
                break;
            case R.id.btn_next:
                btnNextAction(view);
                break;
        }
    }



    /**
     * Shows the ticked or unticked icon from the selected flag, then recomputes Next, since the
     * agreement is one of its two conditions.
     */
    private void setImgprotocolResource(){
        if(imgProtocol.isSelected()){
            imgProtocol.setImageResource(R.mipmap.ic_select_ture);
        }else{
            imgProtocol.setImageResource(R.mipmap.iv_chat_collect_nor);
        }
        btnNextStyleChange();
    }

    /**
     * Builds a new bottom dialog on every call. setDate receives the inflated dialog_list_msg view
     * and fills its rv_list with listNumber; cancelling is only possible through tv_cancel or a
     * pick.
     */
    private void showDialog(){
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, DialogFragment dialogFragment) {
                        RecyclerView rvList = view.findViewById(R.id.rv_list);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);

                        CommonRvAdapter<String> rvAdapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_list, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, String str, int position) {
                                holder.setText(R.id.tv_text_str, str);
                            }
                        };
                        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // The picked prefix is written into tvArea, which btnNextAction
                                // later reads back. For example, position 5 gives "+86". The
                                // dialog closes after the pick.
                                tvArea.setText(listNumber.get(position));
                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
                        rvList.setAdapter(rvAdapter);

                        tvCancel.setOnClickListener(v -> {
                            dialogFragment.dismiss();
                        });
                    }
                }).build();
        // Tagged with the activity's simple class name.
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * Both focus changes and every text edit recolour the underline and recompute Next.
     */
    private void setTextPhoneListen(){
        tvPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                lineBottomStyleChange();
            }
        });
        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lineBottomStyleChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uses trimmed text, so a field holding only spaces counts as empty: grey underline and Next
     * disabled.
     */
    private void lineBottomStyleChange(){
        String strPhone = tvPhone.getText().toString().trim();
        if(!strPhone.isEmpty()){
            lineBottom.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.theme));
        }else{
            lineBottom.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_f5));
        }
        btnNextStyleChange();
    }

    /**
     * Rejects an empty trimmed number with a toast. Otherwise it checks the full number with
     * ChatUntils, then sends a verification code, and only opens the code screen if both steps
     * succeed.
     */
    private void btnNextAction(View view){
        String phone = tvPhone.getText().toString().trim();
        if(phone == null || phone.isEmpty()){
            ToastUtils.showLong(getString(R.string.please_input_your_phone_number));
            return;
        }
        // Prefix and number are joined with no separator. For example, "+65" and "12345678" give
        // "+6512345678".
        final String fullPhone = String.format("%s%s", tvArea.getText().toString().trim(), phone);
        ChatUntils.checkPhoneOrCustomIdIfExists(fullPhone, null, new ChatUntils.PhoneOrCustomIdCheckCallBack() {
            @Override
            public void finishBlock(boolean isOK, Boolean ifExists, String msg) {
                if(isOK){
                    // ifExists is a boxed Boolean. Only an explicit false sends a code; true or
                    // null falls to the "already exists" message.
                    if(ifExists != null && !ifExists){
                        ChatUntils.sendCheckCodeBy(fullPhone, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String key) {
                                promptDialog.showLoading();
                            }

                            @Override
                            public void onEnd(String key, boolean success, WebBaseBean body) {
                                promptDialog.dismiss();
                                if(success){
                                    Intent intent = new Intent(mActivity, RegisterPhoneCodeActivity.class);
                                    // Number and prefix travel separately under "phone" and
                                    // "area_code", not as fullPhone.
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("area_code", tvArea.getText().toString().trim());
                                    startActivity(intent);

                                }else{
                                    // Uses the server's message when present, else the generic
                                    // send-failed text.
                                    String tipsStr = body.getMessage();
                                    if(tipsStr == null || tipsStr.isEmpty()) {
                                        tipsStr = getString(R.string.register_send_faile);
                                    }
                                    ToastUtils.showLong(tipsStr);
                                }
                            }
                        });
                    }else{
                        // Number treated as taken; shows the checker's message, or a default when
                        // it is null or empty.
                        String tipsStr = msg;
                        if(tipsStr == null || tipsStr.isEmpty()) {
                            tipsStr = getString(R.string.register_phone_exists);
                        }
                        ToastUtils.showLong(tipsStr);
                    }
                }else{
                    // Check itself failed; same fallback pattern with the generic failure text.
                    String tipsStr = msg;
                    if(tipsStr == null || tipsStr.isEmpty()) {
                        tipsStr = getString(R.string.failure_info);
                    }
                    ToastUtils.showLong(tipsStr);
                }
            }
        });
    }

    /**
     * The only place Next's enabled state is set. It needs both a non-empty trimmed number and a
     * selected protocol box.
     */
    private void btnNextStyleChange(){
        String strPhone = tvPhone.getText().toString().trim();
        boolean isOk = false;
        if(!strPhone.isEmpty() && imgProtocol.isSelected()){
            isOk = true;
        }
        btnNext.setEnabled(isOk);
    }


}

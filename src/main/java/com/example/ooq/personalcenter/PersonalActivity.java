/*
 * Shows and edits the logged-in user's profile, starting from the user loaded from UserManager:
 * nickname, gender, age, country, signature, custom ID and avatar. Edits first go into the
 * in-memory UserBean or into the views, and are sent over the application's WebSocket only when
 * save is tapped. The "isComplete" intent extra chooses between two save paths. A normal save
 * sends the whole user data, stores it locally and closes the screen. A completion save sends a
 * flat registration map, then logs in again and opens MainActivity. The uploaded avatar id in
 * headID and the chosen countryName are fields that the dialogs and callbacks fill in and the save
 * paths read.
 */
package com.example.ooq.personalcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.MainActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.CountryName;
import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.PreferenceUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PersonalActivity extends BaseActivity {
    /**
     * Bottom sheet listing countries; it is built again each time the country row is tapped.
     */
    private DialogFragmentBottom dialogFragmentBottom;
    /**
     * Bottom sheet listing ages; it is built again each time the age row is tapped.
     */
    private DialogFragmentBottom ageDialogFragmentBottom;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_head_change)
    NiceImageView ivHeadChange;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_personal_signature)
    EditText etPersonalSignature;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_man_select)
    ImageView ivManSelect;
    @BindView(R.id.iv_female_select)
    ImageView ivFemaleSelect;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.iv_more2)
    ImageView ivMore2;
    /**
     * Logged-in user from UserManager; gender taps and avatar uploads change its user data before
     * any save is sent.
     */
    private UserBean userBean;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_custom_id)
    TextView tvCustomId;
    @BindView(R.id.tv_personal_signature)
    TextView tvPersonalSignature;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.et_age)
    TextView etAge;
    @BindView(R.id.et_custom_id)
    EditText etCustomId;
    @BindView(R.id.img_copy_custom_id)
    ImageView imgCopyCustomId;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_head)
    NiceImageView ivHead;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_string_clean)
    ImageView ivStringClean;
    @BindView(R.id.tv_signature_num)
    TextView tvSignatureNum;
    @BindView(R.id.et_mobile_phone)
    TextView txtMobilePhone;
    /**
     * Avatar id from the last successful upload; it stays null until an upload succeeds, and only
     * saveDataComplete sends it.
     */
    String headID;
    /**
     * Country shown in tvCountry, whose key both save paths send. It is set in initData only when
     * user data exists, and again on each pick in the country dialog.
     */
    private CountryName countryName;
    /**
     * True when the screen was opened with the "isComplete" extra; it selects saveDataComplete
     * over saveData and skips loading the current avatar.
     */
    private boolean isComplete;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra defaults to false, which selects the normal edit-and-save flow.
        isComplete = intent.getBooleanExtra("isComplete", false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.personal_information));
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(view -> finish());
        // Listeners are attached before initData fills the fields, so the signature counter
        // already shows the length of the loaded signature.
        textChangeLister();
        userBean = UserManager.getLoginUser();
        initData();
    }

    /**
     * Copies the stored user data into the views. With no user data, every field keeps its layout
     * default and countryName stays null.
     */
    private void initData() {
        if (userBean.getUserData() != null) {
            etNickName.setText(userBean.getUserData().getName());
            // Gender "1" marks the man icon and "2" the female icon; any other value leaves both
            // icons as the layout draws them.
            if ("1".equals(userBean.getUserData().getGender())) {
                ivManSelect.setImageResource(R.mipmap.ic_select);
            } else if ("2".equals(userBean.getUserData().getGender())) {
                ivFemaleSelect.setImageResource(R.mipmap.ic_select);
            }
            // The age is formatted through %s, so an age of 25 shows as "25".
            etAge.setText(String.format("%s", userBean.getUserData().getAge()));

            if (!isComplete) {
                // In the completion flow the current avatar is not loaded; the head view shows an
                // image only after an upload.
                GlideUtils.loadImageHead(mActivity, ivHead, userBean.getUserData().getAvatar());
            }

            etCustomId.setText(userBean.getUserData().getAccount());
            String locationAddress = userBean.getUserData().getLocationAddress();
            if (!TextUtils.isEmpty(locationAddress)) {
                try {
                    // valueOf treats the stored address as an enum constant name. An unknown name
                    // throws, and the catch below then falls back to CN, as it does for an empty
                    // address.
                    countryName = CountryName.valueOf(locationAddress);
                    tvCountry.setText(countryName.getValue());
                } catch (Exception e) {
                    countryName = CountryName.CN;
                    tvCountry.setText(countryName.getValue());
                }
            } else {
                countryName = CountryName.CN;
                tvCountry.setText(countryName.getValue());
            }

            etPersonalSignature.setText(userBean.getUserData().getIntroduce());

            txtMobilePhone.setText(userBean.getUserData().getMobile());
        }
    }

    /**
     * Writes the view values into the user data and sends the whole object. Only a successful
     * reply updates local storage and closes the screen; on failure the loading dialog is
     * dismissed and the screen stays open.
     */
    private void saveData() {
        if (userBean != null && userBean.getUserData() != null) {
            userBean.getUserData().setName(etNickName.getText().toString());
            // The age is parsed only when the field is not empty. Values picked from the age
            // dialog are whole numbers from 1 to 119.
            if (!TextUtils.isEmpty(etAge.getText().toString())) {
                userBean.getUserData().setAge(Integer.parseInt(etAge.getText().toString()));
            }

            userBean.getUserData().setLocationAddress(countryName.getKey());
            userBean.getUserData().setSignature(etPersonalSignature.getText().toString());
            // The signature field fills both the signature and the introduce properties here.
            userBean.getUserData().setIntroduce(etPersonalSignature.getText().toString());
            userBean.getUserData().setAccount(etCustomId.getText().toString());
            Map map = new HashMap();
            map.put("userData", userBean.getUserData());
            promptDialog.showLoading("");
            Log.d("kzz", "信息修改：" + new Gson().toJson(map));
            ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0004", map, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onEnd(String key, boolean success, WebBaseBean body) {
                    promptDialog.dismiss();
                    if (success) {
                        // The local copy is saved only after the server reports success, so a
                        // failed save leaves stored data unchanged.
                        UserManager.saveLoginUser(userBean);
                        Map map = new HashMap();
                        // Subscribers get the current avatar URL under the HEAD_IMAGE key. This
                        // includes a URL that uploadImage set earlier on this screen.
                        map.put("HEAD_IMAGE", userBean.getUserData().getAvatar());
                        EventBus.getDefault().post(map);
                        finish();

                        // A second message with an empty map is sent without a listener after the
                        // screen is finished, so its result is not handled here.
                        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0010", new HashMap());
                    }
                }

                @Override
                public void onStart(String key) {

                }
            });
        }
    }

    /**
     * Save path for the completion flow. It checks the custom ID first and, when the check fails,
     * returns with a toast before changing anything or sending.
     */
    private void saveDataComplete() {
        if (userBean != null && userBean.getUserData() != null) {

            if (!ChatUntils.checkCustomId(etCustomId.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.custom_prompt));
                return;
            }
            UserDataBean userData = userBean.getUserData();
            userData.setName(etNickName.getText().toString());
            if (!TextUtils.isEmpty(etAge.getText().toString())) {
                userData.setAge(Integer.parseInt(etAge.getText().toString()));
            }

            userData.setLocationAddress(countryName.getKey());
            userData.setSignature(etPersonalSignature.getText().toString());
            // The account is set to the entered custom ID, and login below reads this same field.
            // So after success the user logs in with the new ID.
            userData.setAccount(etCustomId.getText().toString());
            Map map = new HashMap();
            // The request carries a flat map of selected fields, not the whole user data object as
            // saveData sends.
            Map map2 = new HashMap();
            map2.put("userId", userData.getId());
            map2.put("name", userData.getName());
            map2.put("account", etCustomId.getText().toString());
            map2.put("age", userData.getAge());
            map2.put("gender", userData.getGender());
            map2.put("locationAddress", userData.getLocationAddress());
            map2.put("introduce", userData.getIntroduce());
            // The avatar id is added under both headId and fileName only when an upload succeeded
            // on this screen.
            if (headID != null) {
                map2.put("headId", headID);
                map2.put("fileName", headID);
            }
            map.put("registerUserData", map2);
            promptDialog.showLoading("");
            Log.d("kzz", "完善数据修改：" + new Gson().toJson(map));
            ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.00020", map, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onEnd(String key, boolean success, WebBaseBean body) {
                    // On success the loading dialog stays open, and login's callback dismisses it.
                    // Only a failure dismisses it here.
                    if (success) {
                        String account = userBean.getUserData().getAccount();
                        // Reads the plain password that login stored as myPassword on the user
                        // data.
                        String myPassword = userBean.getUserData().getMyPassword();
                        login(account, myPassword);
                    } else {
                        promptDialog.dismiss();
                    }
                }

                @Override
                public void onStart(String key) {

                }
            });
        }
    }

    /**
     * Uploads the picked image with BitmapUtils and shows a loading dialog until a response
     * arrives.
     */
    private void uploadImage(String path) {
        BitmapUtils.uploadImageHead(path, new DefineCallback<UploadImageBean>() {
            @Override
            public void onStart() {
                super.onStart();
                promptDialog.showLoading("");
            }

            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                promptDialog.dismiss();
                UploadImageBean body = response.succeed();
                // Only the first entry of idToUrl is used. A null body or an empty list leaves the
                // avatar and headID unchanged.
                if (body != null && body.getIdToUrl() != null && !body.getIdToUrl().isEmpty()) {
                    String url = body.getIdToUrl().get(0).getUrl();
                    headID = body.getIdToUrl().get(0).getId();
                    // The new URL goes into the in-memory user data, so saveData sends it and
                    // posts it through EventBus.
                    userBean.getUserData().setAvatar(url);
                    GlideUtils.loadImageHead(mActivity, ivHead, userBean.getUserData().getAvatar());
                    LogUtils.i("头像路径", url);
                }
            }
        });
    }

    /**
     * Builds and shows a bottom sheet listing every CountryName constant in declaration order,
     * each labelled by its value.
     */
    private void showDialog() {
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg2)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View view, DialogFragment dialogFragment) {

                        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
                        CommonRvAdapter adapter = new CommonRvAdapter<CountryName>(mActivity, R.layout.item_dialog_list, Arrays.asList(CountryName.values().clone())) {
                            @Override
                            public void convert(ViewHolderRv holder, CountryName s, int position) {
                                holder.setText(R.id.tv_text_str, s.getValue());
                            }
                        };
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                                // The tapped item becomes countryName, and the dialog closes right
                                // after the label updates.
                                countryName = (CountryName) adapter.getDatas().get(position);
                                tvCountry.setText(countryName.getValue());

                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adapter);
                    }
                })
                .build();
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * Logs in over the WebSocket with the given account and password. On success it stores the
     * returned user, sets the auth header, opens MainActivity and finishes this screen.
     */
    private void login(String account, String password) {
        Map loginDataMap = new HashMap();
        loginDataMap.put("account", account);
        // The password is sent as a lowercase MD5 hex string, not as plain text.
        loginDataMap.put("password", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        loginDataMap.put("status", 1);
        // Sends the stored clientId from preferences, or a new random UUID when none is stored.
        loginDataMap.put("clientId", PreferenceUtils.get().getString("clientId", UUID.randomUUID().toString()));
        Map param = new HashMap();
        param.put("loginData", loginDataMap);
        ZoeApplication.getInstance().sendWebSocket("1.100", "1.1.0001", param, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onEnd(String key, boolean success, WebBaseBean body) {
                promptDialog.dismiss();
                if (success) {
                    // The reply body is written back to JSON and parsed again to turn it into a
                    // UserBean.
                    UserBean bean = new Gson().fromJson(new Gson().toJson(body.getBody()), UserBean.class);
                    // The plain password is kept on the saved user as myPassword, which
                    // saveDataComplete reads to log in again.
                    bean.getUserData().setMyPassword(password);
                    UserManager.saveLoginUser(bean);
                    ActivityManager.finishOtherActivity(this.getClass().getSimpleName());
                    // The returned token becomes the Authentication header on the application's
                    // request builder.
                    ZoeApplication.getInstance().getNewBuilder().setHeader("Authentication", bean.getToken());
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onStart(String key) {

            }
        });
    }

    /**
     * Handles every clickable view bound by the annotation and switches on the view id.
     */
    @OnClick({R.id.tv_save, R.id.iv_man_select, R.id.iv_female_select, R.id.iv_head_change, R.id.iv_string_clean, R.id.rl_country, R.id.rl_age, R.id.img_copy_custom_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The flag from the intent selects the save path.
                if (isComplete) {
                    saveDataComplete();
                } else {
                    saveData();
                }
                break;
            case R.id.rl_age:
                // Age choices run from "1" to "119": the loop stops before 120.
                List list = new ArrayList();
                for (int i = 1; i < 120; i++) {
                    list.add(String.valueOf(i));
                }
                ageDialogFragmentBottom = new DialogFragmentBottom.Builder()
                        .setAddViewId(R.layout.dialog_list_msg2)
                        .setIsVisitCancel(false)
                        .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                            @Override
                            public void setDate(View view, DialogFragment dialogFragment) {

                                RecyclerView recyclerView = view.findViewById(R.id.rv_list);
                                CommonRvAdapter<String> adapter = new CommonRvAdapter<String>(mActivity, R.layout.item_dialog_more2, list) {
                                    @Override
                                    public void convert(ViewHolderRv holder, String s, int position) {
                                        holder.setText(R.id.tv_name, s);
                                        // The entry equal to the current age text is shown checked
                                        // and in the theme color; every other entry uses the
                                        // normal text color.
                                        if (s.equals(etAge.getText().toString())) {
                                            holder.setVisible(R.id.iv_check, true);
                                            holder.setTextColor(R.id.tv_name, R.color.theme);
                                        } else {
                                            holder.setVisible(R.id.iv_check, false);
                                            holder.setTextColor(R.id.tv_name, R.color.common_text);
                                        }
                                    }
                                };
                                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // The chosen age is written only to the view; a save
                                        // parses it from there.
                                        etAge.setText((CharSequence) list.get(position));
                                        dialogFragment.dismiss();
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });
                                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                recyclerView.setAdapter(adapter);
                            }
                        })
                        .build();
                ageDialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
                break;
            case R.id.iv_string_clean:
                etNickName.setText("");
                break;
            case R.id.iv_head_change:
                PictureFileUtil.showCommonSelect(mActivity, view.getRootView(), new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        String path;
                        // On API level 29 the picker's Android Q copy path is used; every other
                        // level uses the real path.
                        if (Build.VERSION.SDK_INT == 29) {
                            path = localMedia.getAndroidQToPath();
                        } else {
                            path = localMedia.getRealPath();
                        }
                        // Only the first selected item is uploaded.
                        uploadImage(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.rl_country:
                showDialog();
                break;
            case R.id.iv_man_select:
                // Acts only when the gender is not already "1"; it then swaps both icons and
                // changes the in-memory gender, which is sent on the next save.
                if (userBean != null && userBean.getUserData() != null && !"1".equals(userBean.getUserData().getGender())) {
                    ivManSelect.setImageResource(R.mipmap.ic_select);
                    userBean.getUserData().setGender("1");
                    ivFemaleSelect.setImageResource(R.mipmap.ic_select_default);
                }
                break;
            case R.id.iv_female_select:
                // Same as the man branch, mirrored for gender "2".
                if (userBean != null && userBean.getUserData() != null && !"2".equals(userBean.getUserData().getGender())) {
                    ivFemaleSelect.setImageResource(R.mipmap.ic_select);
                    userBean.getUserData().setGender("2");
                    ivManSelect.setImageResource(R.mipmap.ic_select_default);
                }
                break;
            case R.id.img_copy_custom_id:
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = etCustomId.getText().toString().trim();
                // An empty or whitespace-only custom ID copies nothing and shows no toast.
                if (!TextUtils.isEmpty(text)) {
                    ClipData myClip = ClipData.newPlainText(null, text);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showShort(getString(R.string.copy_success));
                }
                break;
        }
    }

    /**
     * Attaches the signature length counter and the checks that run when the custom ID field loses
     * focus.
     */
    private void textChangeLister() {
        etPersonalSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length out of 30; for example, 12 characters show as "12/30".
                tvSignatureNum.setText(String.format("%s/30", editable.length()));
            }
        });
        etCustomId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The copy icon is hidden while the custom ID field has focus and shown again when
                // focus leaves.
                imgCopyCustomId.setVisibility(b ? View.GONE : View.VISIBLE);
                if (!b) {
                    String s = etCustomId.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        // A custom ID in the wrong format only shows a toast, and the server check
                        // is then skipped.
                        if (!ChatUntils.checkCustomId(s)) {
                            ToastUtils.showLong(R.string.custom_prompt);
                            return;
                        }
                        ChatUntils.checkPhoneOrCustomIdIfExists(null, s, new ChatUntils.PhoneOrCustomIdCheckCallBack() {
                            @Override
                            public void finishBlock(boolean isOK, Boolean ifExists, String msg) {
                                if (isOK) {
                                    // A toast appears only when the check succeeded and the ID
                                    // already exists. It uses the server message, or a default
                                    // string when that message is empty.
                                    if (ifExists) {
                                        ToastUtils.showLong(TextUtils.isEmpty(msg) ? getString(R.string.personal_info_custom_id_exists) : msg);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}

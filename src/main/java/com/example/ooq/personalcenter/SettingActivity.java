/*
 * Drives the account settings screen: it fills rows from the logged-in user's data, the local
 * cache size and server replies, and turns row taps into screen launches, confirmation dialogs or
 * WebSocket requests sent through ZoeApplication.sendWebSocket. init reads the user once into
 * userDataBean and fires the translation-preference and blacklist requests. onResume refreshes the
 * masked phone number and the green-mode icon each time the screen comes back. Reply callbacks
 * update myLanguage, targetLanguage and userDataBean and post view changes with runOnUiThread,
 * while EventBus handlers on the main thread react to one forced-logout method and to blacklist
 * counts. Logout and account removal both go through UserManager.loginOut and end on
 * LoginActivity.
 */
package com.example.ooq.personalcenter;

import com.example.ooq.net.HttpURL;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;
import com.example.ooq.WebActivity;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.BlacklistBean;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.bean.LanguageType;
import com.example.ooq.bean.PageBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.UserLanguageBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.chatsession.SessionDao;
import com.example.ooq.login.LoginActivity;
import com.example.ooq.utils.DataCleanManager;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.LanguageUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.kzz.dialoglibraries.DialogBottomSetDateInterface;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;
import com.kzz.dialoglibraries.dialog.DialogFragmentBottom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_change_phone_number)
    RelativeLayout rlChangePhoneNumber;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_how_to_add_friends)
    RelativeLayout rlHowToAddFriends;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_blacklist)
    RelativeLayout rlBlacklist;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.rl_translate)
    RelativeLayout rlTranslate;
    @BindView(R.id.tv_change_language)
    TextView txt_change_language;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_switch_accounts)
    TextView tvSwitchAccounts;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.rl_add_friends)
    RelativeLayout rlAddFriends;
    @BindView(R.id.iv_more3)
    ImageView ivMore3;
    @BindView(R.id.rl_clear_all_chat_log)
    RelativeLayout rlClearAllChatLog;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.iv_more4)
    ImageView ivMore4;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @BindView(R.id.iv_more2)
    ImageView ivMore2;
    @BindView(R.id.tv_blacklist)
    TextView tvBlacklist;
    @BindView(R.id.iv_add_friends)
    ImageView ivAddFriends;
    /**
     * Every LanguageType value, added in init. Both language pickers use this list as adapter
     * data, so a clicked row position indexes straight into it to find the chosen language.
     */
    private List<LanguageType> listNumber = new ArrayList<>();
    /**
     * Holds the most recent language picker sheet; each showSelectDialog call replaces it with a
     * newly built one.
     */
    private DialogFragmentBottom dialogFragmentBottom;

    /**
     * Set from a server reply in setLanguageText, from the CN/EN default in getLanguage, or by a
     * pick in showSelectDialog, and read when the translate dialog opens to prefill its two
     * labels.
     */
    private LanguageType myLanguage;//本人语言
    private LanguageType targetLanguage;//目标语言
    /**
     * Snapshot of the logged-in user taken in init. setAllowGroups writes the server's
     * pullMeToGroup back into it, so the next toggle starts from the value the server confirmed.
     */
    private UserDataBean userDataBean;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.setting));
        titleBar.setVisiBottomLine(View.VISIBLE);

        titleBar.setLeftOnClickListener(v -> finish());

        tvVersion.setText(String.format("v%s", "1.2.1"));
        // init needs a logged-in user here, because getLoginUser() and getUserData() are
        // dereferenced without a null check and the pull-to-group icon below reads this field.
        this.userDataBean = UserManager.getLoginUser().getUserData();

        // Filled before any picker can open, since showSelectDialog's adapter and its click
        // handler both read entries from this list by position.
        Collections.addAll(listNumber, LanguageType.values());
        getLanguage();
        getBlackList();
        // Falls back to the "0.00M" label when measuring the cache throws, so the cache row always
        // shows a value.
        String totalCacheSize = "0.00M";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(totalCacheSize);
        // Only a value of exactly 1 shows the open icon; 0 or any other number shows the closed
        // one.
        ivAddFriends.setImageResource(userDataBean.getPullMeToGroup() == 1 ?
                R.mipmap.ic_open : R.mipmap.ic_close);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //脱敏处理
        String tvPhoneText = userDataBean.getMobile();
        // Numbers longer than ten characters keep characters 0 to 5, replace 6 to 9 with four
        // asterisks and keep the rest: "01234567890" (11 characters) becomes "012345" + "****" +
        // "0" = "012345****0". Null, empty and numbers of ten or fewer characters are shown
        // unchanged.
        tvPhoneText = TextUtils.isEmpty(tvPhoneText) ? tvPhoneText : tvPhoneText.length() > 10 ? tvPhoneText.substring(0, 6) + "****" + tvPhoneText.substring(10, tvPhoneText.length()) : tvPhoneText;
        tvPhone.setText(tvPhoneText);
        // Re-read on every resume so the switch reflects a change made in VeryPasswordActivity,
        // which the green-mode row opens when the mode is being turned on.
        iv_green.setImageResource(UserManager.openGreen() ?
                R.mipmap.ic_open : R.mipmap.ic_close);

    }

    /**
     * Green-mode switch icon, set in onResume and in the rl_green branch of onClick.
     */
    @BindView(R.id.iv_green)
    ImageView iv_green;

    /**
     * 清除缓存
     */
    private void dialogClean() {
        // The confirm button clears the cache and writes the "0.00M" label directly instead of
        // measuring the cache again; cancel only dismisses the dialog.
        DialogCreate.Builder builder = new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvTitle = inflaterView.findViewById(R.id.tv_title);
                        TextView tvDialogMsg = inflaterView.findViewById(R.id.tv_dialog_msg);
                        TextView tvCancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = inflaterView.findViewById(R.id.tv_confirm);
                        tvTitle.setText(getString(R.string.clear_cache));
                        tvDialogMsg.setText(getString(R.string.clear_cache_sure));
                        tvConfirm.setOnClickListener(s -> {
                            DataCleanManager.clearAllCache(mActivity);
                            tvCache.setText("0.00M");
                            ToastUtils.showShort(getString(R.string.submit_success));
                            dialog.dismiss();
                        });
                        tvCancel.setOnClickListener(s -> {
                            dialog.dismiss();
                        });
                    }
                });
        DialogCreate dialogCreate = builder.build();
        dialogCreate.showNoDouble();
    }

    /**
     * 选择语言
     */
    private void dialogTranslate() {
        DialogCreate.Builder builder = new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_translate)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView tvCancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = inflaterView.findViewById(R.id.tv_confirm);
                        TextView tv_left_text = inflaterView.findViewById(R.id.tv_left_text);
                        TextView tv_right_text = inflaterView.findViewById(R.id.tv_right_text);
                        // Each side keeps the layout's default text while its language field is
                        // still null.
                        if (myLanguage != null)
                            tv_left_text.setText(myLanguage.getKey());
                        if (targetLanguage != null)
                            tv_right_text.setText(targetLanguage.getKey());

                        // Each label opens the picker with its own type, so the left label edits
                        // myLanguage and the right one edits targetLanguage.
                        tv_left_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelectDialog(0, tv_left_text);
                            }
                        });
                        tv_right_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelectDialog(1, tv_right_text);
                            }
                        });

                        // Only confirm sends the pair to the server. Cancel sends no request, but
                        // picks already made in the picker stay in myLanguage and targetLanguage
                        // and prefill the dialog the next time it opens.
                        tvConfirm.setOnClickListener(s -> {
                            setLanguage();
                            dialog.dismiss();
                        });
                        tvCancel.setOnClickListener(s -> {
                            dialog.dismiss();
                        });
                    }
                });
        DialogCreate dialogCreate = builder.build();
        dialogCreate.showNoDouble();
    }

    /**
     * 选择语言
     * 0 是本人语言
     * 1 是目标语言
     */
    private void showSelectDialog(int type, TextView textView) {
        // Builds a new bottom sheet listing every LanguageType. The label passed in is both where
        // the current choice is read from and where the picked key is written.
        dialogFragmentBottom = new DialogFragmentBottom.Builder()
                .setAddViewId(R.layout.dialog_list_msg2)
                .setIsVisitCancel(false)
                .setDialogSetDateInterface(new DialogBottomSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, DialogFragment dialogFragment) {
                        RecyclerView rv_list = inflaterView.findViewById(R.id.rv_list);
                        CommonRvAdapter<LanguageType> chatSessionBeanCommonRvAdapter = new CommonRvAdapter<LanguageType>(mActivity, R.layout.item_dialog_more2, listNumber) {
                            @Override
                            public void convert(ViewHolderRv holder, LanguageType s, int position) {
                                holder.setText(R.id.tv_name, s.getKey());
                                // A row is marked as chosen by comparing its key with the label's
                                // current text, so the check follows what the label shows rather
                                // than the stored field.
                                if (s.getKey().equals(textView.getText().toString())) {
                                    holder.setVisible(R.id.iv_check, true);
                                    holder.setTextColor(R.id.tv_name, R.color.theme);
                                } else {
                                    holder.setVisible(R.id.iv_check, false);
                                    holder.setTextColor(R.id.tv_name, R.color.common_text);
                                }
                            }
                        };
                        chatSessionBeanCommonRvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Type 0 writes myLanguage and every other value writes
                                // targetLanguage. Nothing is sent here; only the field and the
                                // label change until confirm calls setLanguage.
                                if (type == 0) {
                                    myLanguage = listNumber.get(position);
                                } else {
                                    targetLanguage = listNumber.get(position);
                                }
                                textView.setText(listNumber.get(position).getKey());
                                dialogFragment.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Returning false leaves long presses unhandled.
                                return false;
                            }
                        });
                        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
                        rv_list.setAdapter(chatSessionBeanCommonRvAdapter);
                    }
                }).build();
        // The activity's simple class name is used as the fragment tag.
        dialogFragmentBottom.show(this, getSupportFragmentManager(), mActivity.getClass().getSimpleName());
    }

    /**
     * 是否允许好友拉群
     */
    private void setAllowGroups(boolean isAllowGroups) {
        // Sends the user's id with the requested flag as 1 or 0. The icon does not change on tap;
        // it is updated only when the reply carries pullMeToGroup.
        Map map = new HashMap();
        map.put("userId", userDataBean.getId());
        map.put("pullMeToGroup", isAllowGroups ? 1 : 0);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.001401", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String url) {
                promptDialog.showLoading("");
            }

            @Override
            public void onEnd(String url, boolean isOk, WebBaseBean data) {
                try {
                    // onEnd does not check isOk; it parses the body either way. A malformed body
                    // or a body without the field dismisses the loading dialog and shows the
                    // reply's message.
                    JSONObject resultJson = new JSONObject(data.getBody().toString());
                    if (resultJson.has("pullMeToGroup")) {
                        // The value from the reply, not the one requested, is stored in
                        // userDataBean and UserManager and decides the icon.
                        int pullMeToGroup = resultJson.getInt("pullMeToGroup");
                        userDataBean.setPullMeToGroup(pullMeToGroup);
                        UserManager.updatePullMeToGroup(pullMeToGroup);
                        // The icon change and dialog dismissal are posted with runOnUiThread so
                        // they run on the main thread whichever thread delivers onEnd.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivAddFriends.setImageResource(pullMeToGroup == 1 ? R.mipmap.ic_open :
                                        R.mipmap.ic_close);
                                promptDialog.dismiss();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            promptDialog.dismiss();
                            ToastUtils.showShort(data.getMessage());
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        promptDialog.dismiss();
                        ToastUtils.showShort(data.getMessage());
                    });
                }
            }
        });
    }

    /**
     * 获取黑名单列表
     */
    private void getBlackList() {
        // Asks for page 1 with 20 entries and passes no listener, so the reply is not handled
        // here; the count row is filled only when onBlacklist receives a BlacklistBean event.
        Map map = new HashMap();
        map.put("page", new PageBean(1, 20));
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0024", map);
    }

    /**
     * 获取语言偏好
     */
    private void getLanguage() {
        // The app display-language row is filled locally from LanguageUtils before the
        // translation-preference request is sent.
        txt_change_language.setText(LanguageUtils.getCurrentLanguage(false));
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0026", new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onEnd(String url, boolean isOk, WebBaseBean data) {
                String bodyString = data.getBody().toString();
                try {
                    JSONObject resultJson = new JSONObject(bodyString);
                    // A reply carrying userLanguage, a JSON string parsed with Gson, updates the
                    // fields and the row. A reply without it makes the client choose CN as
                    // myLanguage and EN as targetLanguage and save that pair through setLanguage,
                    // whose reply then fills the row.
                    if (resultJson.has("userLanguage")) {
                        String userLanguage = resultJson.getString("userLanguage");
                        Gson gson = new Gson();
                        UserLanguageBean userLanguageBean = gson.fromJson(userLanguage, UserLanguageBean.class);
                        setLanguageText(userLanguageBean);
                    } else {
                        myLanguage = LanguageType.CN;
                        targetLanguage = LanguageType.EN;
                        setLanguage();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the fields and the translate row stay as
                    // they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matches each LanguageType id against the two ids in the bean; a field with no matching id
     * keeps its previous value. The row then reads "key - key", and a side whose field is still
     * null is left empty, so a bean with only myLanguage matched gives "<my key> - ".
     */
    private void setLanguageText(UserLanguageBean userLanguageBean) {
        for (LanguageType value : LanguageType.values()) {
            if (value.getId().equals(userLanguageBean.getMyLanguage())) {//本人语言
                myLanguage = value;
            }
            if (value.getId().equals(userLanguageBean.getTargetLanguage())) {//目标语言
                targetLanguage = value;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTranslate.setText(String.format("%s - %s",
                        myLanguage != null ? myLanguage.getKey() : "",
                        targetLanguage != null ? targetLanguage.getKey() : ""));
            }
        });
    }

    /**
     * 设置语言偏好
     */
    private void setLanguage() {
        Map map = new HashMap();
        // Nothing is sent while myLanguage or targetLanguage is still null, since getId() is
        // called on each.
        if (myLanguage == null || targetLanguage == null) {
            return;
        }
        // Ids, not display keys, are sent.
        map.put("myLanguage", myLanguage.getId());
        map.put("targetLanguage", targetLanguage.getId());
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0027", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onEnd(String url, boolean isOk, WebBaseBean data) {
                String bodyString = data.getBody().toString();
                try {
                    JSONObject resultJson = new JSONObject(bodyString);
                    // A reply with userLanguage is handled like getLanguage's reply and refreshes
                    // the translate row through setLanguageText; a reply without it leaves the row
                    // unchanged.
                    if (resultJson.has("userLanguage")) {
                        String userLanguage = resultJson.getString("userLanguage");
                        Gson gson = new Gson();
                        UserLanguageBean userLanguageBean = gson.fromJson(userLanguage, UserLanguageBean.class);
                        setLanguageText(userLanguageBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(WebSocketEvent item) {
        // Events with an empty method are ignored, and only method "1.1.0007" is acted on: it logs
        // out through UserManager with null as the second argument and, on success, opens
        // LoginActivity and calls ActivityManager.finishOtherActivity with "LoginActivity"; on
        // failure the reply's message is shown.
        if (!TextUtils.isEmpty(item.getMethod())) {
            switch (item.getMethod()) {
                case "1.1.0007":
                    UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                        @Override
                        public void loginOutCallBack(boolean isOk, WebBaseBean responseData) {
                            if (isOk) {
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                ActivityManager.finishOtherActivity("LoginActivity");
                            } else {
                                ToastUtils.showLong(responseData.getMessage());
                            }
                        }
                    }, null);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlacklist(BlacklistBean blacklistBean) {
        // Skips events with no page. The label shows the page's total count followed by the suffix
        // in the format string.
        if (blacklistBean != null && blacklistBean.getPage() != null) {
            tvBlacklist.setText(String.format("%s人", blacklistBean.getPage().getTotalCount()));
        }
    }

    @OnClick({R.id.rl_change_phone_number, R.id.rl_change_password, R.id.rl_change_language
            , R.id.rl_xieyi, R.id.rl_yinsi, R.id.tv_switch_accounts, R.id.tv_login_out
            , R.id.rl_blacklist, R.id.rl_translate, R.id.rl_add_friends
            , R.id.rl_clear_all_chat_log, R.id.rl_clear_cache, R.id.rl_log_off, R.id.rl_how_to_add_friends,
            R.id.iv_add_friends, R.id.rl_green})
    public void onClick(View view) {
        // One handler serves every id listed in @OnClick; each case either starts a screen
        // directly or opens a dialog whose confirm button does the work.
        switch (view.getId()) {
            case R.id.rl_change_phone_number://修改手机号码
                startActivity(new Intent(mActivity, PhoneActivity.class));
                break;
            case R.id.rl_how_to_add_friends://如何添加好友
                startActivity(new Intent(mActivity, FriendTypeActivity.class));
                break;
            case R.id.rl_change_password://修改登录密码
                startActivity(new Intent(mActivity, PasswordActivity.class));
                break;

            case R.id.rl_change_language://语言偏好设定
                // Builds one ListBean per language name from LanguageUtils, with the language code
                // as id and the name as title, marking as selected the one equal to the current
                // language name.
                List<ListBean> lists = new ArrayList<>();
                LanguageUtils.changeLanguage().forEach(s -> {
                    ListBean bean = new ListBean();
                    bean.setId(LanguageUtils.getLanguageCodeBy(s));
                    bean.setTitle(s);
                    bean.setSelect(LanguageUtils.getCurrentLanguage(false).equals(s));
                    lists.add(bean);
                });
                DialogUtils.listDialog(mActivity, view, lists, new DialogUtils.OnSelectLinstener() {
                    @Override
                    public void select(boolean isCancel, ListBean o, int position) {
                        if (!isCancel) {
                            txt_change_language.setText(o.getTitle());
                            LanguageUtils.setLanguageBy(o.getId());
                            // Depending on the LanguageUtils device checks, the screen is
                            // restarted either by finishing and relaunching its own intent with a
                            // fade or by recreate(), so it is rebuilt after setLanguageBy.
                            if (LanguageUtils.isOnePlus() || LanguageUtils.isHuaweiMobileAndAndroidSystem()
                                    || LanguageUtils.isXiaomiMobileAndAndroidSystem()) {
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else {
                                recreate();
                            }
                            // Every other activity in ActivityManager's list is recreated too;
                            // SettingActivity is skipped because it was restarted just above.
                            ActivityManager.getActivityList().forEach(activity -> {
                                if (!(activity instanceof SettingActivity)) {
                                    activity.recreate();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.rl_xieyi://用户协议
                Intent intent2 = new Intent(mActivity, WebActivity.class);
                intent2.putExtra("WEB_NAME", getString(R.string.xieyi));
                // Both agreement pages are built from HttpURL.IMAGE_URL plus a fixed path and
                // opened in WebActivity with a title string.
                intent2.putExtra("WEB_URL", HttpURL.IMAGE_URL + "app-protocol/user.html");
                startActivity(intent2);
                break;
            case R.id.rl_yinsi://隐私声明
                Intent intent3 = new Intent(mActivity, WebActivity.class);
                intent3.putExtra("WEB_NAME", getString(R.string.yinsi));
                intent3.putExtra("WEB_URL", HttpURL.IMAGE_URL + "app-protocol/privacy.html");
                startActivity(intent3);
                break;
            case R.id.tv_login_out://退出登录
                DialogUtils.commonDialog(mActivity, getString(R.string.login_out), new DialogUtils.OnCommonDialogLinstener() {
                    @Override
                    public void click(Dialog dialog, boolean isOk) {
                        if (isOk) {
                            // When the socket is not open, initWebSocket(null) is called before
                            // the loading dialog and the loginOut request.
                            if (!ZoeApplication.getInstance().socketIsOpen()) {
                                ZoeApplication.getInstance().initWebSocket(null);
                            }
                            promptDialog.showLoading("");
                            UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                                @Override
                                public void loginOutCallBack(boolean isOk, WebBaseBean responseData) {
                                    Log.d("SettingLog", "退出登录" + (isOk ? "成功" : "失败"));
                                    promptDialog.dismiss();
                                    if (!isOk) {
                                        ToastUtils.showLong(responseData.getMessage());
                                    } else {
                                        // On success the saved login entry for this user is
                                        // removed, LoginActivity is started from the application
                                        // context, and the other activities are finished; on
                                        // failure the reply's message is shown.
                                        UserManager.deleteLoginHistory(userDataBean);
                                        startActivity(new Intent(ZoeApplication.getInstance(), LoginActivity.class));
                                        ActivityManager.finishOtherActivity("LoginActivity");
                                    }
                                }
                            }, null);
                        }
                    }
                });

                break;
            case R.id.rl_blacklist://黑名单设定
                startActivity(new Intent(mActivity, BlacklistActivity.class));
                break;
            case R.id.rl_translate://翻译设定
                dialogTranslate();
                break;
            case R.id.iv_add_friends://是否允许好友拉群
                if (userDataBean != null) {
                    // Requests the opposite of the current flag: a stored 0 sends true (1), and
                    // any nonzero value sends false (0).
                    setAllowGroups(!(userDataBean.getPullMeToGroup() != 0));
                }
                break;
            case R.id.rl_clear_all_chat_log://清除所有聊天记录
                DialogUtils.commonDialog(mActivity, getString(R.string.comfirm_clear), new DialogUtils.OnCommonDialogLinstener() {
                    @Override
                    public void click(Dialog dialog, boolean isOk) {
                        if (isOk) {
                            // The session list is read from the database opened with a null id;
                            // each session's messages live in the database opened with that
                            // session's sid.
                            SessionDao sessionDao = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao();
                            // The queries and deletes run on a new thread rather than on the main
                            // thread that delivers the dialog click.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<ChatSessionBean> chatSessionBeans = sessionDao.queryAll();
                                    for (ChatSessionBean chatSessionBean : chatSessionBeans) {
                                        MyRoomDataBase databaseInstance = MyRoomDataBase.getDatabaseInstance(mActivity, chatSessionBean.getSid());
                                        databaseInstance.messaggeDao().deleteAll();
                                        sessionDao.deleteAll();
                                    }
                                    ToastUtils.showLong(getString(R.string.successful));
                                }
                            }).start();
                        }
                    }
                });
                break;
            case R.id.rl_clear_cache://清除缓存
                dialogClean();
                break;
            case R.id.rl_green://绿色模式开关
                // Turning green mode off needs no confirmation and updates the icon at once.
                // Turning it on goes through a confirm dialog and VeryPasswordActivity, and the
                // icon is refreshed only when onResume runs on return.
                if (UserManager.openGreen()) {
                    UserManager.saveOpenGreen(false);
                    iv_green.setImageResource(UserManager.openGreen() ?
                            R.mipmap.ic_open : R.mipmap.ic_close);
                } else {
                    DialogUtils.commonDialog(mActivity, getString(R.string.green_main_content), new DialogUtils.OnCommonDialogLinstener() {
                        @Override
                        public void click(Dialog dialog, boolean isOk) {
                            if (isOk) {
                                Intent intent2 = new Intent(mActivity, VeryPasswordActivity.class);
                                startActivity(intent2);
                            }
                        }
                    });
                }
                break;
            case R.id.rl_log_off://注销账号
                DialogUtils.commonDialog(mActivity, getString(R.string.log_off_prompt), new DialogUtils.OnCommonDialogLinstener() {
                    @Override
                    public void click(Dialog dialog, boolean isOk) {
                        if (isOk) {
                            promptDialog.showLoading();
                            // Same flow as logout, but loginOut receives true as its second
                            // argument instead of null, and a toast confirms the removal before
                            // LoginActivity opens.
                            UserManager.loginOut(new UserManager.UserManagerLoginOutInterface() {
                                @Override
                                public void loginOutCallBack(boolean isOk, WebBaseBean responseData) {
                                    promptDialog.dismiss();
                                    Log.d("SettingLog", "注销账户" + (isOk ? "成功" : "失败") + "!详见：" + responseData.getMessage());
                                    if (isOk) {
                                        UserManager.deleteLoginHistory(userDataBean);
                                        ToastUtils.showLong(R.string.register_write_off_data);
                                        startActivity(new Intent(ZoeApplication.getInstance(), LoginActivity.class));
                                        ActivityManager.finishOtherActivity("LoginActivity");
                                    } else {
                                        ToastUtils.showLong(responseData.getMessage());
                                    }
                                }
                            }, true);
                        }
                    }
                });
                break;
            case R.id.tv_switch_accounts://切换账号
                // Account switching is handled entirely by AccountActivity; nothing here changes
                // before it starts.
                startActivity(new Intent(mActivity, AccountActivity.class));
                break;
        }
    }
}

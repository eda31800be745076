/*
 * Reuses MyQrCodeActivity's views to show a group's QR code for the "groupId" intent extra, with
 * the group looked up in GroupChatManager. getData fills name, number and avatar, requests a code
 * with method "1.1.0037" when the group's QR code is open, and hides the switch and QR area when
 * position is "3". handleQRCode, an EventBus subscriber, takes the reply's marker and with type
 * "2" and the group id turns it into JSON that createBarcode renders. openAction toggles the
 * setting with "1.1.0034" and updates the group bean only on success, then asks for a refreshed
 * code when turning it on.
 */
package com.example.ooq.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.GlideUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupQrCodeActivity extends MyQrCodeActivity {

    public String groupId;
    public GroupChatBean groupChatBean;

    @Override
    protected void init() {
        setStatusBarNo();
        // Full width and exactly the status bar's height, applied to viewBar.
        LinearLayout.LayoutParams titleBarP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActivity.getStatusBarHeight());
        viewBar.setLayoutParams(titleBarP);

        titleBar.setLayoutTitleBg(R.color.transparent);
        titleBar.setTvTitleTextColor(R.color.white);
        titleBar.setLeftImage(R.mipmap.ic_return_white);
        titleBar.setTvTitleText(getResources().getString(R.string.qr_code));
        titleBar.setLeftOnClickListener(v -> finish());

        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            // Without a group id nothing loads; groupChatBean stays null and later getData calls
            // return at once.
            if (groupId != null) {
                groupChatBean = GroupChatManager.findGroup(groupId);
                getData();
            }
        }
    }

    @Override
    public void getData() {
        if (groupChatBean == null) return;
        tvName.setText(groupChatBean.getName());
        tvUserId.setText(String.format("ID：%s", groupChatBean.getNumber()));
        GlideUtils.loadImageHead(mActivity, ivAvatar, groupChatBean.getAvatar());

        // The code is requested only when open; otherwise ivQrCode keeps whatever the layout
        // shows.
        if (groupChatBean.isOpenQrCode()) {
            getQRCode(false);
        }
        ivQrOpen.setImageResource(groupChatBean.isOpenQrCode() ? R.mipmap.ic_open : R.mipmap.ic_close);
        // Both are made visible first and then hidden for position "3"; INVISIBLE keeps their
        // space in the layout.
        findViewById(R.id.QR).setVisibility(View.VISIBLE);
        ivQrOpen.setVisibility(View.VISIBLE);
        if (groupChatBean.getPosition()!=null && groupChatBean.getPosition().equals("3")) {
            findViewById(R.id.QR).setVisibility(View.INVISIBLE);
            ivQrOpen.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getQRCode(boolean isRefresh) {
        // Sends type 2 with the group as businessId; isRefresh is passed as the "refresh" flag.
        if (groupId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", 2);
            params.put("refresh", isRefresh);//刷新
            params.put("businessId", groupId);
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0037", params);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQRCode(WebSocketEvent wsEvent) {
        // Other methods, empty messages and messages without "marker" are ignored; malformed JSON
        // is only printed.
        if ("1.1.0037".equals(wsEvent.getMethod())) {
            try {
                if (!TextUtils.isEmpty(wsEvent.getMessage())) {
                    JSONObject jsonObject = new JSONObject(wsEvent.getMessage());
                    if (jsonObject.has("marker")) {
                        String marker = jsonObject.getString("marker");

                        HashMap<String, String> info = new HashMap<>();
                        info.put("marker", marker); //二维码宿主下发的标识码
                        info.put("type", "2");
                        info.put("id", groupId);//群号

                        // E.g. marker "m1" for group "g1" serializes to an object with marker
                        // "m1", type "2" and id "g1"; the key order follows the HashMap and is not
                        // fixed.
                        String content = new Gson().toJson(info);
                        ivQrCode.setImageBitmap(createBarcode(content));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openAction() {
        // isOpen is the target state, the opposite of the current flag; groupChatBean must be
        // non-null here.
        boolean isOpen = !groupChatBean.isOpenQrCode();

        // Turning off shows the closed icon and the placeholder image at once, before any reply.
        if (!isOpen) {
            ivQrOpen.setImageResource(R.mipmap.ic_close);
            ivQrCode.setImageResource(R.mipmap.ic_not_qrcode);
        } else {
            ivQrOpen.setImageResource(R.mipmap.ic_open);
        }


        Map<String, Object> map = new HashMap<>();
        Map<String, Object> usermap = new HashMap<>();
        // Both keys carry the same value, so the two flags change together.
        usermap.put("qrCode", isOpen);//群二维码是否开启
        usermap.put("openQrCode", isOpen);//群qrCode是否开启
        usermap.put("groupId", groupId);//要设置的群id
        map.put("groupSetting", usermap);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0034", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {

            }

            @Override
            public void onEnd(String key, boolean isOk, WebBaseBean webBaseBean) {
                if (isOk) {
                    // Only after a successful reply: a refreshed code is requested when enabling,
                    // then both flags on the bean are updated; on failure the bean keeps its old
                    // state.
                    if (isOpen) {
                        getQRCode(true);
                    }
                    groupChatBean.setQrCode(isOpen);
                    groupChatBean.setOpenQrCode(isOpen);
                }
            }
        });

    }

}

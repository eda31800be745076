/*
 * Shows the logged-in user's name, account ID and avatar together with a QR code, and lets the
 * user turn the QR option on or off and copy the ID. getData reads the cached login user and, when
 * the QR option is on, asks the server for a marker over the WebSocket. The answer arrives as a
 * WebSocketEvent, which handleQRCode turns into a JSON payload and renders with createBarcode.
 * openAction flips the setting on the server and updates the cached user only after success.
 */
package com.example.ooq.personalcenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQrCodeActivity extends BaseActivity  {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.iv_avatar)
    NiceImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_qr_open)
    ImageView ivQrOpen;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void init() {
        setStatusBarNo();
        // Sizes the spacer view to the status bar height.
        LinearLayout.LayoutParams variable = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getStatusBarHeight());
        viewBar.setLayoutParams(variable);
        titleBar.setLayoutTitleBg(R.color.transparent);
        titleBar.setTvTitleTextColor(R.color.white);
        titleBar.setLeftImage(R.mipmap.ic_return_white);
        titleBar.setTvTitleText(getResources().getString(R.string.qr_code));
        titleBar.setLeftOnClickListener(v -> {
            finish();
        });
        getData();
    }

    /**
     * Set by getData, which init calls. getQRCode and openAction read it, so they depend on
     * getData having run first.
     */
    private UserBean userBean;

    public void getData() {
        userBean = UserManager.getLoginUser();
        if (userBean.getUserData() != null) {
            tvName.setText(userBean.getUserData().getName());
            tvUserId.setText(String.format("ID：%s", userBean.getUserData().getAccount()));
            GlideUtils.loadImageHead(mActivity, ivAvatar, userBean.getUserData().getAvatar());
        }
        // A code is requested only when user data exists and the QR option is on; otherwise
        // ivQrCode keeps whatever the layout shows.
        if (userBean.getUserData() != null && userBean.getUserData().getUserAddWayBean().isQrCode()) {
            getQRCode(false);
        }
        ivQrOpen.setImageResource(userBean.getUserData() != null && userBean.getUserData().getUserAddWayBean().isQrCode() ? R.mipmap.ic_open : R.mipmap.ic_close);
    }

    /**
     * flagUpdate is sent as refresh: false when the screen opens and true after the option is
     * turned back on. No listener is passed, so the reply reaches handleQRCode as an event.
     */
    public void getQRCode(boolean flagUpdate) {
        if (userBean.getUserData() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("refresh", flagUpdate);
            map.put("businessId", UserManager.currentUserId());
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0037", map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQRCode(WebSocketEvent event) {
        // Only events with the method id that getQRCode sends are handled here.
        if ("1.1.0037".equals(event.getMethod())) {
            try {
                if (!TextUtils.isEmpty(event.getMessage())) {
                    JSONObject jsonObject = new JSONObject(event.getMessage());
                    // A reply without a marker is ignored, so the current image stays.
                    if (jsonObject.has("marker")) {
                        String marker = jsonObject.getString("marker");
                        // The encoded text is a JSON object with the marker, type "1" (a string
                        // here, unlike the integer in the request) and the current user id.
                        Map<String, String> map = new HashMap<>();
                        map.put("marker", marker);
                        map.put("type", "1");
                        map.put("id", UserManager.currentUserId());
                        ivQrCode.setImageBitmap(createBarcode(new Gson().toJson(map)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a 200×200 black-and-white QR bitmap of contents, or null if encoding fails.
     */
    public static Bitmap createBarcode(String contents) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bmp = null;
        try {
            Map<EncodeHintType, Object> hst = new HashMap();
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, 200, 200);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            // The matrix is stored row by row: the module at (x, y) goes to index y*w + x. For
            // example, with w = 200, the module at (3, 2) goes to 403.
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    @OnClick({R.id.iv_qr_open, R.id.iv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_open:
                openAction();
                break;
            case R.id.iv_copy:
                // Removes the "ID：" prefix that getData adds, so only the account is copied.
                mActivity.copy(tvUserId.getText().toString().replace("ID：",""));
                break;
        }
    }

    public void openAction() {
        // The target state is the opposite of the cached flag. The icon changes immediately, and
        // turning the option off also replaces the code with a placeholder before the server
        // replies.
        boolean finalOpen = !userBean.getUserData().getUserAddWayBean().isQrCode();
        if (!finalOpen) {
            ivQrOpen.setImageResource(R.mipmap.ic_close);
            ivQrCode.setImageResource(R.mipmap.ic_not_qrcode);
        } else {
            ivQrOpen.setImageResource(R.mipmap.ic_open);
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, Boolean> qrMap = new HashMap<>();
        qrMap.put("qrCode", finalOpen);
        map.put("userAddWay", qrMap);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0023", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onEnd(String method, boolean isOk, WebBaseBean responseData) {
                if (isOk) {
                    // After success, turning the option on asks for a fresh code with
                    // refresh=true. The cached flag changes only here, so the next toggle works
                    // from the state the server accepted.
                    if (finalOpen) getQRCode(true);
                    userBean.getUserData().getUserAddWayBean().setQrCode(finalOpen);
                }
            }

            @Override
            public void onStart(String method) {

            }

        });
    }


}

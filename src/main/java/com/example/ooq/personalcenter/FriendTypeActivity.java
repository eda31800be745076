/*
 * Shows three switches for the logged-in user's ways of being added: verification, QR code and
 * account ID, read from the UserAddWayBean in UserManager's login user. Each tap flips one flag on
 * that bean, swaps the icon to ic_open or ic_close, and sends the whole bean with method
 * "1.1.0023". The listener's callbacks are empty, so nothing is rolled back or re-read when the
 * reply comes.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserAddWayBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class FriendTypeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_add_friends)
    ImageView ivAddFriends;
    @BindView(R.id.iv_my_qr)
    ImageView ivMyQr;
    @BindView(R.id.iv_custom_id)
    ImageView ivCustomId;

    /**
     * Set in init from the login user; onClick does nothing while it is null.
     */
    private UserAddWayBean bean;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_type;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.how_to_add_friends));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setLeftOnClickListener(v -> finish());

        // Requires a logged-in user with user data; each flag shows ic_open when true and ic_close
        // when false.
        bean = UserManager.getLoginUser().getUserData().getUserAddWayBean();
        ivAddFriends.setImageResource(bean.isVerification() ? R.mipmap.ic_open : R.mipmap.ic_close);
        ivMyQr.setImageResource(bean.isQrCode() ? R.mipmap.ic_open : R.mipmap.ic_close);
        ivCustomId.setImageResource(bean.isMyAccount() ? R.mipmap.ic_open : R.mipmap.ic_close);
    }

    private void setType() {
        Map<String, Object> map = new HashMap<>();
        map.put("userAddWay",bean);
        // The entire bean goes under "userAddWay", so all three flags are sent, not only the one
        // just changed.
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0023", map, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {

            }

            @Override
            public void onEnd(String key, boolean isOk, WebBaseBean webBaseBean) {

            }
        });
    }

    @OnClick({R.id.iv_my_qr, R.id.iv_add_friends, R.id.iv_custom_id})
    public void onClick(View view) {
        if (bean == null) return;
        switch (view.getId()) {
            // E.g. verification true becomes false, the icon becomes ic_close, then setType sends
            // the bean.
            case R.id.iv_add_friends:
                if (bean.isVerification()) {
                    bean.setVerification(false);
                    ivAddFriends.setImageResource(R.mipmap.ic_close);
                } else {
                    bean.setVerification(true);
                    ivAddFriends.setImageResource(R.mipmap.ic_open);
                }
                setType();
                break;
            case R.id.iv_my_qr:
                if (bean.isQrCode()) {
                    bean.setQrCode(false);
                    ivMyQr.setImageResource(R.mipmap.ic_close);
                } else {
                    bean.setQrCode(true);
                    ivMyQr.setImageResource(R.mipmap.ic_open);
                }
                setType();

                break;

            case R.id.iv_custom_id:
                if (bean.isMyAccount()) {
                    bean.setMyAccount(false);
                    ivCustomId.setImageResource(R.mipmap.ic_close);
                } else {
                    bean.setMyAccount(true);
                    ivCustomId.setImageResource(R.mipmap.ic_open);
                }
                setType();

                break;
        }
    }
}

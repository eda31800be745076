/*
 * A RelativeLayout card that shows one user's profile: avatar, name, gender icon, age, account ID,
 * country and signature. Both constructors inflate and bind the child views through initView, so
 * every other method can assume those fields are set. setUserId only sends a websocket request for
 * the user, and setData then fills the views from a UserDataBean and installs the copy and avatar
 * listeners. updateHeadImg needs setData to have run first with a non-null bean, and the
 * item-click setters toggle the QR and more icons.
 */
package com.example.ooq.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.CountryName;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人卡片
 */
public class UserCardView extends RelativeLayout {

    private Context mContext;
    private NiceImageView ivAvatar;
    private TextView tvName;
    private ImageView ivSex;
    private TextView tvAge;
    private TextView tvUserId;
    private ImageView ivCopy;
    private TextView tvCountry;
    private ImageView ivQrCode;
    private ImageView ivMore;
    private RelativeLayout rlUser;
    /**
     * Kept so updateHeadImg can change the avatar on the same bean that setData displayed.
     */
    private UserDataBean userBean;
    private TextView tvPersonalSignature;

    public UserCardView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to the card, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_user_card, this);
        ivAvatar = (NiceImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        ivCopy = (ImageView) findViewById(R.id.iv_copy);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        rlUser = (RelativeLayout) findViewById(R.id.rl_user);
        tvPersonalSignature = (TextView) findViewById(R.id.tv_personal_signature);
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void setUserId(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Sends a map holding only the userId through the application's websocket, and leaves the
        // views unchanged.
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0000", map);
    }

    /**
     * 设置用户信息
     *
     * @param userBean
     */
    @SuppressLint("SetTextI18n")
    public void setData(UserDataBean userBean) {
        this.userBean = userBean;
        if (userBean != null) {
            tvName.setText(userBean.getName());
            // The cast assumes the name view sits inside a LinearLayout. A weight of 1 lets the
            // name take the row's leftover width.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
            layoutParams.weight = 1f;
            tvName.setLayoutParams(layoutParams);
            // The blue is set again on every call because gender "2" switches the age to pink, and
            // a reused card would otherwise keep the pink.
            tvAge.setTextColor(0xff3f86ff);
            // "1" shows the male icon, "2" the female icon, and any other value shows the secrecy
            // icon. A null gender also falls back to the male icon.
            if (userBean.getGender() != null) {
                if ("1".equals(userBean.getGender())) {
                    //男
                    ivSex.setImageResource(R.mipmap.ic_man);
                } else if ("2".equals(userBean.getGender())) {
                    //女
                    ivSex.setImageResource(R.mipmap.ic_female);
                    tvAge.setTextColor(0xffff6ebb);
                } else {
                    //保密
                    ivSex.setImageResource(R.mipmap.ic_secrecy_gender);
                }
            } else {
                //男
                ivSex.setImageResource(R.mipmap.ic_man);
            }
            tvAge.setText(String.format("%d", userBean.getAge()));
            tvUserId.setText(String.format("ID：%s", userBean.getAccount()));
            // An age of 0 is hidden with INVISIBLE rather than GONE, so the row keeps its spacing.
            if (userBean.getAge() == 0) {
                tvAge.setVisibility(INVISIBLE);
            } else {
                tvAge.setVisibility(VISIBLE);
            }
            String locationAddress = userBean.getLocationAddress();
            if (!TextUtils.isEmpty(locationAddress)) {
                try {
                    // The text is the country label, the full-width colon, then the matched name's
                    // value. A locationAddress that valueOf rejects with IllegalArgumentException
                    // goes to the catch, which leaves just the label and colon.
                    tvCountry.setText(String.format("%s：%s", mContext.getString(R.string.country), CountryName.valueOf(locationAddress) != null ? CountryName.valueOf(locationAddress).getValue() : ""));
                } catch (IllegalArgumentException e) {
                    tvCountry.setText(mContext.getString(R.string.country) + "：");
                }
            } else {
                tvCountry.setText(mContext.getString(R.string.country) + "：");
            }
            // A null introduce yields only the label and colon instead of the text "null".
            tvPersonalSignature.setText(mContext.getString(R.string.personal_signature) + "：" + (userBean.getIntroduce() != null ? userBean.getIntroduce() : ""));
            GlideUtils.loadImageHead(mContext, ivAvatar, userBean.getAvatar());
            ivCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed text still carries the "ID：" prefix here, and copy strips it
                    // before writing to the clipboard.
                    if (!TextUtils.isEmpty(tvUserId.getText().toString())) {
                        copy(tvUserId.getText().toString());
                    }
                }
            });
            ivAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking casts the context to AppCompatActivity, so the card must live in
                    // such an activity for the avatar preview to open.
                    PictureFileUtil.showPicture((AppCompatActivity) mContext, userBean.getAvatar(), (ImageView) view);
                }
            });
        }
    }

    /**
     * 更新头像
     *
     * @param path
     */
    public void updateHeadImg(String path) {
        // Needs setData to have stored a non-null bean first; the new path is saved on that bean
        // and then reloaded into the avatar.
        userBean.setAvatar(path);
        GlideUtils.loadImageHead(mContext, ivAvatar, userBean.getAvatar());
    }

    public void copy(String str) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text beginning with "ID：" has that prefix removed, for example "ID：12345" is copied as
        // "12345". Any other text is copied unchanged.
        ClipData clip = ClipData.newPlainText(null, !TextUtils.isEmpty(str) && str.startsWith("ID：") ? str.replace("ID：", "") : str);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShort(mContext.getString(R.string.copy_success));
    }

    private void setIvQrCodeVisi(int visibility) {
        ivQrCode.setVisibility(visibility);
    }

    private void setIvMoreVisi(int visibility) {
        ivMore.setVisibility(visibility);
    }

    public void setItemOnClickListener(OnClickListener onClickListener) {
        rlUser.setOnClickListener(onClickListener);
    }

    /**
     * The status goes straight in as a visibility value, so View.GONE hides both the QR and the
     * more icons while still setting the click listener.
     */
    public void setItemOnClickListener(OnClickListener onClickListener, int status) {
        rlUser.setOnClickListener(onClickListener);
        setIvQrCodeVisi(status);
        setIvMoreVisi(status);
    }
}

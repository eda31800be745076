/*
 * Edits a FirendPermissionBean passed in as JSON under "permission". The screen shows two toggle
 * icons and a choice between "only chat" (value 0) and "all" (value 1). The click handlers change
 * the bean in place and redraw the matching views. Save returns the edited bean as JSON under
 * "permission" with RESULT_OK. Back finishes without a result, so the caller's result callback
 * ignores it and keeps its previous bean.
 */
package com.example.ooq.chatsession.findFriend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.FirendPermissionBean;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

public class FriendPermissionActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.ll_only_chat)
    public LinearLayout ll_only_chat;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @BindView(R.id.ll_all)
    public LinearLayout ll_all;

    @BindView(R.id.iv_not_let)
    public ImageView iv_not_let;

    @BindView(R.id.iv_not_see)
    public ImageView iv_not_see;

    @BindView(R.id.iv_all)
    public ImageView iv_all;

    @BindView(R.id.iv_only_chat)
    public ImageView iv_only_chat;

    FirendPermissionBean firendPermissionBean;


    @Override
    protected void init() {
        // The views are set from the bean only when the extra is present; otherwise they keep
        // their layout defaults.
        if (getIntent().getStringExtra("permission") != null) {
            firendPermissionBean = new Gson().fromJson(getIntent().getStringExtra("permission"), FirendPermissionBean.class);
        }
        if(firendPermissionBean != null)
        {
            // iv_not_let shows the canBeSee flag and iv_not_see shows notSeeHe, using the open
            // icon for true and the closed icon for false.
            iv_not_let.setImageResource(firendPermissionBean.isCanBeSee() ? R.mipmap.ic_open: R.mipmap.ic_close);
            iv_not_see.setImageResource(firendPermissionBean.isNotSeeHe() ? R.mipmap.ic_open: R.mipmap.ic_close);
            // Permission 0 shows only-chat and hides ll_bottom; any other value is drawn as "all".
            if(firendPermissionBean.getFriendPermission() == 0)
            {
                iv_all.setVisibility(View.INVISIBLE);
                iv_only_chat.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }else {
                iv_all.setVisibility(View.VISIBLE);
                iv_only_chat.setVisibility(View.INVISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
        titleBar.setTvTitleText(getString(R.string.friend_permission));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setRightText(getString(R.string.save));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The whole bean is returned, including both toggle flags even when only-chat
                // hides ll_bottom.
                intent.putExtra("permission", new Gson().toJson(firendPermissionBean));
                FriendPermissionActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with a non-OK result, so its saved
                // bean is not replaced.
                finish();
            }
        });

        ll_only_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing only-chat sets permission 0 and hides ll_bottom; the toggle flags keep
                // their values.
                firendPermissionBean.setFriendPermission(0);
                iv_all.setVisibility(View.INVISIBLE);
                iv_only_chat.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "all" sets permission 1 and shows ll_bottom again.
                firendPermissionBean.setFriendPermission(1);
                iv_all.setVisibility(View.VISIBLE);
                iv_only_chat.setVisibility(View.INVISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_permission_set;
    }

    /**
     * Reached through the generated binding; each case flips one flag in the bean and redraws its
     * icon from the new value.
     */
    @OnClick({R.id.iv_not_let, R.id.iv_not_see})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_not_let:
                firendPermissionBean.setCanBeSee(!firendPermissionBean.isCanBeSee());
                iv_not_let.setImageResource(firendPermissionBean.isCanBeSee() ? R.mipmap.ic_open: R.mipmap.ic_close);
                break;
            case R.id.iv_not_see:
                firendPermissionBean.setNotSeeHe(!firendPermissionBean.isNotSeeHe());
                iv_not_see.setImageResource(firendPermissionBean.isNotSeeHe() ? R.mipmap.ic_open: R.mipmap.ic_close);
                break;
        }
    }

}

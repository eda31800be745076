/*
 * Shows the friends tab: a spacer the height of the status bar, a title bar with a bottom line but
 * no left image, and a social row that opens FriendCircleActivity when tapped. The views are
 * filled in through the @BindView fields before init uses them.
 */
package com.example.ooq;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.base.BaseFragment;
import com.example.ooq.friend.FriendCircleActivity;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

public class FriendCircleFragment extends BaseFragment {

    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_social)
    ImageView ivSocial;
    @BindView(R.id.iv_head)
    NiceImageView ivHead;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    protected void init(View view) {
        LinearLayout.LayoutParams viewbar_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mActivity.getStatusBarHeight());
        viewBar.setLayoutParams(viewbar_param);
        titleBar.setTvTitleText(getString(R.string.friends));
        titleBar.setVisiLeftImage(View.GONE);
        titleBar.setVisiBottomLine(View.VISIBLE);
    }

    /**
     * Takes no view argument, because only rl_social is bound to it.
     */
    @OnClick(R.id.rl_social)
    public void onClick() {
        startActivity(new Intent(mActivity, FriendCircleActivity.class));
    }
}

/*
 * Binds the friend circle screen's views into fields of a FriendCircleActivity and routes clicks
 * on three views to its onClick. The constructor looks up every view by resource id under a root
 * view. It keeps the three clickable views in its own fields so that unbind can later detach their
 * listeners. unbind may be called at most once; it clears the activity's fields and listeners and
 * forgets the target.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendCircleActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; it is null once unbind has run, which is how a second
   * unbind is detected.
   */
  private FriendCircleActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the next two fields.
   */
  private View viewLlNewMsg;

  private View viewLlRelease;

  private View viewRlSeeAll;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public FriendCircleActivity_ViewBinding(FriendCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendCircleActivity_ViewBinding(final FriendCircleActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent under source, with the quoted field
    // description in the message.
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar2 = Utils.findRequiredView(source, R.id.view_bar2, "field 'viewBar2'");
    target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", Toolbar.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // This view serves as both a field and a click target, so it is fetched once, cast for the
    // field, and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.ll_new_msg, "field 'llNewMsg' and method 'onClick'");
    target.llNewMsg = Utils.castView(view, R.id.ll_new_msg, "field 'llNewMsg'", LinearLayout.class);
    viewLlNewMsg = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled. It then hands the view to the activity's shared onClick, which must tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_release, "field 'llRelease' and method 'onClick'");
    target.llRelease = Utils.castView(view, R.id.ll_release, "field 'llRelease'", LinearLayout.class);
    viewLlRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMyFriendNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_friend_number, "field 'tvMyFriendNumber'", TextView.class);
    target.rlMyselfList = Utils.findRequiredViewAsType(source, R.id.rl_myself_list, "field 'rlMyselfList'", RelativeLayout.class);
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rvFriend'", RecyclerView.class);
    target.ivFriendBg = Utils.findRequiredViewAsType(source, R.id.iv_friend_bg, "field 'ivFriendBg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvFirstMsg = Utils.findRequiredViewAsType(source, R.id.tv_first_msg, "field 'tvFirstMsg'", TextView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    // This view is only a click target; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_see_all, "method 'onClick'");
    viewRlSeeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendCircleActivity target = this.target;
    // Clearing target before anything else makes any repeated unbind fail here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.viewBar2 = null;
    target.tbBar = null;
    target.rlTitleBar = null;
    target.appBar = null;
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.llNewMsg = null;
    target.llRelease = null;
    target.tvSeeAll = null;
    target.ivMore = null;
    target.tvMyFriendNumber = null;
    target.rlMyselfList = null;
    target.rvHead = null;
    target.rvFriend = null;
    target.ivFriendBg = null;
    target.refreshLayout = null;
    target.tvFirstMsg = null;
    target.view_empty = null;

    // Removing the listeners stops later clicks from reaching the activity through the anonymous
    // listeners.
    viewLlNewMsg.setOnClickListener(null);
    viewLlNewMsg = null;
    viewLlRelease.setOnClickListener(null);
    viewLlRelease = null;
    viewRlSeeAll.setOnClickListener(null);
    viewRlSeeAll = null;
  }
}

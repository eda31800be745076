/*
 * Binds the views of a friend-circle activity's layout to that activity's fields, and releases
 * them again. The two-argument constructor looks up each view by id under a given root view and
 * stores it in the matching field of the target. The one-argument constructor uses the activity
 * window's decor view as that root. unbind first clears the stored target and then nulls every
 * field, so it belongs after binding and may run only once.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendCircleMyselfActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private FriendCircleMyselfActivity target;

  public FriendCircleMyselfActivity_ViewBinding(FriendCircleMyselfActivity target) {
    // Searching from the decor view covers the whole window, so this form needs the activity's
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FriendCircleMyselfActivity_ViewBinding(FriendCircleMyselfActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, and the quoted field name goes
    // into that error message. The AsType variants also cast the view to the given class.
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar2 = Utils.findRequiredView(source, R.id.view_bar2, "field 'viewBar2'");
    target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", Toolbar.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rvFriend'", RecyclerView.class);
    target.ivFriendBg = Utils.findRequiredViewAsType(source, R.id.iv_friend_bg, "field 'ivFriendBg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    FriendCircleMyselfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above throws on any later call.
    this.target = null;

    target.viewBar = null;
    target.viewBar2 = null;
    target.tbBar = null;
    target.rlTitleBar = null;
    target.appBar = null;
    target.titleBar = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.rvFriend = null;
    target.ivFriendBg = null;
    target.refreshLayout = null;
    target.view_empty = null;
  }
}

/*
 * Binds FriendTypeActivity's title bar and three switch views by id and sends clicks on the
 * switches to its onClick through DebouncingOnClickListener. The one-argument constructor searches
 * the window's decor view. unbind clears the target's fields and the click listeners and works
 * once; a second call throws IllegalStateException.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class FriendTypeActivity_ViewBinding implements Unbinder {
  private FriendTypeActivity target;

  /**
   * Kept so unbind can remove the click listeners later.
   */
  private View ivAddFriendsView;
  private View ivMyQrView;
  private View ivCustomIdView;

  public FriendTypeActivity_ViewBinding(FriendTypeActivity target) {
    // The decor view is the root of the whole window, so any id in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FriendTypeActivity_ViewBinding(final FriendTypeActivity target, View source) {
    this.target = target;

    // Fails with the given description when the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_friends, "field 'ivAddFriends' and method 'onClick'");
    target.ivAddFriends = Utils.castView(view, R.id.iv_add_friends, "field 'ivAddFriends'", ImageView.class);
    ivAddFriendsView = view;
    // Repeated clicks in quick succession are suppressed before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_qr, "field 'ivMyQr' and method 'onClick'");
    target.ivMyQr = Utils.castView(view, R.id.iv_my_qr, "field 'ivMyQr'", ImageView.class);
    ivMyQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_id, "field 'ivCustomId' and method 'onClick'");
    target.ivCustomId = Utils.castView(view, R.id.iv_custom_id, "field 'ivCustomId'", ImageView.class);
    ivCustomIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendTypeActivity target = this.target;
    // The target is cleared first, so a second call fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAddFriends = null;
    target.ivMyQr = null;
    target.ivCustomId = null;

    // Removing the listeners drops the views' references to the activity.
    ivAddFriendsView.setOnClickListener(null);
    ivAddFriendsView = null;
    ivMyQrView.setOnClickListener(null);
    ivMyQrView = null;
    ivCustomIdView.setOnClickListener(null);
    ivCustomIdView = null;
  }
}

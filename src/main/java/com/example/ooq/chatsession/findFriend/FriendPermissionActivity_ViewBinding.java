/*
 * Butter Knife binding for FriendPermissionActivity. The constructor finds each @BindView field's
 * view under the given root and assigns it to the activity. It wires the two toggle images' clicks
 * to target.onClick. unbind clears the fields and removes those click listeners.
 */
package com.example.ooq.chatsession.findFriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class FriendPermissionActivity_ViewBinding implements Unbinder {
  private FriendPermissionActivity target;

  /**
   * Keeps the clicked views so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View view7f0901b5;

  private View view7f0901b6;

  public FriendPermissionActivity_ViewBinding(FriendPermissionActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FriendPermissionActivity_ViewBinding(final FriendPermissionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ll_only_chat = Utils.findRequiredViewAsType(source, R.id.ll_only_chat, "field 'll_only_chat'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // One lookup gives both the field value and the view that gets the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_not_let, "field 'iv_not_let' and method 'onClick'");
    target.iv_not_let = Utils.castView(view, R.id.iv_not_let, "field 'iv_not_let'", ImageView.class);
    view7f0901b5 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's debounce
    // has reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_not_see, "field 'iv_not_see' and method 'onClick'");
    target.iv_not_see = Utils.castView(view, R.id.iv_not_see, "field 'iv_not_see'", ImageView.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.iv_only_chat = Utils.findRequiredViewAsType(source, R.id.iv_only_chat, "field 'iv_only_chat'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendPermissionActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll_only_chat = null;
    target.ll_bottom = null;
    target.ll_all = null;
    target.iv_not_let = null;
    target.iv_not_see = null;
    target.iv_all = null;
    target.iv_only_chat = null;

    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
  }
}

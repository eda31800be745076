/*
 * Binds FriendDetailActivity's annotated view fields and click handler to a view tree, and unbind
 * undoes it. The constructor looks up each id under the root view and fails if a required view is
 * missing or has the wrong type. It assigns each found view to the target's field and, for the
 * seven clickable ids, installs a DebouncingOnClickListener that forwards to target.onClick.
 * Clickable views are also kept in private fields so unbind can remove their listeners after it
 * nulls the target's fields.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;

/**
 * Holds the activity until unbind; null means the binding has already been cleared.
 */
public class FriendDetailActivity_ViewBinding implements Unbinder {
  private FriendDetailActivity target;

  /**
   * These view fields exist only so unbind can detach listeners, including for tv_send, ll_friends
   * and tv_delete, which have no field in the activity.
   */
  private View ivBlackView;

  private View llComplaintView;

  private View llRemarkView;

  private View llPermissionView;

  private View tvSendView;

  private View llFriendsView;

  private View tvDeleteView;

  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the view is missing or has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.user_card_view = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'user_card_view'", UserCardView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'iv_black' and method 'onClick'");
    target.iv_black = Utils.castView(view, R.id.iv_black, "field 'iv_black'", ImageView.class);
    ivBlackView = view;
    // The debouncing listener suppresses a second click that comes in quick succession, so a
    // double tap does not start two requests or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaint, "field 'll_complaint' and method 'onClick'");
    target.ll_complaint = Utils.castView(view, R.id.ll_complaint, "field 'll_complaint'", LinearLayout.class);
    llComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'll_remark' and method 'onClick'");
    target.ll_remark = Utils.castView(view, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'll_permission' and method 'onClick'");
    target.ll_permission = Utils.castView(view, R.id.ll_permission, "field 'll_permission'", LinearLayout.class);
    llPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_black is bound for visibility changes only and gets no listener; the blacklist toggle is
    // iv_black.
    target.ll_black = Utils.findRequiredViewAsType(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends, "method 'onClick'");
    llFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.user_card_view = null;
    target.tv_remark = null;
    target.iv_black = null;
    target.ll_complaint = null;
    target.ll_remark = null;
    target.ll_permission = null;
    target.ll_black = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
    llComplaintView.setOnClickListener(null);
    llComplaintView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    llPermissionView.setOnClickListener(null);
    llPermissionView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    llFriendsView.setOnClickListener(null);
    llFriendsView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}

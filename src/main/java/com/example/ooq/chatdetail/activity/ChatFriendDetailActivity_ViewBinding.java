/*
 * Binds ChatFriendDetailActivity's annotated fields and its onClick handler to the views under a
 * root view. The constructor finds each view by id through ButterKnife's Utils, which fails when a
 * required view is missing or has the wrong type. It assigns the activity's fields and wraps each
 * click in a DebouncingOnClickListener that forwards to target.onClick. It keeps its own
 * references to the clickable views, so unbind can remove their listeners and then clear both sets
 * of references. A second call to unbind throws.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;

public class ChatFriendDetailActivity_ViewBinding implements Unbinder {
  private ChatFriendDetailActivity target;

  private View ivTopView;

  private View ivExcuseView;

  private View ivBlackView;

  private View llRemarkView;

  private View llCheckHistoryView;

  private View llComplaintView;

  private View tvSendView;

  /**
   * The window's decor view is used as the root, so views are found only after the activity's
   * layout has been set.
   */
  public ChatFriendDetailActivity_ViewBinding(ChatFriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatFriendDetailActivity_ViewBinding(final ChatFriendDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.user_card_view = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'user_card_view'", UserCardView.class);
    // Each view that is clicked is also stored in a field of this class, so unbind can remove its
    // listener later.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_excuse, "field 'iv_excuse' and method 'onClick'");
    target.iv_excuse = Utils.castView(view, R.id.iv_excuse, "field 'iv_excuse'", ImageView.class);
    ivExcuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'iv_black' and method 'onClick'");
    target.iv_black = Utils.castView(view, R.id.iv_black, "field 'iv_black'", ImageView.class);
    ivBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // These layouts are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_history, "method 'onClick'");
    llCheckHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaint, "method 'onClick'");
    llComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFriendDetailActivity target = this.target;
    // A cleared target marks bindings that are already gone, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.user_card_view = null;
    target.iv_top = null;
    target.iv_excuse = null;
    target.iv_black = null;
    target.tv_remark = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // target.
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivExcuseView.setOnClickListener(null);
    ivExcuseView = null;
    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    llCheckHistoryView.setOnClickListener(null);
    llCheckHistoryView = null;
    llComplaintView.setOnClickListener(null);
    llComplaintView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}

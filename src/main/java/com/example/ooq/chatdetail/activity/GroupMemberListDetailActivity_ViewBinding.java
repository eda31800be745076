/*
 * Fills four fields of GroupMemberListDetailActivity and hooks two tap targets, iv_select_all and
 * tv_sure, to its onClick with the tapped view. unbind first nulls the fields, then removes both
 * listeners through the views kept here.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_memberlist_detail to the fields of GroupMemberListDetailActivity and
 * routes the clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class GroupMemberListDetailActivity_ViewBinding implements Unbinder {
  private GroupMemberListDetailActivity target;

  /**
   * The same object as the activity's iv_select_all, kept here so unbind can still remove its
   * listener after that field is nulled.
   */
  private View ivSelectAllView;

  /**
   * tv_sure has no activity field, so this is the only reference unbind has to it.
   */
  private View tvSureView;

  public GroupMemberListDetailActivity_ViewBinding(GroupMemberListDetailActivity target) {
    // The decor view covers the whole window, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberListDetailActivity_ViewBinding(final GroupMemberListDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.commonMember = Utils.findRequiredViewAsType(source, R.id.commonMember, "field 'commonMember'", CommonGroupMemberView.class);
    // Looked up once as a plain View and then cast, so the field and the click listener use the
    // same view object.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'iv_select_all' and method 'onClick'");
    target.iv_select_all = Utils.castView(view, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    ivSelectAllView = view;
    // The debounce flag is shared with every other debounced view, so a tap on select-all and a
    // tap on confirm before the re-enable post runs call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the view, so onClick can tell select-all from confirm only by its
        // id.
        target.onClick(p0);
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberListDetailActivity target = this.target;
    // Fails on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.commonMember = null;
    target.iv_select_all = null;
    target.rl_bottom = null;

    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}

/*
 * Binds the title bar and the et_name EditText of GroupTopMsgActivity and routes taps on tv_clear
 * and tv_confirm to its onClick with the tapped view. unbind clears the two fields and both
 * listeners.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_top_msg to the fields of GroupTopMsgActivity and routes the clicks
 * to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class GroupTopMsgActivity_ViewBinding implements Unbinder {
  private GroupTopMsgActivity target;

  /**
   * Kept only for unbind, because the activity holds no field for tv_clear.
   */
  private View tvClearView;

  private View tvConfirmView;

  public GroupTopMsgActivity_ViewBinding(GroupTopMsgActivity target) {
    // Searches from the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupTopMsgActivity_ViewBinding(final GroupTopMsgActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // tv_clear and tv_confirm are click-only, so their description strings name just the method
    // and no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    // Debounced with the same shared flag as tv_clear, so a tap on clear and one on confirm before
    // the re-enable post runs reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupTopMsgActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_name = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

/*
 * Wires GroupApplyDetailsActivity to three views and one tap target. The constructor fills
 * titleBar, userCardView and rvHistory and sends taps on tv_agree to the activity's no-argument
 * onClick. unbind clears the fields and that listener.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;

/**
 * Binds the views of activity_group_apply_details to the fields of GroupApplyDetailsActivity and
 * routes the clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class GroupApplyDetailsActivity_ViewBinding implements Unbinder {
  private GroupApplyDetailsActivity target;

  /**
   * Kept only so unbind can remove the tv_agree listener; the activity holds no field for that
   * view.
   */
  private View tvAgreeView;

  public GroupApplyDetailsActivity_ViewBinding(GroupApplyDetailsActivity target) {
    // Looks through the whole window, so it must be called after the content view is set, or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public GroupApplyDetailsActivity_ViewBinding(final GroupApplyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.userCardView = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'userCardView'", UserCardView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed here, since tv_agree is the only click target this binding sets up.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupApplyDetailsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userCardView = null;
    target.rvHistory = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}

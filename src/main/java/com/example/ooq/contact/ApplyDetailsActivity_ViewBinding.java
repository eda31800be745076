/*
 * Four of the nine views are also kept in private fields here, because unbind() nulls the
 * activity's fields but still has to remove those views' click listeners. All four listeners call
 * the same onClick(View) with the clicked view, so onClick must tell them apart by the view or its
 * id. Each lookup throws IllegalStateException, naming the field, when the id is absent or the
 * view has another type. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.example.ooq.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;

/**
 * Binds the views of activity_apply_details to the fields of ApplyDetailsActivity and routes the
 * clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class ApplyDetailsActivity_ViewBinding implements Unbinder {
  private ApplyDetailsActivity target;

  private View tvAgreeView;

  private View tvRefuseView;

  private View llRemarkView;

  private View llPermissionView;

  public ApplyDetailsActivity_ViewBinding(ApplyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyDetailsActivity_ViewBinding(final ApplyDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the activity's field,
    // and then given the listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.userCardView = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'userCardView'", UserCardView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The message names both the field and the method, so a missing id points to both places that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    // Kept here because unbind() nulls target.tvRefuse before it removes the listener.
    tvRefuseView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the first one, so a quick double tap on agree or refuse reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'onClick'");
    target.llRemark = Utils.castView(view, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission' and method 'onClick'");
    target.llPermission = Utils.castView(view, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    llPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind() throw instead of clearing the fields
    // twice.
    this.target = null;

    target.titleBar = null;
    target.userCardView = null;
    target.tvSign = null;
    target.tvReason = null;
    target.tvRemark = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.llRemark = null;
    target.llPermission = null;

    // Removing the listener lets go of the anonymous listener that holds the final target, so the
    // view no longer keeps the activity reachable.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    llPermissionView.setOnClickListener(null);
    llPermissionView = null;
  }
}

/*
 * Connects GroupManageActivity to its layout. The constructor finds the views under the given root
 * and fills the activity's five view fields. It gives seven views a DebouncingOnClickListener,
 * which forwards taps to target.onClick and drops taps that follow too quickly. unbind undoes
 * this: it clears the activity's fields and removes the listeners.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class GroupManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as released.
   */
  private GroupManageActivity target;

  private View view7f09020b;

  private View view7f0901be;

  private View view7f090181;

  private View view7f0901b0;

  private View view7f09020a;

  private View view7f090203;

  private View view7f090204;

  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail when a view is absent or of another type, instead of
    // leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_manage, "field 'll_manage' and method 'onClick'");
    target.ll_manage = Utils.castView(view, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
    // The view is also kept here so unbind can detach its listener later.
    view7f09020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_proto, "field 'iv_proto' and method 'onClick'");
    target.iv_proto = Utils.castView(view, R.id.iv_proto, "field 'iv_proto'", ImageView.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anonymous, "field 'iv_anonymous' and method 'onClick'");
    target.iv_anonymous = Utils.castView(view, R.id.iv_anonymous, "field 'iv_anonymous'", ImageView.class);
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views only get a listener, since the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_join_type, "method 'onClick'");
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onClick'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_forword, "method 'onClick'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null after the first.
   */
  @Override
  public void unbind() {
    GroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll_manage = null;
    target.iv_proto = null;
    target.iv_anonymous = null;
    target.iv_mute = null;

    // Removing each listener stops later taps from reaching the released activity.
    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f0901be.setOnClickListener(null);
    view7f0901be = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}

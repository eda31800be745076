/*
 * Binds WatchPermissionsActivity's ButterKnife fields to the views found under a root view and
 * clears them again on unbind. No click handlers are attached here; the activity wires its own
 * listeners in init.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class WatchPermissionsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private WatchPermissionsActivity target;

  public WatchPermissionsActivity_ViewBinding(WatchPermissionsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WatchPermissionsActivity_ViewBinding(WatchPermissionsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivCheckDisclosure = Utils.findRequiredViewAsType(source, R.id.iv_check_disclosure, "field 'ivCheckDisclosure'", ImageView.class);
    target.tvDisclosure = Utils.findRequiredViewAsType(source, R.id.tv_disclosure, "field 'tvDisclosure'", TextView.class);
    target.tvDisclosureDescribe = Utils.findRequiredViewAsType(source, R.id.tv_disclosure_describe, "field 'tvDisclosureDescribe'", TextView.class);
    target.rlDisclosure = Utils.findRequiredViewAsType(source, R.id.rl_disclosure, "field 'rlDisclosure'", RelativeLayout.class);
    target.ivCheckClosure = Utils.findRequiredViewAsType(source, R.id.iv_check_closure, "field 'ivCheckClosure'", ImageView.class);
    target.tvClosure = Utils.findRequiredViewAsType(source, R.id.tv_closure, "field 'tvClosure'", TextView.class);
    target.tvClosureDescribe = Utils.findRequiredViewAsType(source, R.id.tv_closure_describe, "field 'tvClosureDescribe'", TextView.class);
    target.rlClosure = Utils.findRequiredViewAsType(source, R.id.rl_closure, "field 'rlClosure'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WatchPermissionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity must not touch its views after unbind.
    target.titleBar = null;
    target.ivCheckDisclosure = null;
    target.tvDisclosure = null;
    target.tvDisclosureDescribe = null;
    target.rlDisclosure = null;
    target.ivCheckClosure = null;
    target.tvClosure = null;
    target.tvClosureDescribe = null;
    target.rlClosure = null;
  }
}

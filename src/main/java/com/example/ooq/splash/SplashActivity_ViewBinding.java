/*
 * Binds the agreement panel and its text to SplashActivity's fields, and sends taps on the agree
 * and disagree buttons to the activity's single onClick, which tells them apart by view id. The
 * two buttons are not fields of the activity, so this class keeps them itself in order to remove
 * their listeners in unbind.
 */
package com.example.ooq.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewTvAgree;

  private View viewTvDisagree;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looking up from the decor view needs setContentView to have run first, since every lookup
    // here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
    viewTvDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAgreement = null;
    target.tvAgreement = null;

    // Removing the listeners drops their captured reference to the activity.
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvDisagree.setOnClickListener(null);
    viewTvDisagree = null;
  }
}

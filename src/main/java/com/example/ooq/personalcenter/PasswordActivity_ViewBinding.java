/*
 * Connects PasswordActivity's eye icon, three text inputs, confirm text and title bar to its
 * fields. Clicks on the eye icon and the confirm text go to the activity's onClick with the
 * clicked view. unbind nulls the six fields, detaches both listeners, and throws if called again.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds PasswordActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Own references to the two clickable views so unbind can remove their listeners after nulling
   * the activity's fields.
   */
  private View ivEyeView;
  private View tvSureView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // The eye icon is bound before anything else, so it is wired even when a later id such as
    // title_bar turns out to be missing.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // Debounced: clicks that arrive before the listener's posted reset runs on the main thread are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etNew2 = Utils.findRequiredViewAsType(source, R.id.et_new2, "field 'etNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar comes last here, so a missing title_bar id throws only after both listeners
    // are attached.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEye = null;
    target.etOld = null;
    target.etNew = null;
    target.etNew2 = null;
    target.tvSure = null;
    target.titleBar = null;

    // Each anonymous listener captures target, so clearing it drops the view's hold on the
    // activity.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}

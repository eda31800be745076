/*
 * Butter Knife view binding for ForgotActivity. The constructor finds each of fourteen ids under
 * the given root view, casts it to the field's type and stores it in the activity's fields, and
 * unbind clears them again. Five of those views also get a click listener that forwards to the
 * activity's single onClick, so that method has to tell them apart by the view's id. The clicked
 * views are kept in this object's own fields so unbind can detach their listeners. Construct once
 * after the layout is set, and call unbind at most once.
 */
package com.example.ooq.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  private View viewIvEye;

  private View viewIvEye2;

  private View viewTvSure;

  private View viewTvArea;

  private View viewTvGetCode;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    // A missing id throws here, naming the field and the method in the message. The uncast view is
    // kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    // The debouncing listener ignores clicks that come too soon after one it has already passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener holds the activity through the captured target, which is why
        // unbind removes it.
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNew2 = Utils.findRequiredViewAsType(source, R.id.iv_new2, "field 'ivNew2'", ImageView.class);
    target.etNew2 = Utils.findRequiredViewAsType(source, R.id.et_new2, "field 'etNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye2, "field 'ivEye2' and method 'onClick'");
    target.ivEye2 = Utils.castView(view, R.id.iv_eye2, "field 'ivEye2'", ImageView.class);
    viewIvEye2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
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
    ForgotActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding no longer refers to the activity once unbind
    // has started.
    this.target = null;

    target.titleBar = null;
    target.ivPhone = null;
    target.tvArea = null;
    target.etPhone = null;
    target.ivCode = null;
    target.etCode = null;
    target.ivNew = null;
    target.etNew = null;
    target.ivEye = null;
    target.ivNew2 = null;
    target.etNew2 = null;
    target.ivEye2 = null;
    target.tvSure = null;
    target.tvGetCode = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling into the activity.
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewIvEye2.setOnClickListener(null);
    viewIvEye2 = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
  }
}

/*
 * Connects RegisterPhoneCodeActivity to its layout by looking up each annotated field by id in the
 * source view and casting it to the field's declared type. The regain label and next button also
 * get debouncing click listeners that forward to clickAction. unbind reverses this by nulling the
 * fields and detaching both listeners.
 */
package com.example.ooq.register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class RegisterPhoneCodeActivity_ViewBinding implements Unbinder {
  private RegisterPhoneCodeActivity target;

  /**
   * Holds the btn_next view so unbind can remove its click listener. view7f0903fd does the same
   * for tv_regain.
   */
  private View view7f090080;

  private View view7f0903fd;

  public RegisterPhoneCodeActivity_ViewBinding(RegisterPhoneCodeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneCodeActivity_ViewBinding(final RegisterPhoneCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.iv_subtitle, "field 'txtSubtitle'", TextView.class);
    // One lookup serves both the field and the click listener. If the id is missing from the
    // layout, the lookup fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_regain, "field 'txtRegain' and method 'clickAction'");
    target.txtRegain = Utils.castView(view, R.id.tv_regain, "field 'txtRegain'", TextView.class);
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.txtCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'txtCode1'", EditText.class);
    target.txtCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'txtCode2'", EditText.class);
    target.txtCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'txtCode3'", EditText.class);
    target.txtCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'txtCode4'", EditText.class);
    target.txtCode5 = Utils.findRequiredViewAsType(source, R.id.tv_code5, "field 'txtCode5'", EditText.class);
    target.txtCode6 = Utils.findRequiredViewAsType(source, R.id.tv_code6, "field 'txtCode6'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickAction'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPhoneCodeActivity target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtSubtitle = null;
    target.txtRegain = null;
    target.txtCode1 = null;
    target.txtCode2 = null;
    target.txtCode3 = null;
    target.txtCode4 = null;
    target.txtCode5 = null;
    target.txtCode6 = null;
    target.btnNext = null;

    // Removing the listeners releases the anonymous listeners' reference to the activity.
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}

/*
 * Looks up the views of RegisterSetPasswordActivity by id, assigns them to the activity's fields,
 * and routes clicks on the next button and on the two eye icons to onClickAction; unbind undoes
 * all of it. The constructor must run after the activity's content view is set, because every
 * lookup is required and throws if its id is absent. The three clickable views are also kept here,
 * so unbind can remove their listeners after the activity's fields have been cleared.
 */
package com.example.ooq.register.activity;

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

public class RegisterSetPasswordActivity_ViewBinding implements Unbinder {
  private RegisterSetPasswordActivity target;

  private View viewIvEye;

  private View viewIvConfirmeye;

  private View viewBtnNext;

  @UiThread
  public RegisterSetPasswordActivity_ViewBinding(RegisterSetPasswordActivity target) {
    // With only the activity given, lookups search its window's decor view, which covers the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetPasswordActivity_ViewBinding(final RegisterSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'txtNickname'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'txtPassword'", EditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'txtConfirmPassword'", EditText.class);
    // The view is fetched as a plain View, so it can be both cast into the field and kept for
    // listener removal. The description string only appears in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickAction'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a fast double tap on next calls onClickAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    // The three underline views are bound as plain Views, with no type check.
    target.line1 = Utils.findRequiredView(source, R.id.tv_bottom_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.tv_bottom_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.tv_bottom_line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'imgEye' and method 'onClickAction'");
    target.imgEye = Utils.castView(view, R.id.iv_eye, "field 'imgEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirmeye, "field 'imgConfirmEye' and method 'onClickAction'");
    target.imgConfirmEye = Utils.castView(view, R.id.iv_confirmeye, "field 'imgConfirmEye'", ImageView.class);
    viewIvConfirmeye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSetPasswordActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtNickname = null;
    target.txtPassword = null;
    target.txtConfirmPassword = null;
    target.btnNext = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.imgEye = null;
    target.imgConfirmEye = null;

    // Each listener holds the activity through the target captured at construction, so removing
    // them releases it.
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewIvConfirmeye.setOnClickListener(null);
    viewIvConfirmeye = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}

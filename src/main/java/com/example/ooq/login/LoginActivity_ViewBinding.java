/*
 * Connects LoginActivity's annotated fields to the views of a layout and routes clicks to its
 * onClick. The constructor looks up each required id under the source view, checks its type and
 * assigns it to the activity. The eight clickable views are also kept here and given a debouncing
 * listener that forwards to target.onClick. unbind reverses this by nulling the activity's view
 * fields and detaching those listeners, and may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept so unbind can still remove their listeners after the activity's own
   * fields are nulled.
   */
  private View ivBackClickView;

  private View tvAreaClickView;

  private View ivEyeClickView;

  private View tvLoginClickView;

  private View tvForgotPasswordClickView;

  private View tvUserRegisterClickView;

  private View ivOtherLoginWayClickView;

  private View txtLanguageSetClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent; castView then
    // throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops a click arriving straight after another, so a quick double
    // tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and type-checked, in one call.
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register, "field 'tvUserRegister' and method 'onClick'");
    target.tvUserRegister = Utils.castView(view, R.id.tv_user_register, "field 'tvUserRegister'", TextView.class);
    tvUserRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_login_way, "field 'ivOtherLoginWay' and method 'onClick'");
    target.ivOtherLoginWay = Utils.castView(view, R.id.iv_other_login_way, "field 'ivOtherLoginWay'", ImageView.class);
    ivOtherLoginWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_language_set, "field 'txtLanguageSet' and method 'onClick'");
    target.txtLanguageSet = Utils.castView(view, R.id.app_language_set, "field 'txtLanguageSet'", TextView.class);
    txtLanguageSetClickView = view;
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
    // A second call finds target null and throws rather than touching views that were already
    // cleared.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivPhone = null;
    target.etPhone = null;
    target.tvArea = null;
    target.ivPassword = null;
    target.etPassword = null;
    target.ivEye = null;
    target.tvLogin = null;
    target.tvForgotPassword = null;
    target.tvUserRegister = null;
    target.ivOtherLoginWay = null;
    target.txtLanguageSet = null;

    // Listeners are set to null so the views stop referencing these handlers, which hold the
    // activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvAreaClickView.setOnClickListener(null);
    tvAreaClickView = null;
    ivEyeClickView.setOnClickListener(null);
    ivEyeClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvForgotPasswordClickView.setOnClickListener(null);
    tvForgotPasswordClickView = null;
    tvUserRegisterClickView.setOnClickListener(null);
    tvUserRegisterClickView = null;
    ivOtherLoginWayClickView.setOnClickListener(null);
    ivOtherLoginWayClickView = null;
    txtLanguageSetClickView.setOnClickListener(null);
    txtLanguageSetClickView = null;
  }
}

/*
 * Wires RegisterPhoneNewActivity's annotated fields to views found by id under a root view. Clicks
 * on the area label, protocol icon and Next button are routed to clickAction through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the view fields and the three listeners, and a second call throws.
 */
package com.example.ooq.register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class RegisterPhoneNewActivity_ViewBinding implements Unbinder {
  private RegisterPhoneNewActivity target;

  /**
   * These three views are kept so unbind can remove the click listeners from the same instances.
   */
  private View viewTvArea;
  private View viewImgProtocol;
  private View viewBtnNext;

  /**
   * Looks views up under the activity window's decor view, so it only works once the content view
   * is set.
   */
  public RegisterPhoneNewActivity_ViewBinding(RegisterPhoneNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneNewActivity_ViewBinding(final RegisterPhoneNewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'tvPhone'", EditText.class);
    // The view is found once, cast into the field and kept locally, so the field and the listener
    // refer to the same instance. A missing id or wrong type fails here.
    View view2 = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'clickAction'");
    target.tvArea = Utils.castView(view2, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view2;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to clickAction.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.lineBottom = Utils.findRequiredView(source, R.id.tv_bottom_line, "field 'lineBottom'");
    View view3 = Utils.findRequiredView(source, R.id.img_protocol, "field 'imgProtocol' and method 'clickAction'");
    target.imgProtocol = Utils.castView(view3, R.id.img_protocol, "field 'imgProtocol'", ImageView.class);
    viewImgProtocol = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
    target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'txtProtocol'", TextView.class);
    View view4 = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickAction'");
    target.btnNext = Utils.castView(view4, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPhoneNewActivity target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.lineBottom = null;
    target.imgProtocol = null;
    target.txtProtocol = null;
    target.btnNext = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewImgProtocol.setOnClickListener(null);
    viewImgProtocol = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}

/*
 * Connects a FriendCircleFragment to the views in its layout. The constructor stores the spacer,
 * the title bar, the social icon, the avatar and the new-message icon in fields of the fragment.
 * It also makes taps on rl_social call the fragment's no-argument onClick, through a listener that
 * drops rapid repeat clicks. unbind reverses both steps and throws if called again.
 */
package com.example.ooq;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  /**
   * rl_social is not a field of the fragment, so the binding keeps it only so unbind can remove
   * its listener.
   */
  private View viewRlSocial;

  public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivSocial = Utils.findRequiredViewAsType(source, R.id.iv_social, "field 'ivSocial'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NiceImageView.class);
    // Each lookup is required, so a layout without one of these ids fails here, and the error
    // message names the field.
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_social, "method 'onClick'");
    viewRlSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the fragment's handler takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call throws at the check
    // above.
    this.target = null;

    target.viewBar = null;
    target.titleBar = null;
    target.ivSocial = null;
    target.ivHead = null;
    target.ivNewMsg = null;

    // Detaching the listener stops the row from keeping the fragment reachable through the
    // listener after unbind.
    viewRlSocial.setOnClickListener(null);
    viewRlSocial = null;
  }
}

/*
 * Binds the add-friend-request screen's views into the activity's fields and routes clicks on
 * three views to the activity's single onClick. unbind clears the fields and removes the
 * listeners. The layout must already be set when this is constructed, because every lookup is
 * required.
 */
package com.example.ooq.chatsession.findFriend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;

public class AddFriendRequestActivity_ViewBinding implements Unbinder {
  private AddFriendRequestActivity target;

  /**
   * Kept so unbind can remove the listener set on this view; the same holds for the two fields
   * below.
   */
  private View viewLlPermission;

  private View viewConfirmButton;

  private View viewLlRemark;

  @UiThread
  public AddFriendRequestActivity_ViewBinding(AddFriendRequestActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendRequestActivity_ViewBinding(final AddFriendRequestActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.user_card_view = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'user_card_view'", UserCardView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_permission, "method 'onClick'");
    viewLlPermission = view;
    // One handler, onClick, serves all three views, so it must tell them apart by the view it
    // receives. The debouncing listener drops a second click that arrives before the first click's
    // pending reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    viewConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
    viewLlRemark = view;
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
    AddFriendRequestActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.user_card_view = null;
    target.tv_sign = null;
    target.et_input = null;

    // Removing the listeners stops the views from referring to the activity through the anonymous
    // listener objects.
    viewLlPermission.setOnClickListener(null);
    viewLlPermission = null;
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
    viewLlRemark.setOnClickListener(null);
    viewLlRemark = null;
  }
}

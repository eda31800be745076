/*
 * Connects DisturbActivity's title bar and two image views to its fields. A click on either image
 * view goes to the activity's onClick along with the view that was clicked. unbind nulls the three
 * fields, then detaches both listeners, and throws if called again.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds DisturbActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class DisturbActivity_ViewBinding implements Unbinder {
  private DisturbActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach both views to remove their
   * listeners after it has nulled those fields.
   */
  private View ivDisturbFriendView;
  private View ivDisturbGroupView;

  public DisturbActivity_ViewBinding(DisturbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisturbActivity_ViewBinding(final DisturbActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // One lookup feeds both the field and the listener; if the cast below fails, no listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_disturb_friend, "field 'ivDisturbFriend' and method 'onClick'");
    target.ivDisturbFriend = Utils.castView(view, R.id.iv_disturb_friend, "field 'ivDisturbFriend'", ImageView.class);
    ivDisturbFriendView = view;
    // DebouncingOnClickListener ignores a click that comes before its posted reset has run on the
    // main thread, on this or any other debounced view, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_disturb_group, "field 'ivDisturbGroup' and method 'onClick'");
    target.ivDisturbGroup = Utils.castView(view, R.id.iv_disturb_group, "field 'ivDisturbGroup'", ImageView.class);
    ivDisturbGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisturbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivDisturbFriend = null;
    target.ivDisturbGroup = null;

    ivDisturbFriendView.setOnClickListener(null);
    ivDisturbFriendView = null;
    ivDisturbGroupView.setOnClickListener(null);
    ivDisturbGroupView = null;
  }
}

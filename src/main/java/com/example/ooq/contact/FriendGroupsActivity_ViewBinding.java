/*
 * Assigns three views of FriendGroupsActivity and connects the add-groups row to the activity's
 * onClick(). unbind() nulls the fields and removes that listener through a reference kept here.
 * Lookups throw IllegalStateException, naming the field, when the id is absent or the view has
 * another type.
 */
package com.example.ooq.contact;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_friend_groups to the fields of FriendGroupsActivity and routes the
 * clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class FriendGroupsActivity_ViewBinding implements Unbinder {
  private FriendGroupsActivity target;

  private View rlAddGroupsView;

  public FriendGroupsActivity_ViewBinding(FriendGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendGroupsActivity_ViewBinding(final FriendGroupsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_groups, "field 'rlAddGroups' and method 'onClick'");
    target.rlAddGroups = Utils.castView(view, R.id.rl_add_groups, "field 'rlAddGroups'", RelativeLayout.class);
    // Kept because target.rlAddGroups is nulled in unbind() before the listener is removed.
    rlAddGroupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is not passed on; only this row calls it.
        target.onClick();
      }
    });
    target.rvGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'rvGroups'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    FriendGroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddGroups = null;
    target.rvGroups = null;
    target.titleBar = null;

    // Drops the listener that holds the final target, so the row no longer keeps the activity
    // reachable.
    rlAddGroupsView.setOnClickListener(null);
    rlAddGroupsView = null;
  }
}

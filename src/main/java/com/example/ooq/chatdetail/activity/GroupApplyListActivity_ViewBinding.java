/*
 * Looks up the title bar, the apply-list RecyclerView and the SmartRefreshLayout into
 * GroupApplyListActivity's fields, and unbind sets them back to null. No listeners are attached.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of activity_group_apply_list to the fields of GroupApplyListActivity. Every
 * bound id must be in that layout, with the type of its field.
 */
public class GroupApplyListActivity_ViewBinding implements Unbinder {
  private GroupApplyListActivity target;

  public GroupApplyListActivity_ViewBinding(GroupApplyListActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public GroupApplyListActivity_ViewBinding(GroupApplyListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException here, naming the
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.rvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'rvApply'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupApplyListActivity target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvApply = null;
    target.refresh_layout = null;
  }
}

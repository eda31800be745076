/*
 * Looks up the title bar, the SmartRefreshLayout, the RecyclerView and the empty-state view into
 * GroupMuteListActivity's fields, and unbind clears them. No listeners are set.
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
 * Binds the views of activity_group_mute to the fields of GroupMuteListActivity. Every bound id
 * must be in that layout, with the type of its field.
 */
public class GroupMuteListActivity_ViewBinding implements Unbinder {
  private GroupMuteListActivity target;

  public GroupMuteListActivity_ViewBinding(GroupMuteListActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMuteListActivity_ViewBinding(GroupMuteListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // view_empty is taken as a plain View, so any view class with that id passes. Only the id's
    // presence is checked.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    GroupMuteListActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refresh_layout = null;
    target.recyclerView = null;
    target.view_empty = null;
  }
}

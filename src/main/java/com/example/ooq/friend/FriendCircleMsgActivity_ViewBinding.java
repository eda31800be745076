/*
 * Connects the three fields of FriendCircleMsgActivity to views looked up by id, then clears them
 * again. The constructors set the fields, and unbind nulls them. unbind may run only once per
 * binding.
 */
package com.example.ooq.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds FriendCircleMsgActivity's fields by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class FriendCircleMsgActivity_ViewBinding implements Unbinder {
  private FriendCircleMsgActivity target;

  public FriendCircleMsgActivity_ViewBinding(FriendCircleMsgActivity target) {
    // Looks the ids up under the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FriendCircleMsgActivity_ViewBinding(FriendCircleMsgActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendCircleMsgActivity target = this.target;
    // A second unbind, or one after the target is cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity, whatever
    // happens to the field clearing that follows.
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.rvMsg = null;
  }
}

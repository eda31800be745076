/*
 * Connects FriendListActivity's title bar and list to its fields and makes the search row
 * clickable. Its clicks go, with the clicked view, to the activity's onClick. unbind nulls the two
 * fields and removes that listener; a second call throws.
 */
package com.example.ooq.personalcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds FriendListActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * The search row has no field on the activity, so this is the only reference unbind has for
   * removing its listener.
   */
  private View rlSearchView;

  public FriendListActivity_ViewBinding(FriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up only for the listener; no cast is made, so any View at rl_search works.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}

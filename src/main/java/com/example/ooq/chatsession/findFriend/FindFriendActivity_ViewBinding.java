/*
 * Binds the find-friend screen's search view, RecyclerView, ll_empty, title bar and tv_empty into
 * the activity's fields, and clears them again in unbind. There are no click bindings, so unbind
 * only has fields to reset.
 */
package com.example.ooq.chatsession.findFriend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class FindFriendActivity_ViewBinding implements Unbinder {
  private FindFriendActivity target;

  @UiThread
  public FindFriendActivity_ViewBinding(FindFriendActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFriendActivity_ViewBinding(FindFriendActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws IllegalStateException
    // naming the field. A layout change must therefore keep these ids and types.
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFriendActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields after target is cleared lets the views be released together with the
    // activity.
    target.common_search = null;
    target.recyclerView = null;
    target.ll_empty = null;
    target.titleBar = null;
    target.tv_empty = null;
  }
}

/*
 * Finds nine views of SessionSearchResultActivity by id and assigns them to its fields, then sets
 * those fields back to null in unbind(). The one-argument constructor searches the window's decor
 * view, so it only works after the activity's content view is set. Each lookup throws
 * IllegalStateException, naming the field, when the id is absent or the view has another type.
 */
package com.example.ooq.chatsession.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class SessionSearchResultActivity_ViewBinding implements Unbinder {
  private SessionSearchResultActivity target;

  @UiThread
  public SessionSearchResultActivity_ViewBinding(SessionSearchResultActivity target) {
    // The decor view is the root of the whole window, so any id in the inflated content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionSearchResultActivity_ViewBinding(SessionSearchResultActivity target, View source) {
    // The target is kept only so unbind() can reach the same activity's fields later.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.sc_search = Utils.findRequiredViewAsType(source, R.id.sc_search, "field 'sc_search'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_re = Utils.findRequiredViewAsType(source, R.id.tv_re, "field 'tv_re'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionSearchResultActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a second call even if a field reset
    // below throws.
    this.target = null;

    target.titleBar = null;
    target.sc_search = null;
    target.recyclerView = null;
    target.common_search = null;
    target.iv_head = null;
    target.tv_name = null;
    target.rl_head = null;
    target.view_empty = null;
    target.tv_re = null;
  }
}

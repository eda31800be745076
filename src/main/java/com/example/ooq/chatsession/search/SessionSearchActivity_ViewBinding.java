/*
 * Binds SessionSearchActivity's title bar, sc_search scroll view, RecyclerView, search view,
 * view_empty and tv_re into its fields, and nulls them in unbind. No click listeners are involved.
 */
package com.example.ooq.chatsession.search;

import android.view.View;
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

public class SessionSearchActivity_ViewBinding implements Unbinder {
  private SessionSearchActivity target;

  @UiThread
  public SessionSearchActivity_ViewBinding(SessionSearchActivity target) {
    // Roots lookups at the window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionSearchActivity_ViewBinding(SessionSearchActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.sc_search = Utils.findRequiredViewAsType(source, R.id.sc_search, "field 'sc_search'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    // Looked up as a plain View with no type check, so a view of any type with this id satisfies
    // the binding; only a missing view throws.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_re = Utils.findRequiredViewAsType(source, R.id.tv_re, "field 'tv_re'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionSearchActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting the fields after target is cleared lets the views be released with the activity.
    target.titleBar = null;
    target.sc_search = null;
    target.recyclerView = null;
    target.common_search = null;
    target.view_empty = null;
    target.tv_re = null;
  }
}

/*
 * Binds two RecyclerViews, tv_contact, tv_recent, a search view and a title bar into
 * ForwordSelectMainActivity, and wires clicks on ll_select_group to the activity's onClick. unbind
 * clears the fields and removes that listener.
 */
package com.example.ooq.chatsession.forword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class ForwordSelectMainActivity_ViewBinding implements Unbinder {
  private ForwordSelectMainActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View viewLlSelectGroup;

  @UiThread
  public ForwordSelectMainActivity_ViewBinding(ForwordSelectMainActivity target) {
    // Uses the decor view as the root, so it must run after the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwordSelectMainActivity_ViewBinding(final ForwordSelectMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view's type differs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_recent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tv_recent'", TextView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_group, "method 'onClick'");
    viewLlSelectGroup = view;
    // The debouncing listener ignores a click that arrives before an earlier click's reset has run
    // on the main thread, so a quick double tap calls onClick only once.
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
    ForwordSelectMainActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerView1 = null;
    target.tv_contact = null;
    target.tv_recent = null;
    target.common_search = null;
    target.titleBar = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    viewLlSelectGroup.setOnClickListener(null);
    viewLlSelectGroup = null;
  }
}

/*
 * Connects a ContactFragment to its layout views. It assigns the spacer, the contact RecyclerView,
 * the title bar and the search text to fields of the fragment, and it forwards clicks on rl_search
 * to the fragment's onClick through a listener that drops rapid repeat clicks. unbind clears those
 * fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.example.ooq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.view.TitleBarView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * rl_search is not a field of the fragment, so it is kept here only so unbind can remove its
   * listener.
   */
  private View viewRlSearch;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_member, "field 'mRecyclerView'", TouchableRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    View view;
    // The lookup fails with an error that names onClick if the layout has no rl_search view.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // The null check makes unbind usable only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_bar = null;
    target.mRecyclerView = null;
    target.titleBar = null;
    target.etSearch = null;

    // Detaching the listener drops the reference to the fragment that the anonymous listener
    // captures.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}

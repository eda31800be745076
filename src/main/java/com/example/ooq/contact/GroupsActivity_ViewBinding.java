/*
 * Attaches GroupsActivity's side bar, member list, title bar, search box and search view to its
 * fields, failing at once if any id is missing or of the wrong type, and nulls them again in
 * unbind. It sets no click handlers; the activity wires its own in init.
 */
package com.example.ooq.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.contact.view.SideBar;
import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.view.TitleBarView;

public class GroupsActivity_ViewBinding implements Unbinder {
  private GroupsActivity target;

  /**
   * Searches from the decor view, so the content view must already be set.
   */
  public GroupsActivity_ViewBinding(GroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupsActivity_ViewBinding(GroupsActivity target, View source) {
    this.target = target;

    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'mSideBar'", SideBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_member, "field 'mRecyclerView'", TouchableRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a second unbind throw rather than clear twice.
    GroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideBar = null;
    target.mRecyclerView = null;
    target.titleBar = null;
    target.etSearch = null;
    target.common_search = null;
  }
}

/*
 * Connects ContactSearchActivity's view fields to the layout's views by id and later clears them.
 * The one-argument constructor uses the window's decor view as the root. Each lookup is required,
 * so a missing id or a view of the wrong type throws while binding. unbind nulls every bound
 * field.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    // Binding against the decor view needs the activity's content already set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerViewManage = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewManage'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.sc_search = Utils.findRequiredViewAsType(source, R.id.sc_search, "field 'sc_search'", ScrollView.class);
    // view_empty is bound as a plain View, so its type is not checked.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_re = Utils.findRequiredViewAsType(source, R.id.tv_re, "field 'tv_re'", TextView.class);
    target.tv_re1 = Utils.findRequiredViewAsType(source, R.id.tv_re1, "field 'tv_re1'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactSearchActivity target = this.target;
    // A second unbind throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerViewManage = null;
    target.recyclerView = null;
    target.common_search = null;
    target.sc_search = null;
    target.view_empty = null;
    target.tv_re = null;
    target.tv_re1 = null;
  }
}

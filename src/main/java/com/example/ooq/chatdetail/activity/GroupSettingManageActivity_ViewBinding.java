/*
 * Binds the view fields of GroupSettingManageActivity by looking up each id in a source view, and
 * clears those fields on unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Every lookup is required, so the layout must contain each listed id with a
 * matching type. unbind can run only once, because it clears target before the fields.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class GroupSettingManageActivity_ViewBinding implements Unbinder {
  private GroupSettingManageActivity target;

  public GroupSettingManageActivity_ViewBinding(GroupSettingManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingManageActivity_ViewBinding(GroupSettingManageActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when a view is missing or has the wrong
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerViewManage = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewManage'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.sc_search = Utils.findRequiredViewAsType(source, R.id.sc_search, "field 'sc_search'", ScrollView.class);
    // view_empty is a plain View, so no type is checked for it.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_re = Utils.findRequiredViewAsType(source, R.id.tv_re, "field 'tv_re'", TextView.class);
    target.tv_re1 = Utils.findRequiredViewAsType(source, R.id.tv_re1, "field 'tv_re1'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSettingManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above with
    // IllegalStateException.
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

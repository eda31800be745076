/*
 * Ties eight views of CollectDetailsActivity's layout to its fields and later releases them. A
 * constructor looks each id up under one root view and writes the result straight into the
 * activity. unbind nulls the same eight fields and can run only once. No click listeners are set.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds CollectDetailsActivity's fields by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class CollectDetailsActivity_ViewBinding implements Unbinder {
  private CollectDetailsActivity target;

  public CollectDetailsActivity_ViewBinding(CollectDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CollectDetailsActivity_ViewBinding(CollectDetailsActivity target, View source) {
    this.target = target;

    // Fields are assigned in this order, so if a later id fails, the ones above it stay set on the
    // activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // No type is checked here, so any View at view_empty is accepted.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.llSearchBottom = Utils.findRequiredViewAsType(source, R.id.ll_search_bottom, "field 'llSearchBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectDetailsActivity target = this.target;
    // target is read and cleared before the fields, so a second unbind throws here rather than
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvCollect = null;
    target.smartRefresh = null;
    target.common_search = null;
    target.rl_select = null;
    target.tvConfirm = null;
    target.view_empty = null;
    target.llSearchBottom = null;
  }
}

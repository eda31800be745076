/*
 * Connects MyCollectActivity's title bar, collection list and add-collection row to its fields,
 * and makes the row clickable. unbind clears the three fields, removes the row's listener and
 * throws if the bindings were already cleared.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds MyCollectActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Own reference to the clickable row, so unbind can remove its listener after nulling the
   * activity's field.
   */
  private View llAddCollectView;

  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    // If ll_add_collect is not a LinearLayout, the cast below throws before any listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.ll_add_collect, "field 'llAddCollect' and method 'onClick'");
    target.llAddCollect = Utils.castView(view, R.id.ll_add_collect, "field 'llAddCollect'", LinearLayout.class);
    llAddCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler calls the activity's no-argument onClick, so the clicked view is not passed
        // on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvCollect = null;
    target.llAddCollect = null;

    llAddCollectView.setOnClickListener(null);
    llAddCollectView = null;
  }
}

/*
 * Binds the title bar, RecyclerView and search view of ForwordSelectGroupActivity into its fields,
 * and nulls them in unbind.
 */
package com.example.ooq.chatsession.forword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class ForwordSelectGroupActivity_ViewBinding implements Unbinder {
  private ForwordSelectGroupActivity target;

  @UiThread
  public ForwordSelectGroupActivity_ViewBinding(ForwordSelectGroupActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwordSelectGroupActivity_ViewBinding(ForwordSelectGroupActivity target, View source) {
    this.target = target;

    // Every lookup is required and type-checked: a missing or wrongly typed view throws
    // IllegalStateException naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwordSelectGroupActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are reset here, because no listeners were attached.
    target.titleBar = null;
    target.recyclerView = null;
    target.common_search = null;
  }
}

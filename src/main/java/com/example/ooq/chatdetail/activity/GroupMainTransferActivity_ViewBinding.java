/*
 * Fills three fields of GroupMainTransferActivity: the title bar, the member RecyclerView and the
 * CommonSearchView. unbind nulls them again. There are no click listeners, so unbind has nothing
 * else to undo.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_group_transfer to the fields of GroupMainTransferActivity. Every
 * bound id must be in that layout, with the type of its field.
 */
public class GroupMainTransferActivity_ViewBinding implements Unbinder {
  private GroupMainTransferActivity target;

  public GroupMainTransferActivity_ViewBinding(GroupMainTransferActivity target) {
    // Searches from the decor view; called before the content view exists, each required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMainTransferActivity_ViewBinding(GroupMainTransferActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the
    // field's class or a subclass.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
  }

  @Override
  public void unbind() {
    GroupMainTransferActivity target = this.target;
    // Throws on a second call, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.common_search = null;
  }
}

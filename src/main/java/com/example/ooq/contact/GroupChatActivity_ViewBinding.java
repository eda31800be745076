/*
 * Attaches GroupChatActivity's title bar, search view and three group sections (each an arrow
 * icon, a count text and a list) to the activity's fields, and routes clicks on three row
 * containers to the activity's onClick. The constructor looks every view up from one root and
 * fails at once if any is absent or of the wrong class. unbind reverses this: it nulls the fields,
 * detaches the three listeners, and throws if it is called a second time.
 */
package com.example.ooq.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same row view.
   */
  private View clickMyGroup;

  private View clickMyGroupManage;

  private View clickMyGroupJoin;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below throw.
   */
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the hierarchy or the view is not of the
    // given class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.common_search = Utils.findRequiredViewAsType(source, R.id.common_search, "field 'common_search'", CommonSearchView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rvGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'rvGroups'", RecyclerView.class);
    target.ivMoreManage = Utils.findRequiredViewAsType(source, R.id.iv_more_manage, "field 'ivMoreManage'", ImageView.class);
    target.tvNumManage = Utils.findRequiredViewAsType(source, R.id.tv_num_manage, "field 'tvNumManage'", TextView.class);
    target.rvGroupsManage = Utils.findRequiredViewAsType(source, R.id.rv_groups_manage, "field 'rvGroupsManage'", RecyclerView.class);
    target.ivMoreJoin = Utils.findRequiredViewAsType(source, R.id.iv_more_join, "field 'ivMoreJoin'", ImageView.class);
    target.tvNumJoin = Utils.findRequiredViewAsType(source, R.id.tv_num_join, "field 'tvNumJoin'", TextView.class);
    target.rvGroupsJoin = Utils.findRequiredViewAsType(source, R.id.rv_groups_join, "field 'rvGroupsJoin'", RecyclerView.class);
    // All three rows call the same target.onClick, so the activity must tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.rl_my_group, "method 'onClick'");
    clickMyGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_group_manage, "method 'onClick'");
    clickMyGroupManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_group_join, "method 'onClick'");
    clickMyGroupJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind hits the null check and throws IllegalStateException instead of clearing twice.
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.common_search = null;
    target.ivMore = null;
    target.tvNum = null;
    target.rvGroups = null;
    target.ivMoreManage = null;
    target.tvNumManage = null;
    target.rvGroupsManage = null;
    target.ivMoreJoin = null;
    target.tvNumJoin = null;
    target.rvGroupsJoin = null;

    // Each anonymous listener captures the activity, so detaching it stops the row view from
    // keeping the activity reachable.
    clickMyGroup.setOnClickListener(null);
    clickMyGroup = null;
    clickMyGroupManage.setOnClickListener(null);
    clickMyGroupManage = null;
    clickMyGroupJoin.setOnClickListener(null);
    clickMyGroupJoin = null;
  }
}

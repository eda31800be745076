/*
 * Connects a ChatFragment to the views inside its layout and undoes that connection later. The
 * constructor looks up each required view in the given root and stores it in a field of the
 * fragment. It also attaches click listeners to the header, add and read views, and each listener
 * forwards the tapped view to the fragment's onClick. unbind clears those fields and detaches the
 * listeners, and it may run only once per instance.
 */
package com.example.ooq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here means the bindings have already been
   * cleared.
   */
  private ChatFragment target;

  /**
   * The three click views are kept here only so unbind can remove their listeners, because iv_add
   * and iv_read are not stored on the fragment.
   */
  private View viewHeaderLayout;

  private View viewIvAdd;

  private View viewIvRead;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
    target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.rc_session = Utils.findRequiredViewAsType(source, R.id.rc_session, "field 'rc_session'", RecyclerView.class);
    View view;
    // This one lookup serves both the headerLayout field and the click handler, so the description
    // names both, and a missing view reports both uses in its error.
    view = Utils.findRequiredView(source, R.id.header_layout, "field 'headerLayout' and method 'onClick'");
    // castView checks that the view found is a RelativeLayout before it is assigned, so a layout
    // with a different view type fails here rather than later.
    target.headerLayout = Utils.castView(view, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    viewHeaderLayout = view;
    // Every listener passes the clicked view to the same onClick, so the fragment must tell the
    // three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.chat_item_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_progress, "field 'chat_item_progress'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "method 'onClick'");
    viewIvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a repeated unbind hits the check above even though the
    // nulling below has not run yet.
    this.target = null;

    target.iv_title_bg = null;
    target.view_bar = null;
    target.etSearch = null;
    target.rc_session = null;
    target.headerLayout = null;
    target.ll_empty = null;
    target.rl_search = null;
    target.chat_item_progress = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, and with
    // them the fragment those listeners capture.
    viewHeaderLayout.setOnClickListener(null);
    viewHeaderLayout = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvRead.setOnClickListener(null);
    viewIvRead = null;
  }
}

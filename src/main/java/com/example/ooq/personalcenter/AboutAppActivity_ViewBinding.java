/*
 * The constructor fills nine AboutAppActivity fields from the view tree. It puts a debouncing
 * click listener on the see-more row, the update text and the ignore text, and each listener
 * forwards to the activity's one onClick. The views carrying listeners are kept here so unbind can
 * remove them. unbind also nulls every bound field and can run only once.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

/**
 * Binds AboutAppActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  private View llSeeMoreView;
  private View tvUpdateView;
  private View tvIgnoredView;

  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Binds against the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", NiceImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The uncast view is what receives the listener and is kept for unbind. castView then checks
    // that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_see_more, "field 'llSeeMore' and method 'onClick'");
    target.llSeeMore = Utils.castView(view, R.id.ll_see_more, "field 'llSeeMore'", LinearLayout.class);
    llSeeMoreView = view;
    // Debouncing drops clicks that follow an accepted one too closely. The listener calls onClick
    // with the clicked view, so onClick tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionTime = Utils.findRequiredViewAsType(source, R.id.tv_version_time, "field 'tvVersionTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRepairTitle = Utils.findRequiredViewAsType(source, R.id.tv_repair_title, "field 'tvRepairTitle'", TextView.class);
    target.tvRepairInfo = Utils.findRequiredViewAsType(source, R.id.tv_repair_info, "field 'tvRepairInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ignored, "field 'tvIgnored' and method 'onClick'");
    target.tvIgnored = Utils.castView(view, R.id.tv_ignored, "field 'tvIgnored'", TextView.class);
    tvIgnoredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, which are reached through the local copy.
    this.target = null;

    target.titleBar = null;
    target.ivLogo = null;
    target.tvVersion = null;
    target.llSeeMore = null;
    target.tvVersionTime = null;
    target.tvUpdate = null;
    target.tvRepairTitle = null;
    target.tvRepairInfo = null;
    target.tvIgnored = null;

    // The anonymous listeners hold the activity through the captured target, so they are detached
    // before the references are dropped.
    llSeeMoreView.setOnClickListener(null);
    llSeeMoreView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvIgnoredView.setOnClickListener(null);
    tvIgnoredView = null;
  }
}

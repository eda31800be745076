/*
 * Fills SubmitActivity's title bar, tab indicator and pager fields from the given view tree, and
 * unbind later sets them back to null. Each binding object can be unbound only once; the stored
 * target doubles as the "still bound" flag.
 */
package com.example.ooq.friend;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.lib.indicator.MagicIndicator;
import com.example.ooq.view.TitleBarView;

/**
 * Binds SubmitActivity's fields by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class SubmitActivity_ViewBinding implements Unbinder {
  private SubmitActivity target;

  public SubmitActivity_ViewBinding(SubmitActivity target) {
    // Uses the activity's decor view as the search root, so binding must happen after the layout
    // is set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitActivity_ViewBinding(SubmitActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubmitActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}

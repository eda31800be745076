/*
 * Assigns the title bar, the page indicator and the pager of NewFriendActivity, and sets them back
 * to null in unbind(). A missing id or a view of another type makes the constructor throw
 * IllegalStateException naming the field.
 */
package com.example.ooq.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.lib.indicator.MagicIndicator;
import com.example.ooq.view.NoScrollViewPager;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_new_friend to the fields of NewFriendActivity. Every bound id must
 * be in that layout, with the type of its field.
 */
public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The view under view_page must be a NoScrollViewPager or a subclass; any other pager type
    // fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    NewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}

/*
 * Fills the title bar, the avatar ImageView and two EditTexts of GroupSettingActivity. Taps on
 * iv_head_change and tv_save go to the activity's onClick with the tapped view. unbind nulls the
 * fields and then removes both listeners.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_group_setting to the fields of GroupSettingActivity and routes the
 * clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  /**
   * Click-only view with no activity field, kept so unbind can clear its listener.
   */
  private View ivHeadChangeView;

  private View tvSaveView;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // Uses the decor view as the search root, so the content view must be set first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // The view must be an ImageView or a subclass of it, or the lookup throws
    // IllegalStateException.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_head_change, "method 'onClick'");
    ivHeadChangeView = view;
    // Shares the debounce flag with tv_save, so tapping change-avatar and then save before the
    // re-enable post runs calls onClick only for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // Throws on a second call, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_head = null;
    target.et_name = null;
    target.et_detail = null;

    // Taking the listeners off stops these views from holding the listener objects that capture
    // the activity.
    ivHeadChangeView.setOnClickListener(null);
    ivHeadChangeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

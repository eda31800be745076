/*
 * Binds the add-group-request screen's title bar, iv_head image, name and count text and et_name
 * input into the activity's fields, and sets them back to null in unbind. No listeners are
 * attached.
 */
package com.example.ooq.chatsession.findGroup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

public class AddGroupRequestActivity_ViewBinding implements Unbinder {
  private AddGroupRequestActivity target;

  @UiThread
  public AddGroupRequestActivity_ViewBinding(AddGroupRequestActivity target) {
    // Roots the lookups at the window's decor view, so it must be used only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupRequestActivity_ViewBinding(AddGroupRequestActivity target, View source) {
    this.target = target;

    // A missing id, or a view not of the stated type, throws IllegalStateException naming the
    // field, so the layout must keep all five ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", NiceImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupRequestActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_count = null;
    target.et_name = null;
  }
}

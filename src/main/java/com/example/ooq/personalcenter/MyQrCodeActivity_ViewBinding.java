/*
 * Connects nine views of MyQrCodeActivity's layout to its fields: title bar, a plain view, card,
 * avatar, two text views and three image views. Clicks on iv_qr_open and iv_copy go to the
 * activity's onClick with the clicked view; iv_qr_code gets no listener. unbind nulls all nine
 * fields, then detaches the two listeners.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

/**
 * Binds MyQrCodeActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  /**
   * Held so unbind can remove the two listeners after the activity's fields are nulled.
   */
  private View ivQrOpenView;
  private View ivCopyView;

  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // No type check, so any View at view_bar is accepted.
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // One lookup gives both the field and the listener target; a failed cast throws before the
    // listener is set.
    view = Utils.findRequiredView(source, R.id.iv_qr_open, "field 'ivQrOpen' and method 'onClick'");
    target.ivQrOpen = Utils.castView(view, R.id.iv_qr_open, "field 'ivQrOpen'", ImageView.class);
    ivQrOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onClick'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    // Shares the activity's onClick with the view above; a debounced click blocks the next one, on
    // either view, until the posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, so if iv_qr_code is missing the constructor throws with both listeners already
    // attached.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind throws here, before it could call setOnClickListener on the nulled
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewBar = null;
    target.cardView = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserId = null;
    target.ivQrOpen = null;
    target.ivCopy = null;
    target.ivQrCode = null;

    ivQrOpenView.setOnClickListener(null);
    ivQrOpenView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
  }
}

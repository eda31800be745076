/*
 * Connects seven views of FeedbackActivity's layout, two text inputs among them, to its fields.
 * Clicks on the picture and submit views go to the activity's onClick with the clicked view.
 * unbind nulls all seven fields, detaches the two listeners and refuses to run twice.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

/**
 * Binds FeedbackActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * References kept only for unbind, which needs them to remove the listeners after it has nulled
   * the activity's fields.
   */
  private View ivPictureView;
  private View tvSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    // The found view must be a NiceImageView; if the cast fails the constructor throws before the
    // listener below is attached.
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", NiceImageView.class);
    ivPictureView = view;
    // Debounced: a second click arriving before the listener's posted reset runs on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name is bound last, so if it is missing both listeners are already attached when the
    // constructor throws.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etMsg = null;
    target.ivPicture = null;
    target.etPhone = null;
    target.tvNumber = null;
    target.tvSubmit = null;
    target.tv_name = null;

    // Each anonymous listener captures target, so removing it drops the view's hold on the
    // activity.
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Binds SubmitTextFragment's text field, who-can-watch row and disclosure label from a
 * caller-supplied root view, and sends clicks on the row to the fragment's onClick. The clicked
 * view is stored separately so unbind can take its listener off. unbind must follow the
 * constructor, and it can run once per binding.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;

/**
 * Binds SubmitTextFragment's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class SubmitTextFragment_ViewBinding implements Unbinder {
  private SubmitTextFragment target;

  private View rlWhoCanWatchView;

  public SubmitTextFragment_ViewBinding(final SubmitTextFragment target, View source) {
    this.target = target;

    View view;
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    // A single lookup of the row provides both the field, via castView, and the view that gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_who_can_watch, "field 'rlWhoCanWatch' and method 'onClick'");
    target.rlWhoCanWatch = Utils.castView(view, R.id.rl_who_can_watch, "field 'rlWhoCanWatch'", RelativeLayout.class);
    rlWhoCanWatchView = view;
    // The debouncing wrapper drops a tap that comes in while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvDisclosure = Utils.findRequiredViewAsType(source, R.id.tv_disclosure, "field 'tvDisclosure'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitTextFragment target = this.target;
    // A target already set to null shows the binding was cleared, and a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.rlWhoCanWatch = null;
    target.tvDisclosure = null;

    // Detaching the listener stops the view from keeping the fragment reachable through the
    // anonymous listener.
    rlWhoCanWatchView.setOnClickListener(null);
    rlWhoCanWatchView = null;
  }
}

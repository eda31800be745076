/*
 * Binds SubmitVoiceFragment's ButterKnife fields to the views under a given root and routes taps
 * on the voice row and the who-can-watch row to the fragment's onClick. The constructor fills
 * every annotated field and attaches the two click listeners. unbind clears those fields, detaches
 * the listeners, and may run only once per binding.
 */
package com.example.ooq.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.RecordView;
import com.example.ooq.view.SpreadView;

public class SubmitVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can null the fragment's fields; a null value marks a binding that was
   * already cleared.
   */
  private SubmitVoiceFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's own
   * fields have been nulled.
   */
  private View rlVoiceView;

  private View rlWhoCanWatchView;

  public SubmitVoiceFragment_ViewBinding(final SubmitVoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, so every bound view must exist
    // there; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onClick'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", SpreadView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordView.class);
    target.tvHoldToTalk = Utils.findRequiredViewAsType(source, R.id.tv_hold_to_talk, "field 'tvHoldToTalk'", TextView.class);
    target.tvRecording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'tvRecording'", TextView.class);
    target.tvDisclosure = Utils.findRequiredViewAsType(source, R.id.tv_disclosure, "field 'tvDisclosure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_who_can_watch, "field 'rlWhoCanWatch' and method 'onClick'");
    target.rlWhoCanWatch = Utils.castView(view, R.id.rl_who_can_watch, "field 'rlWhoCanWatch'", RelativeLayout.class);
    rlWhoCanWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitVoiceFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlVoice = null;
    target.rlRecord = null;
    target.tvTime = null;
    target.ivVideoBg = null;
    target.recordView = null;
    target.tvHoldToTalk = null;
    target.tvRecording = null;
    target.tvDisclosure = null;
    target.rlWhoCanWatch = null;
    target.ivIcon = null;
    target.tvTimeEnd = null;

    // Listeners are detached through the saved view references, because the fragment's fields are
    // already null at this point.
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    rlWhoCanWatchView.setOnClickListener(null);
    rlWhoCanWatchView = null;
  }
}

/*
 * Looks up each view of the chat screen in a root view, stores it in the matching field of a
 * ChatBaseActivity, and clears those fields in unbind. Both constructors end in the two-argument
 * one, which does all lookups at once. unbind may run only once after binding. The activity's
 * fields are null before binding and after unbinding.
 */
package com.example.ooq.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.chat.customview.RecordButton;
import com.example.ooq.view.MyClassicsHeader;
import com.example.ooq.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private ChatBaseActivity target;

  @UiThread
  public ChatBaseActivity_ViewBinding(ChatBaseActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window. The layout must
    // already be set on the activity, or the first lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id or a view of another type throws here. ChatActivity's
   * binding calls this constructor first and then wires its own clicks.
   */
  @UiThread
  public ChatBaseActivity_ViewBinding(ChatBaseActivity target, View source) {
    this.target = target;

    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The refresh header has its own id and is bound separately from smartRefreshLayout, cast to
    // MyClassicsHeader.
    target.header = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayouthead, "field 'header'", MyClassicsHeader.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.ll_bottom_type = Utils.findRequiredViewAsType(source, R.id.ll_bottom_type, "field 'll_bottom_type'", LinearLayout.class);
    // Bound as a TextView, so the view with this id in the layout must be a TextView.
    target.ll_bottom_text = Utils.findRequiredViewAsType(source, R.id.ll_bottom_text, "field 'll_bottom_text'", TextView.class);
    target.ll_bottom_iv = Utils.findRequiredViewAsType(source, R.id.ll_bottom_iv, "field 'll_bottom_iv'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.txtSectionTime = Utils.findRequiredViewAsType(source, R.id.item_section_time, "field 'txtSectionTime'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.history_search, "field 'searchView'", CommonSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBaseActivity target = this.target;
    // A second unbind() throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call finds null and throws above.
    this.target = null;

    // Dropping the references lets the views be collected with their window; activity code that
    // runs after unbind sees null in every one of these fields.
    target.mRvChat = null;
    target.mEtContent = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.mBtnAudio = null;
    target.mRlBottomLayout = null;
    target.titleBar = null;
    target.mIvAdd = null;
    target.mIvEmo = null;
    target.mIvAudio = null;
    target.mLlContent = null;
    target.smartRefreshLayout = null;
    target.header = null;
    target.ll_top = null;
    target.tv_top = null;
    target.ll_bottom_type = null;
    target.ll_bottom_text = null;
    target.ll_bottom_iv = null;
    target.ll_input = null;
    target.txtSectionTime = null;
    target.searchView = null;
  }
}

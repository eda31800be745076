/*
 * Wires one ChatGroupDetailActivity to its layout. The constructor looks up ten views into the
 * activity's fields and puts a debounced click listener on thirteen views, and every listener
 * calls the activity's onClick with the tapped view. unbind undoes both. Views that only take
 * clicks are kept in this object's own fields, because the activity holds no reference to them and
 * unbind needs them to remove the listeners.
 */
package com.example.ooq.chatdetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

/**
 * Binds the views of activity_chat_group_detail2 to the fields of ChatGroupDetailActivity and
 * routes the clicks to onClick. Every bound id must be in that layout, with the type of its field.
 */
public class ChatGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how unbind notices a second call.
   */
  private ChatGroupDetailActivity target;

  /**
   * Each View field like this one is kept only so unbind can take the click listener off again.
   * tvDeleteView and ivTopView are the same objects as the activity's tv_delete and iv_top.
   */
  private View llApplyView;

  private View llManageView;

  private View llComplaintView;

  private View llNickView;

  private View tvDeleteView;

  private View llQrView;

  private View llHeadView;

  private View llTopView;

  private View llMuteView;

  private View imgCodeCopyView;

  private View llCheckHistoryView;

  private View ivTopView;

  private View tvClearView;

  /**
   * Searches the whole window from the decor view, so it must run after the activity's content
   * view is set. Before that, every required lookup fails with an exception.
   */
  public ChatGroupDetailActivity_ViewBinding(ChatGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class than its field, makes these lookups throw
   * IllegalStateException with the quoted field text in the message. A layout change that drops or
   * retypes a view therefore fails here, not later as a null field.
   */
  public ChatGroupDetailActivity_ViewBinding(final ChatGroupDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; only the matching field and the listener keep each
    // one.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.commonMember = Utils.findRequiredViewAsType(source, R.id.commonMember, "field 'commonMember'", CommonGroupMemberView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", NiceImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share one object. The description string names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    // DebouncingOnClickListener shares one on/off flag among every debounced view and turns it
    // back on in a post to the main thread. Two taps before that post runs, even on two different
    // views here, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so onClick can only tell the thirteen targets
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_apply and the rows after it take clicks only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onClick'");
    llApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage, "method 'onClick'");
    llManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaint, "method 'onClick'");
    llComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClick'");
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr, "method 'onClick'");
    llQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onClick'");
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mute, "method 'onClick'");
    llMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code_copy, "method 'onClick'");
    imgCodeCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_history, "method 'onClick'");
    llCheckHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled so the activity's fields can still be
    // cleared. A second unbind finds null and throws.
    ChatGroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views of this layout, so code running after unbind
    // sees null, not stale views.
    target.titleBar = null;
    target.commonMember = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_detail = null;
    target.tv_code = null;
    target.tv_member_count = null;
    target.tv_delete = null;
    target.tv_nickname = null;
    target.iv_top = null;

    // Removing each listener cuts the view's link to the anonymous listener, which captures the
    // activity. A view that outlives the activity then no longer keeps it reachable.
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    llManageView.setOnClickListener(null);
    llManageView = null;
    llComplaintView.setOnClickListener(null);
    llComplaintView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llQrView.setOnClickListener(null);
    llQrView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
    llMuteView.setOnClickListener(null);
    llMuteView = null;
    imgCodeCopyView.setOnClickListener(null);
    imgCodeCopyView = null;
    llCheckHistoryView.setOnClickListener(null);
    llCheckHistoryView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}

/*
 * Connects SettingActivity's layout to twenty-three of its fields and to sixteen click listeners,
 * each of which passes the clicked view to the activity's single onClick. Eleven clickable views
 * are also stored in activity fields. Five more (rl_change_language, rl_xieyi, rl_yinsi,
 * rl_log_off and rl_green) get only a listener. Each listener view is kept in a private reference
 * so unbind can detach it after clearing the activity's fields. Lookups run in a fixed order and
 * stop at the first missing id or wrong type, leaving earlier fields and listeners in place.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.TitleBarView;

/**
 * Binds SettingActivity's fields and click handlers by id.
 * Every id is required in the layout: a missing id, or a view of another type, throws
 * when binding runs.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private SettingActivity target;

  /**
   * Sixteen references, one per clickable view, including the five with no activity field; unbind
   * needs them to remove every listener.
   */
  private View rlChangePhoneNumberView;
  private View rlChangePasswordView;
  private View rlHowToAddFriendsView;
  private View rlBlacklistView;
  private View rlTranslateView;
  private View tvSwitchAccountsView;
  private View tvLoginOutView;
  private View rlAddFriendsView;
  private View rlClearAllChatLogView;
  private View rlClearCacheView;
  private View ivAddFriendsView;
  private View rlChangeLanguageView;
  private View rlXieyiView;
  private View rlYinsiView;
  private View rlLogOffView;
  private View rlGreenView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Each clickable view follows the same steps: one lookup, a checked cast into the activity
    // field, the private reference, then the listener. A failed cast stops before the listener is
    // set.
    view = Utils.findRequiredView(source, R.id.rl_change_phone_number, "field 'rlChangePhoneNumber' and method 'onClick'");
    target.rlChangePhoneNumber = Utils.castView(view, R.id.rl_change_phone_number, "field 'rlChangePhoneNumber'", RelativeLayout.class);
    rlChangePhoneNumberView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset has run on the
    // main thread. That block is shared by all debounced views, so a quick second tap on any row
    // here is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onClick'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_how_to_add_friends, "field 'rlHowToAddFriends' and method 'onClick'");
    target.rlHowToAddFriends = Utils.castView(view, R.id.rl_how_to_add_friends, "field 'rlHowToAddFriends'", RelativeLayout.class);
    rlHowToAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_more, like iv_more2, iv_more3 and iv_more4 below, is bound as an ImageView with no
    // listener.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "field 'rlBlacklist' and method 'onClick'");
    target.rlBlacklist = Utils.castView(view, R.id.rl_blacklist, "field 'rlBlacklist'", RelativeLayout.class);
    rlBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the text is bound here; the listener goes on rl_translate, bound next.
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_translate, "field 'rlTranslate' and method 'onClick'");
    target.rlTranslate = Utils.castView(view, R.id.rl_translate, "field 'rlTranslate'", RelativeLayout.class);
    rlTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_change_language is stored in the field txt_change_language. The listener for
    // rl_change_language is set further down, and that view has no field.
    target.txt_change_language = Utils.findRequiredViewAsType(source, R.id.tv_change_language, "field 'txt_change_language'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // tvSwitchAccounts and tvLoginOut are TextViews; their clicks reach the same onClick as the
    // rows.
    view = Utils.findRequiredView(source, R.id.tv_switch_accounts, "field 'tvSwitchAccounts' and method 'onClick'");
    target.tvSwitchAccounts = Utils.castView(view, R.id.tv_switch_accounts, "field 'tvSwitchAccounts'", TextView.class);
    tvSwitchAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_add_friends and iv_add_friends below each get their own listener, and both call onClick
    // with the view that was tapped.
    view = Utils.findRequiredView(source, R.id.rl_add_friends, "field 'rlAddFriends' and method 'onClick'");
    target.rlAddFriends = Utils.castView(view, R.id.rl_add_friends, "field 'rlAddFriends'", RelativeLayout.class);
    rlAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMore3 = Utils.findRequiredViewAsType(source, R.id.iv_more3, "field 'ivMore3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_all_chat_log, "field 'rlClearAllChatLog' and method 'onClick'");
    target.rlClearAllChatLog = Utils.castView(view, R.id.rl_clear_all_chat_log, "field 'rlClearAllChatLog'", RelativeLayout.class);
    rlClearAllChatLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_clear_cache is the last row that also has an activity field; tv_cache, bound just after,
    // has no listener.
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: no listeners, so unbind only nulls their fields.
    target.ivMore4 = Utils.findRequiredViewAsType(source, R.id.iv_more4, "field 'ivMore4'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'ivMore2'", ImageView.class);
    target.tvBlacklist = Utils.findRequiredViewAsType(source, R.id.tv_blacklist, "field 'tvBlacklist'", TextView.class);
    // If the cast to ImageView fails, iv_green and the five listener-only rows after it are never
    // bound.
    view = Utils.findRequiredView(source, R.id.iv_add_friends, "field 'ivAddFriends' and method 'onClick'");
    target.ivAddFriends = Utils.castView(view, R.id.iv_add_friends, "field 'ivAddFriends'", ImageView.class);
    ivAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_green = Utils.findRequiredViewAsType(source, R.id.iv_green, "field 'iv_green'", ImageView.class);
    // From here on, five views get a listener and a private reference but no activity field; their
    // lookup descriptions name only the method.
    view = Utils.findRequiredView(source, R.id.rl_change_language, "method 'onClick'");
    rlChangeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xieyi, "method 'onClick'");
    rlXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "method 'onClick'");
    rlYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_off, "method 'onClick'");
    rlLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_green is looked up last, so if it is missing all fifteen earlier listeners are already
    // attached when the constructor throws.
    view = Utils.findRequiredView(source, R.id.rl_green, "method 'onClick'");
    rlGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call, before any of the nulled private references below could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three activity fields are nulled first; the listener views stay reachable through
    // the private references.
    target.titleBar = null;
    target.tvPhone = null;
    target.rlChangePhoneNumber = null;
    target.rlChangePassword = null;
    target.rlHowToAddFriends = null;
    target.ivMore = null;
    target.rlBlacklist = null;
    target.tvTranslate = null;
    target.rlTranslate = null;
    target.txt_change_language = null;
    target.tvVersion = null;
    target.tvSwitchAccounts = null;
    target.tvLoginOut = null;
    target.rlAddFriends = null;
    target.ivMore3 = null;
    target.rlClearAllChatLog = null;
    target.rlClearCache = null;
    target.ivMore4 = null;
    target.tvCache = null;
    target.ivMore2 = null;
    target.tvBlacklist = null;
    target.ivAddFriends = null;
    target.iv_green = null;

    // Each anonymous listener captures target, so clearing it drops the view's hold on the
    // activity. The five listener-only views are reached only through these references.
    rlChangePhoneNumberView.setOnClickListener(null);
    rlChangePhoneNumberView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlHowToAddFriendsView.setOnClickListener(null);
    rlHowToAddFriendsView = null;
    rlBlacklistView.setOnClickListener(null);
    rlBlacklistView = null;
    rlTranslateView.setOnClickListener(null);
    rlTranslateView = null;
    tvSwitchAccountsView.setOnClickListener(null);
    tvSwitchAccountsView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    rlAddFriendsView.setOnClickListener(null);
    rlAddFriendsView = null;
    rlClearAllChatLogView.setOnClickListener(null);
    rlClearAllChatLogView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    ivAddFriendsView.setOnClickListener(null);
    ivAddFriendsView = null;
    rlChangeLanguageView.setOnClickListener(null);
    rlChangeLanguageView = null;
    rlXieyiView.setOnClickListener(null);
    rlXieyiView = null;
    rlYinsiView.setOnClickListener(null);
    rlYinsiView = null;
    rlLogOffView.setOnClickListener(null);
    rlLogOffView = null;
    rlGreenView.setOnClickListener(null);
    rlGreenView = null;
  }
}

/*
 * Binds the personal-profile screen's views into the matching fields of a PersonalActivity and
 * routes eight clickable views to its single onClick(View), which must branch on the view id. The
 * constructor looks up every view under one root, assigns the fields, and keeps its own references
 * to the clickable views. unbind() must run once, after binding, to null the activity's fields and
 * detach those listeners. The two row views rl_country and rl_age get listeners but no activity
 * field, so they exist only in this class's references.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value to detect a repeated
   * call.
   */
  private PersonalActivity target;

  /**
   * Each clickable view is kept here, separate from the activity's field, so unbind() can still
   * detach its listener after the activity field has been nulled.
   */
  private View ivHeadChangeView;
  private View ivStringCleanView;
  private View ivFemaleSelectView;
  private View ivManSelectView;
  private View tvSaveView;
  private View imgCopyCustomIdView;
  private View rlCountryView;
  private View rlAgeView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent or
    // the view has a different type, so a layout change breaks binding at once instead of leaving
    // a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NiceImageView.class);
    // The view is fetched untyped first because it serves two purposes: it is cast for the field,
    // and it is the object the click listener is attached to.
    view = Utils.findRequiredView(source, R.id.iv_head_change, "field 'ivHeadChange' and method 'onClick'");
    target.ivHeadChange = Utils.castView(view, R.id.iv_head_change, "field 'ivHeadChange'", NiceImageView.class);
    ivHeadChangeView = view;
    // The debouncing listener drops rapid repeat clicks before calling through. Each listener
    // forwards the raw view, so the activity tells the buttons apart only by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_string_clean, "field 'ivStringClean' and method 'onClick'");
    target.ivStringClean = Utils.castView(view, R.id.iv_string_clean, "field 'ivStringClean'", ImageView.class);
    ivStringCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_female_select, "field 'ivFemaleSelect' and method 'onClick'");
    target.ivFemaleSelect = Utils.castView(view, R.id.iv_female_select, "field 'ivFemaleSelect'", ImageView.class);
    ivFemaleSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_man_select, "field 'ivManSelect' and method 'onClick'");
    target.ivManSelect = Utils.castView(view, R.id.iv_man_select, "field 'ivManSelect'", ImageView.class);
    ivManSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // etAge is bound as a TextView, not an EditText, so only TextView methods are available on
    // that field.
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'ivMore2'", ImageView.class);
    target.tvCustomId = Utils.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'tvCustomId'", TextView.class);
    target.etCustomId = Utils.findRequiredViewAsType(source, R.id.et_custom_id, "field 'etCustomId'", EditText.class);
    target.tvPersonalSignature = Utils.findRequiredViewAsType(source, R.id.tv_personal_signature, "field 'tvPersonalSignature'", TextView.class);
    target.etPersonalSignature = Utils.findRequiredViewAsType(source, R.id.et_personal_signature, "field 'etPersonalSignature'", EditText.class);
    target.tvSignatureNum = Utils.findRequiredViewAsType(source, R.id.tv_signature_num, "field 'tvSignatureNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named txtMobilePhone but is bound from the id et_mobile_phone and typed as
    // TextView.
    target.txtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'txtMobilePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_copy_custom_id, "field 'imgCopyCustomId' and method 'onClick'");
    target.imgCopyCustomId = Utils.castView(view, R.id.img_copy_custom_id, "field 'imgCopyCustomId'", ImageView.class);
    imgCopyCustomIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is wired here, with no activity field, so this row is reachable only through
    // rlCountryView.
    view = Utils.findRequiredView(source, R.id.rl_country, "method 'onClick'");
    rlCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before anything else, so a second unbind() call
    // hits the null check and throws instead of clearing things twice.
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.ivHeadChange = null;
    target.tvNickname = null;
    target.etNickName = null;
    target.ivStringClean = null;
    target.tvSex = null;
    target.ivFemaleSelect = null;
    target.ivFemale = null;
    target.ivManSelect = null;
    target.ivMan = null;
    target.tvAge = null;
    target.etAge = null;
    target.ivMore = null;
    target.tvCountry = null;
    target.ivMore2 = null;
    target.tvCustomId = null;
    target.etCustomId = null;
    target.tvPersonalSignature = null;
    target.etPersonalSignature = null;
    target.tvSignatureNum = null;
    target.tvSave = null;
    target.txtMobilePhone = null;
    target.imgCopyCustomId = null;

    // Listeners are removed from the views themselves so that a view outliving the activity no
    // longer calls the activity's onClick. Each reference is then dropped.
    ivHeadChangeView.setOnClickListener(null);
    ivHeadChangeView = null;
    ivStringCleanView.setOnClickListener(null);
    ivStringCleanView = null;
    ivFemaleSelectView.setOnClickListener(null);
    ivFemaleSelectView = null;
    ivManSelectView.setOnClickListener(null);
    ivManSelectView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imgCopyCustomIdView.setOnClickListener(null);
    imgCopyCustomIdView = null;
    rlCountryView.setOnClickListener(null);
    rlCountryView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
  }
}

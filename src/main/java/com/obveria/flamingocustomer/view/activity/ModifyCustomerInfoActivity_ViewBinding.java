/*
 * Binds ModifyCustomerInfoActivity's customer form under a source root: a title bar, ten EditText
 * fields, a gender TextView, a RatingStarView and a TagFlowLayout. Three views get debounced click
 * listeners that all forward to the activity's single onViewClicked, which tells them apart by
 * view id: the gender text, the submit button and the tag-add icon. The one-argument constructor
 * takes the activity's decor view as the root. unbind nulls every bound field and clears the three
 * listeners, and it may run only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;
import com.obveria.flamingocustomer.widget.starview.RatingStarView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ModifyCustomerInfoActivity_ViewBinding implements Unbinder {
  private ModifyCustomerInfoActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners; the button and
   * the icon have no field on the activity.
   */
  private View genderTvView;
  private View modifyCustomerBtnView;
  private View ivTagAddView;

  public ModifyCustomerInfoActivity_ViewBinding(ModifyCustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCustomerInfoActivity_ViewBinding(final ModifyCustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.modifyCustomerTitlebar = Utils.findRequiredViewAsType(source, R.id.modify_customer_titlebar, "field 'modifyCustomerTitlebar'", TitleBar.class);
    target.modifyCustomerNameEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_name_et, "field 'modifyCustomerNameEt'", EditText.class);
    target.modifyCustomerLianXiRenEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_lianxiren_et, "field 'modifyCustomerLianXiRenEt'", EditText.class);
    target.modifyCustomerAgeEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_age_et, "field 'modifyCustomerAgeEt'", EditText.class);
    // The gender view serves as both a field and a click target, so it is looked up once as a
    // plain View and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.modify_customer_gender_tv, "field 'modifyCustomerGenderTv' and method 'onViewClicked'");
    target.modifyCustomerGenderTv = Utils.castView(view, R.id.modify_customer_gender_tv, "field 'modifyCustomerGenderTv'", TextView.class);
    genderTvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modifyCustomerPhoneEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_phone_et, "field 'modifyCustomerPhoneEt'", EditText.class);
    target.modifyCustomerQqEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_qq_et, "field 'modifyCustomerQqEt'", EditText.class);
    target.modifyCustomerWechatEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_wechat_et, "field 'modifyCustomerWechatEt'", EditText.class);
    target.modifyCustomerWeiboEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_weibo_et, "field 'modifyCustomerWeiboEt'", EditText.class);
    target.modifyCustomerAddrssEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_addrss_et, "field 'modifyCustomerAddrssEt'", EditText.class);
    target.modifyCustomerEmailEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_email_et, "field 'modifyCustomerEmailEt'", EditText.class);
    target.modifyCustomerStarRsv = Utils.findRequiredViewAsType(source, R.id.modify_customer_star_rsv, "field 'modifyCustomerStarRsv'", RatingStarView.class);
    target.modifyCustomerBeizhuEt = Utils.findRequiredViewAsType(source, R.id.modify_customer_beizhu_et, "field 'modifyCustomerBeizhuEt'", EditText.class);
    target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
    // The submit button gets a click handler only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.modify_customer_btn, "method 'onViewClicked'");
    modifyCustomerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the submit button, the tag-add icon is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_tag_add, "method 'onViewClicked'");
    ivTagAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyCustomerInfoActivity target = this.target;
    // Each binding instance can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout even if the activity outlives
    // them.
    target.modifyCustomerTitlebar = null;
    target.modifyCustomerNameEt = null;
    target.modifyCustomerLianXiRenEt = null;
    target.modifyCustomerAgeEt = null;
    target.modifyCustomerGenderTv = null;
    target.modifyCustomerPhoneEt = null;
    target.modifyCustomerQqEt = null;
    target.modifyCustomerWechatEt = null;
    target.modifyCustomerWeiboEt = null;
    target.modifyCustomerAddrssEt = null;
    target.modifyCustomerEmailEt = null;
    target.modifyCustomerStarRsv = null;
    target.modifyCustomerBeizhuEt = null;
    target.tfl_tag_list = null;

    // Listeners are removed from the same three views kept at bind time, and then those references
    // are dropped.
    genderTvView.setOnClickListener(null);
    genderTvView = null;
    modifyCustomerBtnView.setOnClickListener(null);
    modifyCustomerBtnView = null;
    ivTagAddView.setOnClickListener(null);
    ivTagAddView = null;
  }
}

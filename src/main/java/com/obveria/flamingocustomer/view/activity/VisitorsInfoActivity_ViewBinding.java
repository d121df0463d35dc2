/*
 * Binds the visitor-info editing screen's fields, rating view and tag list to the activity, and
 * routes clicks on three views to one onViewClicked method. The constructor wires everything at
 * once from a root view, and unbind releases it once, clearing fields and listeners. Two views are
 * kept as fields and also clicked, while the tag-add icon is found only to attach its click
 * handler.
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

public class VisitorsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that the bindings are gone.
   */
  private VisitorsInfoActivity target;

  /**
   * These three untyped fields hold the click sources so their listeners can be removed later.
   */
  private View view7f0a05de;

  private View view7f0a05dc;

  private View view7f0a033f;

  public VisitorsInfoActivity_ViewBinding(VisitorsInfoActivity target) {
    // The decor view is the lookup root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing or of the wrong class, so the layout must contain all
   * these views.
   */
  public VisitorsInfoActivity_ViewBinding(final VisitorsInfoActivity target, View source) {
    this.target = target;

    target.visitorsInfoTitlebar = Utils.findRequiredViewAsType(source, R.id.visitors_info_titlebar, "field 'visitorsInfoTitlebar'", TitleBar.class);
    target.visitorsInfoNameEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_name_et, "field 'visitorsInfoNameEt'", EditText.class);
    target.visitorsInfoLianxirenEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_lianxiren_et, "field 'visitorsInfoLianxirenEt'", EditText.class);
    target.visitorsInfoAgeEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_age_et, "field 'visitorsInfoAgeEt'", EditText.class);
    view7f0a05de = Utils.findRequiredView(source, R.id.visitors_info_gender_tv, "field 'visitorsInfoGenderTv' and method 'onViewClicked'");
    target.visitorsInfoGenderTv = Utils.castView(view7f0a05de, R.id.visitors_info_gender_tv, "field 'visitorsInfoGenderTv'", TextView.class);
    // Gender, the button and the tag-add icon all call the same handler, which receives the
    // clicked view to decide what to do.
    view7f0a05de.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.visitorsInfoPhoneEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_phone_et, "field 'visitorsInfoPhoneEt'", EditText.class);
    target.visitorsInfoQqEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_qq_et, "field 'visitorsInfoQqEt'", EditText.class);
    target.visitorsInfoWechatEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_wechat_et, "field 'visitorsInfoWechatEt'", EditText.class);
    target.visitorsInfoWeiboEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_weibo_et, "field 'visitorsInfoWeiboEt'", EditText.class);
    target.visitorsInfoAddrssEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_addrss_et, "field 'visitorsInfoAddrssEt'", EditText.class);
    target.visitorsInfoEmailEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_email_et, "field 'visitorsInfoEmailEt'", EditText.class);
    target.visitorsInfoRsv = Utils.findRequiredViewAsType(source, R.id.visitors_info_rsv, "field 'visitorsInfoRsv'", RatingStarView.class);
    target.visitorsInfoBeizhuEt = Utils.findRequiredViewAsType(source, R.id.visitors_info_beizhu_et, "field 'visitorsInfoBeizhuEt'", EditText.class);
    view7f0a05dc = Utils.findRequiredView(source, R.id.visitors_info_btn, "field 'visitorsInfoBtn' and method 'onViewClicked'");
    target.visitorsInfoBtn = Utils.castView(view7f0a05dc, R.id.visitors_info_btn, "field 'visitorsInfoBtn'", TextView.class);
    view7f0a05dc.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
    // This view is found only for its click: no activity field receives it, so it lives only in
    // view7f0a033f.
    view7f0a033f = Utils.findRequiredView(source, R.id.iv_tag_add, "method 'onViewClicked'");
    view7f0a033f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorsInfoActivity target = this.target;
    // Calling unbind twice throws, since target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorsInfoTitlebar = null;
    target.visitorsInfoNameEt = null;
    target.visitorsInfoLianxirenEt = null;
    target.visitorsInfoAgeEt = null;
    target.visitorsInfoGenderTv = null;
    target.visitorsInfoPhoneEt = null;
    target.visitorsInfoQqEt = null;
    target.visitorsInfoWechatEt = null;
    target.visitorsInfoWeiboEt = null;
    target.visitorsInfoAddrssEt = null;
    target.visitorsInfoEmailEt = null;
    target.visitorsInfoRsv = null;
    target.visitorsInfoBeizhuEt = null;
    target.visitorsInfoBtn = null;
    target.tfl_tag_list = null;

    // Detaching listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    view7f0a05de.setOnClickListener(null);
    view7f0a05de = null;
    view7f0a05dc.setOnClickListener(null);
    view7f0a05dc = null;
    view7f0a033f.setOnClickListener(null);
    view7f0a033f = null;
  }
}

/*
 * Connects CustomerPondDetailsActivity's text, star image, message layout and tag flow fields to
 * views under a root view. It wires ten clickable views to the activity's single onViewClicked
 * method, which can tell them apart only through the view it receives. The one-argument
 * constructor takes the window's decor view as root, so it works only once the activity's content
 * is set. Each click view is kept in a field here so unbind can detach its listener; unbind then
 * nulls every field on both sides.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CustomerPondDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private CustomerPondDetailsActivity target;

  /**
   * Each of these ten fields holds one clicked view and is read only by unbind.
   */
  private View view7f0a017a;

  private View view7f0a0171;

  private View view7f0a0161;

  private View view7f0a0156;

  private View view7f0a0164;

  private View view7f0a0167;

  private View view7f0a0174;

  private View view7f0a0177;

  private View view7f0a015b;

  private View view7f0a015a;

  /**
   * Binds against the whole window, so every id below must exist somewhere in the activity's
   * current layout.
   */
  public CustomerPondDetailsActivity_ViewBinding(CustomerPondDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below throws IllegalStateException, naming the field or method in its message,
   * when the id is missing under source or the view has the wrong class. A throw part-way leaves
   * the earlier fields already set on target.
   */
  public CustomerPondDetailsActivity_ViewBinding(final CustomerPondDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each click view in turn, so it is saved into its own field right after lookup.
    View view;
    // The round header, title and contact text views are plain fields with no listeners.
    target.customerPondDetailsRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_round_header_tv, "field 'customerPondDetailsRoundHeaderTv'", TextView.class);
    target.customerPondDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_title_tv, "field 'customerPondDetailsTitleTv'", TextView.class);
    target.customerPondDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_name_tv, "field 'customerPondDetailsNameTv'", TextView.class);
    target.customerPondDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_address_tv, "field 'customerPondDetailsAddressTv'", TextView.class);
    target.customerPondDetailsPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_phone_tv, "field 'customerPondDetailsPhoneTv'", TextView.class);
    target.customerPondDetailsQqTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_qq_tv, "field 'customerPondDetailsQqTv'", TextView.class);
    target.customerPondDetailsWechatTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_wechat_tv, "field 'customerPondDetailsWechatTv'", TextView.class);
    target.customerPondDetailsWeiboTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_weibo_tv, "field 'customerPondDetailsWeiboTv'", TextView.class);
    target.customerPondDetailsEmailTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_email_tv, "field 'customerPondDetailsEmailTv'", TextView.class);
    // The five star images are bound separately, one field per star, in order one to five.
    target.customerPondDetailsStarIvOne = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_star_iv_one, "field 'customerPondDetailsStarIvOne'", ImageView.class);
    target.customerPondDetailsStarIvTwo = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_star_iv_two, "field 'customerPondDetailsStarIvTwo'", ImageView.class);
    target.customerPondDetailsStarIvThree = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_star_iv_three, "field 'customerPondDetailsStarIvThree'", ImageView.class);
    target.customerPondDetailsStarIvFour = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_star_iv_four, "field 'customerPondDetailsStarIvFour'", ImageView.class);
    target.customerPondDetailsStarIvFive = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_star_iv_five, "field 'customerPondDetailsStarIvFive'", ImageView.class);
    target.customerPondDetailsLaiyuanTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_laiyuan_tv, "field 'customerPondDetailsLaiyuanTv'", TextView.class);
    target.customerPondDetailsAddTimeTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_add_time_tv, "field 'customerPondDetailsAddTimeTv'", TextView.class);
    target.customerPondDetailsBeizhuTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_beizhu_tv, "field 'customerPondDetailsBeizhuTv'", TextView.class);
    target.customerPondDetailsLiuyanContentTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_liuyan_content_tv, "field 'customerPondDetailsLiuyanContentTv'", TextView.class);
    // This view is both a field and a click source. It is found once as a plain View, then
    // castView checks it is a TextView before assigning the field, and the same instance gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.customer_pond_details_yes_tv, "field 'customerPondDetailsYesTv' and method 'onViewClicked'");
    target.customerPondDetailsYesTv = Utils.castView(view, R.id.customer_pond_details_yes_tv, "field 'customerPondDetailsYesTv'", TextView.class);
    view7f0a017a = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, which is the only thing the activity has to tell the ten
        // sources apart.
        target.onViewClicked(v);
      }
    });
    // The message layout and search text are fields only; no click handling is attached to them
    // here.
    target.customerPondDetailsLiuyanLl = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_liuyan_ll, "field 'customerPondDetailsLiuyanLl'", LinearLayout.class);
    target.customerPondDetailsSearchTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_details_search_tv, "field 'customerPondDetailsSearchTv'", TextView.class);
    // The tag list field keeps its underscore name as declared on the activity and must be a
    // TagFlowLayout.
    target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
    // From here on the views are click sources only. No activity field receives them, so the
    // activity reaches them solely through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.customer_pond_details_title_copy_iv, "method 'onViewClicked'");
    view7f0a0171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_name_copy_iv, "method 'onViewClicked'");
    view7f0a0161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_address_copy_iv, "method 'onViewClicked'");
    view7f0a0156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The phone view uses the same shared handler as the copy icons; any distinct behavior for it
    // lives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.customer_pond_details_phone_call_iv, "method 'onViewClicked'");
    view7f0a0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_qq_copy_iv, "method 'onViewClicked'");
    view7f0a0167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_wechat_copy_iv, "method 'onViewClicked'");
    view7f0a0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_weibo_copy_iv, "method 'onViewClicked'");
    view7f0a0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_pond_details_email_copy_iv, "method 'onViewClicked'");
    view7f0a015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete view is the last binding; the order of these listener assignments does not change
    // handling, since all share one target method.
    view = Utils.findRequiredView(source, R.id.customer_pond_details_delete_tv, "method 'onViewClicked'");
    view7f0a015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Target is cleared before anything else, so a second call fails fast with IllegalStateException
   * instead of touching views already released.
   */
  @Override
  public void unbind() {
    CustomerPondDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not read them.
    target.customerPondDetailsRoundHeaderTv = null;
    target.customerPondDetailsTitleTv = null;
    target.customerPondDetailsNameTv = null;
    target.customerPondDetailsAddressTv = null;
    target.customerPondDetailsPhoneTv = null;
    target.customerPondDetailsQqTv = null;
    target.customerPondDetailsWechatTv = null;
    target.customerPondDetailsWeiboTv = null;
    target.customerPondDetailsEmailTv = null;
    target.customerPondDetailsStarIvOne = null;
    target.customerPondDetailsStarIvTwo = null;
    target.customerPondDetailsStarIvThree = null;
    target.customerPondDetailsStarIvFour = null;
    target.customerPondDetailsStarIvFive = null;
    target.customerPondDetailsLaiyuanTv = null;
    target.customerPondDetailsAddTimeTv = null;
    target.customerPondDetailsBeizhuTv = null;
    target.customerPondDetailsLiuyanContentTv = null;
    target.customerPondDetailsYesTv = null;
    target.customerPondDetailsLiuyanLl = null;
    target.customerPondDetailsSearchTv = null;
    target.tfl_tag_list = null;

    // Removing each listener drops the anonymous listener, and the target it captured, from the
    // view; nulling the field then leaves this binding holding no view either.
    view7f0a017a.setOnClickListener(null);
    view7f0a017a = null;
    view7f0a0171.setOnClickListener(null);
    view7f0a0171 = null;
    view7f0a0161.setOnClickListener(null);
    view7f0a0161 = null;
    view7f0a0156.setOnClickListener(null);
    view7f0a0156 = null;
    view7f0a0164.setOnClickListener(null);
    view7f0a0164 = null;
    view7f0a0167.setOnClickListener(null);
    view7f0a0167 = null;
    view7f0a0174.setOnClickListener(null);
    view7f0a0174 = null;
    view7f0a0177.setOnClickListener(null);
    view7f0a0177 = null;
    view7f0a015b.setOnClickListener(null);
    view7f0a015b = null;
    view7f0a015a.setOnClickListener(null);
    view7f0a015a = null;
  }
}

/*
 * Wires ClueDetailsActivity to its layout: the constructor looks up each view by id in a root
 * view, writes thirteen of them into the activity's fields, and attaches click listeners to eight
 * views that all forward to target.onViewClicked. The clickable views are also kept in this object
 * so that unbind can detach their listeners and release them. unbind then nulls the activity's
 * view fields and may run only once, because a second call throws. The activity therefore relies
 * on this object for its views between construction and unbind.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClueDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor and set to null by unbind, so null means the
   * bindings were already released.
   */
  private ClueDetailsActivity target;

  /**
   * Each of these eight fields holds a view that got a click listener, kept only so unbind can
   * remove it.
   */
  private View view7f0a00e0;

  private View view7f0a00da;

  private View view7f0a00d3;

  private View view7f0a00ca;

  private View view7f0a00d6;

  private View view7f0a00dd;

  private View view7f0a00cf;

  private View view7f0a00ce;

  public ClueDetailsActivity_ViewBinding(ClueDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClueDetailsActivity_ViewBinding(final ClueDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.clueDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.clue_details_title_tv, "field 'clueDetailsTitleTv'", TextView.class);
    target.clueDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.clue_details_name_tv, "field 'clueDetailsNameTv'", TextView.class);
    target.clueDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.clue_details_address_tv, "field 'clueDetailsAddressTv'", TextView.class);
    target.clueDetailsPhoneTv = Utils.findRequiredViewAsType(source, R.id.clue_details_phone_tv, "field 'clueDetailsPhoneTv'", TextView.class);
    target.clueDetailsWechatTv = Utils.findRequiredViewAsType(source, R.id.clue_details_wechat_tv, "field 'clueDetailsWechatTv'", TextView.class);
    target.clueDetailsLaiyuanTv = Utils.findRequiredViewAsType(source, R.id.clue_details_laiyuan_tv, "field 'clueDetailsLaiyuanTv'", TextView.class);
    target.clueDetailsAddTimeTv = Utils.findRequiredViewAsType(source, R.id.clue_details_add_time_tv, "field 'clueDetailsAddTimeTv'", TextView.class);
    target.clueDetailsLiuyanContentTv = Utils.findRequiredViewAsType(source, R.id.clue_details_liuyan_content_tv, "field 'clueDetailsLiuyanContentTv'", TextView.class);
    target.clueDetailsBeizhuTv = Utils.findRequiredViewAsType(source, R.id.clue_details_beizhu_tv, "field 'clueDetailsBeizhuTv'", TextView.class);
    target.clueDetailsSearchTv = Utils.findRequiredViewAsType(source, R.id.clue_details_search_tv, "field 'clueDetailsSearchTv'", TextView.class);
    target.clueDetailsLiuyanLl = Utils.findRequiredViewAsType(source, R.id.clue_details_liuyan_ll, "field 'clueDetailsLiuyanLl'", LinearLayout.class);
    target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
    // This view is both a field and a click target, so it is found once untyped, then cast with a
    // type check, and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.clue_details_yes_tv, "field 'clue_details_yes_tv' and method 'onViewClicked'");
    target.clue_details_yes_tv = Utils.castView(view, R.id.clue_details_yes_tv, "field 'clue_details_yes_tv'", TextView.class);
    view7f0a00e0 = view;
    // All eight listeners call the same onViewClicked, which has to tell the buttons apart by the
    // clicked view's id; the debouncing listener ignores a second click that arrives right after
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are only wired for clicks and are not written into the activity.
    view = Utils.findRequiredView(source, R.id.clue_details_title_copy_iv, "method 'onViewClicked'");
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_name_copy_iv, "method 'onViewClicked'");
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_address_copy_iv, "method 'onViewClicked'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_phone_call_iv, "method 'onViewClicked'");
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_wechat_copy_iv, "method 'onViewClicked'");
    view7f0a00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_delete_tv, "method 'onViewClicked'");
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_details_bianji_tv, "method 'onViewClicked'");
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field before anything else makes a repeated unbind throw
    // instead of running a second time.
    ClueDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.clueDetailsTitleTv = null;
    target.clueDetailsNameTv = null;
    target.clueDetailsAddressTv = null;
    target.clueDetailsPhoneTv = null;
    target.clueDetailsWechatTv = null;
    target.clueDetailsLaiyuanTv = null;
    target.clueDetailsAddTimeTv = null;
    target.clueDetailsLiuyanContentTv = null;
    target.clueDetailsBeizhuTv = null;
    target.clueDetailsSearchTv = null;
    target.clueDetailsLiuyanLl = null;
    target.tfl_tag_list = null;
    target.clue_details_yes_tv = null;

    // Each anonymous listener holds target, so removing the listeners also cuts the link from the
    // views back to the activity.
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
  }
}

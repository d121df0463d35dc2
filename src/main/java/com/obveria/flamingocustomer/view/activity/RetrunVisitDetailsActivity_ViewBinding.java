/*
 * Connects the eight TextView fields of RetrunVisitDetailsActivity and the click on its delete
 * view to views in its layout, and undoes those links in unbind. The one-argument constructor
 * searches the activity's decor view, and the two-argument one looks each id up in source. Each
 * lookup fails when a view is missing or has the wrong type. The delete view is kept in a field so
 * unbind can remove its listener. unbind nulls the target first, so a second call throws.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class RetrunVisitDetailsActivity_ViewBinding implements Unbinder {
  private RetrunVisitDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View view7f0a0496;

  public RetrunVisitDetailsActivity_ViewBinding(RetrunVisitDetailsActivity target) {
    // Passes the activity's whole decor view as the tree in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RetrunVisitDetailsActivity_ViewBinding(final RetrunVisitDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view is not a TextView, so a layout change shows up here rather than as a later null.
    target.retrunVisitDetailsZhutiTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_zhuti_tv, "field 'retrunVisitDetailsZhutiTv'", TextView.class);
    target.retrunVisitDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_name_tv, "field 'retrunVisitDetailsNameTv'", TextView.class);
    target.retrunVisitDetailsXiaoshouTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_xiaoshou_tv, "field 'retrunVisitDetailsXiaoshouTv'", TextView.class);
    target.retrunVisitDetailsTimeTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_time_tv, "field 'retrunVisitDetailsTimeTv'", TextView.class);
    target.retrunVisitDetailsShichangTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_shichang_tv, "field 'retrunVisitDetailsShichangTv'", TextView.class);
    target.retrunVisitDetailsPingjiaTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_pingjia_tv, "field 'retrunVisitDetailsPingjiaTv'", TextView.class);
    target.retrunVisitDetailsXiacitimeTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_xiacitime_tv, "field 'retrunVisitDetailsXiacitimeTv'", TextView.class);
    target.retrunVisitDetailsBeizhuTv = Utils.findRequiredViewAsType(source, R.id.retrun_visit_details_beizhu_tv, "field 'retrunVisitDetailsBeizhuTv'", TextView.class);
    // The description names the method to call, and it appears in the error if the delete view is
    // missing.
    view = Utils.findRequiredView(source, R.id.retrun_visit_details_delete_tv, "method 'onViewClicked'");
    view7f0a0496 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RetrunVisitDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retrunVisitDetailsZhutiTv = null;
    target.retrunVisitDetailsNameTv = null;
    target.retrunVisitDetailsXiaoshouTv = null;
    target.retrunVisitDetailsTimeTv = null;
    target.retrunVisitDetailsShichangTv = null;
    target.retrunVisitDetailsPingjiaTv = null;
    target.retrunVisitDetailsXiacitimeTv = null;
    target.retrunVisitDetailsBeizhuTv = null;

    // Removing the listener ends the delete view's reference to the activity through the anonymous
    // class.
    view7f0a0496.setOnClickListener(null);
    view7f0a0496 = null;
  }
}

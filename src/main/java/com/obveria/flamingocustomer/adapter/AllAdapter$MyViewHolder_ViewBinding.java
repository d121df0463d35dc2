/*
 * Looks up each view of a visitor list row by its resource id and stores it in the matching field
 * of an AllAdapter.MyViewHolder, all at once when the binding is built. unbind later sets those
 * same fields back to null and drops the holder. It can run only once per binding, because the
 * cleared target is what a second call detects.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class AllAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private AllAdapter.MyViewHolder target;

  public AllAdapter$MyViewHolder_ViewBinding(AllAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row view passed in. The quoted text names the field in the error
    // raised when a required view is missing or has another type.
    target.visitorsListRiv = Utils.findRequiredViewAsType(source, R.id.visitors_list_riv, "field 'visitorsListRiv'", ImageView.class);
    target.visitorsListNameTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_name_tv, "field 'visitorsListNameTv'", TextView.class);
    target.visitorsListNewIv = Utils.findRequiredViewAsType(source, R.id.visitors_list_new_iv, "field 'visitorsListNewIv'", ImageView.class);
    target.visitorsListVipIv = Utils.findRequiredViewAsType(source, R.id.visitors_list_vip_iv, "field 'visitorsListVipIv'", ImageView.class);
    target.visitorsListAddressTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_address_tv, "field 'visitorsListAddressTv'", TextView.class);
    target.itemVisitorsBrowseingTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_browseing_tv, "field 'itemVisitorsBrowseingTv'", TextView.class);
    target.itemVisitorsBtnTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_btn_tv, "field 'itemVisitorsBtnTv'", TextView.class);
    target.visitorsListRl = Utils.findRequiredViewAsType(source, R.id.visitors_list_rl, "field 'visitorsListRl'", RelativeLayout.class);
    target.iv_online_dot = Utils.findRequiredViewAsType(source, R.id.iv_online_dot, "field 'iv_online_dot'", ImageView.class);
    target.visitors_list_time_tv = Utils.findRequiredViewAsType(source, R.id.visitors_list_time_tv, "field 'visitors_list_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AllAdapter.MyViewHolder target = this.target;
    // A second unbind finds the reference already null and throws instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the bindings as gone.
    this.target = null;

    // Nulling every bound field lets the holder drop its references to the row's views.
    target.visitorsListRiv = null;
    target.visitorsListNameTv = null;
    target.visitorsListNewIv = null;
    target.visitorsListVipIv = null;
    target.visitorsListAddressTv = null;
    target.itemVisitorsBrowseingTv = null;
    target.itemVisitorsBtnTv = null;
    target.visitorsListRl = null;
    target.iv_online_dot = null;
    target.visitors_list_time_tv = null;
  }
}

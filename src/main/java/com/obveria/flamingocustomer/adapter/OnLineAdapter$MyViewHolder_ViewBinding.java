/*
 * Looks up the seven views of a visitor-list row by resource id and stores them in an
 * OnLineAdapter.MyViewHolder, then clears them on unbind. Each lookup throws at construction if
 * the id is absent or the view has another type. A second unbind call on the same instance throws.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

public class OnLineAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OnLineAdapter.MyViewHolder target;

  public OnLineAdapter$MyViewHolder_ViewBinding(OnLineAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The avatar must be a RoundImageView, not just any ImageView, or this lookup fails.
    target.visitorsListRiv = Utils.findRequiredViewAsType(source, R.id.visitors_list_riv, "field 'visitorsListRiv'", RoundImageView.class);
    target.visitorsListNameTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_name_tv, "field 'visitorsListNameTv'", TextView.class);
    target.visitorsListNewIv = Utils.findRequiredViewAsType(source, R.id.visitors_list_new_iv, "field 'visitorsListNewIv'", ImageView.class);
    target.visitorsListVipIv = Utils.findRequiredViewAsType(source, R.id.visitors_list_vip_iv, "field 'visitorsListVipIv'", ImageView.class);
    target.visitorsListAddressTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_address_tv, "field 'visitorsListAddressTv'", TextView.class);
    target.itemVisitorsBtnTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_btn_tv, "field 'itemVisitorsBtnTv'", TextView.class);
    target.visitorsListRl = Utils.findRequiredViewAsType(source, R.id.visitors_list_rl, "field 'visitorsListRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OnLineAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind throw at the check above.
    this.target = null;

    // Nulling the fields releases the row's views even while the holder may still be referenced.
    target.visitorsListRiv = null;
    target.visitorsListNameTv = null;
    target.visitorsListNewIv = null;
    target.visitorsListVipIv = null;
    target.visitorsListAddressTv = null;
    target.itemVisitorsBtnTv = null;
    target.visitorsListRl = null;
  }
}

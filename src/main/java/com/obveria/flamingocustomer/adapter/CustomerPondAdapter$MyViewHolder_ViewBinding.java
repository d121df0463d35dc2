/*
 * Binds the nine view fields of a pond list row holder to the views with matching ids in its
 * layout, and clears them on unbind. Each lookup casts to the field's type, so a layout that lacks
 * one of these ids or holds another widget type fails when the holder is built. Bindings can be
 * cleared only once, since unbind nulls the target before clearing fields.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class CustomerPondAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CustomerPondAdapter.MyViewHolder target;

  public CustomerPondAdapter$MyViewHolder_ViewBinding(CustomerPondAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched type throws, and the quoted field name appears in that error.
    target.customerPondListNameTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_name_tv, "field 'customerPondListNameTv'", TextView.class);
    target.customerPondListStatusTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_status_tv, "field 'customerPondListStatusTv'", TextView.class);
    target.customerPondListContentTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_content_tv, "field 'customerPondListContentTv'", TextView.class);
    target.customerPondListTimeTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_time_tv, "field 'customerPondListTimeTv'", TextView.class);
    target.customerPondListRl = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_rl, "field 'customerPondListRl'", RelativeLayout.class);
    target.customerPondRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_round_header_tv, "field 'customerPondRoundHeaderTv'", TextView.class);
    target.customerPondListLiuyanTv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_liuyan_tv, "field 'customerPondListLiuyanTv'", TextView.class);
    target.customerPondListVipIv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_vip_iv, "field 'customerPondListVipIv'", ImageView.class);
    target.customerPondListLiuyanIv = Utils.findRequiredViewAsType(source, R.id.customer_pond_list_liuyan_iv, "field 'customerPondListLiuyanIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerPondAdapter.MyViewHolder target = this.target;
    // Throws on a second unbind because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the row's views be released even while the holder object stays
    // referenced.
    target.customerPondListNameTv = null;
    target.customerPondListStatusTv = null;
    target.customerPondListContentTv = null;
    target.customerPondListTimeTv = null;
    target.customerPondListRl = null;
    target.customerPondRoundHeaderTv = null;
    target.customerPondListLiuyanTv = null;
    target.customerPondListVipIv = null;
    target.customerPondListLiuyanIv = null;
  }
}

/*
 * Fills the two view fields of a label row holder from the row layout by id and clears them on
 * unbind. A missing id or a wrong widget type throws when the holder is built, and a second unbind
 * throws because the target is nulled first.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class CustomerBrLableAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CustomerBrLableAdapter.MyViewHolder target;

  public CustomerBrLableAdapter$MyViewHolder_ViewBinding(CustomerBrLableAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemCustomerBrLableTv = Utils.findRequiredViewAsType(source, R.id.item_customer_br_lable_tv, "field 'itemCustomerBrLableTv'", TextView.class);
    target.itemCustomerBrLableIv = Utils.findRequiredViewAsType(source, R.id.item_customer_br_lable_iv, "field 'itemCustomerBrLableIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerBrLableAdapter.MyViewHolder target = this.target;
    // Once the target is cleared, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCustomerBrLableTv = null;
    target.itemCustomerBrLableIv = null;
  }
}

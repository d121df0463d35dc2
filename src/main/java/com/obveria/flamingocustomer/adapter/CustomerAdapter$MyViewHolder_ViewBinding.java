/*
 * Binds the nine view fields of a customer list row holder to the views with matching ids in the
 * row layout, and clears them again on unbind. The constructor looks up each id under the given
 * source view and casts it to the field's type, so a row layout that lacks one of these ids, or
 * holds a different widget type there, fails when the holder is built. Bindings can be cleared
 * once; a second unbind throws because the target reference is gone.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class CustomerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private CustomerAdapter.MyViewHolder target;

  public CustomerAdapter$MyViewHolder_ViewBinding(CustomerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.customerListNameTv = Utils.findRequiredViewAsType(source, R.id.customer_list_name_tv, "field 'customerListNameTv'", TextView.class);
    target.customerListStatusTv = Utils.findRequiredViewAsType(source, R.id.customer_list_status_tv, "field 'customerListStatusTv'", TextView.class);
    target.customerListContentTv = Utils.findRequiredViewAsType(source, R.id.customer_list_content_tv, "field 'customerListContentTv'", TextView.class);
    target.customerListTimeTv = Utils.findRequiredViewAsType(source, R.id.customer_list_time_tv, "field 'customerListTimeTv'", TextView.class);
    target.customerListRl = Utils.findRequiredViewAsType(source, R.id.customer_list_rl, "field 'customerListRl'", RelativeLayout.class);
    target.customerRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.customer_round_header_tv, "field 'customerRoundHeaderTv'", TextView.class);
    target.customerListLiuyanTv = Utils.findRequiredViewAsType(source, R.id.customer_list_liuyan_tv, "field 'customerListLiuyanTv'", TextView.class);
    target.customerListLiuyanIv = Utils.findRequiredViewAsType(source, R.id.customer_list_liuyan_iv, "field 'customerListLiuyanIv'", ImageView.class);
    target.customerListVipIv = Utils.findRequiredViewAsType(source, R.id.customer_list_vip_iv, "field 'customerListVipIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.MyViewHolder target = this.target;
    // Reading the target into a local and nulling the field first makes a repeated unbind throw
    // IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so the holder no longer
    // keeps them reachable.
    target.customerListNameTv = null;
    target.customerListStatusTv = null;
    target.customerListContentTv = null;
    target.customerListTimeTv = null;
    target.customerListRl = null;
    target.customerRoundHeaderTv = null;
    target.customerListLiuyanTv = null;
    target.customerListLiuyanIv = null;
    target.customerListVipIv = null;
  }
}

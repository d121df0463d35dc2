/*
 * Attaches the views of one return-visit row to the fields of a ReturnVisitAdapter.MyViewHolder,
 * and detaches them again later. The constructor looks up each of five views by id inside the row
 * and stores it in the holder. unbind nulls the same fields and can run only once per binding
 * object.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ReturnVisitAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReturnVisitAdapter.MyViewHolder target;

  @UiThread
  public ReturnVisitAdapter$MyViewHolder_ViewBinding(ReturnVisitAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is not in the row or the view is not of the given
    // class. The quoted text only labels the field in that error.
    target.returnVisitRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.return_visit_round_header_tv, "field 'returnVisitRoundHeaderTv'", ImageView.class);
    target.returnVisitListNameTv = Utils.findRequiredViewAsType(source, R.id.return_visit_list_name_tv, "field 'returnVisitListNameTv'", TextView.class);
    target.returnVisitListContentTv = Utils.findRequiredViewAsType(source, R.id.return_visit_list_content_tv, "field 'returnVisitListContentTv'", TextView.class);
    target.returnVisitListTimeTv = Utils.findRequiredViewAsType(source, R.id.return_visit_list_time_tv, "field 'returnVisitListTimeTv'", TextView.class);
    target.returnVisitListRl = Utils.findRequiredViewAsType(source, R.id.return_visit_list_rl, "field 'returnVisitListRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnVisitAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnVisitRoundHeaderTv = null;
    target.returnVisitListNameTv = null;
    target.returnVisitListContentTv = null;
    target.returnVisitListTimeTv = null;
    target.returnVisitListRl = null;
  }
}

/*
 * Wires the five row views of a staff item into ClueDistributionAdapter.MyViewHolder and clears
 * them on unbind. ButterKnife.bind in the holder's constructor creates one instance per inflated
 * row. unbind may run only once, because target is nulled on the first call and a second call
 * throws IllegalStateException.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

public class ClueDistributionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ClueDistributionAdapter.MyViewHolder target;

  @UiThread
  public ClueDistributionAdapter$MyViewHolder_ViewBinding(ClueDistributionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemClueDistributionCb = Utils.findRequiredViewAsType(source, R.id.item_clue_distribution_cb, "field 'itemClueDistributionCb'", CheckBox.class);
    // The lookup checks that the view is a RoundImageView, so the row layout must use that widget
    // type for this id or binding throws IllegalStateException.
    target.itemClueDistributionRiv = Utils.findRequiredViewAsType(source, R.id.item_clue_distribution_riv, "field 'itemClueDistributionRiv'", RoundImageView.class);
    target.itemClueDistributionNameTv = Utils.findRequiredViewAsType(source, R.id.item_clue_distribution_name_tv, "field 'itemClueDistributionNameTv'", TextView.class);
    target.itemClueDistributionPhoneTv = Utils.findRequiredViewAsType(source, R.id.item_clue_distribution_phone_tv, "field 'itemClueDistributionPhoneTv'", TextView.class);
    target.itemClueDistributionStuteTv = Utils.findRequiredViewAsType(source, R.id.item_clue_distribution_stute_tv, "field 'itemClueDistributionStuteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueDistributionAdapter.MyViewHolder target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemClueDistributionCb = null;
    target.itemClueDistributionRiv = null;
    target.itemClueDistributionNameTv = null;
    target.itemClueDistributionPhoneTv = null;
    target.itemClueDistributionStuteTv = null;
  }
}

/*
 * Wires the row views of a clue list item into the fields of ClueAdapter.MyViewHolder and later
 * clears them. ButterKnife.bind in that holder's constructor finds this class by appending
 * _ViewBinding to the holder's binary class name, so this constructor runs once per inflated row.
 * unbind may be called at most once, since target is nulled on the first call.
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

public class ClueAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ClueAdapter.MyViewHolder target;

  @UiThread
  public ClueAdapter$MyViewHolder_ViewBinding(ClueAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the row
    // layout or the view has a different type, so a layout change fails at bind time rather than
    // at first use.
    target.clueListNameTv = Utils.findRequiredViewAsType(source, R.id.clue_list_name_tv, "field 'clueListNameTv'", TextView.class);
    target.clueListStatusTv = Utils.findRequiredViewAsType(source, R.id.clue_list_status_tv, "field 'clueListStatusTv'", TextView.class);
    target.clueListLiuyanTv = Utils.findRequiredViewAsType(source, R.id.clue_list_liuyan_tv, "field 'clueListLiuyanTv'", TextView.class);
    target.clueListContentTv = Utils.findRequiredViewAsType(source, R.id.clue_list_content_tv, "field 'clueListContentTv'", TextView.class);
    target.clueListTimeTv = Utils.findRequiredViewAsType(source, R.id.clue_list_time_tv, "field 'clueListTimeTv'", TextView.class);
    target.clueListRl = Utils.findRequiredViewAsType(source, R.id.clue_list_rl, "field 'clueListRl'", RelativeLayout.class);
    target.clueRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.clue_round_header_tv, "field 'clueRoundHeaderTv'", TextView.class);
    target.clueListVipIv = Utils.findRequiredViewAsType(source, R.id.clue_list_vip_iv, "field 'clueListVipIv'", ImageView.class);
    target.clueListLiuyanIv = Utils.findRequiredViewAsType(source, R.id.clue_list_liuyan_iv, "field 'clueListLiuyanIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding keeps no reference to the holder afterwards.
    this.target = null;

    target.clueListNameTv = null;
    target.clueListStatusTv = null;
    target.clueListLiuyanTv = null;
    target.clueListContentTv = null;
    target.clueListTimeTv = null;
    target.clueListRl = null;
    target.clueRoundHeaderTv = null;
    target.clueListVipIv = null;
    target.clueListLiuyanIv = null;
  }
}

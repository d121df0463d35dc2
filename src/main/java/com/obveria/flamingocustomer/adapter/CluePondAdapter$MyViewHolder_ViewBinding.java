/*
 * Binds the nine views of a clue pond row to the fields of CluePondAdapter.MyViewHolder and
 * releases them again. The holder's ButterKnife.bind call locates this class by name and builds
 * one per inflated row, looking up each view by id in that row. unbind nulls the stored holder
 * first and then every field, and a second unbind throws IllegalStateException.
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

public class CluePondAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CluePondAdapter.MyViewHolder target;

  @UiThread
  public CluePondAdapter$MyViewHolder_ViewBinding(CluePondAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent from the inflated
    // item_clue_pond_list row or the view has another type.
    target.cluePondListNameTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_name_tv, "field 'cluePondListNameTv'", TextView.class);
    target.cluePondListStatusTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_status_tv, "field 'cluePondListStatusTv'", TextView.class);
    target.cluePondListLiuyanTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_liuyan_tv, "field 'cluePondListLiuyanTv'", TextView.class);
    target.cluePondListContentTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_content_tv, "field 'cluePondListContentTv'", TextView.class);
    target.cluePondListTimeTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_time_tv, "field 'cluePondListTimeTv'", TextView.class);
    target.cluePondListRl = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_rl, "field 'cluePondListRl'", RelativeLayout.class);
    target.cluePondRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_round_header_tv, "field 'cluePondRoundHeaderTv'", TextView.class);
    target.cluePondListVipIv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_vip_iv, "field 'cluePondListVipIv'", ImageView.class);
    target.cluePondListLiuyanIv = Utils.findRequiredViewAsType(source, R.id.clue_pond_list_liuyan_iv, "field 'cluePondListLiuyanIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CluePondAdapter.MyViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cluePondListNameTv = null;
    target.cluePondListStatusTv = null;
    target.cluePondListLiuyanTv = null;
    target.cluePondListContentTv = null;
    target.cluePondListTimeTv = null;
    target.cluePondListRl = null;
    target.cluePondRoundHeaderTv = null;
    target.cluePondListVipIv = null;
    target.cluePondListLiuyanIv = null;
  }
}

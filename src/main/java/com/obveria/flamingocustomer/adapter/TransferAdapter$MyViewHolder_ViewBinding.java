/*
 * Attaches the four views of one transfer row, including a RoundImageView, to a
 * TransferAdapter.MyViewHolder and detaches them again. The constructor finds each required view
 * by id and type in the row, and unbind nulls the same fields.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

public class TransferAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransferAdapter.MyViewHolder target;

  @UiThread
  public TransferAdapter$MyViewHolder_ViewBinding(TransferAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, with the quoted field name
    // in the message.
    target.transferListRiv = Utils.findRequiredViewAsType(source, R.id.transfer_list_riv, "field 'transferListRiv'", RoundImageView.class);
    target.transferListNameTv = Utils.findRequiredViewAsType(source, R.id.transfer_list_name_tv, "field 'transferListNameTv'", TextView.class);
    target.transferListContentTv = Utils.findRequiredViewAsType(source, R.id.transfer_list_content_tv, "field 'transferListContentTv'", TextView.class);
    target.transferListIv = Utils.findRequiredViewAsType(source, R.id.transfer_list_iv, "field 'transferListIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAdapter.MyViewHolder target = this.target;
    // Because the target is nulled first, any second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferListRiv = null;
    target.transferListNameTv = null;
    target.transferListContentTv = null;
    target.transferListIv = null;
  }
}

/*
 * Connects TransferActivity to its layout by storing the title bar, search field, list, SpringView
 * container and no-data layout in the activity's fields. This class sets no listeners; the
 * activity attaches its own. unbind clears every field it set and refuses to run twice.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  public TransferActivity_ViewBinding(TransferActivity target) {
    // Without an explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransferActivity_ViewBinding(TransferActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing from the layout or has
    // the wrong view type.
    target.transferTitlebar = Utils.findRequiredViewAsType(source, R.id.transfer_titlebar, "field 'transferTitlebar'", TitleBar.class);
    target.transferEt = Utils.findRequiredViewAsType(source, R.id.transfer_et, "field 'transferEt'", EditText.class);
    target.transferRv = Utils.findRequiredViewAsType(source, R.id.transfer_rv, "field 'transferRv'", RecyclerView.class);
    target.transferSv = Utils.findRequiredViewAsType(source, R.id.transfer_sv, "field 'transferSv'", SpringView.class);
    target.transferNoDataLl = Utils.findRequiredViewAsType(source, R.id.transfer_no_data_ll, "field 'transferNoDataLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields the constructor set, so the activity keeps no views after
    // unbinding.
    target.transferTitlebar = null;
    target.transferEt = null;
    target.transferRv = null;
    target.transferSv = null;
    target.transferNoDataLl = null;
  }
}

/*
 * Binds ClueDistributionActivity's four view fields by id and attaches click listeners to the
 * cancel and confirm views, both forwarding to onViewClicked. The clicked views are stored here so
 * unbind can detach their listeners; unbind clears the fields and throws if it is called a second
 * time.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ClueDistributionActivity_ViewBinding implements Unbinder {
  private ClueDistributionActivity target;

  /**
   * The two clickable views, kept only so unbind can remove their listeners.
   */
  private View view7f0a00e1;

  private View view7f0a00e6;

  public ClueDistributionActivity_ViewBinding(ClueDistributionActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClueDistributionActivity_ViewBinding(final ClueDistributionActivity target, View source) {
    this.target = target;

    View view;
    target.clueDistributionEt = Utils.findRequiredViewAsType(source, R.id.clue_distribution_et, "field 'clueDistributionEt'", EditText.class);
    target.clueDistributionRv = Utils.findRequiredViewAsType(source, R.id.clue_distribution_rv, "field 'clueDistributionRv'", RecyclerView.class);
    target.clueDistributionSelectTv = Utils.findRequiredViewAsType(source, R.id.clue_distribution_select_tv, "field 'clueDistributionSelectTv'", TextView.class);
    target.clueDistributionNoDataLl = Utils.findRequiredViewAsType(source, R.id.clue_distribution_no_data_ll, "field 'clueDistributionNoDataLl'", LinearLayout.class);
    // The cancel and confirm views are wired for clicks only and never stored in the activity;
    // onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.clue_distribution_cancel_tv, "method 'onViewClicked'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_distribution_yes_tv, "method 'onViewClicked'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClueDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // running again.
    this.target = null;

    target.clueDistributionEt = null;
    target.clueDistributionRv = null;
    target.clueDistributionSelectTv = null;
    target.clueDistributionNoDataLl = null;

    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
  }
}

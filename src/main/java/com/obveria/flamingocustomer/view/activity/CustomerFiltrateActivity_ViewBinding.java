/*
 * Connects CustomerFiltrateActivity's title bar and filter list fields to views found under a root
 * view. Clicks on the confirm and cancel views are routed to the activity's onViewClicked. The
 * one-argument constructor uses the activity window's decor view as that root. unbind reverses
 * every binding and may run only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class CustomerFiltrateActivity_ViewBinding implements Unbinder {
  private CustomerFiltrateActivity target;

  /**
   * Kept only so unbind can detach the click listener; view7f0a056e does the same for the cancel
   * view.
   */
  private View view7f0a02ae;

  private View view7f0a056e;

  public CustomerFiltrateActivity_ViewBinding(CustomerFiltrateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerFiltrateActivity_ViewBinding(final CustomerFiltrateActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the view is absent or not a TitleBar.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.rvFiltrateTag = Utils.findRequiredViewAsType(source, R.id.rv_filtrate_tag, "field 'rvFiltrateTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_affirm, "method 'onViewClicked'");
    view7f0a02ae = view;
    // Debounced: a second click arriving before the first one's re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0a056e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerFiltrateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rvFiltrateTag = null;

    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
    view7f0a056e.setOnClickListener(null);
    view7f0a056e = null;
  }
}

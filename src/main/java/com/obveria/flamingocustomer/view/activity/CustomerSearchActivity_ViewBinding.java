/*
 * Connects the activity's annotated fields and its click handler to the inflated views, and undoes
 * that in unbind. The constructor looks up each view id in the source view and stores the three
 * views in the activity's fields. Clicks on the close image and on the search text go to
 * onViewClicked through DebouncingOnClickListener. Those two views are kept in fields so unbind
 * can remove their listeners.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class CustomerSearchActivity_ViewBinding implements Unbinder {
  private CustomerSearchActivity target;

  private View view7f0a0187;

  private View view7f0a018a;

  public CustomerSearchActivity_ViewBinding(CustomerSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerSearchActivity_ViewBinding(final CustomerSearchActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws with the quoted description when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.customer_search_finish_iv, "field 'customerSearchFinishIv' and method 'onViewClicked'");
    target.customerSearchFinishIv = Utils.castView(view, R.id.customer_search_finish_iv, "field 'customerSearchFinishIv'", ImageView.class);
    view7f0a0187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerSearchEt = Utils.findRequiredViewAsType(source, R.id.customer_search_et, "field 'customerSearchEt'", EditText.class);
    target.customerSearchRv = Utils.findRequiredViewAsType(source, R.id.customer_search_rv, "field 'customerSearchRv'", RecyclerView.class);
    // The search text view is found but not stored on the activity. Only its click listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.customer_search_tv, "method 'onViewClicked'");
    view7f0a018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerSearchActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerSearchFinishIv = null;
    target.customerSearchEt = null;
    target.customerSearchRv = null;

    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
    view7f0a018a.setOnClickListener(null);
    view7f0a018a = null;
  }
}

/*
 * ButterKnife view binder for CustomerFragment. The constructor looks up the three views by ID in
 * the inflated layout and assigns them to the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.NoScrollViewPager;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.customerTablayout = Utils.findRequiredViewAsType(source, R.id.customer_tablayout, "field 'customerTablayout'", TabLayout.class);
    target.customerViewpager = Utils.findRequiredViewAsType(source, R.id.customer_viewpager, "field 'customerViewpager'", NoScrollViewPager.class);
    target.customerSearchIv = Utils.findRequiredViewAsType(source, R.id.customer_search_iv, "field 'customerSearchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerTablayout = null;
    target.customerViewpager = null;
    target.customerSearchIv = null;
  }
}

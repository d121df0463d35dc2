/*
 * Connects a CustomerPondFragment to the search box, list and SpringView of its layout, and clears
 * those fields again in unbind. Each lookup is required, so a missing id or a wrong view class
 * throws an IllegalStateException naming the field. unbind nulls target first, so a second call
 * throws instead of clearing twice.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class CustomerPondFragment_ViewBinding implements Unbinder {
    private CustomerPondFragment target;

    public CustomerPondFragment_ViewBinding(CustomerPondFragment target, View source) {
        this.target = target;

        target.fragmentCustomerPondEt = Utils.findRequiredViewAsType(source, R.id.fragment_customer_pond_et, "field 'fragmentCustomerPondEt'", EditText.class);
        target.fragmentCustomerPondRv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_pond_rv, "field 'fragmentCustomerPondRv'", RecyclerView.class);
        target.fragmentCustomerPondSv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_pond_sv, "field 'fragmentCustomerPondSv'", SpringView.class);
    }

    @Override
    public void unbind() {
        CustomerPondFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentCustomerPondEt = null;
        target.fragmentCustomerPondRv = null;
        target.fragmentCustomerPondSv = null;
    }
}

/*
 * Connects ReturnVisitFragment's list and refresh-container fields to the views of its layout, and
 * clears them again on unbind.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

/**
 * Binds ReturnVisitFragment's list and its pull-to-refresh container; a missing id or a view of
 * another type throws. unbind() nulls them and throws if called twice.
 */
public class ReturnVisitFragment_ViewBinding implements Unbinder {
    private ReturnVisitFragment target;

    public ReturnVisitFragment_ViewBinding(ReturnVisitFragment target, View source) {
        this.target = target;

        // Both views are looked up under source, so it must be the inflated root that contains
        // them.
        target.fragmentReturnVisitRv = Utils.findRequiredViewAsType(source, R.id.fragment_return_visit_rv, "field 'fragmentReturnVisitRv'", RecyclerView.class);
        target.fragmentReturnVisitSv = Utils.findRequiredViewAsType(source, R.id.fragment_return_visit_sv, "field 'fragmentReturnVisitSv'", SpringView.class);
    }

    @Override
    public void unbind() {
        ReturnVisitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call finds null and throws instead
        // of clearing twice.
        this.target = null;

        target.fragmentReturnVisitRv = null;
        target.fragmentReturnVisitSv = null;
    }
}

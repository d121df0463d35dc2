/*
 * Links OLFragment's two view fields to views in the inflated layout and clears them again on
 * unbind.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class OLFragment_ViewBinding implements Unbinder {
    private OLFragment target;

    public OLFragment_ViewBinding(OLFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or of the wrong type, and names the
        // field in its message.
        target.onlineRv = Utils.findRequiredViewAsType(source, R.id.online_rv, "field 'onlineRv'", RecyclerView.class);
        target.onlineSv = Utils.findRequiredViewAsType(source, R.id.online_sv, "field 'onlineSv'", SpringView.class);
    }

    @Override
    public void unbind() {
        OLFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.onlineRv = null;
        target.onlineSv = null;
    }
}

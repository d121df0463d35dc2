/*
 * Fills and later clears the four view fields of a LeaveMessageAdapter.MyViewHolder from one
 * inflated row. The constructor runs once per holder, and unbind reverses it a single time.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

public class LeaveMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LeaveMessageAdapter.MyViewHolder target;

    public LeaveMessageAdapter$MyViewHolder_ViewBinding(LeaveMessageAdapter.MyViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at this point, with the quoted field name
        // in the message.
        target.visitorsListRiv = Utils.findRequiredViewAsType(source, R.id.visitors_list_riv, "field 'visitorsListRiv'", RoundImageView.class);
        target.visitorsListNameTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_name_tv, "field 'visitorsListNameTv'", TextView.class);
        target.itemVisitorsBtnTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_btn_tv, "field 'itemVisitorsBtnTv'", TextView.class);
        target.visitorsListRl = Utils.findRequiredViewAsType(source, R.id.visitors_list_rl, "field 'visitorsListRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LeaveMessageAdapter.MyViewHolder target = this.target;
        // Because target is set to null just after this check, a repeated unbind reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitorsListRiv = null;
        target.visitorsListNameTv = null;
        target.itemVisitorsBtnTv = null;
        target.visitorsListRl = null;
    }
}

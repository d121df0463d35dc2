/*
 * Fills the four view fields of a DialogueAdapter.MyViewHolder from one inflated row and later
 * clears them. The constructor runs once per holder, and unbind is the only way to undo it and can
 * run just once.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

public class DialogueAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private DialogueAdapter.MyViewHolder target;

    public DialogueAdapter$MyViewHolder_ViewBinding(DialogueAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another type, and
        // the quoted field name appears in the error message.
        target.visitorsListRiv = Utils.findRequiredViewAsType(source, R.id.visitors_list_riv, "field 'visitorsListRiv'", RoundImageView.class);
        target.visitorsListNameTv = Utils.findRequiredViewAsType(source, R.id.visitors_list_name_tv, "field 'visitorsListNameTv'", TextView.class);
        target.itemVisitorsBtnTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_btn_tv, "field 'itemVisitorsBtnTv'", TextView.class);
        target.visitorsListRl = Utils.findRequiredViewAsType(source, R.id.visitors_list_rl, "field 'visitorsListRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DialogueAdapter.MyViewHolder target = this.target;
        // Setting target to null on the first call makes any second unbind call fail here instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitorsListRiv = null;
        target.visitorsListNameTv = null;
        target.itemVisitorsBtnTv = null;
        target.visitorsListRl = null;
    }
}

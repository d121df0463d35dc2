/*
 * Looks up three required child views (a RecyclerView, a SpringView and a LinearLayout) in the
 * given root view and stores them in the fragment's fields, then sets those fields back to null on
 * unbind. The constructor must run before the fragment touches these fields.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class LeaveMessageFragment_ViewBinding implements Unbinder {
    private LeaveMessageFragment target;

    public LeaveMessageFragment_ViewBinding(LeaveMessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or has another view type, and
        // names the quoted field in the error.
        target.leavemessageRv = Utils.findRequiredViewAsType(source, R.id.leavemessage_rv, "field 'leavemessageRv'", RecyclerView.class);
        target.leavemessageSv = Utils.findRequiredViewAsType(source, R.id.leavemessage_sv, "field 'leavemessageSv'", SpringView.class);
        target.leavemessageLl = Utils.findRequiredViewAsType(source, R.id.leavemessage_ll, "field 'leavemessageLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LeaveMessageFragment target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leavemessageRv = null;
        target.leavemessageSv = null;
        target.leavemessageLl = null;
    }
}

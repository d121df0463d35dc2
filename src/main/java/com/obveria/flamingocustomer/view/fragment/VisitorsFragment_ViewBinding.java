/*
 * Looks up the tab strip and the pager under the given root and stores them in VisitorsFragment's
 * fields; unbind() nulls both and may run only once, because a second call throws.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.NoScrollViewPager;

public class VisitorsFragment_ViewBinding implements Unbinder {
    private VisitorsFragment target;

    /**
     * There are no click targets here, so nothing beyond the fragment is kept for cleanup.
     */
    public VisitorsFragment_ViewBinding(VisitorsFragment target, View source) {
        this.target = target;

        target.visitorsTablayout = Utils.findRequiredViewAsType(source, R.id.visitors_tablayout, "field 'visitorsTablayout'", TabLayout.class);
        target.visitorsViewpager = Utils.findRequiredViewAsType(source, R.id.visitors_viewpager, "field 'visitorsViewpager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        VisitorsFragment target = this.target;
        // target doubles as the already-cleared flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitorsTablayout = null;
        target.visitorsViewpager = null;
    }
}

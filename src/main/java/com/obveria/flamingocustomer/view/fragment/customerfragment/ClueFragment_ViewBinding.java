/*
 * Binds a ClueFragment's search box, list, refresh container and two filter buttons from the given
 * root view, and routes taps on both buttons to the fragment's onViewClicked. The two buttons are
 * also kept in private fields so that unbind() can remove their listeners. unbind() clears the
 * five fragment fields and both listeners, and it throws if called again.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class ClueFragment_ViewBinding implements Unbinder {
    private ClueFragment target;
    private View view7f09017e;
    private View view7f090181;

    /**
     * Every lookup is required, so a layout missing any of the five ids fails here rather than
     * leaving a null field for initView or initData to hit.
     */
    public ClueFragment_ViewBinding(final ClueFragment target, View source) {
        this.target = target;

        View view;
        target.fragmentClueEt = Utils.findRequiredViewAsType(source, R.id.fragment_clue_et, "field 'fragmentClueEt'", EditText.class);
        target.fragmentClueRv = Utils.findRequiredViewAsType(source, R.id.fragment_clue_rv, "field 'fragmentClueRv'", RecyclerView.class);
        target.fragmentClueSv = Utils.findRequiredViewAsType(source, R.id.fragment_clue_sv, "field 'fragmentClueSv'", SpringView.class);
        // Each filter button is looked up once as a View, cast for the fragment's TextView field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.fragment_clue_all, "field 'fragmentClueAll' and method 'onViewClicked'");
        target.fragmentClueAll = Utils.castView(view, R.id.fragment_clue_all, "field 'fragmentClueAll'", TextView.class);
        view7f09017e = view;
        // The listener passes the tapped view on, and the fragment's switch chooses the filter by
        // that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_clue_my, "field 'fragmentClueMy' and method 'onViewClicked'");
        target.fragmentClueMy = Utils.castView(view, R.id.fragment_clue_my, "field 'fragmentClueMy'", TextView.class);
        view7f090181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClueFragment target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentClueEt = null;
        target.fragmentClueRv = null;
        target.fragmentClueSv = null;
        target.fragmentClueAll = null;
        target.fragmentClueMy = null;

        // Detaching the listeners drops their hold on the fragment, and then the binding's own
        // references are cleared.
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
    }
}

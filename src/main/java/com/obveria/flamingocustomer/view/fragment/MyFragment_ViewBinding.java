/*
 * Wires the views of a MyFragment layout into that fragment and detaches them again. The
 * constructor looks up each view by id under the given root. It stores six of them in the
 * fragment's fields and attaches a debouncing click listener to thirteen of them, each forwarding
 * to the fragment's single onViewClicked(View). The views that carry a listener are also kept in
 * private fields so that unbind() can strip the listeners later. unbind() clears the fragment's
 * six fields, removes every listener and drops all references, and a second call throws.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundImageView;

/**
 * Holds the bound fragment plus each view that received a click listener, and the target field
 * also serves as the bound/unbound flag checked by unbind().
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), and its null value is what marks the bindings as
     * cleared.
     */
    private MyFragment target;
    /**
     * Each view field below holds one view whose click listener this binding set. It is kept only
     * so unbind() can remove that listener, and the fragment cannot reach these private fields.
     */
    private View view7f090320;
    private View view7f090339;
    private View view7f09033f;
    private View view7f090367;
    private View view7f090371;
    private View view7f090336;
    private View view7f090379;
    private View view7f090335;
    private View view7f09036b;
    private View view7f090366;
    private View view7f09036a;
    private View view7f090364;
    private View view7f09033d;

    /**
     * source is the root view to search. Every lookup is a required one, so a layout lacking any
     * of these ids fails here with an exception rather than leaving a null field behind.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The header image is both a field and a click target, so it is found once as a plain View
        // and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.my_header_riv, "field 'myHeaderRiv' and method 'onViewClicked'");
        // castView checks that the view is a RoundImageView, and the description string is used
        // only in the error raised when it is not.
        target.myHeaderRiv = Utils.castView(view, R.id.my_header_riv, "field 'myHeaderRiv'", RoundImageView.class);
        view7f090320 = view;
        // Every listener forwards the tapped view itself to the same handler, so the fragment has
        // to tell the thirteen targets apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five text views get no listener, so they take a typed lookup and no private copy
        // is kept here.
        target.myPhoneTv = Utils.findRequiredViewAsType(source, R.id.my_phone_tv, "field 'myPhoneTv'", TextView.class);
        target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
        target.myTypeTv = Utils.findRequiredViewAsType(source, R.id.my_type_tv, "field 'myTypeTv'", TextView.class);
        target.myCompanyTv = Utils.findRequiredViewAsType(source, R.id.my_company_tv, "field 'myCompanyTv'", TextView.class);
        target.tv_userVersion = Utils.findRequiredViewAsType(source, R.id.tv_userVersion, "field 'tv_userVersion'", TextView.class);
        // From here on the views are click targets only: none is stored on the fragment, only in
        // this binding for later cleanup.
        view = Utils.findRequiredView(source, R.id.my_name_rl, "method 'onViewClicked'");
        view7f09033f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_juese_rl, "method 'onViewClicked'");
        view7f090339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_gongneng_rl, "method 'onViewClicked'");
        view7f090336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_version_rl, "method 'onViewClicked'");
        view7f09036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_help_rl, "method 'onViewClicked'");
        view7f090367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_tixing_rl, "method 'onViewClicked'");
        view7f090379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // my_tui_tv and my_zhuxiao_tv are fetched as plain View, so the same listener wiring
        // applies whatever widget type they are in the layout.
        view = Utils.findRequiredView(source, R.id.my_tui_tv, "method 'onViewClicked'");
        view7f090371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_clear_rl, "method 'onViewClicked'");
        view7f090335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_service_rl, "method 'onViewClicked'");
        view7f090366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_yinsi_rl, "method 'onViewClicked'");
        view7f09036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_chat_lianjie_rl, "method 'onViewClicked'");
        view7f090364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_zhuxiao_tv, "method 'onViewClicked'");
        view7f09033d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Expects the constructor to have completed, because every private view field is dereferenced
     * without a null check.
     */
    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so the binding counts as cleared even if a
        // later line were to throw.
        this.target = null;

        // Drops the fragment's references to the bound views, so any later use of them by the
        // fragment shows up as a NullPointerException.
        target.myHeaderRiv = null;
        target.myPhoneTv = null;
        target.myNameTv = null;
        target.myTypeTv = null;
        target.myCompanyTv = null;
        target.tv_userVersion = null;

        // Removing each listener breaks the link from the view back to the fragment captured by
        // that listener, and then the binding's own reference is dropped.
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
        view7f09033f.setOnClickListener(null);
        view7f09033f = null;
        view7f090339.setOnClickListener(null);
        view7f090339 = null;
        view7f090336.setOnClickListener(null);
        view7f090336 = null;
        view7f09036b.setOnClickListener(null);
        view7f09036b = null;
        view7f090367.setOnClickListener(null);
        view7f090367 = null;
        view7f090379.setOnClickListener(null);
        view7f090379 = null;
        view7f090371.setOnClickListener(null);
        view7f090371 = null;
        view7f090335.setOnClickListener(null);
        view7f090335 = null;
        view7f090366.setOnClickListener(null);
        view7f090366 = null;
        view7f09036a.setOnClickListener(null);
        view7f09036a = null;
        view7f090364.setOnClickListener(null);
        view7f090364 = null;
        view7f09033d.setOnClickListener(null);
        view7f09033d = null;
    }
}

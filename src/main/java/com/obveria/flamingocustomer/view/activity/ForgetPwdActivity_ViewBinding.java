/*
 * Ties ForgetPwdActivity's view fields to the views under a root view and routes clicks on four of
 * them to onViewClicked. The required lookups fail if a view is missing or has the wrong type.
 * unbind reverses this by clearing the fields and removing the listeners.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind call throws IllegalStateException.
     */
    private ForgetPwdActivity target;

    /**
     * These keep the four clickable views so unbind can detach their listeners, including the back
     * and sign-up views that have no field on the activity.
     */
    private View view2131362368;
    private View view2131362381;
    private View view2131362367;
    private View view2131362380;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.forgetPhoneEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'forgetPhoneEt'", EditText.class);
        target.forgetCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'forgetCodeEt'", EditText.class);
        // The code button is both stored on the activity and given a click listener, which is why
        // its message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.forget_code_btn, "field 'forgetCodeBtn' and method 'onViewClicked'");
        target.forgetCodeBtn = Utils.castView(view, R.id.forget_code_btn, "field 'forgetCodeBtn'", Button.class);
        view2131362368 = view;
        // The debouncing listener drops rapid repeated clicks before forwarding them to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.forgetPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'forgetPwdEt'", EditText.class);
        target.forgetPwdDoubleEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_double_et, "field 'forgetPwdDoubleEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onViewClicked'");
        target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
        view2131362381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.forgetNameView = Utils.findRequiredView(source, R.id.forget_name_view, "field 'forgetNameView'");
        target.forgetCodeView = Utils.findRequiredView(source, R.id.forget_code_view, "field 'forgetCodeView'");
        target.forgetPwdView = Utils.findRequiredView(source, R.id.forget_pwd_view, "field 'forgetPwdView'");
        target.forgetPwdDoubleView = Utils.findRequiredView(source, R.id.forget_pwd_double_view, "field 'forgetPwdDoubleView'");
        target.forgetLl = Utils.findRequiredView(source, R.id.forget_ll, "field 'forgetLl'");
        target.onepsd = Utils.findRequiredViewAsType(source, R.id.forget_eyes_onepsd, "field 'onepsd'", CheckBox.class);
        target.twopsd = Utils.findRequiredViewAsType(source, R.id.forget_eyes_twopsd, "field 'twopsd'", CheckBox.class);
        // The back and sign-up views only get click listeners and are never stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.forget_back_iv, "method 'onViewClicked'");
        view2131362367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_sign_up_tv, "method 'onViewClicked'");
        view2131362380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first because the field is nulled before the activity's fields are
        // cleared.
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPhoneEt = null;
        target.forgetCodeEt = null;
        target.forgetCodeBtn = null;
        target.forgetPwdEt = null;
        target.forgetPwdDoubleEt = null;
        target.forgetTv = null;
        target.forgetNameView = null;
        target.forgetCodeView = null;
        target.forgetPwdView = null;
        target.forgetPwdDoubleView = null;
        target.forgetLl = null;
        target.onepsd = null;
        target.twopsd = null;

        // Detaching the listeners releases their references to the activity.
        view2131362368.setOnClickListener(null);
        view2131362368 = null;
        view2131362381.setOnClickListener(null);
        view2131362381 = null;
        view2131362367.setOnClickListener(null);
        view2131362367 = null;
        view2131362380.setOnClickListener(null);
        view2131362380 = null;
    }
}

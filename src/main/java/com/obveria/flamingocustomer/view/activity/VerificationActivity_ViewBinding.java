/*
 * Connects VerificationActivity's annotated fields to views found under a source view and wires
 * three clickable views to its onViewClicked. Each lookup names the field or method it serves, and
 * ButterKnife puts that text in the error it raises when a required view is missing or has the
 * wrong type. Clicks pass through DebouncingOnClickListener before they reach the activity. unbind
 * nulls every bound field, removes the three click listeners, and may run only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released.
   */
  private VerificationActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach them; the back icon has no
   * field in the activity and is held only here.
   */
  private View verificationCodeBtnView;

  private View verificationTvView;

  private View signUpBackIvView;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    target.verificationCompanyIdEt = Utils.findRequiredViewAsType(source, R.id.verification_company_id_et, "field 'verificationCompanyIdEt'", EditText.class);
    target.verificationCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.verification_company_name_tv, "field 'verificationCompanyNameTv'", TextView.class);
    target.verificationNameTv = Utils.findRequiredViewAsType(source, R.id.verification_name_tv, "field 'verificationNameTv'", TextView.class);
    target.verificationPwdEt = Utils.findRequiredViewAsType(source, R.id.verification_pwd_et, "field 'verificationPwdEt'", EditText.class);
    target.verificationEyesCb = Utils.findRequiredViewAsType(source, R.id.verification_eyes_cb, "field 'verificationEyesCb'", CheckBox.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // The send-code button is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", Button.class);
    verificationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_tv, "field 'verificationTv' and method 'onViewClicked'");
    target.verificationTv = Utils.castView(view, R.id.verification_tv, "field 'verificationTv'", TextView.class);
    verificationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationLl = Utils.findRequiredViewAsType(source, R.id.verification_ll, "field 'verificationLl'", LinearLayout.class);
    // The back icon is looked up only so the click listener can be attached.
    view = Utils.findRequiredView(source, R.id.sign_up_back_iv, "method 'onViewClicked'");
    signUpBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationCompanyIdEt = null;
    target.verificationCompanyNameTv = null;
    target.verificationNameTv = null;
    target.verificationPwdEt = null;
    target.verificationEyesCb = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;
    target.verificationTv = null;
    target.verificationLl = null;

    // The listeners are removed so these views no longer call back into the released activity.
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    verificationTvView.setOnClickListener(null);
    verificationTvView = null;
    signUpBackIvView.setOnClickListener(null);
    signUpBackIvView = null;
  }
}

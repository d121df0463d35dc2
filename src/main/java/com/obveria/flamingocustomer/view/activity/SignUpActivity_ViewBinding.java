/*
 * Binds SignUpActivity's views through ButterKnife. The constructor looks up each required view by
 * id under source, casts it where the field has a specific type, and writes it into the activity's
 * fields. Six views get a DebouncingOnClickListener that forwards clicks to target.onViewClicked,
 * and those views are kept so unbind can remove their listeners. unbind clears every field and
 * listener and may run only once; a second call throws IllegalStateException.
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

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View codeBtnClick;
  private View signUpTvClick;
  private View backIvClick;
  private View yinsiTvClick;
  private View loginTvClick;
  private View yinsiContentTvClick;

  /**
   * Uses the activity's decor view as the root, so every id is searched for in the whole window.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so every view named here must exist in the
    // activity's layout.
    target.signUpPhoneEt = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_et, "field 'signUpPhoneEt'", EditText.class);
    target.signUpNameView = Utils.findRequiredView(source, R.id.sign_up_name_view, "field 'signUpNameView'");
    target.signUpCodeEt = Utils.findRequiredViewAsType(source, R.id.sign_up_code_et, "field 'signUpCodeEt'", EditText.class);
    // The code button is both a field and a click source, so one lookup fills signUpCodeBtn and
    // also registers the click handler.
    view = Utils.findRequiredView(source, R.id.sign_up_code_btn, "field 'signUpCodeBtn' and method 'onViewClicked'");
    target.signUpCodeBtn = Utils.castView(view, R.id.sign_up_code_btn, "field 'signUpCodeBtn'", Button.class);
    codeBtnClick = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signUpCodeView = Utils.findRequiredView(source, R.id.sign_up_code_view, "field 'signUpCodeView'");
    target.signUpPwdEt = Utils.findRequiredViewAsType(source, R.id.sign_up_pwd_et, "field 'signUpPwdEt'", EditText.class);
    target.signUpEyesCb = Utils.findRequiredViewAsType(source, R.id.sign_up_eyes_cb, "field 'signUpEyesCb'", CheckBox.class);
    target.signUpPwdView = Utils.findRequiredView(source, R.id.sign_up_pwd_view, "field 'signUpPwdView'");
    view = Utils.findRequiredView(source, R.id.sign_up_tv, "field 'signUpTv' and method 'onViewClicked'");
    target.signUpTv = Utils.castView(view, R.id.sign_up_tv, "field 'signUpTv'", TextView.class);
    signUpTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signUpYinsiCb = Utils.findRequiredViewAsType(source, R.id.sign_up_yinsi_cb, "field 'signUpYinsiCb'", CheckBox.class);
    target.signUpLl = Utils.findRequiredView(source, R.id.sign_up_ll, "field 'signUpLl'");
    target.signUpZuzhiEt = Utils.findRequiredViewAsType(source, R.id.sign_up_zuzhi_et, "field 'signUpZuzhiEt'", EditText.class);
    target.signUpZuzhiView = Utils.findRequiredView(source, R.id.sign_up_zuzhi_view, "field 'signUpZuzhiView'");
    // The back, privacy, login and privacy-text views are only click sources, so they are bound
    // without a field.
    view = Utils.findRequiredView(source, R.id.sign_up_back_iv, "method 'onViewClicked'");
    backIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_yinsi_tv, "method 'onViewClicked'");
    yinsiTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_login_tv, "method 'onViewClicked'");
    loginTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_yinsi_content_tv, "method 'onViewClicked'");
    yinsiContentTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is then cleared, so a repeated unbind throws
    // at once instead of touching the released activity.
    SignUpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.signUpPhoneEt = null;
    target.signUpNameView = null;
    target.signUpCodeEt = null;
    target.signUpCodeBtn = null;
    target.signUpCodeView = null;
    target.signUpPwdEt = null;
    target.signUpEyesCb = null;
    target.signUpPwdView = null;
    target.signUpTv = null;
    target.signUpYinsiCb = null;
    target.signUpLl = null;
    target.signUpZuzhiEt = null;
    target.signUpZuzhiView = null;

    // Removing the listeners means the views no longer hold references to the activity.
    codeBtnClick.setOnClickListener(null);
    codeBtnClick = null;
    signUpTvClick.setOnClickListener(null);
    signUpTvClick = null;
    backIvClick.setOnClickListener(null);
    backIvClick = null;
    yinsiTvClick.setOnClickListener(null);
    yinsiTvClick = null;
    loginTvClick.setOnClickListener(null);
    loginTvClick = null;
    yinsiContentTvClick.setOnClickListener(null);
    yinsiContentTvClick = null;
  }
}

/*
 * Connects LoginActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and wraps five
 * clickable views in debouncing listeners that all forward to onViewClicked. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind nulls the target's fields
 * and detaches each listener, and it may be called only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View loginTvView;
  private View forgetTvView;
  private View yinsiView;
  private View signUpTvView;
  private View rememberRlView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error message.
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    target.loginPwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'loginPwdEt'", EditText.class);
    target.loginEyesCb = Utils.findRequiredViewAsType(source, R.id.login_eyes_cb, "field 'loginEyesCb'", CheckBox.class);
    // login_tv is both a field and a click target, so it is found once, cast for the field and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPhoneView = Utils.findRequiredView(source, R.id.login_phone_view, "field 'loginPhoneView'");
    target.loginPwdView = Utils.findRequiredView(source, R.id.login_pwd_view, "field 'loginPwdView'");
    target.loginLl = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", LinearLayout.class);
    target.loginRememberCb = Utils.findRequiredViewAsType(source, R.id.login_remember_cb, "field 'loginRememberCb'", CheckBox.class);
    // The remaining four views are click targets only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.login_forget_tv, "method 'onViewClicked'");
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_yinsi, "method 'onViewClicked'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_up_tv, "method 'onViewClicked'");
    signUpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_remember_rl, "method 'onViewClicked'");
    rememberRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneEt = null;
    target.loginPwdEt = null;
    target.loginEyesCb = null;
    target.loginTv = null;
    target.loginPhoneView = null;
    target.loginPwdView = null;
    target.loginLl = null;
    target.loginRememberCb = null;

    // Clearing the listeners stops the views from holding a reference back to the activity.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    signUpTvView.setOnClickListener(null);
    signUpTvView = null;
    rememberRlView.setOnClickListener(null);
    rememberRlView = null;
  }
}

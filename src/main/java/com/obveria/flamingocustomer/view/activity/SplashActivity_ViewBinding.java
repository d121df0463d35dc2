/*
 * Binds SplashActivity's version-name TextView: the constructor finds start_version_name_tv under
 * source, which defaults to the decor view, and assigns it to startVersionNameTv. unbind clears
 * that field once and throws on a second call.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id.
    target.startVersionNameTv = Utils.findRequiredViewAsType(source, R.id.start_version_name_tv, "field 'startVersionNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.startVersionNameTv = null;
  }
}

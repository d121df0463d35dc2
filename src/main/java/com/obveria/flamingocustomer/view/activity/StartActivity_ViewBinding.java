/*
 * Puts StartActivity's version-name TextView from the layout into the activity's field, and clears
 * it on unbind. The one-argument constructor searches from the window's decor view. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this throw, naming the field in the message.
    target.startVersionNameTv = Utils.findRequiredViewAsType(source, R.id.start_version_name_tv, "field 'startVersionNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVersionNameTv = null;
  }
}

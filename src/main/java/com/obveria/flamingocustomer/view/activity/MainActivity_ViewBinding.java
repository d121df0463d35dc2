/*
 * Binds MainActivity's main frame, radio group and bottom constraint layout from the decor view or
 * a given root view, throwing if any id is missing or has the wrong type. unbind nulls those three
 * fields and throws if it is called twice.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second call reach the exception above.
    this.target = null;

    target.flMain = null;
    target.rg_main = null;
    target.cl_bottom = null;
  }
}

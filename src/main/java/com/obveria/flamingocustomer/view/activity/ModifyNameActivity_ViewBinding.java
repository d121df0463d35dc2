/*
 * Fills ModifyNameActivity's title bar, name EditText and counter TextView from views under a
 * source root, which defaults to the activity's decor view. There are no click bindings, so unbind
 * only nulls the three fields.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
    this.target = target;

    target.modifyNameTitlebar = Utils.findRequiredViewAsType(source, R.id.modify_name_titlebar, "field 'modifyNameTitlebar'", TitleBar.class);
    target.modifyNameEt = Utils.findRequiredViewAsType(source, R.id.modify_name_et, "field 'modifyNameEt'", EditText.class);
    target.modifyNameTv = Utils.findRequiredViewAsType(source, R.id.modify_name_tv, "field 'modifyNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    // Each binding instance can be cleared only once; a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNameTitlebar = null;
    target.modifyNameEt = null;
    target.modifyNameTv = null;
  }
}

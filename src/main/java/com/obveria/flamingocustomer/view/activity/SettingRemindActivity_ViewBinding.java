/*
 * Connects SettingRemindActivity's three SwitchButton fields and the click on its system-settings
 * row to views in its layout, and releases them in unbind. Each lookup fails if its id is missing
 * from the searched tree. The row's view is kept in a field so its listener can be removed later.
 * unbind clears the target before the fields, so calling it twice throws.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.obveria.flamingocustomer.R;

public class SettingRemindActivity_ViewBinding implements Unbinder {
  private SettingRemindActivity target;

  /**
   * Holds the system-settings row only so unbind can detach its listener.
   */
  private View view7f0a04d5;

  public SettingRemindActivity_ViewBinding(SettingRemindActivity target) {
    // Searches the activity's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingRemindActivity_ViewBinding(final SettingRemindActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent or the view is not a SwitchButton.
    target.settingRemindOneSb = Utils.findRequiredViewAsType(source, R.id.setting_remind_one_sb, "field 'settingRemindOneSb'", SwitchButton.class);
    target.settingRemindTwoSb = Utils.findRequiredViewAsType(source, R.id.setting_remind_two_sb, "field 'settingRemindTwoSb'", SwitchButton.class);
    target.settingRemindThreeSb = Utils.findRequiredViewAsType(source, R.id.setting_remind_three_sb, "field 'settingRemindThreeSb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.setting_remind_system_rl, "method 'onViewClicked'");
    view7f0a04d5 = view;
    // Debounced, so a quick double tap on the row launches the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingRemindActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingRemindOneSb = null;
    target.settingRemindTwoSb = null;
    target.settingRemindThreeSb = null;

    // Detaching the listener drops the row's reference to the activity.
    view7f0a04d5.setOnClickListener(null);
    view7f0a04d5 = null;
  }
}

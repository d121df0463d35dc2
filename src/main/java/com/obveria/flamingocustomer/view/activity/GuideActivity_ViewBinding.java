/*
 * Connects GuideActivity's four view fields to views looked up by id, and clears them again in
 * unbind. The one-argument constructor searches the activity's whole decor view, and unbind can
 * run only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.obveria.flamingocustomer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and names
    // the field in its message.
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'guideViewPager'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", Indicator.class);
    target.guideJumpTv = Utils.findRequiredViewAsType(source, R.id.guide_jump_tv, "field 'guideJumpTv'", TextView.class);
    target.guideLoginTv = Utils.findRequiredViewAsType(source, R.id.guide_login_tv, "field 'guideLoginTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;
    target.guideIndicator = null;
    target.guideJumpTv = null;
    target.guideLoginTv = null;
  }
}

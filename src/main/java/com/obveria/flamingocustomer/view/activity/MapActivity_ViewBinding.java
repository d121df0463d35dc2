/*
 * Wires MapActivity's three bound fields and its two click targets to views under a source root,
 * and undoes this in unbind. The one-argument constructor uses the activity's decor view as the
 * root. Both clickable views go through DebouncingOnClickListener to the same onViewClicked, which
 * tells them apart by id. unbind works once; a second call throws IllegalStateException.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View mapDingweiIvView;
  private View mapIvView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a wrong view type fails here at bind time instead of
    // later as a null field.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.map_framelayout, "field 'frameLayout'", FrameLayout.class);
    target.mapAddressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'mapAddressTv'", TextView.class);
    target.mapStreetTv = Utils.findRequiredViewAsType(source, R.id.map_street_tv, "field 'mapStreetTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_dingwei_iv, "method 'onViewClicked'");
    mapDingweiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_iv, "method 'onViewClicked'");
    mapIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Nulling target first makes any repeated unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.mapAddressTv = null;
    target.mapStreetTv = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    mapDingweiIvView.setOnClickListener(null);
    mapDingweiIvView = null;
    mapIvView.setOnClickListener(null);
    mapIvView = null;
  }
}

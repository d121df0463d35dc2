/*
 * Looks up the visitor-details screen's views in a given root view, stores them in the activity's
 * fields, and sends clicks on six of them to the activity's single onViewClicked method. The
 * two-argument constructor does all lookups and listener wiring at once, so every required view
 * must be in the layout or construction fails. unbind reverses this: it nulls the activity's view
 * fields, detaches the six click listeners and drops its own references. After unbind the object
 * cannot be reused, because a second call throws.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class VisitorsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private VisitorsDetailsActivity target;

  /**
   * Each of these untyped view fields holds one clickable view, so unbind can remove its listener
   * after the activity's typed fields are cleared.
   */
  private View view7f0a05cf;

  private View view7f0a05c8;

  private View view7f0a05c0;

  private View view7f0a05bd;

  private View view7f0a05bf;

  private View view7f0a05d6;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs or the required lookups will not find their views.
   */
  public VisitorsDetailsActivity_ViewBinding(VisitorsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: the ButterKnife helpers throw when an id is absent or the view is not
   * of the requested class, and the message string names the field or method in that error.
   */
  public VisitorsDetailsActivity_ViewBinding(final VisitorsDetailsActivity target, View source) {
    this.target = target;

    target.visitorsDetailsTitlebar = Utils.findRequiredViewAsType(source, R.id.visitors_details_titlebar, "field 'visitorsDetailsTitlebar'", TitleBar.class);
    target.visitorsDetailsFenTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_fen_tv, "field 'visitorsDetailsFenTv'", TextView.class);
    target.visitorsDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_title_tv, "field 'visitorsDetailsTitleTv'", TextView.class);
    target.visitorsDetailsTitleBottomTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_title_bottom_tv, "field 'visitorsDetailsTitleBottomTv'", TextView.class);
    target.visitorsDetailsTopRl = Utils.findRequiredViewAsType(source, R.id.visitors_details_top_rl, "field 'visitorsDetailsTopRl'", RelativeLayout.class);
    target.visitorsDetailsPhoneTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_phone_tv, "field 'visitorsDetailsPhoneTv'", TextView.class);
    target.visitorsDetailsTimeTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_time_tv, "field 'visitorsDetailsTimeTv'", TextView.class);
    target.visitorsDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_address_tv, "field 'visitorsDetailsAddressTv'", TextView.class);
    // The clickable views are found untyped first and then cast, because the untyped reference is
    // kept for detaching the listener while the cast result goes to the activity's field.
    view7f0a05cf = Utils.findRequiredView(source, R.id.visitors_details_source_tv, "field 'visitorsDetailsSourceTv' and method 'onViewClicked'");
    target.visitorsDetailsSourceTv = Utils.castView(view7f0a05cf, R.id.visitors_details_source_tv, "field 'visitorsDetailsSourceTv'", TextView.class);
    // All six listeners call the same onViewClicked with the clicked view, so the activity must
    // tell the sources apart from that argument. The debouncing base class ignores a click that
    // follows another debounced click before the main thread's next pass.
    view7f0a05cf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0a05c8 = Utils.findRequiredView(source, R.id.visitors_details_landing_tv, "field 'visitorsDetailsLandingTv' and method 'onViewClicked'");
    target.visitorsDetailsLandingTv = Utils.castView(view7f0a05c8, R.id.visitors_details_landing_tv, "field 'visitorsDetailsLandingTv'", TextView.class);
    view7f0a05c8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0a05c0 = Utils.findRequiredView(source, R.id.visitors_details_dialog_tv, "field 'visitorsDetailsDialogTv' and method 'onViewClicked'");
    target.visitorsDetailsDialogTv = Utils.castView(view7f0a05c0, R.id.visitors_details_dialog_tv, "field 'visitorsDetailsDialogTv'", TextView.class);
    view7f0a05c0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is only stored; no listener is attached here, so any toggle handling must be
    // wired by the activity.
    target.visitorsDetailsLockSb = Utils.findRequiredViewAsType(source, R.id.visitors_details_lock_sb, "field 'visitorsDetailsLockSb'", SwitchButton.class);
    target.visitorsDetailsBlackTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_black_tv, "field 'visitorsDetailsBlackTv'", TextView.class);
    target.visitorsDetailsJichengIv = Utils.findRequiredViewAsType(source, R.id.visitors_details_jicheng_iv, "field 'visitorsDetailsJichengIv'", ImageView.class);
    target.visitorsDetailsJichengNameTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_jicheng_name_tv, "field 'visitorsDetailsJichengNameTv'", TextView.class);
    target.visitorsDetailsJichengNumTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_jicheng_num_tv, "field 'visitorsDetailsJichengNumTv'", TextView.class);
    target.visitorsDetailsJichengLiveTv = Utils.findRequiredViewAsType(source, R.id.visitors_details_jicheng_live_tv, "field 'visitorsDetailsJichengLiveTv'", TextView.class);
    target.visitorsDetailsJichengLl = Utils.findRequiredViewAsType(source, R.id.visitors_details_jicheng_ll, "field 'visitorsDetailsJichengLl'", LinearLayout.class);
    view7f0a05bd = Utils.findRequiredView(source, R.id.visitors_details_black_ll, "field 'visitorsDetailsBlackLl' and method 'onViewClicked'");
    target.visitorsDetailsBlackLl = Utils.castView(view7f0a05bd, R.id.visitors_details_black_ll, "field 'visitorsDetailsBlackLl'", LinearLayout.class);
    view7f0a05bd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0a05bf = Utils.findRequiredView(source, R.id.visitors_details_delete_ll, "field 'visitorsDetailsDeleteLl' and method 'onViewClicked'");
    target.visitorsDetailsDeleteLl = Utils.castView(view7f0a05bf, R.id.visitors_details_delete_ll, "field 'visitorsDetailsDeleteLl'", LinearLayout.class);
    view7f0a05bf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0a05d6 = Utils.findRequiredView(source, R.id.visitors_details_zhuanjie_ll, "field 'visitorsDetailsZhuanjieLl' and method 'onViewClicked'");
    target.visitorsDetailsZhuanjieLl = Utils.castView(view7f0a05d6, R.id.visitors_details_zhuanjie_ll, "field 'visitorsDetailsZhuanjieLl'", LinearLayout.class);
    view7f0a05d6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup; like the others, a missing id here stops the activity from binding at all.
    target.rv_button_list = Utils.findRequiredViewAsType(source, R.id.rv_button_list, "field 'rv_button_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the field can be cleared before the views are nulled.
    VisitorsDetailsActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorsDetailsTitlebar = null;
    target.visitorsDetailsFenTv = null;
    target.visitorsDetailsTitleTv = null;
    target.visitorsDetailsTitleBottomTv = null;
    target.visitorsDetailsTopRl = null;
    target.visitorsDetailsPhoneTv = null;
    target.visitorsDetailsTimeTv = null;
    target.visitorsDetailsAddressTv = null;
    target.visitorsDetailsSourceTv = null;
    target.visitorsDetailsLandingTv = null;
    target.visitorsDetailsDialogTv = null;
    target.visitorsDetailsLockSb = null;
    target.visitorsDetailsBlackTv = null;
    target.visitorsDetailsJichengIv = null;
    target.visitorsDetailsJichengNameTv = null;
    target.visitorsDetailsJichengNumTv = null;
    target.visitorsDetailsJichengLiveTv = null;
    target.visitorsDetailsJichengLl = null;
    target.visitorsDetailsBlackLl = null;
    target.visitorsDetailsDeleteLl = null;
    target.visitorsDetailsZhuanjieLl = null;
    target.rv_button_list = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity as target, so the views no longer keep the activity reachable.
    view7f0a05cf.setOnClickListener(null);
    view7f0a05cf = null;
    view7f0a05c8.setOnClickListener(null);
    view7f0a05c8 = null;
    view7f0a05c0.setOnClickListener(null);
    view7f0a05c0 = null;
    view7f0a05bd.setOnClickListener(null);
    view7f0a05bd = null;
    view7f0a05bf.setOnClickListener(null);
    view7f0a05bf = null;
    view7f0a05d6.setOnClickListener(null);
    view7f0a05d6 = null;
  }
}

/*
 * Loads the row views of a VisitorsDetailsAdapter.MyViewHolder into its fields, and later clears
 * them. The constructor looks up each child view by resource id inside the given source view,
 * checks its type and stores it in the matching holder field. unbind sets every one of those
 * fields back to null and drops the holder reference. Both methods work on the same set of fields,
 * so a field added to one must also be added to the other. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

/**
 * Implementing ButterKnife's Unbinder lets whoever holds this binding release all the view
 * references with one call.
 */
public class VisitorsDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null once unbind has run, and that null is how a second
   * unbind is detected.
   */
  private VisitorsDetailsAdapter.MyViewHolder target;

  /**
   * source must be the row view inflated from the item layout, because every id below is looked up
   * under it.
   */
  public VisitorsDetailsAdapter$MyViewHolder_ViewBinding(VisitorsDetailsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is absent or
    // the view is not of the stated class. A layout edit that drops or retypes one of these views
    // therefore fails here, when the row is created, rather than later in onBindViewHolder.
    target.itemVisitorsDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_name_tv, "field 'itemVisitorsDetailsNameTv'", TextView.class);
    target.itemVisitorsDetailsTimeTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_time_tv, "field 'itemVisitorsDetailsTimeTv'", TextView.class);
    target.itemVisitorsDetailsContentTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_content_tv, "field 'itemVisitorsDetailsContentTv'", TextView.class);
    // The Riv fields are typed only as ImageView, so any ImageView subclass placed in the layout
    // under these ids is accepted.
    target.itemVisitorsDetailsContentRiv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_content_riv, "field 'itemVisitorsDetailsContentRiv'", ImageView.class);
    target.itemVisitorsDetailsContentVideoRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_content_video_rl, "field 'itemVisitorsDetailsContentVideoRl'", RelativeLayout.class);
    target.itemVisitorsDetailsContentVideoRiv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_content_video_riv, "field 'itemVisitorsDetailsContentVideoRiv'", ImageView.class);
    target.itemVisitorsDetailsFileRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_file_rl, "field 'itemVisitorsDetailsFileRl'", RelativeLayout.class);
    target.itemVisitorsDetailsFileNameTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_file_name_tv, "field 'itemVisitorsDetailsFileNameTv'", TextView.class);
    target.itemVisitorsDetailsFileSizeTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_file_size_tv, "field 'itemVisitorsDetailsFileSizeTv'", TextView.class);
    target.itemVisitorsDetailsMapRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_map_rl, "field 'itemVisitorsDetailsMapRl'", RelativeLayout.class);
    target.itemVisitorsDetailsMapLl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_map_ll, "field 'itemVisitorsDetailsMapLl'", LinearLayout.class);
    target.itemVisitorsDetailsMapAddress = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_map_address, "field 'itemVisitorsDetailsMapAddress'", TextView.class);
    target.itemVisitorsDetailsMapStreet = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_map_street, "field 'itemVisitorsDetailsMapStreet'", TextView.class);
    target.itemVisitorsDetailsMapFramelayout = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_map_framelayout, "field 'itemVisitorsDetailsMapFramelayout'", FrameLayout.class);
    target.itemVisitorsDetailsInfoRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_info_rl, "field 'itemVisitorsDetailsInfoRl'", RelativeLayout.class);
    target.itemVisitorsDetailsInfoContentTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_info_content_tv, "field 'itemVisitorsDetailsInfoContentTv'", TextView.class);
    // The quoted name only feeds the error message, so it follows the field's spelling rather than
    // the resource id.
    target.itemVisitorsDetailsInfoTilteTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_info_title_tv, "field 'itemVisitorsDetailsInfoTilteTv'", TextView.class);
    target.itemVisitorsDetailsYinDaoRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_yindao_rl, "field 'itemVisitorsDetailsYinDaoRl'", RelativeLayout.class);
    target.itemVisitorsDetailsYinDaoContentTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_yindao_content_tv, "field 'itemVisitorsDetailsYinDaoContentTv'", TextView.class);
    target.itemVisitorsDetailsCustomizeRl = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_customize_rl, "field 'itemVisitorsDetailsCustomizeRl'", RelativeLayout.class);
    target.itemVisitorsDetailsCustomizeTilteTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_customize_title_tv, "field 'itemVisitorsDetailsCustomizeTilteTv'", TextView.class);
    target.itemVisitorsDetailsCustomizeContentTv = Utils.findRequiredViewAsType(source, R.id.item_visitors_details_customize_content_tv, "field 'itemVisitorsDetailsCustomizeContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local so that the null check and all the field clearing below use
    // the same instance.
    VisitorsDetailsAdapter.MyViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    // After this, any code that touches one of these holder fields gets a NullPointerException on
    // its first method call.
    target.itemVisitorsDetailsNameTv = null;
    target.itemVisitorsDetailsTimeTv = null;
    target.itemVisitorsDetailsContentTv = null;
    target.itemVisitorsDetailsContentRiv = null;
    target.itemVisitorsDetailsContentVideoRl = null;
    target.itemVisitorsDetailsContentVideoRiv = null;
    target.itemVisitorsDetailsFileRl = null;
    target.itemVisitorsDetailsFileNameTv = null;
    target.itemVisitorsDetailsFileSizeTv = null;
    target.itemVisitorsDetailsMapRl = null;
    target.itemVisitorsDetailsMapLl = null;
    target.itemVisitorsDetailsMapAddress = null;
    target.itemVisitorsDetailsMapStreet = null;
    target.itemVisitorsDetailsMapFramelayout = null;
    target.itemVisitorsDetailsInfoRl = null;
    target.itemVisitorsDetailsInfoContentTv = null;
    target.itemVisitorsDetailsInfoTilteTv = null;
    target.itemVisitorsDetailsYinDaoRl = null;
    target.itemVisitorsDetailsYinDaoContentTv = null;
    target.itemVisitorsDetailsCustomizeRl = null;
    target.itemVisitorsDetailsCustomizeTilteTv = null;
    target.itemVisitorsDetailsCustomizeContentTv = null;
  }
}

/*
 * Connects a CustomerChildFragment to the views of its inflated layout and later disconnects them,
 * following Butter Knife's Unbinder contract. The constructor looks up each required view in
 * source, checks its class and stores it in the matching field of target. Two of those views,
 * fragmentCustomerAll and fragmentCustomerMy, also get a click listener that forwards to
 * target.onViewClicked. The constructor must run before the fragment reads any bound field. unbind
 * may run only once afterward; it clears the fields and removes the listeners so that neither side
 * keeps holding the other.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class CustomerChildFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; unbind sets it to null, which also marks this
     * binding as cleared.
     */
    private CustomerChildFragment target;

    /**
     * Holds the view behind fragmentCustomerAll so unbind can remove its click listener.
     */
    private View view7f0a0259;
    /**
     * Holds the view behind fragmentCustomerMy, for the same purpose.
     */
    private View view7f0a0271;

    /**
     * source is the root searched for every id. Each lookup is required, so a missing id or a view
     * of the wrong class throws an IllegalStateException naming the field, while the fields
     * assigned before it stay set.
     */
    public CustomerChildFragment_ViewBinding(final CustomerChildFragment target, View source) {
        this.target = target;

        // Reused for the two clickable views, which need both the plain View for the listener and
        // the typed field.
        View view;
        // The quoted description is only used in the exception message if the lookup fails.
        target.fragmentCustomerEt = Utils.findRequiredViewAsType(source, R.id.fragment_customer_et, "field 'fragmentCustomerEt'", EditText.class);
        target.fragmentCustomerRv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_rv, "field 'fragmentCustomerRv'", RecyclerView.class);
        target.fragmentCustomerSv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_sv, "field 'fragmentCustomerSv'", SpringView.class);
        target.fragmentCustomerDl = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dl, "field 'fragmentCustomerDl'", DrawerLayout.class);
        target.fragmentCustomerTopShaixuanIv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_top_shaixuan_iv, "field 'fragmentCustomerTopShaixuanIv'", ImageView.class);
        target.fragmentCustomerDrDayAllTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_day_all_tv, "field 'fragmentCustomerDrDayAllTv'", TextView.class);
        target.fragmentCustomerDrDayTodayTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_day_today_tv, "field 'fragmentCustomerDrDayTodayTv'", TextView.class);
        target.fragmentCustomerDrDayYesterdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_day_yesterday_tv, "field 'fragmentCustomerDrDayYesterdayTv'", TextView.class);
        target.fragmentCustomerDrDaySevenDayTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_day_seven_day_tv, "field 'fragmentCustomerDrDaySevenDayTv'", TextView.class);
        target.fragmentCustomerDrDayThirtyDayTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_day_thirty_day_tv, "field 'fragmentCustomerDrDayThirtyDayTv'", TextView.class);
        target.fragmentCustomerDrStarAllTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_all_tv, "field 'fragmentCustomerDrStarAllTv'", TextView.class);
        target.fragmentCustomerDrStarOneTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_one_tv, "field 'fragmentCustomerDrStarOneTv'", TextView.class);
        target.fragmentCustomerDrStarTwoTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_two_tv, "field 'fragmentCustomerDrStarTwoTv'", TextView.class);
        target.fragmentCustomerDrStarThreeTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_three_tv, "field 'fragmentCustomerDrStarThreeTv'", TextView.class);
        target.fragmentCustomerDrStarFourTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_four_tv, "field 'fragmentCustomerDrStarFourTv'", TextView.class);
        target.fragmentCustomerDrStarFiveTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_star_five_tv, "field 'fragmentCustomerDrStarFiveTv'", TextView.class);
        target.fragmentCustomerDrLaiyuanAllTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_laiyuan_all_tv, "field 'fragmentCustomerDrLaiyuanAllTv'", TextView.class);
        target.fragmentCustomerDrAiyuanShoudongTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_aiyuan_shoudong_tv, "field 'fragmentCustomerDrAiyuanShoudongTv'", TextView.class);
        target.fragmentCustomerDrAiyuanZhuanhuaTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_aiyuan_zhuanhua_tv, "field 'fragmentCustomerDrAiyuanZhuanhuaTv'", TextView.class);
        target.fragmentCustomerDrAiyuanYuliuTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_aiyuan_yuliu_tv, "field 'fragmentCustomerDrAiyuanYuliuTv'", TextView.class);
        target.fragmentCustomerDrAiyuanClueTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_aiyuan_clue_tv, "field 'fragmentCustomerDrAiyuanClueTv'", TextView.class);
        target.fragmentCustomerDrAiyuanFenpeiTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_aiyuan_fenpei_tv, "field 'fragmentCustomerDrAiyuanFenpeiTv'", TextView.class);
        target.fragmentCustomerDrRv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_rv, "field 'fragmentCustomerDrRv'", RecyclerView.class);
        target.fragmentCustomerDrSaveTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_save_tv, "field 'fragmentCustomerDrSaveTv'", TextView.class);
        target.fragmentCustomerDrCanelTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_dr_canel_tv, "field 'fragmentCustomerDrCanelTv'", TextView.class);
        // For a clickable view the lookup and the cast are split. findRequiredView returns the
        // plain View, which is kept for the listener, and castView then checks that it is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.fragment_customer_all, "field 'fragmentCustomerAll' and method 'onViewClicked'");
        target.fragmentCustomerAll = Utils.castView(view, R.id.fragment_customer_all, "field 'fragmentCustomerAll'", TextView.class);
        view7f0a0259 = view;
        // Butter Knife's DebouncingOnClickListener drops a click that comes too soon after the
        // previous one, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both views share this handler; it receives the clicked view so the two can be
                // told apart.
                target.onViewClicked(clicked);
            }
        });
        // Same pattern as above: the view is kept in view7f0a0271 for unbind and routed to the
        // same onViewClicked.
        view = Utils.findRequiredView(source, R.id.fragment_customer_my, "field 'fragmentCustomerMy' and method 'onViewClicked'");
        target.fragmentCustomerMy = Utils.castView(view, R.id.fragment_customer_my, "field 'fragmentCustomerMy'", TextView.class);
        view7f0a0271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the method null this.target before clearing anything. A
        // second call then fails the check below instead of touching an already cleared fragment.
        CustomerChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the fragment no longer references views from the destroyed
        // layout.
        target.fragmentCustomerEt = null;
        target.fragmentCustomerRv = null;
        target.fragmentCustomerSv = null;
        target.fragmentCustomerDl = null;
        target.fragmentCustomerTopShaixuanIv = null;
        target.fragmentCustomerDrDayAllTv = null;
        target.fragmentCustomerDrDayTodayTv = null;
        target.fragmentCustomerDrDayYesterdayTv = null;
        target.fragmentCustomerDrDaySevenDayTv = null;
        target.fragmentCustomerDrDayThirtyDayTv = null;
        target.fragmentCustomerDrStarAllTv = null;
        target.fragmentCustomerDrStarOneTv = null;
        target.fragmentCustomerDrStarTwoTv = null;
        target.fragmentCustomerDrStarThreeTv = null;
        target.fragmentCustomerDrStarFourTv = null;
        target.fragmentCustomerDrStarFiveTv = null;
        target.fragmentCustomerDrLaiyuanAllTv = null;
        target.fragmentCustomerDrAiyuanShoudongTv = null;
        target.fragmentCustomerDrAiyuanZhuanhuaTv = null;
        target.fragmentCustomerDrAiyuanYuliuTv = null;
        target.fragmentCustomerDrAiyuanClueTv = null;
        target.fragmentCustomerDrAiyuanFenpeiTv = null;
        target.fragmentCustomerDrRv = null;
        target.fragmentCustomerDrSaveTv = null;
        target.fragmentCustomerDrCanelTv = null;
        target.fragmentCustomerAll = null;
        target.fragmentCustomerMy = null;

        // The anonymous listeners capture target, so they are removed before the view references
        // are dropped; otherwise the fragment would stay reachable through these views.
        view7f0a0259.setOnClickListener(null);
        view7f0a0259 = null;
        view7f0a0271.setOnClickListener(null);
        view7f0a0271 = null;
    }
}

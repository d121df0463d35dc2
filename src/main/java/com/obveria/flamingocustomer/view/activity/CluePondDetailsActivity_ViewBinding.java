/*
 * Connects CluePondDetailsActivity to its layout by looking up thirteen views by resource id and
 * storing them in the activity's fields. It also puts a debounced click listener on eight views,
 * and every listener forwards to the activity's single onViewClicked method. This class keeps its
 * own reference to each clickable view so that unbind can detach the listener later. The binding
 * must be built once the layout is in place and unbound at most once. unbind nulls the activity's
 * view fields and removes the listeners, so neither side keeps the other's views reachable.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CluePondDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null here is what marks the binding as already cleared.
     */
    private CluePondDetailsActivity target;

    /**
     * Each of these eight fields holds one view that received a click listener. They exist only so
     * unbind can remove that listener: the constructor sets them and unbind nulls them.
     */
    private View view7f0a00f6;
    private View view7f0a0101;
    private View view7f0a00fa;
    private View view7f0a00f1;
    private View view7f0a00fd;
    private View view7f0a0104;
    private View view7f0a00f5;
    private View view7f0a0107;

    public CluePondDetailsActivity_ViewBinding(CluePondDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set, or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public CluePondDetailsActivity_ViewBinding(final CluePondDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent under source or the view is not a
        // TextView. The quoted text names the field in that error.
        target.cluePondDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_title_tv, "field 'cluePondDetailsTitleTv'", TextView.class);
        target.cluePondDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_name_tv, "field 'cluePondDetailsNameTv'", TextView.class);
        target.cluePondDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_address_tv, "field 'cluePondDetailsAddressTv'", TextView.class);
        target.cluePondDetailsPhoneTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_phone_tv, "field 'cluePondDetailsPhoneTv'", TextView.class);
        target.cluePondDetailsWechatTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_wechat_tv, "field 'cluePondDetailsWechatTv'", TextView.class);
        target.cluePondDetailsLaiyuanTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_laiyuan_tv, "field 'cluePondDetailsLaiyuanTv'", TextView.class);
        target.cluePondDetailsAddTimeTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_add_time_tv, "field 'cluePondDetailsAddTimeTv'", TextView.class);
        target.cluePondDetailsLiuyanContentTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_liuyan_content_tv, "field 'cluePondDetailsLiuyanContentTv'", TextView.class);
        target.cluePondDetailsBeizhuTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_beizhu_tv, "field 'cluePondDetailsBeizhuTv'", TextView.class);
        // This view is both a field and a click target, so it is found once as a plain View and
        // cast for the field, and that same object gets the listener. The description names both
        // uses in case the view is missing.
        view = Utils.findRequiredView(source, R.id.clue_pond_details_fenpei_tv, "field 'cluePondDetailsFenpeiTv' and method 'onViewClicked'");
        target.cluePondDetailsFenpeiTv = Utils.castView(view, R.id.clue_pond_details_fenpei_tv, "field 'cluePondDetailsFenpeiTv'", TextView.class);
        view7f0a00f6 = view;
        // The debouncing listener filters rapid repeated clicks before passing the view to
        // doClick. The anonymous class captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All eight listeners call the same onViewClicked, so the clicked view argument is
                // the only thing that tells the buttons apart.
                target.onViewClicked(clickedView);
            }
        });
        target.cluePondDetailsSearchTv = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_search_tv, "field 'cluePondDetailsSearchTv'", TextView.class);
        target.cluePondDetailsLiuyanLl = Utils.findRequiredViewAsType(source, R.id.clue_pond_details_liuyan_ll, "field 'cluePondDetailsLiuyanLl'", LinearLayout.class);
        target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
        // Click-only views such as this copy icon are not stored on the activity, so only this
        // binding's own field keeps them.
        view = Utils.findRequiredView(source, R.id.clue_pond_details_title_copy_iv, "method 'onViewClicked'");
        view7f0a0101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_name_copy_iv, "method 'onViewClicked'");
        view7f0a00fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_address_copy_iv, "method 'onViewClicked'");
        view7f0a00f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_phone_call_iv, "method 'onViewClicked'");
        view7f0a00fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_wechat_copy_iv, "method 'onViewClicked'");
        view7f0a0104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_delete_tv, "method 'onViewClicked'");
        view7f0a00f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clue_pond_details_yes_tv, "method 'onViewClicked'");
        view7f0a0107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CluePondDetailsActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, which is what makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.cluePondDetailsTitleTv = null;
        target.cluePondDetailsNameTv = null;
        target.cluePondDetailsAddressTv = null;
        target.cluePondDetailsPhoneTv = null;
        target.cluePondDetailsWechatTv = null;
        target.cluePondDetailsLaiyuanTv = null;
        target.cluePondDetailsAddTimeTv = null;
        target.cluePondDetailsLiuyanContentTv = null;
        target.cluePondDetailsBeizhuTv = null;
        target.cluePondDetailsFenpeiTv = null;
        target.cluePondDetailsSearchTv = null;
        target.cluePondDetailsLiuyanLl = null;
        target.tfl_tag_list = null;

        // Removing each listener cuts the link from the view back to the activity held by the
        // anonymous listener. The field is then nulled so this binding holds no view either.
        view7f0a00f6.setOnClickListener(null);
        view7f0a00f6 = null;
        view7f0a0101.setOnClickListener(null);
        view7f0a0101 = null;
        view7f0a00fa.setOnClickListener(null);
        view7f0a00fa = null;
        view7f0a00f1.setOnClickListener(null);
        view7f0a00f1 = null;
        view7f0a00fd.setOnClickListener(null);
        view7f0a00fd = null;
        view7f0a0104.setOnClickListener(null);
        view7f0a0104 = null;
        view7f0a00f5.setOnClickListener(null);
        view7f0a00f5 = null;
        view7f0a0107.setOnClickListener(null);
        view7f0a0107 = null;
    }
}

/*
 * Binds CustomerDetailsActivity to its layout by finding twenty-five views by id and assigning
 * them to the activity's fields, including five star ImageViews, a LinearLayout and a
 * TagFlowLayout. It also registers debounced click handlers on thirteen views, and each handler
 * forwards to the activity's one onViewClicked method. Four of those clickable views are also
 * activity fields. The other nine, the copy and call icons and the delete button, are held only by
 * this binding. unbind reverses the constructor: it nulls every activity field, detaches each
 * listener, and throws if it is called twice.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CustomerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The null check in unbind depends on this field
     * alone.
     */
    private CustomerDetailsActivity target;

    /**
     * Thirteen click targets kept solely so unbind can call setOnClickListener(null) on each. The
     * set here must match the listeners registered in the constructor, or a listener would be left
     * attached.
     */
    private View view7f0a0572;
    private View view7f0a058c;
    private View view7f0a013a;
    private View view7f0a014a;
    private View view7f0a0141;
    private View view7f0a0130;
    private View view7f0a0125;
    private View view7f0a0133;
    private View view7f0a0136;
    private View view7f0a0144;
    private View view7f0a0147;
    private View view7f0a012a;
    private View view7f0a0129;

    public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target) {
        // Uses the window's decor view as the search root, which only contains these ids after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerDetailsActivity_ViewBinding(final CustomerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws when the id cannot be found under source or the view has
        // another type. A layout that lacks any of these ids therefore stops the binding here.
        target.customerDetailsRoundHeaderTv = Utils.findRequiredViewAsType(source, R.id.customer_details_round_header_tv, "field 'customerDetailsRoundHeaderTv'", TextView.class);
        target.customerDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.customer_details_title_tv, "field 'customerDetailsTitleTv'", TextView.class);
        target.customerDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.customer_details_name_tv, "field 'customerDetailsNameTv'", TextView.class);
        target.customerDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.customer_details_address_tv, "field 'customerDetailsAddressTv'", TextView.class);
        target.customerDetailsPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_details_phone_tv, "field 'customerDetailsPhoneTv'", TextView.class);
        target.customerDetailsQqTv = Utils.findRequiredViewAsType(source, R.id.customer_details_qq_tv, "field 'customerDetailsQqTv'", TextView.class);
        target.customerDetailsWechatTv = Utils.findRequiredViewAsType(source, R.id.customer_details_wechat_tv, "field 'customerDetailsWechatTv'", TextView.class);
        target.customerDetailsWeiboTv = Utils.findRequiredViewAsType(source, R.id.customer_details_weibo_tv, "field 'customerDetailsWeiboTv'", TextView.class);
        target.customerDetailsEmailTv = Utils.findRequiredViewAsType(source, R.id.customer_details_email_tv, "field 'customerDetailsEmailTv'", TextView.class);
        // The five star icons are bound as separate ImageView fields, each with its own id, rather
        // than as a group.
        target.customerDetailsStarIvOne = Utils.findRequiredViewAsType(source, R.id.customer_details_star_iv_one, "field 'customerDetailsStarIvOne'", ImageView.class);
        target.customerDetailsStarIvTwo = Utils.findRequiredViewAsType(source, R.id.customer_details_star_iv_two, "field 'customerDetailsStarIvTwo'", ImageView.class);
        target.customerDetailsStarIvThree = Utils.findRequiredViewAsType(source, R.id.customer_details_star_iv_three, "field 'customerDetailsStarIvThree'", ImageView.class);
        target.customerDetailsStarIvFour = Utils.findRequiredViewAsType(source, R.id.customer_details_star_iv_four, "field 'customerDetailsStarIvFour'", ImageView.class);
        target.customerDetailsStarIvFive = Utils.findRequiredViewAsType(source, R.id.customer_details_star_iv_five, "field 'customerDetailsStarIvFive'", ImageView.class);
        target.customerDetailsLaiyuanTv = Utils.findRequiredViewAsType(source, R.id.customer_details_laiyuan_tv, "field 'customerDetailsLaiyuanTv'", TextView.class);
        target.customerDetailsAddTimeTv = Utils.findRequiredViewAsType(source, R.id.customer_details_add_time_tv, "field 'customerDetailsAddTimeTv'", TextView.class);
        target.customerDetailsBeizhuTv = Utils.findRequiredViewAsType(source, R.id.customer_details_beizhu_tv, "field 'customerDetailsBeizhuTv'", TextView.class);
        target.customerDetailsLiuyanContentTv = Utils.findRequiredViewAsType(source, R.id.customer_details_liuyan_content_tv, "field 'customerDetailsLiuyanContentTv'", TextView.class);
        // The message container is bound as a LinearLayout, so its layout entry must be that type,
        // or the cast check throws.
        target.customerDetailsLiuyanLl = Utils.findRequiredViewAsType(source, R.id.customer_details_liuyan_ll, "field 'customerDetailsLiuyanLl'", LinearLayout.class);
        target.customerDetailsSearchTv = Utils.findRequiredViewAsType(source, R.id.customer_details_search_tv, "field 'customerDetailsSearchTv'", TextView.class);
        // TagFlowLayout is a third-party view class. The lookup succeeds only if the layout
        // declares that exact type or a subclass.
        target.tfl_tag_list = Utils.findRequiredViewAsType(source, R.id.tfl_tag_list, "field 'tfl_tag_list'", TagFlowLayout.class);
        // Found once as a View because it serves both as a field and as a click source. castView
        // then checks the type for the field, and the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_change_clue, "field 'tv_change_clue' and method 'onViewClicked'");
        target.tv_change_clue = Utils.castView(view, R.id.tv_change_clue, "field 'tv_change_clue'", TextView.class);
        view7f0a0572 = view;
        // The debouncing wrapper drops rapid repeat clicks before doClick runs. It captures the
        // final target parameter, so the view holds a path back to the activity until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All thirteen handlers in this class call this same method with the clicked view,
                // so onViewClicked has to branch on that view to know which button fired.
                target.onViewClicked(clickedView);
            }
        });
        // Follows the same find, cast and listen sequence as the view above. If the id exists but
        // is not a TextView, the cast throws before any listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_update_info, "field 'tv_update_info' and method 'onViewClicked'");
        target.tv_update_info = Utils.castView(view, R.id.tv_update_info, "field 'tv_update_info'", TextView.class);
        view7f0a058c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The save button is also an activity field, so the activity can read or change it as well
        // as receive its clicks.
        view = Utils.findRequiredView(source, R.id.customer_details_save_tv, "field 'customer_details_save_tv' and method 'onViewClicked'");
        target.customer_details_save_tv = Utils.castView(view, R.id.customer_details_save_tv, "field 'customer_details_save_tv'", TextView.class);
        view7f0a013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last of the four views that are both fields and click targets. From here on,
        // clickable views are not exposed to the activity.
        view = Utils.findRequiredView(source, R.id.customer_details_yes_tv, "field 'customer_details_yes_tv' and method 'onViewClicked'");
        target.customer_details_yes_tv = Utils.castView(view, R.id.customer_details_yes_tv, "field 'customer_details_yes_tv'", TextView.class);
        view7f0a014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The description mentions only the method because this icon is never assigned to the
        // activity. Only this binding's field refers to it.
        view = Utils.findRequiredView(source, R.id.customer_details_title_copy_iv, "method 'onViewClicked'");
        view7f0a0141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_name_copy_iv, "method 'onViewClicked'");
        view7f0a0130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_address_copy_iv, "method 'onViewClicked'");
        view7f0a0125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The call icon uses the same handler as the copy icons. What a click does is decided
        // entirely in onViewClicked.
        view = Utils.findRequiredView(source, R.id.customer_details_phone_call_iv, "method 'onViewClicked'");
        view7f0a0133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_qq_copy_iv, "method 'onViewClicked'");
        view7f0a0136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_wechat_copy_iv, "method 'onViewClicked'");
        view7f0a0144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_weibo_copy_iv, "method 'onViewClicked'");
        view7f0a0147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_details_email_copy_iv, "method 'onViewClicked'");
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last registration, so the thirteen listener fields are all set once the constructor
        // returns without throwing.
        view = Utils.findRequiredView(source, R.id.customer_details_delete_tv, "method 'onViewClicked'");
        view7f0a0129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerDetailsActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference views that have
        // already been nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so once unbind has started, a repeat call fails at the
        // check above.
        this.target = null;

        // All twenty-five activity fields are nulled, including the four that are also click
        // targets. After this, the activity must not touch these views.
        target.customerDetailsRoundHeaderTv = null;
        target.customerDetailsTitleTv = null;
        target.customerDetailsNameTv = null;
        target.customerDetailsAddressTv = null;
        target.customerDetailsPhoneTv = null;
        target.customerDetailsQqTv = null;
        target.customerDetailsWechatTv = null;
        target.customerDetailsWeiboTv = null;
        target.customerDetailsEmailTv = null;
        target.customerDetailsStarIvOne = null;
        target.customerDetailsStarIvTwo = null;
        target.customerDetailsStarIvThree = null;
        target.customerDetailsStarIvFour = null;
        target.customerDetailsStarIvFive = null;
        target.customerDetailsLaiyuanTv = null;
        target.customerDetailsAddTimeTv = null;
        target.customerDetailsBeizhuTv = null;
        target.customerDetailsLiuyanContentTv = null;
        target.customerDetailsLiuyanLl = null;
        target.customerDetailsSearchTv = null;
        target.tfl_tag_list = null;
        // These four fields were set through castView, but they are cleared here like the others.
        // Their listeners are removed through this binding's own fields below.
        target.tv_change_clue = null;
        target.tv_update_info = null;
        target.customer_details_save_tv = null;
        target.customer_details_yes_tv = null;

        // Each listener is detached before its field is nulled. Reversing the pair would throw a
        // NullPointerException and leave that listener and the rest attached.
        view7f0a0572.setOnClickListener(null);
        view7f0a0572 = null;
        view7f0a058c.setOnClickListener(null);
        view7f0a058c = null;
        view7f0a013a.setOnClickListener(null);
        view7f0a013a = null;
        view7f0a014a.setOnClickListener(null);
        view7f0a014a = null;
        view7f0a0141.setOnClickListener(null);
        view7f0a0141 = null;
        view7f0a0130.setOnClickListener(null);
        view7f0a0130 = null;
        view7f0a0125.setOnClickListener(null);
        view7f0a0125 = null;
        view7f0a0133.setOnClickListener(null);
        view7f0a0133 = null;
        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
        view7f0a0144.setOnClickListener(null);
        view7f0a0144 = null;
        view7f0a0147.setOnClickListener(null);
        view7f0a0147 = null;
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
        view7f0a0129.setOnClickListener(null);
        view7f0a0129 = null;
    }
}

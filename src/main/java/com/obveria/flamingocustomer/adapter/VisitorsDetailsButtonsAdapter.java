/*
 * Shows a list of text labels, one per VisitorsDetailButtonsBean, using the shared
 * RecyclerBaseAdapter and RecyclerBaseHolder pattern.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.holder.RecyclerBaseHolder;
import com.obveria.flamingocustomer.entity.VisitorsDetailButtonsBean;

/**
 * The base adapter is used without type arguments, so createViewHolder is declared to return
 * Object here.
 */
public class VisitorsDetailsButtonsAdapter extends RecyclerBaseAdapter {

    @Override
    public Object createViewHolder(View view, Context context, int viewType) {
        return new VisitorsDetailsButtonsHolder(view, context, this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_visitors_details_botton;
    }

    public static class VisitorsDetailsButtonsHolder extends RecyclerBaseHolder<VisitorsDetailButtonsBean> {

        private final TextView tv_buttons;

        public VisitorsDetailsButtonsHolder(View view, Context context, RecyclerView.Adapter adapter) {
            super(view, context, adapter);
            tv_buttons = view.findViewById(R.id.tv_buttons);
        }

        @Override
        public void bindHolder(int position) {
            tv_buttons.setText(this.mData.getName());
        }
    }
}

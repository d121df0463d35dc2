/*
 * Builds a grid of filter options in which each CustomerFiltrateBean's item type chooses both its
 * row layout and how many grid columns it covers. Type 1 items are full-width titles. Types 2, 3
 * and 4 share one content layout but take a fifth, a sixth or a third of the span count, so they
 * sit five, six or three to a row. Header and footer positions are handled by the base adapter and
 * span the whole row. getItemViewType and the span lookup both shift the position back by one when
 * a header exists, so that adapter positions line up with data indexes.
 */
package com.obveria.flamingocustomer.adapter.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.holder.RecyclerBaseHolder;
import com.obveria.flamingocustomer.entity.customer.CustomerFiltrateBean;

public class CustomerFiltrateAdapter extends RecyclerBaseAdapter<CustomerFiltrateBean,RecyclerBaseHolder> {
    @Override
    public RecyclerBaseHolder createViewHolder(View view, Context context, int viewType) {
        RecyclerBaseHolder holder;
        switch (viewType){
            default:
                // Any view type other than 1 to 4 gets the header/footer holder.
                holder=new HeadOrFootHolder(view, context, this);
                break;
            case 1:
                // Type 1 is a title row. Types 2 to 4 build the same content holder and differ
                // only in span size.
                holder=new CustomerFiltrateTitleHolder(view, context, this);
                break;
            case 2:
            case 3:
            case 4:
                holder=new CustomerFiltrateContentHolder(view, context, this);
                break;
        }
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType){
            default:
                // Types outside 1 to 4 get no layout of their own from this adapter, and -100 is
                // returned for them.
                layoutId= -100;
                break;
            case 1:
                layoutId=R.layout.item_filtrate_title;
                break;
            case 2:
            case 3:
            case 4:
                layoutId=R.layout.item_filtrate_content;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, adapter position 1 maps to data index 0. Without a header, positions and
        // indexes are equal.
        int realPosition=haveHeaderView()?position-1:position;
        // Header and footer positions are checked first, so the data list is never indexed at
        // them. Every other position takes its type from the bean itself.
        return isHeaderView(position)|| isFooterView(position)?super.getItemViewType(position):getDatas().get(realPosition).getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Per-item spans are installed only when the list uses a GridLayoutManager. Under any
        // other layout manager, every item is laid out by that manager alone.
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager manager=(GridLayoutManager)layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize=1;
                    if(isHeaderView(position)||isFooterView(position)){
                        spanSize=manager.getSpanCount();
                    }else {
                        int realPosition=haveHeaderView()?position-1:position;
                        // Item types without a case below keep the span of 1 set above.
                        switch (getDatas().get(realPosition).getItemType()){
                            default:
                                break;
                            case 1:
                                spanSize= manager.getSpanCount();
                                break;
                            case 2:
                                // Integer division of the span count. With a span count of 30,
                                // type 2 takes 6 columns (five per row), type 3 takes 5 (six per
                                // row) and type 4 takes 10 (three per row).
                                spanSize=manager.getSpanCount()/5;
                                break;
                            case 3:
                                spanSize=manager.getSpanCount()/6;
                                break;
                            case 4:
                                spanSize=manager.getSpanCount()/3;
                                break;
                        }
                    }
                    return spanSize;
                }
            });
        }
    }


    /**
     * Binds a filter group's title. The bean's selected flag is applied as the view's selected
     * state, so state-based styling in the layout can mark it.
     */
    private static class CustomerFiltrateTitleHolder extends RecyclerBaseHolder<CustomerFiltrateBean>{
        private final TextView tv_title;
        public CustomerFiltrateTitleHolder(View view, Context context, RecyclerView.Adapter adapter) {
            super(view, context, adapter);
            tv_title=view.findViewById(R.id.tv_title);
        }

        @Override
        public void bindHolder(int position) {
            tv_title.setText(mData.getName());
            tv_title.setSelected(mData.isSelected());
        }
    }

    /**
     * Binds one selectable filter option. The option's name and selected flag come from the same
     * bean fields that the title holder reads.
     */
    private static class CustomerFiltrateContentHolder extends RecyclerBaseHolder<CustomerFiltrateBean>{
        private final TextView tv_filtrate_content;
        public CustomerFiltrateContentHolder(View view, Context context, RecyclerView.Adapter adapter) {
           super(view, context, adapter);
            tv_filtrate_content=view.findViewById(R.id.tv_filtrate_content);
        }

        @Override
        public void bindHolder(int position) {
            tv_filtrate_content.setText(mData.getName());
            tv_filtrate_content.setSelected(mData.isSelected());
        }

    }
}

/*
 * Lists first-level tag groups using the same row layout as the child tag list. The selected group
 * is marked by showing an indicator view rather than by the view's selected state. The holder is
 * public, and every position uses the same view type and holder.
 */
package com.obveria.flamingocustomer.adapter.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.holder.RecyclerBaseHolder;
import com.obveria.flamingocustomer.entity.customer.TagListBean;

public class TagGroupAdapter extends RecyclerBaseAdapter {
    @Override
    public Object createViewHolder(View view, Context context, int viewType) {
        return new TagGroupHolder(view, context, this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tag_group;
    }

    public static class TagGroupHolder extends RecyclerBaseHolder<TagListBean.TagListInfo> {
        private final View v_indicator;
        private final TextView tv_tag;

        public TagGroupHolder(View view, Context context, RecyclerView.Adapter adapter) {
            super(view, context, adapter);
            v_indicator = itemView.findViewById(R.id.v_indicator);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }

        @Override
        public void bindHolder(int position) {
            // Visibility is changed only when it differs from the wanted value, which skips
            // redundant setVisibility calls on rebinds. Hidden indicators use GONE, so they take
            // no space in the row.
            if(mData.isSelected()){
                if(v_indicator.getVisibility()!= View.VISIBLE){
                    v_indicator.setVisibility(View.VISIBLE);
                }
            }else {
                if(v_indicator.getVisibility()!= View.GONE){
                    v_indicator.setVisibility(View.GONE);
                }
            }
            // The label is set on every bind, whatever the selection, so recycled rows never keep
            // a previous group's text.
            tv_tag.setText(mData.getLabel());
        }
    }
}

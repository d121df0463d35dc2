/*
 * Binds the second-level tags of a tag group into a list with a single item type. Every row reuses
 * the item_tag_group layout and a fresh TagChildHolder.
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

/**
 * 标签列表二级adapter
 */

public class TagChildAdapter extends RecyclerBaseAdapter {
    @Override
    public Object createViewHolder(View view, Context context, int viewType) {
        return new TagChildHolder(view, context, this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tag_group;
    }

    /**
     * Reads TagChildrenInfo beans, so the adapter's data list needs to hold that type for binding
     * to work.
     */
    private static class TagChildHolder extends RecyclerBaseHolder<TagListBean.TagListInfo.TagChildrenInfo> {
        private final TextView tv_tag;

        public TagChildHolder(View view, Context context, RecyclerView.Adapter adapter) {
            super(view, context, adapter);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }

        @Override
        public void bindHolder(int position) {
            // Selection is set on the whole row view; Android passes the selected state down to
            // its children, so the row and its text can both restyle from it.
            itemView.setSelected(mData.isSelected());
            tv_tag.setText(mData.getLabel());
        }
    }
}

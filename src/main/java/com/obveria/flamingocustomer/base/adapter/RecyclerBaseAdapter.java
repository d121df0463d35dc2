/*
 * Keeps its own item list and maps each position to a holder that subclasses create per view type.
 * onCreateViewHolder inflates the subclass's layout for the type and sets one click listener on
 * the item view; onBindViewHolder gives the holder its item, then asks it to draw. Every holder
 * returned must be both a RecyclerView.ViewHolder and a RecyclerBaseHolder, since both casts are
 * unchecked and fail only at run time.
 */
package com.obveria.flamingocustomer.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.base.adapter.interf.IAdapter;
import com.obveria.flamingocustomer.base.adapter.interf.rv_adapter.OnRecyclerItemListener;
import com.obveria.flamingocustomer.base.holder.RecyclerBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类按类型给出布局和 holder（RecyclerBaseHolder），这里绑定数据
 * （setData 再 bindHolder），转发条目点击。没有调用方加头部或尾部 View，所以下面的头尾判断都是 false。
 */
public abstract class RecyclerBaseAdapter<D, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter<H> {
    /**
     * Owned by the adapter: refreshData copies into it, so later changes to the caller's list are
     * not shown.
     */
    private final List<D> datas = new ArrayList<>();
    private OnRecyclerItemListener<D> onItemClickListener;

    /**
     * Returns the live list; direct changes show only after a notify call.
     */
    public List<D> getDatas() {
        return datas;
    }

    public void refreshData(List<D> list) {
        datas.clear();
        // A null list just empties the adapter.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemListener<D> listener) {
        this.onItemClickListener = listener;
    }

    public boolean haveHeaderView() {
        return false;
    }

    public boolean isHeaderView(int position) {
        return false;
    }

    public boolean isFooterView(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The item passed is whatever the item view's tag holds, cast unchecked to D;
                    // if the tag was never set the listener gets null, and a tag of another type
                    // fails only where the listener uses it.
                    onItemClickListener.onItemClick(RecyclerBaseAdapter.this, v, (D) v.getTag());
                }
            }
        });
        // Throws ClassCastException if createViewHolder returns something that is not a
        // RecyclerView.ViewHolder.
        return (RecyclerView.ViewHolder) createViewHolder(view, context, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerBaseHolder<D> baseHolder = (RecyclerBaseHolder<D>) holder;
        // setData comes first so bindHolder draws this position's item and not the one the
        // recycled holder showed before.
        baseHolder.setData(datas.get(position));
        baseHolder.bindHolder(position);
    }

    /** 头部、尾部用的 holder（子类的其余类型用它），本身不绑定数据。 */
    public static class HeadOrFootHolder extends RecyclerBaseHolder<Object> {
        public HeadOrFootHolder(View itemView, Context context, RecyclerView.Adapter adapter) {
            super(itemView, context, adapter);
        }

        /**
         * Draws nothing; the view stays as inflated.
         */
        @Override
        public void bindHolder(int position) {
        }
    }
}

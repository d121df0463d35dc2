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
 * （setData 再 bindHolder），转发条目点击，并可带一个头部和一个尾部 View。
 */
public abstract class RecyclerBaseAdapter<D, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter<H> {
    /** 头部、尾部的类型，不和子类的条目类型重复。 */
    public static final int TYPE_HEADER = 100001;
    public static final int TYPE_FOOTER = 100002;

    private final List<D> datas = new ArrayList<>();
    private View headerView;
    private View footerView;
    private OnRecyclerItemListener<D> onItemClickListener;

    public List<D> getDatas() {
        return datas;
    }

    public void refreshData(List<D> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemListener<D> listener) {
        this.onItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public boolean haveHeaderView() {
        return headerView != null;
    }

    public boolean haveFooterView() {
        return footerView != null;
    }

    public boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    public boolean isFooterView(int position) {
        return haveFooterView() && position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas.size() + (haveHeaderView() ? 1 : 0) + (haveFooterView() ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else {
            view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(RecyclerBaseAdapter.this, v, (D) v.getTag());
                    }
                }
            });
        }
        return (RecyclerView.ViewHolder) createViewHolder(view, context, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        int realPosition = haveHeaderView() ? position - 1 : position;
        RecyclerBaseHolder<D> baseHolder = (RecyclerBaseHolder<D>) holder;
        baseHolder.setData(datas.get(realPosition));
        baseHolder.bindHolder(realPosition);
    }

    /** 头部、尾部用的 holder，本身不绑定数据。 */
    public static class HeadOrFootHolder extends RecyclerBaseHolder<Object> {
        public HeadOrFootHolder(View itemView, Context context, RecyclerView.Adapter adapter) {
            super(itemView, context, adapter);
        }

        @Override
        public void bindHolder(int position) {
        }
    }
}

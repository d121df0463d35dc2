/*
 * Base RecyclerView holder keeping context, adapter and bound item; subclasses render in
 * bindHolder.
 */
package com.obveria.flamingocustomer.base.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseHolder<D> extends RecyclerView.ViewHolder {
    protected RecyclerView.Adapter mAdapter;
    protected Context mContext;
    protected D mData;

    public void setData(D data) {
        mData = data;
        // Tags the row view with the item so it can be read back through getTag on that view.
        itemView.setTag(data);
    }

    /**
     * 绑定数据
     *
     * @param position item的位置
     */
    public abstract void bindHolder(int position);

    public D getData() {
        return mData;
    }

    public RecyclerBaseHolder(View itemView, Context context, RecyclerView.Adapter adapter) {
        super(itemView);
        mContext = context;
        mAdapter = adapter;

        // Runs inside the constructor, before subclass field initializers, so overrides must not
        // rely on those fields.
        initPresenter();
    }

    protected void initPresenter() {
    }
}

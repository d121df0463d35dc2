/*
 * Click callback for a recycler row, receiving its adapter, clicked view and data.
 */
package com.obveria.flamingocustomer.base.adapter.interf.rv_adapter;

import android.view.View;

import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;

public interface OnRecyclerItemListener<T> {
    void onItemClick(RecyclerBaseAdapter adapter, View view, T data);
}

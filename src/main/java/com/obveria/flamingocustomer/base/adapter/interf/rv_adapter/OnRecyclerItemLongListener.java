/*
 * Long-click callback for a row, given its view and data.
 */
package com.obveria.flamingocustomer.base.adapter.interf.rv_adapter;

import android.view.View;

public interface OnRecyclerItemLongListener<T> {
    void onItemLongClick(View view, T data);
}

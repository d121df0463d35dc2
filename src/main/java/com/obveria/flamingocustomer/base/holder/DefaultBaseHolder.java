/*
 * Base holder for DefaultBaseAdapter rows; subclasses implement setData.
 */
package com.obveria.flamingocustomer.base.holder;

import android.view.View;

import com.obveria.flamingocustomer.base.adapter.DefaultBaseAdapter;

public abstract class DefaultBaseHolder<D> {

    /**
     * Stores neither argument; subclasses keep what they need.
     */
    public DefaultBaseHolder(View itemView, DefaultBaseAdapter<D> adapter) {
    }

    //给条目绑定数据
    public abstract void setData(D data, int position);
}

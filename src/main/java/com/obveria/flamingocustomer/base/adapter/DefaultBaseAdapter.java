package com.obveria.flamingocustomer.base.adapter;

import android.widget.BaseAdapter;

/**
 * ListView 适配器基类：只用作 DefaultBaseHolder 构造参数的类型，还没有子类。
 */
public abstract class DefaultBaseAdapter<D> extends BaseAdapter {
}

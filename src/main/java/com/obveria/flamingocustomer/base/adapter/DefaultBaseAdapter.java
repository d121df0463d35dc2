package com.obveria.flamingocustomer.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obveria.flamingocustomer.base.holder.DefaultBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：每个条目一个 DefaultBaseHolder，getView 里调用它的 setData(data, position)。
 */
public abstract class DefaultBaseAdapter<D> extends BaseAdapter {
    protected Context context;
    protected List<D> datas = new ArrayList<>();

    public DefaultBaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract DefaultBaseHolder<D> createHolder(View view);

    public List<D> getDatas() {
        return datas;
    }

    public void refreshData(List<D> list) {
        datas = list != null ? list : new ArrayList<D>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public D getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultBaseHolder<D> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DefaultBaseHolder<D>) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return convertView;
    }
}

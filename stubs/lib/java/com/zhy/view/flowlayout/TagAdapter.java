// Stand-in for hongyang's FlowLayout library (not served): gives a TagFlowLayout one view per item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout owner;

    /**
     * There is no array constructor and no selection hooks (setSelectedList, onSelected,
     * unSelected) as in the library.
     */
    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout showing this adapter from the (changed) list. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.owner = layout;
    }
}

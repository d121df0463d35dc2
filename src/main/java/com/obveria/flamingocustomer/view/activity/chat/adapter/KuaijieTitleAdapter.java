/*
 * Shows quick-reply group names in a row, using groupType as the selected flag.
 */
package com.obveria.flamingocustomer.view.activity.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.KuaijieEntity;

/**
 * 快捷回复分组名（横排），选中的分组（groupType 为 true）高亮。
 */
public class KuaijieTitleAdapter extends BaseQuickAdapter<KuaijieEntity, BaseViewHolder> {

    public KuaijieTitleAdapter() {
        super(R.layout.item_kuaijie_title);
    }

    @Override
    protected void convert(BaseViewHolder holder, KuaijieEntity item) {
        holder.setText(R.id.item_kuaijie_title_tv, item.getGroupName());
        // Selected and unselected groups get two fixed text colors, and setSelected lets any
        // state-based background on the view follow the same flag.
        holder.setTextColor(R.id.item_kuaijie_title_tv, item.isGroupType() ? 0xFF1E6FFF : 0xFF666666);
        holder.getView(R.id.item_kuaijie_title_tv).setSelected(item.isGroupType());
    }
}

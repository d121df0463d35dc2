/*
 * Shows the quick replies of one group, one text row per reply with its content; BaseQuickAdapter
 * holds the list and calls convert for each row.
 */
package com.obveria.flamingocustomer.view.activity.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.KuaijieEntity;

/**
 * 选中分组里的快捷回复，一行一条。
 */
public class KuaijieContentAdapter extends BaseQuickAdapter<KuaijieEntity.ReplyContentBean, BaseViewHolder> {

    public KuaijieContentAdapter() {
        super(R.layout.item_kuaijie_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, KuaijieEntity.ReplyContentBean item) {
        holder.setText(R.id.item_kuaijie_content_tv, item.getContent());
    }
}

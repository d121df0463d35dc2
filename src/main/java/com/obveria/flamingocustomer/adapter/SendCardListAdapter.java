/*
 * Lists cards as check boxes and keeps the user's choice to a single card. Each holder writes its
 * box's check state into its own item. When an item becomes checked, the holder walks the
 * adapter's full list to clear any other selected item and refresh that row.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.holder.RecyclerBaseHolder;
import com.obveria.flamingocustomer.entity.CardListBean;

import java.util.List;

public class SendCardListAdapter extends RecyclerBaseAdapter<CardListBean.CardListInfo, SendCardListAdapter.SendCardListHolder> {

    @Override
    public SendCardListHolder createViewHolder(View view, Context context, int viewType) {
        return new SendCardListHolder(view, context, this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_send_card_list;
    }

    public static class SendCardListHolder extends RecyclerBaseHolder<CardListBean.CardListInfo> implements CompoundButton.OnCheckedChangeListener {

        private final CheckBox cb_selected;
        private final TextView tv_card_type;
        private final SendCardListAdapter sendCardListAdapter;

        public SendCardListHolder(View view, Context context, RecyclerView.Adapter adapter) {
            super(view, context, adapter);
            // The adapter passed in must be a SendCardListAdapter, because the holder later reads
            // its list through getDatas. Any other adapter fails this cast.
            sendCardListAdapter = ((SendCardListAdapter) adapter);
            cb_selected = view.findViewById(R.id.cb_selected);
            tv_card_type = view.findViewById(R.id.tv_card_type);
            cb_selected.setOnCheckedChangeListener(this);
        }

        @Override
        public void bindHolder(int position) {
            // The change listener is already attached, so setChecked also calls onCheckedChanged
            // when the box's state differs from the item's.
            cb_selected.setChecked(this.mData.isSelected());
            cb_selected.setText(this.mData.getCardName());
            tv_card_type.setText(this.mData.getCardType());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mData.setSelected(isChecked);
            if (isChecked) {
                List<CardListBean.CardListInfo> cardListArrayList = sendCardListAdapter.getDatas();
                for (int i = 0; i < cardListArrayList.size(); i++) {
                    CardListBean.CardListInfo cardListBean = cardListArrayList.get(i);
                    // Items are compared by reference, so only this row's item is skipped. Only
                    // rows that were selected are notified: checking the card at position 4 while
                    // position 1 is selected clears and rebinds position 1 alone.
                    if (cardListBean != mData) {
                        if (cardListBean.isSelected()){
                            cardListBean.setSelected(false);
                            sendCardListAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }
}

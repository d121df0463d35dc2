/*
 * Binds the emoticon panel's tab strip from a list of ImageModel, drawing each tab's icon and a
 * background that marks the selected tab. Clicks and long presses are forwarded with the tab's
 * current position and the whole list, so the listener can flip isSelected and ask the adapter to
 * redraw. Nothing here changes the selection itself.
 */
package com.obveria.flamingocustomer.view.activity.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.view.activity.chat.model.ImageModel;

import java.util.List;

/**
 * 表情面板底部的页签条：每个页签一个图标，选中的有底色；点击和长按交给 OnClickItemListener。
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }

    private final Context context;
    private final List<ImageModel> datas;
    /**
     * May be set or replaced after binding, since each tap reads it at that moment; while it is
     * null, taps do nothing.
     */
    private OnClickItemListener onClickItemListener;

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal_emotion_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageModel model = datas.get(position);
        holder.iv.setImageDrawable(model.icon);
        holder.iv.setContentDescription(model.flag);
        // Selected tabs get an opaque fill and the others a fully transparent one, which also
        // clears a color left on a recycled view by a previous tab.
        holder.itemView.setBackgroundColor(model.isSelected ? 0xFFDDDDDD : 0x00000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // getLayoutPosition is read at tap time, not taken from the bound position, so
                    // the index stays right after items are moved or inserted without a rebind.
                    onClickItemListener.onItemClick(v, holder.getLayoutPosition(), datas);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getLayoutPosition(), datas);
                }
                // Returning true consumes the long press, so the click handler does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_horizontal_emotion_iv);
        }
    }
}

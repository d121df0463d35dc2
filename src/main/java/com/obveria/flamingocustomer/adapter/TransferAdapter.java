/*
 * Lists TransferListEntity items with avatar, name and phone, plus a check mark shown for items
 * whose check flag is set. setData replaces the list and refreshes every row. One click listener,
 * the adapter itself, serves every row: onBindViewHolder stores the row's position in the view's
 * tag, and onClick reads it back to report the click.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.TransferListEntity;
import com.obveria.flamingocustomer.widget.RoundImageView;

import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private List<TransferListEntity> data;
    private OnItemClickListener mOnItemClickListener = null;

    public TransferAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TransferListEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tramsfer_list, parent, false);
        // The listener is attached once per created view, not on each bind, so it depends on the
        // tag being refreshed in every onBindViewHolder.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both branches set the check image's visibility, because holders are recycled across
        // items.
        if (data.get(position).isCheck()) {
            holder.transferListIv.setVisibility(View.VISIBLE);
        } else {
            holder.transferListIv.setVisibility(View.GONE);
        }
        // Glide loads the avatar as a bitmap into the rounded image view. A later load into the
        // same view replaces this one.
        Glide.with(context).asBitmap().load(data.get(position).getAvatar()).into(holder.transferListRiv);
        holder.transferListNameTv.setText(data.get(position).getName());
        holder.transferListContentTv.setText(data.get(position).getPhone());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so onBindViewHolder, which reads data without a null
        // check, never runs before data exists.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * The tag holds the bind-time position boxed as an Integer, so the cast unboxes it. Nothing is
     * reported while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transfer_list_riv)
        RoundImageView transferListRiv;
        @BindView(R.id.transfer_list_name_tv)
        TextView transferListNameTv;
        @BindView(R.id.transfer_list_content_tv)
        TextView transferListContentTv;
        @BindView(R.id.transfer_list_iv)
        ImageView transferListIv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * item 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(TransferAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

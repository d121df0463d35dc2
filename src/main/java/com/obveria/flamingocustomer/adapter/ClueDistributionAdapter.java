/*
 * Lists KeFuEntity entries as rows, each with an avatar, name, account, role and a checkbox that
 * mirrors the entry's checked flag. The adapter itself is the click listener of every row view it
 * creates. onBindViewHolder stores the row's position as the view's tag, and onClick reads it back
 * and forwards the view and position to the OnItemClickListener set from outside.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.KeFuEntity;
import com.obveria.flamingocustomer.widget.RoundImageView;

import java.util.List;

/**
 * 类描述：分配线索适配器
 */

public class ClueDistributionAdapter extends RecyclerView.Adapter<ClueDistributionAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;

    public ClueDistributionAdapter(Context context) {
        this.context = context;
    }

    /**
     * May be null, in which case getItemCount reports no rows. The list is held by reference, so
     * updates need another setData or notify call.
     */
    private List<KeFuEntity> data;

    public void setData(List<KeFuEntity> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clue_distribution_list, parent, false);
        // One shared listener serves every row. The position comes from the tag rather than being
        // captured, so the listener is attached only once per created view.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads the image path asynchronously into the avatar. Targeting the same view again
        // on rebinding replaces the earlier request.
        Glide.with(context).asBitmap().load(data.get(position).getImagePath()).into(holder.itemClueDistributionRiv);
        holder.itemClueDistributionNameTv.setText(data.get(position).getUserName());
        holder.itemClueDistributionPhoneTv.setText(data.get(position).getAccount());
        holder.itemClueDistributionStuteTv.setText(data.get(position).getRoleName());
        // Both states are set explicitly because a reused holder keeps the checkbox state of the
        // row it showed before.
        if (data.get(position).isCheck()) {
            holder.itemClueDistributionCb.setChecked(true);
        } else {
            holder.itemClueDistributionCb.setChecked(false);
        }
        //为ItemView设置标签
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Equal to data.size() whenever data is non-null. For example, an empty list and a null
        // list both give 0.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    /**
     * 创建监听器接口
     */
    public interface OnItemClickListener {
        /**
         * 当RecyclerView某个条目被点击时被调用
         *
         * @param v        　　　某个条目的View
         * @param position 　　　某个条目的位置
         */
        void onItemClick(View v, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The tag is an Integer set in onBindViewHolder and kept current on every rebind. This
     * unboxing cast therefore relies on the clicked row having been bound first.
     */
    @Override
    public void onClick(View v) {
        //当我们外界监听现了Item的时候
        //不为null的情况下，执行点击回调：onItemClick
        if (mOnItemClickListener != null) {
            //需要在点击后拿到当前条目的索引，所以我们为Item设置了Tag
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 设置监听器的方法
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Passing null clears the listener, after which taps do nothing.
        this.mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_clue_distribution_cb)
        CheckBox itemClueDistributionCb;
        @BindView(R.id.item_clue_distribution_riv)
        RoundImageView itemClueDistributionRiv;
        @BindView(R.id.item_clue_distribution_name_tv)
        TextView itemClueDistributionNameTv;
        @BindView(R.id.item_clue_distribution_phone_tv)
        TextView itemClueDistributionPhoneTv;
        @BindView(R.id.item_clue_distribution_stute_tv)
        TextView itemClueDistributionStuteTv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

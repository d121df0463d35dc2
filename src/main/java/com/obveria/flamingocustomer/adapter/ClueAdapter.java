/*
 * Feeds a RecyclerView with clue rows built from ClueEntity objects, or with a single placeholder
 * row when the list given to setData is empty. setData records the list and an empty flag, and
 * getItemCount and getItemViewType derive the row count and type from both. onCreateViewHolder and
 * onBindViewHolder then inflate and fill either a MyViewHolder or an EmptyViewHolder. Taps on a
 * row's container are passed by position to the listener set through setOnItemListener.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.ClueEntity;

import java.util.List;

public class ClueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private Context context;

    public ClueAdapter(Context context) {
        this.context = context;
    }

    private List<ClueEntity> data;
    /**
     * 1 when the last list passed to setData was empty, else 0. It doubles as the row count for an
     * empty list, giving exactly one placeholder row.
     */
    private int mEmptyType = 0;

    /**
     * The list must not be null, since its size is read at once. It is held by reference, so later
     * changes to it show only after another notify call.
     */
    public void setData(List<ClueEntity> data) {
        this.data = data;
        if (data.size() > 0) {
            mEmptyType = 0;
        } else {
            mEmptyType = 1;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of three gives NOT_EMPTY_VIEW at each position, while an empty list
        // gives a count of 1 and EMPTY_VIEW at position 0.
        return (getItemCount() > 0 && mEmptyType == 0 ? NOT_EMPTY_VIEW : EMPTY_VIEW);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == NOT_EMPTY_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.item_clue_list, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        }
        // viewType comes only from getItemViewType, so one of the two branches runs and holder is
        // not left null.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows have nothing to fill, so only clue rows are bound.
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.clueListNameTv.setText(data.get(position).getCustomerName());
            myViewHolder.clueListContentTv.setText(data.get(position).getPhone());
            myViewHolder.clueRoundHeaderTv.setText(setHeader(data.get(position).getCustomerName()));
            if (data.get(position).getIsLeavemsg() == 0) {
                myViewHolder.clueListLiuyanTv.setVisibility(View.GONE);
            } else {
                // The badge background in the row layout must be a GradientDrawable or this cast
                // throws ClassCastException. Its colour is set again on each bind.
                GradientDrawable drawable = (GradientDrawable) myViewHolder.clueListLiuyanTv.getBackground();
                drawable.setColor(Color.parseColor("#FF5151"));
                myViewHolder.clueListLiuyanTv.setVisibility(View.VISIBLE);
            }
            // Followed-up clues show the save time and the others show the icon instead. Both
            // views are set each time because holders are reused across rows.
            if (data.get(position).getIsFollowUp() == 1) {
                myViewHolder.clueListTimeTv.setVisibility(View.VISIBLE);
                myViewHolder.clueListLiuyanIv.setVisibility(View.GONE);
            } else {
                myViewHolder.clueListTimeTv.setVisibility(View.GONE);
                myViewHolder.clueListLiuyanIv.setVisibility(View.VISIBLE);
            }
            myViewHolder.clueListTimeTv.setText(data.get(position).getSaveCustomerTime());

            // The position is captured when the row is bound, and the listener field is read at
            // tap time, so a listener set after binding still receives taps.
            myViewHolder.clueListRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onItemClick(position);
                    }
                }
            });
            //客户VIP等级
            if (TextUtils.equals(data.get(position).getIsVip(), "0")) {
                myViewHolder.clueListVipIv.setVisibility(View.GONE);
            } else if (TextUtils.equals(data.get(position).getIsVip(), "1")) {
                myViewHolder.clueListVipIv.setVisibility(View.VISIBLE);
                // Levels "1" and "2" pick two different icons. TextUtils.equals accepts a null
                // level, which matches none of the three cases.
                myViewHolder.clueListVipIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.customer_vip));
            } else if (TextUtils.equals(data.get(position).getIsVip(), "2")) {
                myViewHolder.clueListVipIv.setVisibility(View.VISIBLE);
                myViewHolder.clueListVipIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.vip_icon));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size when it has items. Otherwise it returns mEmptyType, which is 0
        // before any setData call and 1 after an empty list.
        return data != null && data.size() > 0 ? data.size() : mEmptyType;
    }

    /**
     * Null until setOnItemListener is called, and taps are ignored while it is null.
     */
    private onSwipeListener mOnSwipeListener;

    //    自定item点击接口回调
    public void setOnItemListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }


    /**
     * Its constructor binds the fields through ClueAdapter$MyViewHolder_ViewBinding, so
     * item_clue_list must contain every annotated id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clue_list_name_tv)
        TextView clueListNameTv;
        @BindView(R.id.clue_list_status_tv)
        TextView clueListStatusTv;
        @BindView(R.id.clue_list_liuyan_tv)
        TextView clueListLiuyanTv;
        @BindView(R.id.clue_list_content_tv)
        TextView clueListContentTv;
        @BindView(R.id.clue_list_time_tv)
        TextView clueListTimeTv;
        @BindView(R.id.clue_list_rl)
        RelativeLayout clueListRl;
        @BindView(R.id.clue_round_header_tv)
        TextView clueRoundHeaderTv;
        @BindView(R.id.clue_list_vip_iv)
        ImageView clueListVipIv;
        @BindView(R.id.clue_list_liuyan_iv)
        ImageView clueListLiuyanIv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public interface onSwipeListener {
        void onItemClick(int pos);
    }

    /**
     * Returns the last two characters of the name for the round header, the whole name if it is
     * shorter, or an empty string for null. For example, "abcde" gives substring(3, 5) = "de", and
     * "a" gives "a".
     */
    private String setHeader(String header) {
        if (header != null) {
            if (header.length() < 2) {
                return header;
            } else {
                return header.substring(header.length() - 2, header.length());
            }

        }
        return "";
    }
}

/*
 * Shows a list of ReturnVisitEntity records in a RecyclerView, or a single placeholder row once an
 * empty list has been set. setData stores the list and a mode flag. getItemCount and
 * getItemViewType read both to decide how many rows exist and which layout each row gets, and
 * onCreateViewHolder and onBindViewHolder follow that type. Row clicks are passed by position to a
 * listener set through setOnItemListener.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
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
import com.obveria.flamingocustomer.entity.ReturnVisitEntity;

import java.util.List;

public class ReturnVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReturnVisitEntity> data;
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    /**
     * This is 0 while the last list set had items and 1 after an empty list was set. It also
     * starts at 0, so the adapter has no rows at all before setData is called.
     */
    private int mEmptyType = 0;
    private onSwipeListener mOnSwipeListener;

    public ReturnVisitAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, because its size is read at once. notifyDataSetChanged then
     * rebuilds every row under the new mode.
     */
    public void setData(List<ReturnVisitEntity> data) {
        this.data = data;
        if (data.size() > 0) {
            mEmptyType = 0;
        } else {
            mEmptyType = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, after setData with an empty list, getItemCount is 1 and mEmptyType is 1, so
        // position 0 gets EMPTY_VIEW. With three items, every position gets NOT_EMPTY_VIEW.
        if (getItemCount() > 0 && mEmptyType == 0) {
            return NOT_EMPTY_VIEW;
        } else {
            return EMPTY_VIEW;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only the two values tested below, so one of the branches always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == NOT_EMPTY_VIEW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_return_visit_list, parent, false);
            holder = new MyViewHolder(inflate);
        } else if (viewType == EMPTY_VIEW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false);
            holder = new EmptyViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.returnVisitListNameTv.setText(data.get(position).getCustomerName());
            myViewHolder.returnVisitListContentTv.setText(data.get(position).getTitle());
            myViewHolder.returnVisitListTimeTv.setText(data.get(position).getContactDate());
            // Picks the row icon from contactType values 0 to 5. Any other value leaves the image
            // view as it is.
            switch (data.get(position).getContactType()) {
                case 0://电话
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_phone);
                    break;
                case 1://面谈
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_mian);
                    break;
                case 2://微信
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_wechat);
                    break;
                case 3://邮件
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_email);
                    break;
                case 4://短信
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_msg);
                    break;
                case 5://更多
                    myViewHolder.returnVisitRoundHeaderTv.setImageResource(R.mipmap.return_visit_more);
                    break;
                default:
                    break;
            }
            //条目
            myViewHolder.returnVisitListRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * 条目数量，无数据时返回空视图的数量
     */
    @Override
    public int getItemCount() {
        // With no items this returns mEmptyType. That gives one placeholder row after an empty
        // setData and no rows before any setData.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return mEmptyType;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.return_visit_round_header_tv)
        ImageView returnVisitRoundHeaderTv;
        @BindView(R.id.return_visit_list_name_tv)
        TextView returnVisitListNameTv;
        @BindView(R.id.return_visit_list_content_tv)
        TextView returnVisitListContentTv;
        @BindView(R.id.return_visit_list_time_tv)
        TextView returnVisitListTimeTv;
        @BindView(R.id.return_visit_list_rl)
        RelativeLayout returnVisitListRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // 自定义 item接口
    public interface onSwipeListener {
        void onItemClick(int position);
    }

    // 自定义方法，设置响应item事件的接口
    public void setOnItemListener(onSwipeListener mOnItemListener) {
        this.mOnSwipeListener = mOnItemListener;
    }
}

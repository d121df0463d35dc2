/*
 * Lists VisitorsEntity records in a RecyclerView using the item_visitors_list row, each with a
 * device icon, the customer name and a chat button. onCreateViewHolder inflates a row and
 * registers the adapter as its click listener. onBindViewHolder fills the row, records the
 * position as the row's tag and attaches a button listener. Both clicks reach one
 * OnItemClickListener: a row tap calls onItemClick with the tagged position, a button tap calls
 * onChatClick with the bound position, and neither does anything while no listener is set.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.widget.RoundImageView;

import java.util.List;

public class LeaveMessageAdapter extends RecyclerView.Adapter<LeaveMessageAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<VisitorsEntity> data;

    public LeaveMessageAdapter(Context context, List<VisitorsEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public LeaveMessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_visitors_list, parent, false);
        // The same adapter instance handles clicks for every row and tells them apart only by the
        // tag.
        itemView.setOnClickListener(this);
        return new LeaveMessageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LeaveMessageAdapter.MyViewHolder holder, final int position) {
        holder.visitorsListNameTv.setText(data.get(position).getCustomerName());
        // A null device type skips the switch, because switching on a null String throws
        // NullPointerException. A null or any value outside the five listed labels shows the
        // same icon as "其他".
        if (data.get(position).getDeviceType() != null) {
            switch (data.get(position).getDeviceType()) {
                case "微信":
                    holder.visitorsListRiv.setImageResource(R.mipmap.icon_wechat);
                    break;
                case "电脑":
                    holder.visitorsListRiv.setImageResource(R.mipmap.pc);
                    break;
                case "手机":
                    holder.visitorsListRiv.setImageResource(R.mipmap.phone);
                    break;
                case "其他":
                default:
                    holder.visitorsListRiv.setImageResource(R.mipmap.weizhi);
                    break;
                case "平板电脑":
                    holder.visitorsListRiv.setImageResource(R.mipmap.ipad);
                    break;
            }
        } else {
            holder.visitorsListRiv.setImageResource(R.mipmap.weizhi);
        }

        //按在线状态设置按钮样式
        if (data.get(position).getOnlineState() == 1) {
            // An online state of exactly 1 picks shape_visitors_btn, and 0, a negative value or
            // any other value picks shape_visitors_yaoqing. The label text is identical in both
            // cases.
            holder.itemVisitorsBtnTv.setBackgroundResource(R.drawable.shape_visitors_btn);
            holder.itemVisitorsBtnTv.setText("发起对话");
        } else {
            holder.itemVisitorsBtnTv.setBackgroundResource(R.drawable.shape_visitors_yaoqing);
            holder.itemVisitorsBtnTv.setText("发起对话");
        }

        //回调
        holder.itemVisitorsBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is captured at bind time. A new listener is set on each bind, so a
                    // recycled button reports the row it now shows.
                    mOnItemClickListener.onChatClick(holder.itemVisitorsBtnTv, position);
                }
            }
        });

        // onClick below reads this back, and it is stored as a boxed Integer so the cast there
        // succeeds.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Yields 0 for null or empty data and the list size otherwise.
        return data != null && data.size() > 0 ? data.size() : 0;
    }


    @Override
    public void onClick(View v) {
        // Unboxing the tag assumes the row was bound before it was tapped, because the tag is set
        // only in onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据，返回的是一个Object类型
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        //点击的是整个item
        void onItemClick(View view, int postion);

        //点击的是聊天按钮
        void onChatClick(TextView view, int postion);
    }

    private LeaveMessageAdapter.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemListener(LeaveMessageAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * ButterKnife.bind in the constructor passes this holder to
     * LeaveMessageAdapter$MyViewHolder_ViewBinding, which fills the four annotated fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.visitors_list_riv)
        RoundImageView visitorsListRiv;
        @BindView(R.id.visitors_list_name_tv)
        TextView visitorsListNameTv;
        @BindView(R.id.item_visitors_btn_tv)
        TextView itemVisitorsBtnTv;
        @BindView(R.id.visitors_list_rl)
        RelativeLayout visitorsListRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

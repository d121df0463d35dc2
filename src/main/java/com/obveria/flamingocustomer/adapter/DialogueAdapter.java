/*
 * Shows VisitorsEntity records as RecyclerView rows, each with a device icon, the customer name
 * and a chat button. onCreateViewHolder inflates a row and makes the adapter itself the row's
 * click listener. onBindViewHolder fills the row, stores its position as the row's tag and hooks
 * up the button. One listener set through setOnItemListener receives both kinds of click:
 * onItemClick for a row tap, with the position read back from the tag, and onChatClick for a
 * button tap.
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

public class DialogueAdapter extends RecyclerView.Adapter<DialogueAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<VisitorsEntity> data;

    public DialogueAdapter(Context context, List<VisitorsEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DialogueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_visitors_list, parent, false);
        // A single listener serves every row and tells rows apart only by the tag that
        // onBindViewHolder sets.
        itemView.setOnClickListener(this);
        return new DialogueAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DialogueAdapter.MyViewHolder holder, final int position) {
        holder.visitorsListNameTv.setText(data.get(position).getCustomerName());
        if (data.get(position).getDeviceType() != null) {
            // A null label skips the switch, since switching on a null String would throw. A null
            // label or one outside the five listed leaves the image view as it already was.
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
                    holder.visitorsListRiv.setImageResource(R.mipmap.weizhi);
                    break;
                case "平板电脑":
                    holder.visitorsListRiv.setImageResource(R.mipmap.ipad);
                    break;
            }
        }

        //按在线状态设置按钮样式
        if (data.get(position).getOnlineState() == 1) {
            // An online state of exactly 1 picks shape_visitors_btn, and every other value picks
            // shape_visitors_yaoqing. The button text is the same either way.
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
                    // position is the value captured when this row was last bound.
                    mOnItemClickListener.onChatClick(holder.itemVisitorsBtnTv, position);
                }
            }
        });

        // The position is boxed to Integer here and cast back in onClick. The row's click listener
        // itself was attached earlier, in onCreateViewHolder.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one.
        return data != null && data.size() > 0 ? data.size() : 0;
    }


    @Override
    public void onClick(View v) {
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

    /**
     * Stays null until setOnItemListener is called, and both click paths check it and then do
     * nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * ButterKnife.bind in the constructor passes the holder to
     * DialogueAdapter$MyViewHolder_ViewBinding, which fills these four fields.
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

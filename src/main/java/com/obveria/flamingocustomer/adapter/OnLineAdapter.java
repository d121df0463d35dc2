/*
 * Fills a RecyclerView with visitor rows from VisitorsEntity objects, or with one placeholder row
 * when setData receives an empty list; the count is the list size, else mEmptyType. Each row shows
 * the customer name, a browsing-time label, a device icon and VIP/new icons. A tap on a row goes
 * to the adapter's own onClick, which reads the position stored in the row's tag during binding,
 * while the chat button gets its own listener on each bind. Both report to the one
 * OnItemClickListener set through setOnItemListener.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<VisitorsEntity> data;
    private Context context;
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * 0 after a non-empty setData, 1 after an empty one; it is also the item count when there are
     * no rows, so an empty list gives one placeholder.
     */
    private int mEmptyType = 0;

    public OnLineAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, since its size is read at once.
     */
    public void setData(List<VisitorsEntity> data) {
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
        if (getItemCount() > 0 && mEmptyType == 0) {
            return NOT_EMPTY_VIEW;
        } else {
            return EMPTY_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NOT_EMPTY_VIEW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_visitors_list, parent, false);
            // The adapter itself is the row listener, set once per created view; the position it
            // reports comes from the tag written at each bind, so a recycled view reports its
            // current row.
            inflate.setOnClickListener(this);
            holder = new MyViewHolder(inflate);
        } else if (viewType == EMPTY_VIEW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false);
            // Placeholder rows get no click listener, so the tag cast in onClick is never reached
            // for them.
            holder = new EmptyViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
            // The label is a literal prefix followed by the entity's formatted duration.
            myViewHolder.visitorsListAddressTv.setText("浏览时长：" + data.get(position).getDurationFormat());
            if (data.get(position).getDeviceType() != null) {
                // The device icon is chosen by the exact device type text. A value not listed
                // shows the same icon as "未知" and "其他".
                switch (data.get(position).getDeviceType()) {
                    case "手机":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.phone);
                        break;
                    case "电脑":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.pc);
                        break;
                    case "平板电脑":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.ipad);
                        break;
                    case "未知":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.weizhi);
                        break;
                    case "微信":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.icon_wechat);
                        break;
                    case "微博":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.head_weibo);
                        break;
                    case "抖音":
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.tiktok);
                        break;
                    case "其他":
                    default:
                        myViewHolder.visitorsListRiv.setImageResource(R.mipmap.weizhi);
                        break;
                }
            } else {
                myViewHolder.visitorsListRiv.setImageResource(R.mipmap.weizhi);

            }
            // Both values must be present. Otherwise both the VIP and the new icon are hidden, as in
            // a new row.
            if (data.get(position).getCustomerType() != null && data.get(position).getStarId() != null) {
                // Both values are null-checked above, so unboxing them here cannot fail; each
                // branch sets both icons because holders are recycled.
                if (data.get(position).getCustomerType() == 0 && data.get(position).getStarId() > 3) {
                    if (data.get(position).getVisitorType() == 2) {
                        myViewHolder.visitorsListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.visitorsListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
                    }
                } else if (data.get(position).getVisitorType() == 2) {
                    myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                    myViewHolder.visitorsListNewIv.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                    myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
            }
            // Replaced on every bind; it passes the button and the position captured at this bind.
            myViewHolder.itemVisitorsBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onChatClick(myViewHolder.itemVisitorsBtnTv, position);
                    }
                }
            });


            // The tag must be an Integer, since onClick casts it to int; only real rows receive
            // it.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return data != null && data.size() > 0 ? data.size() : mEmptyType;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it may be set or replaced after rows are bound.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * onItemClick reports a tap on the whole row, onChatClick a tap on the chat button; both
     * receive the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onChatClick(TextView view, int position);
    }

    /**
     * Fields are non-private so the binding class can assign and clear them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.visitors_list_riv)
        RoundImageView visitorsListRiv;
        @BindView(R.id.visitors_list_name_tv)
        TextView visitorsListNameTv;
        @BindView(R.id.visitors_list_new_iv)
        ImageView visitorsListNewIv;
        @BindView(R.id.visitors_list_vip_iv)
        ImageView visitorsListVipIv;
        @BindView(R.id.visitors_list_address_tv)
        TextView visitorsListAddressTv;
        @BindView(R.id.item_visitors_btn_tv)
        TextView itemVisitorsBtnTv;
        @BindView(R.id.visitors_list_rl)
        RelativeLayout visitorsListRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every field through OnLineAdapter$MyViewHolder_ViewBinding
            // and throws if the row layout lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds the placeholder layout; nothing is bound into it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Formats the time of day on a 24-hour clock in the default time zone, for example 13:05:09.
     */
    private String getTime(Date date) {//获取时分秒
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String time = format.format(date);
        return time;
    }

    /**
     * Formats the date as year, month and day separated by slashes, in the default time zone.
     */
    private String getTimeYear(Date date) {//获年月日
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String year = format.format(date);
        return year;
    }

    private String getTimeYearMouth(Date date) {//获年月日时分秒
        // "hh" is the 12-hour field and the pattern has no AM/PM marker, so a time of 13:05:09 is
        // written as 01:05:09 after the date.
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String timeFormat = timeformat.format(date);

        return timeFormat;
    }
}

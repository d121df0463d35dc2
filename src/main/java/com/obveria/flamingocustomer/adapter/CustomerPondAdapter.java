/*
 * Feeds a RecyclerView with customer pond rows, or one placeholder row when an empty list is set.
 * setData keeps the list and sets mEmptyType to 1 for an empty list and 0 otherwise. getItemCount
 * and getItemViewType derive the row count and the single row type from that, and
 * onCreateViewHolder and onBindViewHolder inflate and fill rows to match. Row taps are reported by
 * position to the listener from setOnItemListener. Before setData runs, the list is null and no
 * rows are shown at all.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.CustomerEntity;

import java.util.List;

public class CustomerPondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    // 0 显示空布局  1 显示列表
    private final int EMPTY_VIEW = 0, NOT_EMPTY_VIEW = 1;
    // number of empty-view rows shown when there is no data: 0 while data is present, 1 when the list is empty
    private int mEmptyType = 0;

    /**
     * Held by reference: later edits to the caller's list appear only after setData or a notify
     * call.
     */
    private List<CustomerEntity> data;
    private CustomerPondAdapter.onSwipeListener mOnSwipeListener;

    public CustomerPondAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list throws NullPointerException at size(). Example: an empty list sets mEmptyType to
     * 1, so the adapter reports one row, the placeholder.
     */
    public void setData(List<CustomerEntity> data) {
        this.data = data;
        if (data.size() > 0) {
            mEmptyType = 0;
        } else {
            mEmptyType = 1;
        }
        // Forces the RecyclerView to requery the count and rebind every visible row.
        notifyDataSetChanged();
    }

    /**
     * Position is not consulted; all rows share one type. Five customers give count 5 with
     * mEmptyType 0, so type 1; an empty list gives count 1 with mEmptyType 1, so type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Rows get type 1 only while there is data, and the empty row gets type 0.
        if (getItemCount() > 0 && mEmptyType == 0) {
            return NOT_EMPTY_VIEW;
        } else {
            return EMPTY_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Null would be returned only for a view type other than 0 or 1, and getItemViewType
        // produces neither.
        RecyclerView.ViewHolder myViewHolder = null;
        View view;
        if (viewType == NOT_EMPTY_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_pond_list, viewGroup, false);
            myViewHolder = new CustomerPondAdapter.MyViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.item_empty_view, viewGroup, false);
            myViewHolder = new CustomerPondAdapter.EmptyViewHolder(view);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The placeholder row is left unbound and shows the empty layout unchanged.
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            final CustomerPondAdapter.MyViewHolder myViewHolder = (CustomerPondAdapter.MyViewHolder) viewHolder;
            myViewHolder.customerPondListNameTv.setText(data.get(position).getCustomerName());
            myViewHolder.customerPondListContentTv.setText(data.get(position).getPhone());
            // The round header holds the name's last two characters, as returned by setHeader.
            myViewHolder.customerPondRoundHeaderTv.setText(setHeader(data.get(position).getCustomerName()));
            // isFollowUp 1 shows the saved time and hides the other icon; other values swap them.
            // The time text is written either way.
            if (data.get(position).getIsFollowUp()==1) {
                myViewHolder.customerPondListTimeTv.setVisibility(View.VISIBLE);
                myViewHolder.customerPondListLiuyanIv.setVisibility(View.GONE);
            }else {
                myViewHolder.customerPondListTimeTv.setVisibility(View.GONE);
                myViewHolder.customerPondListLiuyanIv.setVisibility(View.VISIBLE);
            }
            myViewHolder.customerPondListTimeTv.setText(data.get(position).getSaveCustomerTime());
            // A fresh listener per bind keeps the position from the moment this row was bound.
            myViewHolder.customerPondListRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps do nothing.
                    if (null != mOnSwipeListener) {
                        mOnSwipeListener.onItemClick(position);
                    }
                }
            });
            // isLeavemsg 0 hides the badge; otherwise its background is tinted #FF5151 and shown.
            // The layout must give the badge a GradientDrawable background, or the cast throws
            // ClassCastException.
            if (data.get(position).getIsLeavemsg()==0){
                myViewHolder.customerPondListLiuyanTv.setVisibility(View.GONE);
            }else {
                GradientDrawable myGrad = (GradientDrawable) myViewHolder.customerPondListLiuyanTv.getBackground();
                myGrad.setColor(Color.parseColor("#FF5151"));
                myViewHolder.customerPondListLiuyanTv.setVisibility(View.VISIBLE);
            }
            // "0" hides the VIP icon, while "1" and "2" show different icons. Any other value,
            // null included, hides it too.
            if (TextUtils.equals(data.get(position).getIsVip(),"0")){
                myViewHolder.customerPondListVipIv.setVisibility(View.GONE);
            }else if (TextUtils.equals(data.get(position).getIsVip(),"1")){
                myViewHolder.customerPondListVipIv.setVisibility(View.VISIBLE);
                myViewHolder.customerPondListVipIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.customer_vip));
            }else if (TextUtils.equals(data.get(position).getIsVip(),"2")){
                myViewHolder.customerPondListVipIv.setVisibility(View.VISIBLE);
                myViewHolder.customerPondListVipIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.vip_icon));
            }else {
                myViewHolder.customerPondListVipIv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, since mEmptyType starts at 0; a non-empty list yields its
        // size; an empty list yields 1 for the placeholder.
        return (data != null && data.size() > 0) ? data.size() : mEmptyType;
    }

    /**
     * Holder for a real pond row; ButterKnife.bind fills the annotated fields via the generated
     * binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.customer_pond_list_name_tv)
        TextView customerPondListNameTv;
        @BindView(R.id.customer_pond_list_status_tv)
        TextView customerPondListStatusTv;
        @BindView(R.id.customer_pond_list_content_tv)
        TextView customerPondListContentTv;
        @BindView(R.id.customer_pond_list_time_tv)
        TextView customerPondListTimeTv;
        @BindView(R.id.customer_pond_list_rl)
        RelativeLayout customerPondListRl;
        @BindView(R.id.customer_pond_round_header_tv)
        TextView customerPondRoundHeaderTv;
        @BindView(R.id.customer_pond_list_liuyan_tv)
        TextView customerPondListLiuyanTv;
        @BindView(R.id.customer_pond_list_vip_iv)
        ImageView customerPondListVipIv;
        @BindView(R.id.customer_pond_list_liuyan_iv)
        ImageView customerPondListLiuyanIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the placeholder view and carries no fields.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Overwrites any earlier listener; null turns off click reporting.
     */
    public void setOnItemListener(CustomerPondAdapter.onSwipeListener onItemListener) {
        this.mOnSwipeListener = onItemListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface onSwipeListener {
        void onItemClick(int position);
    }
    /**
     * Gives the last two characters of the name: "Robert" yields "rt", a single character is
     * returned as is, and null yields an empty string.
     */
    private String setHeader(String str){
        if(str!=null){
            if (str.length()<2){
                return str;
            }else {
                return str.substring(str.length()-2,str.length());
            }
        }else {
            return "";
        }
    }
}

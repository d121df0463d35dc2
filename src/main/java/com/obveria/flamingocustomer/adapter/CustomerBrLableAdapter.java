/*
 * Shows a list of labels in a RecyclerView, each row a coloured text chip with a check-mark image.
 * setData replaces the list and redraws it. onBindViewHolder sets the chip text, background colour
 * and check visibility from each LableEntity. Taps on the chip go, with the chip view and its
 * position, to the listener given to setOnItemClickListener.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.LableEntity;

import java.util.List;

public class CustomerBrLableAdapter extends RecyclerView.Adapter<CustomerBrLableAdapter.MyViewHolder>{
    private Context context;
    private List<LableEntity> data;

    public CustomerBrLableAdapter(Context context){
        this.context = context;
    }

    public void setData(List<LableEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View myView = LayoutInflater.from(context).inflate(R.layout.item_customer_br_lable,viewGroup,false);
        return new MyViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        // The check mark is visible only for entries whose isCheck is true.
        if (!data.get(i).isCheck()){
            myViewHolder.itemCustomerBrLableIv.setVisibility(View.GONE);
        }else {
            myViewHolder.itemCustomerBrLableIv.setVisibility(View.VISIBLE);
        }
        // An entry with a null colour and content "-1" is shown as the all-labels chip, with fixed
        // text and the colorRed resource. A null colour requires non-null content, since equals is
        // called on it. Every other entry needs a colour string that Color.parseColor accepts,
        // such as "#FF5151", or the bind throws.
        if (data.get(i).getLableColor()==null && data.get(i).getLableContent().equals("-1")){
            myViewHolder.itemCustomerBrLableTv.setText("全部标签");
            myViewHolder.itemCustomerBrLableTv.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        }else {
            myViewHolder.itemCustomerBrLableTv.setText(data.get(i).getLableContent());
            myViewHolder.itemCustomerBrLableTv.setBackgroundColor(Color.parseColor(data.get(i).getLableColor()));
        }
        myViewHolder.itemCustomerBrLableTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    // Passes the chip view and the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(myViewHolder.itemCustomerBrLableTv,i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; this adapter has no placeholder row.
        return data != null && data.size() > 0?data.size():0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_customer_br_lable_tv)
        TextView itemCustomerBrLableTv;
        @BindView(R.id.item_customer_br_lable_iv)
        ImageView itemCustomerBrLableIv;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 声明自定义的接口
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Replaces any earlier listener; null leaves chip taps unreported.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     *  自定义的接口 onItemClick
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

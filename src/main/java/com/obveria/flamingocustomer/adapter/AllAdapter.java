/*
 * Shows visitor records in a RecyclerView, or a single placeholder row when the list is empty.
 * setData stores the list and two display flags, sets an empty marker and redraws, and
 * getItemCount and getItemViewType use that marker to pick visitor rows or the placeholder.
 * onBindViewHolder fills each row from its VisitorsEntity and may rewrite the customer name,
 * writing the result back into the entity. Clicks on a row and on its button go to the
 * OnItemClickListener set with setOnItemListener, which receives the row position.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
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
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.manager.HeadPortraitManager;

import java.util.List;

public class AllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference; onBindViewHolder writes rewritten customer names back into these
     * entities.
     */
    private List<VisitorsEntity> data;
    /**
     * Together with provinceShow, picks which name rewrite onBindViewHolder applies; only the
     * values 0 and 1 are tested.
     */
    private int nameSimplify;
    private int provinceShow;
    private OnItemClickListener mOnItemClickListener = null;
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    /**
     * 0 when the list has items and 1 when it is empty. getItemCount returns it for an empty list,
     * so an empty list gives exactly one placeholder row.
     */
    private int mEmptyType = 0;

    public AllAdapter(Context context) {
        this.context = context;
    }

    /**
     * data must not be null, since its size is read. An empty list sets the marker to 1, so
     * getItemCount returns 1 and getItemViewType returns EMPTY_VIEW.
     */
    public void setData(List<VisitorsEntity> data, int nameSimplify, int provinceShow) {
        this.data = data;
        this.nameSimplify = nameSimplify;
        this.provinceShow = provinceShow;
        if (data.size() > 0) {
            mEmptyType = 0;
        } else {
            mEmptyType = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list has items, the marker is 0 and every position is a visitor row.
        if (getItemCount() > 0 && mEmptyType == 0) {
            return NOT_EMPTY_VIEW;//有数据的时候
        } else {
            return EMPTY_VIEW;//空数据列表
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == NOT_EMPTY_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_visitors_list, parent, false);
            // The adapter is the row's click listener; onClick reads the position from the tag
            // that onBindViewHolder sets.
            view.setOnClickListener(this);
            holder = new MyViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false);
            // The placeholder row gets no click listener, so onClick never sees a view without a
            // position tag.
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows have nothing to bind.
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
            myViewHolder.visitors_list_time_tv.setText(data.get(position).getLastVisitorTime());
            // Names are rewritten only when isChange is 0. Any other non-null value shows the name
            // as given, and null leaves the text set just above.
            if (data.get(position).getIsChange() != null) {
                if (data.get(position).getIsChange() == 0) {//服务器未处理过数据
                    // Prefix is the text before the first space plus a space, or empty with no
                    // space. With "A B省C市D" it is "A ", and the "B" between the space and the
                    // province marker is dropped.
                    String name = "";
                    if (data.get(position).getCustomerName().contains(" ")) {
                        name = data.get(position).getCustomerName().substring(0, data.get(position).getCustomerName().indexOf(" "));
                        name = name + " ";
                    }

                    // Cuts everything up to and including the province marker, then removes the
                    // city, district and prefecture words. Tracing "A B省C市D": the marker is at
                    // index 3, substring(4) is "C市D", removing 市 gives "CD", and both the shown
                    // and stored name become "A CD".
                    if (nameSimplify == 1 && provinceShow == 0) {//客户名称简化省、市
                        int provinceIndex = data.get(position).getCustomerName().indexOf("省");
                        if (provinceIndex != -1) {
                            myViewHolder.visitorsListNameTv.setText(name + data.get(position).getCustomerName().substring(provinceIndex + 1).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                            data.get(position).setCustomerName(name + data.get(position).getCustomerName().substring(provinceIndex + 1).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        }
                        else {
                            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                            data.get(position).setCustomerName(data.get(position).getCustomerName());
                        }

                        // This runs on the name already stored by the province step. The offset is
                        // 3 because the autonomous-region marker has three characters.
                        int regionIndex = data.get(position).getCustomerName().indexOf("自治区");
                        if (regionIndex != -1) {
                            myViewHolder.visitorsListNameTv.setText(name + data.get(position).getCustomerName().substring(regionIndex + 3).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                            data.get(position).setCustomerName(name + data.get(position).getCustomerName().substring(regionIndex + 3).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        }
                        else {
                            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                            data.get(position).setCustomerName(data.get(position).getCustomerName());
                        }
                    }
                    else if (nameSimplify == 0 && provinceShow == 0) {//客户名称简化- 省市
                        int provinceIndex = data.get(position).getCustomerName().indexOf("省");
                        if (provinceIndex != -1) {
                            myViewHolder.visitorsListNameTv.setText(name + data.get(position).getCustomerName().substring(provinceIndex + 1));
                            data.get(position).setCustomerName(name + data.get(position).getCustomerName().substring(provinceIndex + 1));
                        }
                        else {
                            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                            data.get(position).setCustomerName(data.get(position).getCustomerName());
                        }

                        int regionIndex = data.get(position).getCustomerName().indexOf("自治区");
                        if (regionIndex != -1) {
                            myViewHolder.visitorsListNameTv.setText(name + data.get(position).getCustomerName().substring(regionIndex + 3));
                            data.get(position).setCustomerName(name + data.get(position).getCustomerName().substring(regionIndex + 3));
                        }
                        else {
                            myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                            data.get(position).setCustomerName(data.get(position).getCustomerName());
                        }
                    }
                    else if (nameSimplify == 1 && provinceShow == 1) {//客户名称简化省市
                        myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName().replace("省", "").replace("自治区", "").replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        data.get(position).setCustomerName(data.get(position).getCustomerName().replace("省", "").replace("自治区", "").replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                    }
                    else {
                        myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                    }
                }
                else {//服务器处理过
                    myViewHolder.visitorsListNameTv.setText(data.get(position).getCustomerName());
                }
            }

            // A null or empty page title shows "--" after the label.
            if (TextUtils.isEmpty(data.get(position).getSourcePageTitle())) {
                myViewHolder.itemVisitorsBrowseingTv.setText("正在浏览：--");
            }
            else {
                myViewHolder.itemVisitorsBrowseingTv.setText("正在浏览：" + data.get(position).getSourcePageTitle());
            }

            VisitorsEntity entity = data.get(position);
            // The online dot and the avatar both follow onlineState; only 1 counts as online. The
            // avatar comes from the online or offline set for the device type id.
            myViewHolder.iv_online_dot.setVisibility(entity.getOnlineState() == 1 ? View.VISIBLE : View.GONE);
            HeadPortraitManager manager = HeadPortraitManager.getInstance();
            if (entity.getOnlineState() == 1) {
                int resId = manager.getHeadPortraitIdByKey(entity.getDeviceTypeId());
                myViewHolder.visitorsListRiv.setImageResource(resId);
            } else {
                int resId = manager.getHeadPortraitOffLineIdByKey(entity.getDeviceTypeId());
                myViewHolder.visitorsListRiv.setImageResource(resId);
            }

            // These three device type ids show an empty second line instead of the duration and
            // visit count.
            if (entity.getDeviceTypeId() == -2 || entity.getDeviceTypeId() == -3 || entity.getDeviceTypeId() == -4) {
                myViewHolder.visitorsListAddressTv.setText("");
            }else {
                myViewHolder.visitorsListAddressTv.setText("时长：" + entity.getDurationFormat() + "  " + data.get(position).getVisitorNum() + "次");
            }

            //判断在线状态
            if (data.get(position).getOnlineState() == 1) {
                // The button background also follows onlineState, with the same rule as the dot.
                myViewHolder.itemVisitorsBtnTv.setBackgroundResource(R.drawable.shape_visitors_btn);
            } else {
                myViewHolder.itemVisitorsBtnTv.setBackgroundResource(R.drawable.shape_visitors_yaoqing);
            }

            //访客类型
            if (data.get(position).getCustomerType() != null) {
                // The VIP icon needs customerType 0 and starId above 3. The new icon needs
                // visitorType 2. Every branch sets both icons; with no customerType both are hidden.
                if (data.get(position).getCustomerType() == 0 && data.get(position).getStarId() > 3) {//vip客户,星级大于3
                    if (data.get(position).getVisitorType() == 2) {
                        myViewHolder.visitorsListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.visitorsListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
                    }
                } else {
                    if (data.get(position).getVisitorType() == 2) {
                        myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                        myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
                    }
                }
            } else {
                myViewHolder.visitorsListVipIv.setVisibility(View.GONE);
                myViewHolder.visitorsListNewIv.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and passes the position given to that bind.
            myViewHolder.itemVisitorsBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onChatClick(myViewHolder.itemVisitorsBtnTv, position);
                    }
                }
            });
            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // With null data (before setData) the marker is still 0, so there are 0 rows. With an
        // empty list there is 1 row, and with 5 items there are 5.
        return data != null && data.size() > 0 ? data.size() : mEmptyType;
    }

    @Override
    public void onClick(View v) {
        // The cast is safe because the listener is set only on visitor rows, whose tag
        // onBindViewHolder sets.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Passing null stops both kinds of click from being forwarded, since each path checks for
     * null.
     */
    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.mOnItemClickListener = onItemListener;
    }

    /**
     * onItemClick is for the whole row and onChatClick for the row's button; both receive the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onChatClick(View view, int posotion);
    }

    /**
     * The constructor fills these fields through ButterKnife.bind, which matches each annotation's
     * id to a view in the row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.visitors_list_riv)
        ImageView visitorsListRiv;
        @BindView(R.id.visitors_list_name_tv)
        TextView visitorsListNameTv;
        @BindView(R.id.visitors_list_new_iv)
        ImageView visitorsListNewIv;
        @BindView(R.id.visitors_list_vip_iv)
        ImageView visitorsListVipIv;
        @BindView(R.id.visitors_list_address_tv)
        TextView visitorsListAddressTv;
        @BindView(R.id.item_visitors_browseing_tv)
        TextView itemVisitorsBrowseingTv;
        @BindView(R.id.item_visitors_btn_tv)
        TextView itemVisitorsBtnTv;
        @BindView(R.id.visitors_list_rl)
        RelativeLayout visitorsListRl;
        @BindView(R.id.iv_online_dot)
        ImageView iv_online_dot;
        @BindView(R.id.visitors_list_time_tv)
        TextView visitors_list_time_tv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the placeholder row; it has no fields, because onBindViewHolder binds nothing for it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

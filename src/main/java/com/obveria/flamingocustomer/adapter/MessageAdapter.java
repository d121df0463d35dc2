/*
 * Fills a RecyclerView with conversation rows built from MessageListEntity objects, or with one
 * placeholder row when setData is given an empty list. setData stores the list and two display
 * flags, sets mEmptyType and refreshes the whole list; getItemCount and getItemViewType read that
 * state to choose between the row layout and the placeholder layout. onBindViewHolder fills each
 * row's name, last message, time, unread badge, lock, avatar and VIP/new icons, and under some
 * flag settings rewrites the entity's nick in place, so binding changes the list passed in. Row
 * clicks are forwarded to the listener set through setOnItemListener.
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
import com.obveria.flamingocustomer.entity.MessageListEntity;
import com.obveria.flamingocustomer.manager.HeadPortraitManager;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MessageListEntity> data;
    private Context context;
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private onSwipeListener mOnSwipeListener;
    /**
     * 0 after a non-empty setData, 1 after an empty one; getItemCount returns it when there are no
     * rows, so an empty list yields exactly one placeholder, and before any setData the count is
     * 0.
     */
    private int mEmptyType = 0;
    /**
     * Only the values 0 and 1 of nameSimplify and provinceShow select a trimming rule in
     * onBindViewHolder; any other value shows the nick unchanged.
     */
    private int nameSimplify;
    private int provinceShow;
    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, since its size is read before anything else.
     */
    public void setData(List<MessageListEntity> data, int nameSimplify, int provinceShow) {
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
        // With rows present every position is a real row; otherwise the single position is the
        // placeholder.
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
            // Passing parent with attach set to false gives the row RecyclerView layout params
            // without adding it to the parent.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
            holder = new MyViewHolder(inflate);
        } else if (viewType == EMPTY_VIEW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false);
            holder = new EmptyViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind.
        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            MessageAdapter.MyViewHolder myViewHolder = (MessageAdapter.MyViewHolder) holder;
            MessageListEntity messageListEntity = data.get(position);
            // For device type ids -2, -3 and -4 the nick is shown as it is and never trimmed.
            if (messageListEntity.getDeviceTypeId() == -2 || messageListEntity.getDeviceTypeId() == -3 || messageListEntity.getDeviceTypeId() == -4) {
                myViewHolder.messageListNameTv.setText(data.get(position).getNick());
            } else {
                // Only an isChange of 0 lets the flags trim the nick; any other value shows it
                // untouched.
                if (data.get(position).getIsChange() == 0) {
                    //是否有空格，有截取空格前内容
                    String name = "";
                    // name keeps the part before the first space plus the space itself, and is put
                    // back in front of the trimmed rest; it stays empty when the nick has no
                    // space.
                    if (data.get(position).getNick().contains(" ")) {
                        name = data.get(position).getNick().substring(0, data.get(position).getNick().indexOf(" "));
                        name = name + " ";
                    }
                    // Cuts the nick after 省 and then strips 市, 地区, 区 and 自治州; "地区" is replaced
                    // before "区" so that no stray 地 is left. Example: "ab 甲省乙市" gives name "ab ",
                    // tail "乙市" and result "ab 乙".
                    if (nameSimplify == 1 && provinceShow == 0) {
                        if (data.get(position).getNick().indexOf("省") != -1) {
                            int index = data.get(position).getNick().indexOf("省");
                            myViewHolder.messageListNameTv.setText(name + data.get(position).getNick().substring(index + 1).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                            // The trimmed text is written back into the entity, so the 自治区 check
                            // below sees the already cut nick and a later bind starts from it;
                            // rebinding "ab 乙" finds no 省 and leaves it alone.
                            data.get(position).setNick(name + data.get(position).getNick().substring(index + 1).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        } else {
                            myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                            data.get(position).setNick(data.get(position).getNick());
                        }
                        // This second check always sets the text again, so its result is what the
                        // row shows; 自治区 is three characters long, hence index + 3. Example: "ab
                        // 甲自治区乙市" gives "ab 乙".
                        if (data.get(position).getNick().indexOf("自治区") != -1) {
                            int index = data.get(position).getNick().indexOf("自治区");
                            myViewHolder.messageListNameTv.setText(name + data.get(position).getNick().substring(index + 3).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                            data.get(position).setNick(name + data.get(position).getNick().substring(index + 3).replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        } else {
                            myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                            data.get(position).setNick(data.get(position).getNick());
                        }
                    } else if (nameSimplify == 0 && provinceShow == 0) {
                        if (data.get(position).getNick().indexOf("省") != -1) {
                            int index = data.get(position).getNick().indexOf("省");
                            myViewHolder.messageListNameTv.setText(name + data.get(position).getNick().substring(index + 1));
                            data.get(position).setNick(name + data.get(position).getNick().substring(index + 1));
                        } else {
                            myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                            data.get(position).setNick(data.get(position).getNick());
                        }
                        if (data.get(position).getNick().indexOf("自治区") != -1) {
                            int index = data.get(position).getNick().indexOf("自治区");
                            myViewHolder.messageListNameTv.setText(name + data.get(position).getNick().substring(index + 3));
                            data.get(position).setNick(name + data.get(position).getNick().substring(index + 3));
                        } else {
                            myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                            data.get(position).setNick(data.get(position).getNick());
                        }
                    } else if (nameSimplify == 1 && provinceShow == 1) {
                        myViewHolder.messageListNameTv.setText(data.get(position).getNick().replace("省", "").replace("自治区", "").replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                        data.get(position).setNick(data.get(position).getNick().replace("省", "").replace("自治区", "").replace("市", "").replace("地区", "").replace("区", "").replace("自治州", ""));
                    } else {
                        myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                    }
                } else {
                    myViewHolder.messageListNameTv.setText(data.get(position).getNick());
                }
            }




            // Every "<br>" in the last message is removed; the pattern has no regex
            // metacharacters, so replaceAll matches it literally.
            myViewHolder.messageListContentTv.setText(data.get(position).getLastMsg().replaceAll("<br>", ""));
            myViewHolder.messageListTimeTv.setText(Utils.format(data.get(position).getLastTime()));
            // Each visibility below is set in both branches because holders are recycled and would
            // otherwise keep the previous row's state.
            if (data.get(position).getIsLock() == 0) {
                myViewHolder.messageListSuodingIv.setVisibility(View.GONE);
            } else {
                myViewHolder.messageListSuodingIv.setVisibility(View.VISIBLE);
            }
            // An unread row shows its count capped at 99, so 150 shows "99" and 7 shows "7".
            if (data.get(position).getRead() == 0) {
                myViewHolder.messageListJiaobiaoTv.setVisibility(View.VISIBLE);
                myViewHolder.messageListJiaobiaoTv.setText(data.get(position).getNum() <= 99 ? data.get(position).getNum() + "" : "99");
            } else {
                myViewHolder.messageListJiaobiaoTv.setVisibility(View.GONE);
            }
            int headImg;
            MessageListEntity entity = data.get(position);
            HeadPortraitManager headPortraitManager = HeadPortraitManager.getInstance();
            // The avatar comes from HeadPortraitManager by device type id, with a separate lookup
            // for entries that are not online.
            if (entity.isOnline()) {
                headImg = headPortraitManager.getHeadPortraitIdByKey(entity.getDeviceTypeId());
                myViewHolder.messageListRiv.setImageResource(headImg);
            } else {
                headImg = headPortraitManager.getHeadPortraitOffLineIdByKey(entity.getDeviceTypeId());
                myViewHolder.messageListRiv.setImageResource(headImg);
            }
            // The VIP icon needs customerType 0 and starId above 3, and the new icon needs
            // visitorType 2. Without a customerType both icons are hidden.
            if (data.get(position).getCustomerType() != null) {
                // starId is unboxed here, so it must be non-null whenever customerType is 0; such
                // a row with starId above 3 and visitorType 2 shows both icons.
                if (data.get(position).getCustomerType() != null && data.get(position).getCustomerType().intValue() == 0
                        && data.get(position).getStarId().intValue() > 3) {
                    if (data.get(position).getVisitorType() == 2) {
                        myViewHolder.messageListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.messageListNewIv.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.messageListVipIv.setVisibility(View.VISIBLE);
                        myViewHolder.messageListNewIv.setVisibility(View.GONE);
                    }
                } else if (data.get(position).getVisitorType() == 2) {
                    myViewHolder.messageListVipIv.setVisibility(View.GONE);
                    myViewHolder.messageListNewIv.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.messageListVipIv.setVisibility(View.GONE);
                    myViewHolder.messageListNewIv.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.messageListVipIv.setVisibility(View.GONE);
                myViewHolder.messageListNewIv.setVisibility(View.GONE);
            }
            // A new listener is set on every bind; it captures this bind's position and passes it
            // with the name view, and the listener field is read at click time, so it may be
            // registered after rows are bound.
            myViewHolder.messageListRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onItemClick(myViewHolder.messageListNameTv, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return data != null && data.size() > 0 ? data.size() : mEmptyType;
    }

    public void setOnItemListener(onSwipeListener l) {
        mOnSwipeListener = l;
    }

    /**
     * Receives the name view and the adapter position of a clicked row; it is the only callback
     * this adapter makes.
     */
    public interface onSwipeListener {
        void onItemClick(TextView view, int position);
    }

    /**
     * Fields are non-private and non-final so the binding class can assign and clear them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_list_riv)
        ImageView messageListRiv;
        @BindView(R.id.message_list_name_tv)
        TextView messageListNameTv;
        @BindView(R.id.message_list_content_tv)
        TextView messageListContentTv;
        @BindView(R.id.message_list_time_tv)
        TextView messageListTimeTv;
        @BindView(R.id.message_list_jiaobiao_tv)
        TextView messageListJiaobiaoTv;
        @BindView(R.id.message_list_rl)
        RelativeLayout messageListRl;
        @BindView(R.id.message_list_new_iv)
        ImageView messageListNewIv;
        @BindView(R.id.message_list_vip_iv)
        ImageView messageListVipIv;
        @BindView(R.id.message_list_suoding_iv)
        ImageView messageListSuodingIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates MessageAdapter$MyViewHolder_ViewBinding, which fills every
            // field here; a row layout lacking any of these ids fails at this point.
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
}

/*
 * Looks up each view of a message-list row by resource id and stores it in the matching field of a
 * MessageAdapter.MyViewHolder, then clears those fields on unbind. The constructor does every
 * lookup at once through ButterKnife's findRequiredViewAsType, which throws if the row has no view
 * with that id or the view has another type. unbind may run once per instance, and a second call
 * throws.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class MessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null here is how unbind tells that the bindings were already
   * cleared.
   */
  private MessageAdapter.MyViewHolder target;

  public MessageAdapter$MyViewHolder_ViewBinding(MessageAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.messageListRiv = Utils.findRequiredViewAsType(source, R.id.message_list_riv, "field 'messageListRiv'", ImageView.class);
    target.messageListNameTv = Utils.findRequiredViewAsType(source, R.id.message_list_name_tv, "field 'messageListNameTv'", TextView.class);
    target.messageListContentTv = Utils.findRequiredViewAsType(source, R.id.message_list_content_tv, "field 'messageListContentTv'", TextView.class);
    target.messageListTimeTv = Utils.findRequiredViewAsType(source, R.id.message_list_time_tv, "field 'messageListTimeTv'", TextView.class);
    target.messageListJiaobiaoTv = Utils.findRequiredViewAsType(source, R.id.message_list_jiaobiao_tv, "field 'messageListJiaobiaoTv'", TextView.class);
    target.messageListRl = Utils.findRequiredViewAsType(source, R.id.message_list_rl, "field 'messageListRl'", RelativeLayout.class);
    target.messageListNewIv = Utils.findRequiredViewAsType(source, R.id.message_list_new_iv, "field 'messageListNewIv'", ImageView.class);
    target.messageListVipIv = Utils.findRequiredViewAsType(source, R.id.message_list_vip_iv, "field 'messageListVipIv'", ImageView.class);
    target.messageListSuodingIv = Utils.findRequiredViewAsType(source, R.id.message_list_suoding_iv, "field 'messageListSuodingIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above and throw.
    this.target = null;

    // Dropping each view reference lets the row's views be released even while the holder object
    // itself is still referenced.
    target.messageListRiv = null;
    target.messageListNameTv = null;
    target.messageListContentTv = null;
    target.messageListTimeTv = null;
    target.messageListJiaobiaoTv = null;
    target.messageListRl = null;
    target.messageListNewIv = null;
    target.messageListVipIv = null;
    target.messageListSuodingIv = null;
  }
}

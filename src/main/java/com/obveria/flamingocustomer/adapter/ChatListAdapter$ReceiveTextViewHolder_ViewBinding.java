/*
 * Wires the views of an incoming chat message row into its holder: text and picture, a file block
 * with name and size, an info block with its text views, a customized block, a menu, a voice
 * player and a last-time label. The constructor looks up all 19 views from the row's root once.
 * unbind() clears them and the target, which makes a second unbind() fail.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundAngleImageView;

public class ChatListAdapter$ReceiveTextViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and the null check in unbind() relies on this to
   * detect a repeated call.
   */
  private ChatListAdapter.ReceiveTextViewHolder target;

  public ChatListAdapter$ReceiveTextViewHolder_ViewBinding(ChatListAdapter.ReceiveTextViewHolder target,
      View source) {
    this.target = target;

    // Declared only as ImageView, unlike the outgoing row's RoundImageView, so any ImageView
    // subclass in the layout passes the type check.
    target.itemChatReceiveTextRiv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_text_riv, "field 'itemChatReceiveTextRiv'", ImageView.class);
    target.itemChatReceiveTextTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_text_tv, "field 'itemChatReceiveTextTv'", TextView.class);
    // Requires the project's RoundAngleImageView, so a plain ImageView under this id would throw
    // IllegalStateException at bind time.
    target.itemChatReceiveTextRaiv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_text_raiv, "field 'itemChatReceiveTextRaiv'", RoundAngleImageView.class);
    target.itemChatReceiveRl = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_rl, "field 'itemChatReceiveRl'", RelativeLayout.class);
    target.itemChatReceiveFileNameTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_file_name_tv, "field 'itemChatReceiveFileNameTv'", TextView.class);
    target.itemChatReceiveFileSizeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_file_size_tv, "field 'itemChatReceiveFileSizeTv'", TextView.class);
    target.itemChatReceiveInfoRl = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_info_rl, "field 'itemChatReceiveInfoRl'", RelativeLayout.class);
    target.itemChatReceiveContentTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_content_tv, "field 'itemChatReceiveContentTv'", TextView.class);
    // The field name keeps the id's bianji spelling with different casing. The string argument
    // only feeds the error message, and it must match the field for that message to point at the
    // right place.
    target.itemChatReceiveBianJiTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_bianji_tv, "field 'itemChatReceiveBianJiTv'", TextView.class);
    target.itemChatReceiveContentTitleTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_content_title_tv, "field 'itemChatReceiveContentTitleTv'", TextView.class);
    target.itemChatReceiveCustomizeRl = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_customize_rl, "field 'itemChatReceiveCustomizeRl'", RelativeLayout.class);
    target.itemChatReceiveCustomizeTitleTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_customize_title_tv, "field 'itemChatReceiveCustomizeTitleTv'", TextView.class);
    target.itemChatReceiveCustomizeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_customize_tv, "field 'itemChatReceiveCustomizeTv'", TextView.class);
    target.itemChatReceiveTextMenuRl = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_text_menu_rl, "field 'itemChatReceiveTextMenuRl'", RelativeLayout.class);
    target.itemChatReceiveTextMenuTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_text_menu_tv, "field 'itemChatReceiveTextMenuTv'", TextView.class);
    // Same ids as the voice views in the outgoing holder. The search is limited to source, so each
    // row gets its own instances.
    target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    // Shares its id with the leave-message row's single view.
    target.itemChatReceiveLastTimeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_last_time_tv, "field 'itemChatReceiveLastTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ReceiveTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were bound. The order has no effect, but every
    // bound field must appear here.
    target.itemChatReceiveTextRiv = null;
    target.itemChatReceiveTextTv = null;
    target.itemChatReceiveTextRaiv = null;
    target.itemChatReceiveRl = null;
    target.itemChatReceiveFileNameTv = null;
    target.itemChatReceiveFileSizeTv = null;
    target.itemChatReceiveInfoRl = null;
    target.itemChatReceiveContentTv = null;
    target.itemChatReceiveBianJiTv = null;
    target.itemChatReceiveContentTitleTv = null;
    target.itemChatReceiveCustomizeRl = null;
    target.itemChatReceiveCustomizeTitleTv = null;
    target.itemChatReceiveCustomizeTv = null;
    target.itemChatReceiveTextMenuRl = null;
    target.itemChatReceiveTextMenuTv = null;
    target.ll_voice = null;
    target.tv_voice_time = null;
    target.iv_play = null;
    target.itemChatReceiveLastTimeTv = null;
  }
}

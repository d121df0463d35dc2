/*
 * Wires the views of an outgoing chat message row into its holder so adapter code can fill them
 * without repeated lookups. The row layout holds containers for text, image, video with a progress
 * bar, file, map, menu and voice messages, plus a last-time label, and the text, image, video,
 * file and voice containers each have an error icon. The constructor resolves all of these from
 * the row's root view in one pass. unbind() then drops every reference and marks the binding
 * spent, so binding must come first and unbinding may happen only once.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.RoundAngleImageView;
import com.obveria.flamingocustomer.widget.RoundImageView;

/**
 * Holds the target only between construction and unbind(), and a null target marks the binding as
 * released.
 */
public class ChatListAdapter$MyTextViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.MyTextViewHolder target;

  /**
   * Each lookup searches source and its descendants by id and casts the result to the given class.
   * A missing view, or one of another class, aborts with an IllegalStateException whose message
   * names the field from the string argument, so the row layout must contain all 29 ids.
   */
  public ChatListAdapter$MyTextViewHolder_ViewBinding(ChatListAdapter.MyTextViewHolder target,
      View source) {
    this.target = target;

    // Typed as the project's RoundImageView, so the layout element under this id must be that
    // widget or a subclass of it.
    target.itemChatMyTextRiv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_riv, "field 'itemChatMyTextRiv'", RoundImageView.class);
    target.itemChatMyTextTv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_tv, "field 'itemChatMyTextTv'", TextView.class);
    target.itemChatMyTextRaiv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_raiv, "field 'itemChatMyTextRaiv'", RoundAngleImageView.class);
    target.itemChatMyVideoRaiv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_video_raiv, "field 'itemChatMyVideoRaiv'", RoundAngleImageView.class);
    target.itemChatMyVideoPb = Utils.findRequiredViewAsType(source, R.id.item_chat_my_video_pb, "field 'itemChatMyVideoPb'", ProgressBar.class);
    target.itemChatMyFileRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_file_rl, "field 'itemChatMyFileRl'", RelativeLayout.class);
    target.itemChatMyFileNameTv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_file_name_tv, "field 'itemChatMyFileNameTv'", TextView.class);
    target.itemChatMyFileSizeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_file_size_tv, "field 'itemChatMyFileSizeTv'", TextView.class);
    target.itemChatMyMapRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_map_rl, "field 'itemChatMyMapRl'", RelativeLayout.class);
    target.itemChatMyMapLl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_map_ll, "field 'itemChatMyMapLl'", LinearLayout.class);
    target.itemChatMyMapAddress = Utils.findRequiredViewAsType(source, R.id.item_chat_my_map_address, "field 'itemChatMyMapAddress'", TextView.class);
    target.itemChatMyMapStreet = Utils.findRequiredViewAsType(source, R.id.item_chat_my_map_street, "field 'itemChatMyMapStreet'", TextView.class);
    target.itemChatMyMapFramelayout = Utils.findRequiredViewAsType(source, R.id.item_chat_my_map_framelayout, "field 'itemChatMyMapFramelayout'", FrameLayout.class);
    target.itemChatMyTextMenuRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_menu_rl, "field 'itemChatMyTextMenuRl'", RelativeLayout.class);
    target.itemChatMyTextMenuTv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_menu_tv, "field 'itemChatMyTextMenuTv'", TextView.class);
    // These three snake_case fields use ids without the item_chat_my prefix, and the received-text
    // holder binds the same ids. Lookups stay within source, so the shared ids resolve to this
    // row's own views.
    target.ll_voice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.itemChatMyLastTimeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_last_time_tv, "field 'itemChatMyLastTimeTv'", TextView.class);
    // Error icons and their wrapping layouts come in pairs for text, image, video, file and voice.
    // The map and menu views have no such pair.
    target.itemChatMyTextErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_error_iv, "field 'itemChatMyTextErrorIv'", ImageView.class);
    target.itemChatMyTextRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_text_rl, "field 'itemChatMyTextRl'", RelativeLayout.class);
    target.itemChatMyRivErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_riv_error_iv, "field 'itemChatMyRivErrorIv'", ImageView.class);
    target.itemChatMyRivRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_riv_rl, "field 'itemChatMyRivRl'", RelativeLayout.class);
    target.itemChatMyVideoErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_video_error_iv, "field 'itemChatMyVideoErrorIv'", ImageView.class);
    target.itemChatMyVideoRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_video_rl, "field 'itemChatMyVideoRl'", RelativeLayout.class);
    target.itemChatMyFileErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_file_error_iv, "field 'itemChatMyFileErrorIv'", ImageView.class);
    target.itemChatMyFileGroupRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_file_group_rl, "field 'itemChatMyFileGroupRl'", RelativeLayout.class);
    target.itemChatMyVoiceErrorIv = Utils.findRequiredViewAsType(source, R.id.item_chat_my_voice_error_iv, "field 'itemChatMyVoiceErrorIv'", ImageView.class);
    target.itemChatMyVoiceRl = Utils.findRequiredViewAsType(source, R.id.item_chat_my_voice_rl, "field 'itemChatMyVoiceRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the nulling below still works after the field itself is
    // cleared. A second call sees null and throws instead of silently doing nothing.
    ChatListAdapter.MyTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means these fields no longer keep the row's views reachable through
    // the holder. Any field left out here would keep its view referenced.
    target.itemChatMyTextRiv = null;
    target.itemChatMyTextTv = null;
    target.itemChatMyTextRaiv = null;
    target.itemChatMyVideoRaiv = null;
    target.itemChatMyVideoPb = null;
    target.itemChatMyFileRl = null;
    target.itemChatMyFileNameTv = null;
    target.itemChatMyFileSizeTv = null;
    target.itemChatMyMapRl = null;
    target.itemChatMyMapLl = null;
    target.itemChatMyMapAddress = null;
    target.itemChatMyMapStreet = null;
    target.itemChatMyMapFramelayout = null;
    target.itemChatMyTextMenuRl = null;
    target.itemChatMyTextMenuTv = null;
    target.ll_voice = null;
    target.tv_voice_time = null;
    target.iv_play = null;
    target.itemChatMyLastTimeTv = null;
    target.itemChatMyTextErrorIv = null;
    target.itemChatMyTextRl = null;
    target.itemChatMyRivErrorIv = null;
    target.itemChatMyRivRl = null;
    target.itemChatMyVideoErrorIv = null;
    target.itemChatMyVideoRl = null;
    target.itemChatMyFileErrorIv = null;
    target.itemChatMyFileGroupRl = null;
    target.itemChatMyVoiceErrorIv = null;
    target.itemChatMyVoiceRl = null;
  }
}

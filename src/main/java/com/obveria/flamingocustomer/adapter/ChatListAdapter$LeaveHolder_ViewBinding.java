/*
 * Binds the single timestamp view of a leave-message chat row into its holder and releases it
 * again in unbind(), which throws if called twice.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ChatListAdapter$LeaveHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.LeaveHolder target;

  public ChatListAdapter$LeaveHolder_ViewBinding(ChatListAdapter.LeaveHolder target, View source) {
    this.target = target;

    // Uses the same id as the received-text row's timestamp. The search stays inside source, so
    // the two layouts do not clash.
    target.itemChatReceiveLastTimeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_receive_last_time_tv, "field 'itemChatReceiveLastTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.LeaveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemChatReceiveLastTimeTv = null;
  }
}

/*
 * Connects TikTokChatRecordActivity to its layout by storing the record RecyclerView in the
 * activity's field, and clears that field again on unbind.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class TikTokChatRecordActivity_ViewBinding implements Unbinder {
  private TikTokChatRecordActivity target;

  public TikTokChatRecordActivity_ViewBinding(TikTokChatRecordActivity target) {
    // Without an explicit root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TikTokChatRecordActivity_ViewBinding(TikTokChatRecordActivity target, View source) {
    this.target = target;

    // Fails with an error naming tiktokChatRecordRv if the id is missing or is not a RecyclerView.
    target.tiktokChatRecordRv = Utils.findRequiredViewAsType(source, R.id.tiktok_chat_record_rv, "field 'tiktokChatRecordRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TikTokChatRecordActivity target = this.target;
    // A repeated unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiktokChatRecordRv = null;
  }
}

/*
 * Connects LeaveMsgDetailsActivity's nine bound view fields, the title bar and eight text views,
 * to views found by id in a source view, and clears them again in unbind. The one-argument
 * constructor uses the activity's decor view as the source, so the layout must already be set when
 * it runs, or the lookups fail.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class LeaveMsgDetailsActivity_ViewBinding implements Unbinder {
  private LeaveMsgDetailsActivity target;

  public LeaveMsgDetailsActivity_ViewBinding(LeaveMsgDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveMsgDetailsActivity_ViewBinding(LeaveMsgDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error message.
    target.leaveDetailsTitlebar = Utils.findRequiredViewAsType(source, R.id.leave_details_titlebar, "field 'leaveDetailsTitlebar'", TitleBar.class);
    target.itemChatHeaderNameTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_name_tv, "field 'itemChatHeaderNameTv'", TextView.class);
    target.itemChatHeaderOnlineStatusTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_online_status_tv, "field 'itemChatHeaderOnlineStatusTv'", TextView.class);
    target.itemChatHeaderBrowserTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_browser_tv, "field 'itemChatHeaderBrowserTv'", TextView.class);
    target.itemChatHeaderAddressTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_address_tv, "field 'itemChatHeaderAddressTv'", TextView.class);
    target.itemChatHeaderShebeiTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_shebei_tv, "field 'itemChatHeaderShebeiTv'", TextView.class);
    target.itemChatHeaderSystemTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_system_tv, "field 'itemChatHeaderSystemTv'", TextView.class);
    target.itemChatHeaderTimeTv = Utils.findRequiredViewAsType(source, R.id.item_chat_header_time_tv, "field 'itemChatHeaderTimeTv'", TextView.class);
    target.itemLeaveDetailsContentTv = Utils.findRequiredViewAsType(source, R.id.item_leave_details_content_tv, "field 'itemLeaveDetailsContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveMsgDetailsActivity target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to these views once unbinding is
    // done.
    target.leaveDetailsTitlebar = null;
    target.itemChatHeaderNameTv = null;
    target.itemChatHeaderOnlineStatusTv = null;
    target.itemChatHeaderBrowserTv = null;
    target.itemChatHeaderAddressTv = null;
    target.itemChatHeaderShebeiTv = null;
    target.itemChatHeaderSystemTv = null;
    target.itemChatHeaderTimeTv = null;
    target.itemLeaveDetailsContentTv = null;
  }
}

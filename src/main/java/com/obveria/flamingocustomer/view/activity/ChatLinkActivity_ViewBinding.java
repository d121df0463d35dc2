/*
 * Connects ChatLinkActivity's annotated view fields to views found under a root view, and forwards
 * clicks on the copy button to onViewClicked. unbind undoes this, and a second call throws.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ChatLinkActivity_ViewBinding implements Unbinder {
  private ChatLinkActivity target;

  private View view2131361956;

  public ChatLinkActivity_ViewBinding(ChatLinkActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChatLinkActivity_ViewBinding(final ChatLinkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the root or if the view's type does not
    // match.
    target.chatLinkTv = Utils.findRequiredViewAsType(source, R.id.chat_link_tv, "field 'chatLinkTv'", TextView.class);
    target.rgChatLinkTb = Utils.findRequiredViewAsType(source, R.id.rg_chat_link_tb, "field 'rgChatLinkTb'", RadioGroup.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_link_btn_tv, "method 'onViewClicked'");
    // The button is kept in a field so that unbind can remove its listener later.
    view2131361956 = view;
    // Clicks pass through a debouncing listener, so rapid repeat taps do not all reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChatLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.chatLinkTv = null;
    target.rgChatLinkTb = null;
    target.ivPreview = null;

    view2131361956.setOnClickListener(null);
    view2131361956 = null;
  }
}

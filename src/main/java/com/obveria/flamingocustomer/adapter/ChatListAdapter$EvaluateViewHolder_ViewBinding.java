/*
 * Looks up the views of an evaluation chat row inside the row's root view and stores them in the
 * holder's fields, and unbind() later releases them. The constructor must run before unbind(), and
 * unbind() may run only once for each binding.
 */
package com.obveria.flamingocustomer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;

public class ChatListAdapter$EvaluateViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.EvaluateViewHolder target;

  public ChatListAdapter$EvaluateViewHolder_ViewBinding(ChatListAdapter.EvaluateViewHolder target,
      View source) {
    this.target = target;

    // Untyped lookup, so a view of any class under this id is accepted. The lines below also check
    // the class and throw IllegalStateException when the id is absent or the view is of another
    // type.
    target.vChatEvaluateDot = Utils.findRequiredView(source, R.id.v_chat_evaluate_dot, "field 'vChatEvaluateDot'");
    target.tvChatEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_evaluate_time, "field 'tvChatEvaluateTime'", TextView.class);
    target.tvEvaluateState = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_state, "field 'tvEvaluateState'", TextView.class);
    target.llEvaluateContent = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_content, "field 'llEvaluateContent'", LinearLayout.class);
    target.tvEvaluateTxt = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_txt, "field 'tvEvaluateTxt'", TextView.class);
    target.llEvaluateTxt = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_txt, "field 'llEvaluateTxt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.EvaluateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding no longer references the holder and a
    // repeated call hits the null check above.
    this.target = null;

    target.vChatEvaluateDot = null;
    target.tvChatEvaluateTime = null;
    target.tvEvaluateState = null;
    target.llEvaluateContent = null;
    target.tvEvaluateTxt = null;
    target.llEvaluateTxt = null;
  }
}

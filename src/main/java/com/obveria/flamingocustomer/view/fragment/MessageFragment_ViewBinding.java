/*
 * Binds MessageFragment's four views by id and sends a debounced tap on the status label to
 * onViewClicked. unbind undoes this, and a second call throws.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View messageStatusTvView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Looks up a required view: if the layout lacks this id, binding throws instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.message_status_tv, "field 'messageStatusTv' and method 'onViewClicked'");
    target.messageStatusTv = Utils.castView(view, R.id.message_status_tv, "field 'messageStatusTv'", TextView.class);
    messageStatusTvView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so the popup is
    // not opened twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.messageStatusIv = Utils.findRequiredViewAsType(source, R.id.message_status_iv, "field 'messageStatusIv'", ImageView.class);
    target.messageRlv = Utils.findRequiredViewAsType(source, R.id.message_rlv, "field 'messageRlv'", RecyclerView.class);
    target.messageSv = Utils.findRequiredViewAsType(source, R.id.message_sv, "field 'messageSv'", SpringView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Once target has been cleared, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageStatusTv = null;
    target.messageStatusIv = null;
    target.messageRlv = null;
    target.messageSv = null;

    // Removing the listener stops the label from keeping a reference to the fragment.
    messageStatusTvView.setOnClickListener(null);
    messageStatusTvView = null;
  }
}

/*
 * Connects DialogueFragment's list, pull container and empty-state layout to the views with
 * matching ids under source. On unbind it sets those fields back to null. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class DialogueFragment_ViewBinding implements Unbinder {
  private DialogueFragment target;

  public DialogueFragment_ViewBinding(DialogueFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not of the given class, naming the
    // field in the message.
    target.dialogueRv = Utils.findRequiredViewAsType(source, R.id.dialogue_rv, "field 'dialogueRv'", RecyclerView.class);
    target.dialogueSv = Utils.findRequiredViewAsType(source, R.id.dialogue_sv, "field 'dialogueSv'", SpringView.class);
    target.dialogueLl = Utils.findRequiredViewAsType(source, R.id.dialogue_ll, "field 'dialogueLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogueRv = null;
    target.dialogueSv = null;
    target.dialogueLl = null;
  }
}

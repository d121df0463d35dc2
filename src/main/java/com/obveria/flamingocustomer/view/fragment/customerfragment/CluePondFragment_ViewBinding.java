/*
 * Binds CluePondFragment's three views from the inflated layout by id and clears them again on
 * unbind. Each lookup is required, so a missing view or a wrong type fails at bind time.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;

public class CluePondFragment_ViewBinding implements Unbinder {
  private CluePondFragment target;

  public CluePondFragment_ViewBinding(CluePondFragment target, View source) {
    this.target = target;

    target.fragmentPondClueEt = Utils.findRequiredViewAsType(source, R.id.fragment_clue_pond_et, "field 'fragmentPondClueEt'", EditText.class);
    target.fragmentPondClueRv = Utils.findRequiredViewAsType(source, R.id.fragment_clue_pond_rv, "field 'fragmentPondClueRv'", RecyclerView.class);
    target.fragmentPondClueSv = Utils.findRequiredViewAsType(source, R.id.fragment_clue_pond_sv, "field 'fragmentPondClueSv'", SpringView.class);
  }

  @Override
  public void unbind() {
    CluePondFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later unbind hits the check
    // above.
    this.target = null;

    target.fragmentPondClueEt = null;
    target.fragmentPondClueRv = null;
    target.fragmentPondClueSv = null;
  }
}

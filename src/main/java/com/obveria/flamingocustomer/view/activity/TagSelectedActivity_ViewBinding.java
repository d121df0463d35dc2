/*
 * Connects TagSelectedActivity to its layout: it stores the title bar in the activity's field and
 * routes taps on the confirm and cancel views to onViewClicked. It keeps both clickable views so
 * unbind can detach their listeners and drop every reference it set.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class TagSelectedActivity_ViewBinding implements Unbinder {
  private TagSelectedActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View idAffirmView;
  private View tvCancelView;

  public TagSelectedActivity_ViewBinding(TagSelectedActivity target) {
    // With no explicit root, the window's decor view is searched, so every id in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TagSelectedActivity_ViewBinding(final TagSelectedActivity target, View source) {
    this.target = target;

    // The text names the field in the error that is thrown when the layout lacks this id or the
    // view has the wrong type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_affirm, "method 'onViewClicked'");
    idAffirmView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagSelectedActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;

    idAffirmView.setOnClickListener(null);
    idAffirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

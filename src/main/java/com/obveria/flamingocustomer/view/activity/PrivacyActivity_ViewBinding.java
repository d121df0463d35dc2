/*
 * Fills PrivacyActivity's WebView and title bar from views under a source root, which defaults to
 * the activity's decor view. unbind nulls both fields, and it can run only once.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.yinsiWebview = Utils.findRequiredViewAsType(source, R.id.yinsi_webview, "field 'yinsiWebview'", WebView.class);
    target.yinsiTitlebar = Utils.findRequiredViewAsType(source, R.id.yinsi_titlebar, "field 'yinsiTitlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yinsiWebview = null;
    target.yinsiTitlebar = null;
  }
}

/*
 * Fills the four annotated view fields of VisitorsRecordingDetailsActivity by id from a root view,
 * and nulls them again on unbind.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class VisitorsRecordingDetailsActivity_ViewBinding implements Unbinder {
	private VisitorsRecordingDetailsActivity target;

	public VisitorsRecordingDetailsActivity_ViewBinding(VisitorsRecordingDetailsActivity target) {
		// With no root view given, lookups start from the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public VisitorsRecordingDetailsActivity_ViewBinding(VisitorsRecordingDetailsActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view has a different type, and
		// its error message names the field.
		target.visitorsDetailsTitlebar=Utils.findRequiredViewAsType(source,R.id.visitors_details_titlebar,"field 'visitorsDetailsTitlebar'", TitleBar.class);
		target.visitorsDetailsRv=Utils.findRequiredViewAsType(source,R.id.visitors_details_rv,"field 'visitorsDetailsRv'", SwipeRecyclerView.class);
		target.visitorsDetailsWebview=Utils.findRequiredViewAsType(source,R.id.visitors_details_webview,"field 'visitorsDetailsWebview'", WebView.class);
		target.visitorsDetailPb=Utils.findRequiredViewAsType(source,R.id.visitors_details_pb,"field 'visitorsDetailPb'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		VisitorsRecordingDetailsActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.visitorsDetailsTitlebar = null;
		target.visitorsDetailsRv = null;
		target.visitorsDetailsWebview=null;
		target.visitorsDetailPb=null;
	}
}

/*
 * Supplies tag views for a flow layout, inflating one TextView per ShowTagInfo. Each tag is kept
 * to one line, and overflowing text is cut with an ellipsis at the end.
 */
package com.obveria.flamingocustomer.adapter.tag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagListFlowAdapter extends TagAdapter<ShowTagInfo> {
    public TagListFlowAdapter(List<ShowTagInfo> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ShowTagInfo showTagInfo) {
        // A new view is inflated on every call with no parent, so views are not reused between
        // calls. The layout's root has to be a TextView for the cast to succeed.
        TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.layout_tag_list, null);
        tv.setText(showTagInfo.getTagContent());
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}

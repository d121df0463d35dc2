// Stand-in for the SpringView pull-to-refresh library (not served): the plain pull-up footer.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends BaseContainer {
    public DefaultFooter(Context context) {
        super(context);
    }

    @Override
    protected String text(int state) {
        return state == STATE_WORKING ? "正在加载..." : state == STATE_RELEASE ? "松开加载更多" : "上拉加载更多";
    }
}

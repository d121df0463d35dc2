// Stand-in for the SpringView pull-to-refresh library (not served): the plain pull-down header.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseContainer {
    public DefaultHeader(Context context) {
        super(context);
    }

    @Override
    protected String text(int state) {
        return state == STATE_WORKING ? "正在刷新..." : state == STATE_RELEASE ? "松开刷新" : "下拉刷新";
    }
}

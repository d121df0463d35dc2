/*
 * Serves a fixed list of ready-made fragments as the emoticon panel's pages.
 */
package com.obveria.flamingocustomer.view.activity.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 表情面板各页。
 */
public class NoHorizontalScrollerVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> datas;

    public NoHorizontalScrollerVPAdapter(FragmentManager fm, List<Fragment> datas) {
        // With this behavior only the page in view reaches RESUMED, and the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment is attached for it yet,
        // so the list order must not change once the pages exist.
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
}

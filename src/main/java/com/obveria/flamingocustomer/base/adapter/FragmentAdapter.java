/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, with optional tab
 * titles. The list is used as passed, not copied, and getCount reads its size on each call.
 */
package com.obveria.flamingocustomer.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obveria.flamingocustomer.base.BaseFragment;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题来自 setPageTitle（给 TabLayout.setupWithViewPager 用）。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;
    private String[] pageTitles;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes pages that go on and off screen receive
        // setUserVisibleHint calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    public void setPageTitle(String[] pageTitles) {
        this.pageTitles = pageTitles;
        // Notifying makes the pager, and a TabLayout bound to it, read the titles again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles, or any position before setPageTitle, get null;
        // with three fragments and two titles, tab 2 has no text.
        return pageTitles != null && position < pageTitles.length ? pageTitles[position] : null;
    }
}

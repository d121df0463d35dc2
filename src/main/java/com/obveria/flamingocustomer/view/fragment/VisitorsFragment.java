/*
 * Shows two child pages in a tab strip over a pager, with the tab titles taken from mTitles.
 * initView creates both child fragments once, and setView hands them to a FragmentPagerAdapter,
 * links the tabs to the pager and keeps both pages alive offscreen. Selecting a tab writes an
 * operation log entry naming that tab.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.fragment.visitorsfragment.AllFragment;
import com.obveria.flamingocustomer.view.fragment.visitorsfragment.OLFragment;
import com.obveria.flamingocustomer.widget.NoScrollViewPager;

public class VisitorsFragment extends BaseFragment {

    @BindView(R.id.visitors_tablayout)
    TabLayout visitorsTablayout;
    @BindView(R.id.visitors_viewpager)
    NoScrollViewPager visitorsViewpager;
    /**
     * Its length sets both the page count and the offscreen limit, and its order must match the
     * positions used in getItem and in the tab listener.
     */
    private String[] mTitles = {"全部", "在线"};
    private AllFragment allFragment;
    private OLFragment olFragment;

    public VisitorsFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_visitors;
    }

    @Override
    public void initView(View view) {
        // Both children are created once per initView and reused by the adapter, rather than being
        // built inside getItem.
        allFragment = new AllFragment();
        olFragment = new OLFragment();
        setView();
    }

    private void setView() {
        visitorsViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Positions other than 0 and 1 fall through to null, and getCount keeps the pager
                // from asking for them.
                switch (i) {
                    case 0:
                        return allFragment;
                    case 1:
                        return olFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        visitorsTablayout.setupWithViewPager(visitorsViewpager);
        // With a limit of 2 and only two pages, neither page is destroyed when the user switches
        // tabs, so each child keeps its state.
        visitorsViewpager.setOffscreenPageLimit(mTitles.length);
        // Registered after setupWithViewPager. Only the selection callback does any work: it logs
        // the chosen tab's title under the same category string for both tabs.
        visitorsTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                    Utils.setOperatingLog(context, "【全部】", "访客");

                } else if (tab.getPosition() == 1) {

                    Utils.setOperatingLog(context, "【在线】", "访客");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {


    }
}

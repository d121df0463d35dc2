/*
 * Builds the customer screen as a tabbed pager whose pages are fragments created by reflection
 * from class names held in string-array resources, with one tab per title. Stored user settings
 * choose between a portion set and an all set of tabs. The position of the selected tab is kept in
 * searchType. The search icon passes that position to CustomerSearchActivity as the "CustomerType"
 * extra, and each selection is also written to the operating log.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.base.adapter.FragmentAdapter;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.CustomerSearchActivity;
import com.obveria.flamingocustomer.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * 0：客户
     * 1：线索
     * 2：客户池
     * 3：线索池
     */
    public static final int TYPE_CUSTOMER = 0, TYPE_CLUE = 1, TYPE_CUSTOMER_POND = 2, TYPE_CLUE_POND = 3;

    @BindView(R.id.customer_tablayout)
    TabLayout customerTablayout;
    @BindView(R.id.customer_viewpager)
    NoScrollViewPager customerViewpager;
    @BindView(R.id.customer_search_iv)
    ImageView customerSearchIv;
    /**
     * Starts at TYPE_CUSTOMER, so a search opened before any selection event uses the first tab's
     * type.
     */
    private int searchType = TYPE_CUSTOMER;
    private List<BaseFragment> baseFragments;

    @Override
    public int getLayout() {
        return R.layout.fragment_customer;
    }

    @Override
    public void initView(View view) {
        initTab();
        customerSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra carries the position of the last selected tab, or 0 if no selection
                // has been seen.
                startActivity(new Intent(context, CustomerSearchActivity.class)
                        .putExtra("CustomerType", searchType));
            }
        });
    }

    private void initTab() {
        int versionCode = MyApplication.UserPF.readUserVersion();
        String[] fmTitles;
        String[] fmClassNames;
        // The portion set is used when the stored version value equals 2 or the show-pond flag is
        // off; otherwise the all set is used. Titles and class names come from paired arrays
        // matched by index, so each pair must share order and length.
        if (versionCode == 2 || !MyApplication.UserPF.readShowPond()) {
            fmTitles = getResources().getStringArray(R.array.customer_portion_tab);
            fmClassNames = getResources().getStringArray(R.array.customer_portion_fragments);
        } else {
            fmTitles = getResources().getStringArray(R.array.customer_all_tab);
            fmClassNames = getResources().getStringArray(R.array.customer_all_fragments);
        }
        baseFragments = new ArrayList<>();
        for (int i = 0; i < fmTitles.length; i++) {
            try {
                // Each named class must extend BaseFragment and have an accessible no-arg
                // constructor. A class that fails is skipped after its stack trace is printed, so
                // the page list can end up shorter than the title array.
                baseFragments.add(((BaseFragment) Class.forName(fmClassNames[i]).newInstance()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), baseFragments);
        fragmentAdapter.setPageTitle(fmTitles);
        customerViewpager.setAdapter(fragmentAdapter);
        customerTablayout.setupWithViewPager(customerViewpager);
        // The limit equals the tab count, so every page is kept alive instead of being destroyed
        // and recreated when the user leaves it and comes back.
        customerViewpager.setOffscreenPageLimit(fmTitles.length);
    }

    @Override
    public void initData() {
        // The listener is registered only here, so tab selections made before this runs are
        // neither logged nor recorded in searchType.
        customerTablayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored as-is. The checks below log only positions 0 to 3, so any tab
        // beyond that is recorded but not logged.
        searchType = tab.getPosition();
        if (tab.getPosition() == TYPE_CUSTOMER)
            Utils.setOperatingLog(context,"【客户】","客户");
        else if (tab.getPosition() == TYPE_CLUE)
            Utils.setOperatingLog(context,"【线索】","客户");
        if (tab.getPosition() == TYPE_CUSTOMER_POND)
            Utils.setOperatingLog(context,"【客户池】","客户");
        else if (tab.getPosition() == TYPE_CLUE_POND)
            Utils.setOperatingLog(context,"【线索池】","客户");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

/*
 * Shows frozen balance records as a two-tab pager. A FragmentPagerAdapter asks
 * FreezingFragment.newInstance for the fragment at each position. TITLES gives both the page count
 * and the tab labels, so adding a title adds a page. The TabLayout is linked to the pager only
 * after the adapter is set, so its tabs are built from the adapter's titles.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.fragment.FreezingFragment;

import unnamed.AutoLayoutHelper;

/**
 * 冻结资产：the frozen balance records in two tabs, out ("支出", tab 0) and in ("收入", tab 1), each
 * a FreezingFragment.
 */
public class FreezingActivity extends BaseActivity {
    /**
     * The index of each title is the position passed to FreezingFragment.newInstance, so
     * reordering this array changes which fragment sits under which label.
     */
    private static final String[] TITLES = {"支出", "收入"};

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FreezingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freezing);
        // Runs after setContentView, so the decor view already holds the inflated layout it
        // adjusts.
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        ViewPager pager = (ViewPager) findViewById(R.id.freezing_vp);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FreezingFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.freezing_tab)).setupWithViewPager(pager);
    }
}

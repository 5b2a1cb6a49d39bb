/*
 * Pages a list of image fragments in a ViewPager through FragmentStatePagerAdapter, which keeps
 * only nearby pages alive and saves the state of the rest.
 */
package com.belvalor.ddmp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class BigImageFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list is held directly, so changes to it need notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments;

    public BigImageFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE marks every current page as gone, so notifyDataSetChanged rebuilds all pages
     * from the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

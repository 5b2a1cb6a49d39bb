/*
 * Supplies pager pages from a given fragment list and their tab titles from a separate title list.
 */
package com.belvalor.ddmp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap with modulo, so the title list may be shorter than the fragment list: with 2
        // titles, position 3 uses index 1. An empty title list makes the modulo throw
        // ArithmeticException.
        return titles.get(position% titles.size());
    }

    // Pages are kept alive; nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}

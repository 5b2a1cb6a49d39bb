/*
 * Pages a caller-supplied list of OrderFragment instances in a ViewPager, with tab titles from a
 * parallel title list. getFragment gives callers direct access to the same instances that getItem
 * hands to the pager.
 */
package com.belvalor.ddmp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belvalor.ddmp.view.fragment.OrderFragment;

import java.util.ArrayList;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<OrderFragment> fragments;
    private ArrayList<String> titles;

    public OrderFragmentAdapter(FragmentManager fm, ArrayList<OrderFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept alive; nothing is destroyed here.
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance rather than creating one, so each position maps to the
        // same fragment every time.
        return getFragment(position);
    }

    public OrderFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by modulo when there are fewer titles than fragments; for example, with 3
        // titles, position 4 uses titles.get(1).
        return titles.get(position % titles.size());
    }
}

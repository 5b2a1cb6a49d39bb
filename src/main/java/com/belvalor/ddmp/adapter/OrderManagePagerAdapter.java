/*
 * Supplies five order-management pages to a ViewPager, creating an OrderManagerFragment for each
 * position the pager requests.
 */
package com.belvalor.ddmp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvalor.ddmp.view.fragment.OrderManagerFragment;

public class OrderManagePagerAdapter extends FragmentStatePagerAdapter {
    public OrderManagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call with the position as its argument; for example,
        // page 2 gets newInstance(2).
        return OrderManagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 5;
    }
}

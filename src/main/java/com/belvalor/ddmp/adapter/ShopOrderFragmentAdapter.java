/*
 * Serves a fixed list of MyShopOrderFragment pages to a pager and hands back the caller's own
 * fragment instances instead of creating new ones. The page count equals the fragment count, and
 * each page's title comes from the titles list.
 */
package com.belvalor.ddmp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belvalor.ddmp.view.fragment.MyShopOrderFragment;

import java.util.ArrayList;

public class ShopOrderFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MyShopOrderFragment> fragments;
    private ArrayList<String> titles;

    public ShopOrderFragmentAdapter(FragmentManager fm, ArrayList<MyShopOrderFragment> fragments,
                                    ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Exposes the stored fragment for a position, so callers can reach a page's fragment without
     * going through the pager.
     */
    public MyShopOrderFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // skips the default removal of the page's fragment
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo lets titles repeat when there are fewer titles than pages. For example, with
        // 3 titles, page 4 gets titles.get(1). An empty titles list makes the modulo throw
        // ArithmeticException.
        return titles.get(position % titles.size());
    }
}

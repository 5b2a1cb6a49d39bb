/*
 * Pages through a list of image URLs and creates one ImageDetailFragment per page, passing the URL
 * and the shared load method as arguments under "url" and "load_method". As a
 * FragmentStatePagerAdapter, it may drop off-screen fragments and later build them again through
 * getItem.
 */
package com.belvalor.ddmp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvalor.ddmp.view.fragment.ImageDetailFragment;

import java.util.ArrayList;

public class ImagePageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> urls;
    private int loadMethod;

    public ImagePageAdapter(FragmentManager fragmentManager, ArrayList<String> urls, int loadMethod) {
        super(fragmentManager);
        this.urls = urls;
        this.loadMethod = loadMethod;
    }

    @Override
    public Fragment getItem(int i) {
        String url = urls.get(i);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("load_method", loadMethod);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a page from it.
        return urls == null ? 0 : urls.size();
    }


}

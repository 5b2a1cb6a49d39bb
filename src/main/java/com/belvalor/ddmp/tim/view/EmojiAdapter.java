/*
 * Pages a list of GridViews: each grid is added to the pager when its position is instantiated,
 * removed when destroyed, and used as its own page key, so isViewFromObject compares by identity.
 */
package com.belvalor.ddmp.tim.view;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EmojiAdapter extends PagerAdapter {

    private ArrayList<GridView> pages;

    public EmojiAdapter(ArrayList<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

}

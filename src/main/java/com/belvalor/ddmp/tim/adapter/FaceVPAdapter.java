/*
 * Pages a fixed list of prebuilt views. Each view is added to the pager's container when its
 * position is instantiated and removed when destroyed. The view itself serves as the page key,
 * which is why isViewFromObject compares by identity, and the page count is the list's size.
 */
package com.belvalor.ddmp.tim.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FaceVPAdapter extends PagerAdapter {

	private List<View> pageViews = new ArrayList<>();

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView(pageViews.get(position));
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}
}

/*
 * Hosts the emoji pages as seven-column GridViews filled from EmojiManager2.getPageItems and moves
 * the EmojiIndicator's selection on each page change. setupPages makes the first set of pages and
 * attaches the page-change listener. resetPages rebuilds the grids at a new height and jumps back,
 * unanimated, to the last selected page.
 */
package com.belvalor.ddmp.tim.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.DensityUtils2;
import unnamed.EmojiClickListener;
import unnamed.EmojiGridAdapter;
import unnamed.EmojiManager2;

@SuppressWarnings("unused")
public class EmojiViewPager extends ViewPager {

	/**
	 * Read by EmojiBoard when it subtracts the pager's margins from the board height.
	 */
	public static final int MARGIN_TOP = DensityUtils2.dpToPx(20.0F);
	public static final int MARGIN_BOTTOM = DensityUtils2.dpToPx(20.0F);
	private int pageHeight;
	private LinearLayout.LayoutParams layoutParams;
	private EmojiAdapter adapter;
	private EmojiIndicator indicator;
	private EmojiClickListener listener;
	/**
	 * Updated on every page selection so resetPages can return to it after the adapter is
	 * replaced.
	 */
	private int currentPage;
	private PageChangeListener pageListener = new PageChangeListener();
	private double faceWidthRate;

	public EmojiViewPager(@NonNull Context context) {
		super(context);
	}

	public void setFaceWidthRate(double faceWidthRate) {
		this.faceWidthRate = faceWidthRate;
	}

	/**
	 * 1.layoutParams
	 * 2.gridview pager
	 */
	public void setupPages(int pageHeight, int pageCount) {
		this.pageHeight = pageHeight;
		applyLayoutParams();
		adapter = new EmojiAdapter(createGridPages(pageCount));
		setAdapter(adapter);
		addOnPageChangeListener(pageListener);
	}

	public void resetPages(int pageHeight, int pageCount) {
		this.pageHeight = pageHeight;
		applyLayoutParams();
		adapter = new EmojiAdapter(createGridPages(pageCount));
		setAdapter(adapter);
		setCurrentItem(currentPage, false);
	}

	public void setIndicator(EmojiIndicator indicator) {
		this.indicator = indicator;
	}

	private void applyLayoutParams() {
		layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
		layoutParams.topMargin = MARGIN_TOP;
		layoutParams.bottomMargin = MARGIN_BOTTOM;
		setLayoutParams(layoutParams);
	}

	public void setListener(EmojiClickListener listener) {
		this.listener = listener;
	}


	/**
	 * The click listener and face width rate are read here, so changes made after the pages exist
	 * do not reach them.
	 */
	private ArrayList<GridView> createGridPages(int pageCount) {
		ArrayList<GridView> gridList = new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(getContext());
			gridView.setNumColumns(7);
			// Each page asks for 21 items, three rows of seven when full. The adapter gets a third
			// of the page height, integer-divided, so 301 px gives 100.
			EmojiGridAdapter adapter1 = new EmojiGridAdapter(EmojiManager2.getPageItems(i, 21), pageHeight / 3, faceWidthRate);
			adapter1.setListener(listener);
			gridView.setAdapter(adapter1);
			gridList.add(gridView);
		}
		return gridList;
	}

	class PageChangeListener implements OnPageChangeListener {

		/**
		 * Begins at 0 because setupDots selects page 0.
		 */
		int lastPosition = 0;

		private PageChangeListener() {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (indicator != null) indicator.scrollTo(lastPosition, position);
			lastPosition = position;
			currentPage = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}

/*
 * Shows the emoji board's pages, one seven-column GridView per page filled from
 * EmojiManager.getPage, and keeps the EmojiIndicator in step as the user swipes. setupPages is the
 * first build and registers the page-change listener. resetPages rebuilds the grids for a new
 * height and returns to the last selected page without animation. The click listener and face
 * width rate are handed to each grid's adapter at creation, so they reach only pages built after
 * they are set.
 */
package com.belvalor.ddmp.tim.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.DensityUtils2;
import unnamed.EmojiClickListener;
import unnamed.EmojiGridAdapter;
import unnamed.EmojiManager;

@SuppressWarnings("unused")
public class DynamicEmojiViewPager extends ViewPager {

    /**
     * Public so the owning board can subtract them when it works out the pager height.
     */
    public static final int MARGIN_TOP = DensityUtils2.dpToPx(20.0F);
    public static final int MARGIN_BOTTOM = DensityUtils2.dpToPx(20.0F);
    private int pageHeight;
    private LinearLayout.LayoutParams layoutParams;
    private EmojiAdapter adapter;
    private EmojiIndicator indicator;
    private EmojiClickListener listener;
    /**
     * Written by the page-change listener and read by resetPages to restore the selection.
     */
    private int currentPage;
    private PageChangeListener pageListener = new PageChangeListener();
    private double faceWidthRate;

    public DynamicEmojiViewPager(@NonNull Context context) {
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
        setCurrentItem(currentPage,false);
    }

    public void setIndicator(EmojiIndicator indicator) {
        this.indicator = indicator;
    }

    private void applyLayoutParams() {
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
        layoutParams.topMargin = MARGIN_TOP;
        layoutParams.bottomMargin = MARGIN_BOTTOM;
        setLayoutParams(layoutParams);
    }

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }


    private ArrayList<GridView> createGridPages(int pageCount) {
        ArrayList<GridView> gridList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            // A full page of 21 items fills three rows of seven. One third of the page height,
            // integer-divided (301 gives 100), goes to the grid adapter.
            EmojiGridAdapter adapter1 = new EmojiGridAdapter(EmojiManager.getPage(i, 21), pageHeight / 3, faceWidthRate);
            adapter1.setListener(listener);
            gridView.setAdapter(adapter1);
            gridList.add(gridView);
        }
        return gridList;
    }

    class PageChangeListener implements OnPageChangeListener {

        /**
         * Starts at 0 to match the indicator, whose dots are built with page 0 selected.
         */
        int lastPosition = 0;

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Deselects the old dot and selects the new one before lastPosition moves on.
            if (indicator != null) indicator.scrollTo(lastPosition, position);
            lastPosition = position;
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

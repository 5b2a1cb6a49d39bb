/*
 * Draws one dot per emoji page in a centred horizontal row and marks the current page. Each dot is
 * a RelativeLayout holding a 6 dp normal image as child 0 and an 8 dp selected image as child 1,
 * with only one of the two visible. setupDots builds the row, and scrollTo swaps the visible image
 * at two positions, relying on that child order.
 */
package com.belvalor.ddmp.tim.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.DensityUtils2;

public class EmojiIndicator extends LinearLayout {
	public static final int INDICATOR_HEIGHT = DensityUtils2.dpToPx(8.0F);
	private static final int NORMAL_DOT_SIZE = DensityUtils2.dpToPx(6.0F);
	private static final int DOT_SPACING = DensityUtils2.dpToPx(10.0F);
	/**
	 * Public, like the height, so the board can subtract them when sizing its pager.
	 */
	public static final int MARGIN_TOP = DensityUtils2.dpToPx(10.0F);
	public static final int MARGIN_BOTTOM = DensityUtils2.dpToPx(10.0F);
	private LinearLayout.LayoutParams lastItemParams;
	private LinearLayout.LayoutParams itemParams;
	private RelativeLayout.LayoutParams normalDotParams;
	private RelativeLayout.LayoutParams selectedDotParams;
	private ArrayList<RelativeLayout> dotLayouts;

	public EmojiIndicator(Context context) {
		super(context);
		lastItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		normalDotParams = new RelativeLayout.LayoutParams(NORMAL_DOT_SIZE, NORMAL_DOT_SIZE);
		// The selected dot is as tall as the indicator itself, 8 dp.
		selectedDotParams = new RelativeLayout.LayoutParams(INDICATOR_HEIGHT, INDICATOR_HEIGHT);
		dotLayouts = new ArrayList<>();
		initLayout();
	}

	private void initLayout() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, INDICATOR_HEIGHT);
		layoutParams.topMargin = MARGIN_TOP;
		layoutParams.bottomMargin = MARGIN_BOTTOM;
		setLayoutParams(layoutParams);
		normalDotParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		selectedDotParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Only itemParams gets the gap; the last dot uses lastItemParams so no trailing space
		// skews the centred row.
		itemParams.rightMargin = DOT_SPACING;
	}

	/**
	 * make dotLayouts,each contains a normal dot and a selected dot;only the current page shows the selected dot.
	 */
	public void setupDots(int pageCount, int currentPage) {
		// Clearing both the views and the list first means a repeated call rebuilds the row
		// instead of appending to it.
		removeAllViews();
		dotLayouts.clear();
		for (int i = 0; i < pageCount; i++) {
			RelativeLayout dot = createDotContainer(pageCount, i);

			final ImageView selectedDot = createSelectedDot(dot.getContext());
			final ImageView normalDot = createNormalDot(dot.getContext());

			// Normal first, selected second: scrollTo depends on this to find each image by child
			// index.
			dot.addView(normalDot, normalDotParams);
			dot.addView(selectedDot, selectedDotParams);

			dotLayouts.add(dot);
			EmojiIndicator.this.addView(dot);
			// A currentPage outside 0 to pageCount-1 leaves every dot showing its normal image.
			if (i == currentPage) {
				selectedDot.setVisibility(View.VISIBLE);
				normalDot.setVisibility(View.GONE);
			} else {
				selectedDot.setVisibility(View.GONE);
				normalDot.setVisibility(View.VISIBLE);
			}

		}
	}

	private RelativeLayout createDotContainer(int pageCount, int i) {
		RelativeLayout dot = new RelativeLayout(getContext());
		if (i != pageCount - 1) {
			dot.setLayoutParams(itemParams);
		} else {
			dot.setLayoutParams(lastItemParams);
		}
		return dot;
	}


	private ImageView createNormalDot(Context context) {
		ImageView normalDot = new ImageView(context);
		normalDot.setScaleType(ImageView.ScaleType.FIT_CENTER);
		normalDot.setImageResource(2131558647);
		return normalDot;
	}

	private ImageView createSelectedDot(Context context) {
		ImageView selectedDot = new ImageView(context);
		selectedDot.setScaleType(ImageView.ScaleType.FIT_CENTER);
		selectedDot.setImageResource(2131558648);
		return selectedDot;
	}

	/**
	 * Overrides View.scrollTo(int, int), so its arguments are page indices, not scroll offsets.
	 * Both must be below the number of dots, or dotLayouts.get throws. When the two are equal the
	 * dot ends up selected, since the second pair of calls runs last.
	 */
	@Override
	public void scrollTo(int lastPosition, int position) {
		dotLayouts.get(lastPosition).getChildAt(0).setVisibility(VISIBLE);
		dotLayouts.get(lastPosition).getChildAt(1).setVisibility(GONE);
		dotLayouts.get(position).getChildAt(0).setVisibility(GONE);
		dotLayouts.get(position).getChildAt(1).setVisibility(VISIBLE);
	}
}

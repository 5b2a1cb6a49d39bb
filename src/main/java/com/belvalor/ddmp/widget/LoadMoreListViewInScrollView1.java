/*
 * Lets a LoadMoreListView1 grow to the full height of its rows, so it can sit in a scrolling
 * parent.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LoadMoreListViewInScrollView1 extends LoadMoreListView1 {

	public LoadMoreListViewInScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LoadMoreListViewInScrollView1(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is capped this way because a MeasureSpec keeps its mode in the top two bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

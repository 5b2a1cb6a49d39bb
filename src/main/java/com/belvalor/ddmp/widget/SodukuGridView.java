package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A nine-box grid shown inside a list row: it lays out all its cells at full height rather than
 * scrolling inside the row.
 */
public class SodukuGridView extends GridView {

    public SodukuGridView(Context context) {
        super(context);
    }

    public SodukuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that lays out all its rows at full height, for grids placed inside scrolling views.
 */
public class MeGridView extends GridView {

    public MeGridView(Context context) {
        super(context);
    }

    public MeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * An expandable list whose measured height grows to the combined height of all its group and child
 * rows, instead of the height its parent offers.
 */
package com.belvalor.ddmp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyExpanListView extends ExpandableListView {

    public MyExpanListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyExpanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpanListView(Context context) {
        super(context);
    }

    /**
     * The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits;
     * Integer.MAX_VALUE >> 2 is 2^29 - 1, which fits the size field.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so every row is laid out.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

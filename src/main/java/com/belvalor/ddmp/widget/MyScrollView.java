/*
 * On each scroll, adds the visible height to the vertical scroll offset and compares the sum with
 * the first child's measured height. It reports the outcome, true or false, every time.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener, on every scroll, whether it now rests at the bottom of its
 * content.
 */
public class MyScrollView extends ScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollToBottomListener != null && getChildCount() > 0) {
            // With a 2000 px child and an 800 px view, t of 1200 gives 2000 >= 2000, so isBottom
            // is true. Padding and child margins are not counted.
            onScrollToBottomListener.onScrollBottomListener(t + getHeight() >= getChildAt(0).getMeasuredHeight());
        }
    }

    public interface OnScrollToBottomListener {

        void onScrollBottomListener(boolean isBottom);
    }
}

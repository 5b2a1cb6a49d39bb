/*
 * A ScrollView that reports its absolute vertical scroll offset to a single listener after every
 * scroll change.
 */
package com.belvalor.ddmp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollDistanceScrollView extends ScrollView {

    /**
     * Each set call replaces the one listener; null stops the reports.
     */
    private OnVerticalScrollDistanceListener listener;

    public ScrollDistanceScrollView(Context context) {
        super(context);
    }

    public ScrollDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnVerticalScrollDistanceListener(OnVerticalScrollDistanceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Sends the absolute offset from getScrollY, not the change t - oldt; horizontal
            // changes trigger calls too.
            listener.onVerticalScroll(getScrollY());
        }
    }

    /**
     * ScrollView 竖直方向滚动的接口
     */
    public interface OnVerticalScrollDistanceListener {
        void onVerticalScroll(int verticalLength);
    }
}

/*
 * A RelativeLayout that keeps a background color, height and width for the scroller. Chained
 * setters each store one value and return this same instance, so calls can be strung together.
 */
package com.belvalor.ddmp.widget.top_navigation_bar;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

public class TopNavScroller extends RelativeLayout {
    /**
     * Opaque ARGB default, used until color() replaces it.
     */
    private int mBgColor = 0xFFFF335F;
    private int mHeight, mWidth;
    private Interpolator interpolator = new AccelerateInterpolator();
    private View scroller;

    public TopNavScroller(Context context) {
        super(context);
    }

    public TopNavScroller color(int color) {
        mBgColor = color;
        return this;
    }

    public TopNavScroller height(int height) {
        mHeight = height;
        return this;
    }

    public TopNavScroller width(int width) {
        mWidth = width;
        return this;
    }
}

package com.belvalor.ddmp.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each item of a RecyclerView, in pixels: the same on all four sides, or given
 * per side.
 */
public class RxRecyclerViewDividerTool extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public RxRecyclerViewDividerTool(int space) {
        this(space, space, space, space);
    }

    public RxRecyclerViewDividerTool(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}

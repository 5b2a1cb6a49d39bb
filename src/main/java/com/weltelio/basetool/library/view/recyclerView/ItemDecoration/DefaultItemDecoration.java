/*
 * Reserves and paints gaps after RecyclerView items. getItemOffsets decides each item's gap from
 * its view type and from the layout manager, and onDraw calls getItemOffsets again for every
 * visible child. The painted area therefore always matches the reserved space. Items of an
 * excluded view type get zero offsets, so nothing is painted for them.
 */
package com.weltelio.basetool.library.view.recyclerView.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线: a gap of the given colour after each item, width px to the right and height px below;
 * a vertical list only gets the line below, a horizontal one only the line to the right. Items of
 * the excluded view types get no gap.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    /**
     * When empty, no view type is excluded; the varargs parameter supplies an empty array when
     * none are given.
     */
    private final int[] excludeViewTypes;

    public DefaultItemDecoration(int color) {
        // The short constructor gives a 4 px gap in both directions and excludes no view type.
        this(color, 4, 4);
    }

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewTypes) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
        this.excludeViewTypes = excludeViewTypes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewType = parent.getChildViewHolder(view).getItemViewType();
        for (int excluded : excludeViewTypes) {
            if (excluded == viewType) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids must be excluded here to reach
        // the both-sides case below.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, height);
            } else {
                outRect.set(0, 0, width, 0);
            }
        } else {
            // Grids and any other layout manager get both the right and the bottom gap.
            outRect.set(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Calling getItemOffsets again repeats the view-type and orientation decision for each
            // child.
            getItemOffsets(offsets, child, parent, state);
            if (offsets.bottom > 0) {
                // The bottom strip reaches offsets.right past the child, which fills the corner
                // where the two gaps meet. Example: a grid child with right 200 and bottom 100 and
                // 4 px gaps gets a strip from its left edge to 204, between y 100 and 104.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
            }
        }
    }
}

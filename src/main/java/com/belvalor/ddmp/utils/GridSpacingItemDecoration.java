/*
 * Adds fixed top and bottom spacing to each grid item and splits the horizontal spacing so every
 * column gives up the same width. The column count comes from a GridLayoutManager when spanCount
 * is zero, or is 1 for other layout managers.
 */
package com.belvalor.ddmp.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    //列数
    private int spanCount;
    //上间距
    private int topSpacing;
    //下间距
    private int bottomSpacing;
    //间距
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // item position
        int position = parent.getChildAdapterPosition(view);
        // spanCount must not be zero, so take it from the layout manager when unset.
        int spans = spanCount;
        if (spans == 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            spans = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        }
        int column = position % spans;
        // item column
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        // With spacing 30 and 3 columns, left/right are 0/20, 10/10 and 20/0 for columns 0, 1 and
        // 2, so each item gives up 20 pixels and every gap between neighbours is 30.
        outRect.left = spacing * column / spans;
        outRect.right = spacing - (column + 1) * spacing / spans;

    }
}

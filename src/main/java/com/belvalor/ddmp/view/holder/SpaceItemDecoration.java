/*
 * Adds spacing around RecyclerView items for three layouts chosen by layoutType: 0 linear, 1 grid
 * and 2 staggered grid. getItemOffsets dispatches on that type. For the grid types it first reads
 * the span count from the layout manager, then applyGridOffsets splits the spacing across columns
 * so gaps between columns stay even. Leading header items can be excluded from the grid spacing.
 */
package com.belvalor.ddmp.view.holder;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 自定义ItemDecoration
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int headerCount;
    private boolean includeEdge; //是否包含边缘
    /**
     * Any value other than 0, 1 or 2 gives no offsets at all.
     */
    private int layoutType;
    /**
     * Refreshed from the layout manager on each grid call, so a span change takes effect on the
     * next layout.
     */
    private int spanCount;

    public SpaceItemDecoration(int spacing, boolean includeEdge, int layoutType) {
        this(spacing, 0, includeEdge, layoutType);
    }

    public SpaceItemDecoration(int spacing, int headerCount, boolean includeEdge, int layoutType) {
        this.spacing = spacing;
        this.headerCount = headerCount; //顶部header数目
        this.includeEdge = includeEdge; //是否包含边缘
        this.layoutType = layoutType; //布局类型：0 线性，1 网格，2 瀑布流

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only delegates; this decoration draws nothing and affects layout through offsets alone.
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (layoutType) {
            case 0 :
                applyLinearOffsets(outRect, view, parent, state);
                break;

            case 1 :
                // The cast requires the attached layout manager to match layoutType; a mismatch
                // throws ClassCastException.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                spanCount = gridLayoutManager.getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;

            case 2 :
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                spanCount = staggeredGridLayoutManager.getSpanCount();
                applyGridOffsets(outRect, view, parent, state);
                break;
        }
    }

    private void applyLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item to avoid double space between items
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    private void applyGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With headers, every adapter position below headerCount is skipped as a header.
        int position = parent.getChildAdapterPosition(view) - headerCount; //当前位置（忽略了顶部header数量）
        if (headerCount != 0 && position < 0) { //如果当前位置为header位置，不处理
            return;
        }

        // Spacing 12 over 3 columns with edges gives left/right of 12/4, 8/8 and 4/12. Without
        // edges it gives 0/8, 4/4 and 8/0, which keeps every gap between columns at 12.
        int column = position % spanCount; //计算当前view的列索引
        if (includeEdge) { //包含边缘
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top offset here; later rows are separated by each row's
            // bottom spacing.
            if (position < spanCount) { // 如果是第一行，上边距=spacing
                outRect.top = spacing;
            }

            outRect.bottom = spacing;

        } else { //不包含边缘
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) { // 如果不是第一行，顶部边距=spacing；如果是第一行，则顶部边距=0
                outRect.top = spacing;
            }
        }
    }
}

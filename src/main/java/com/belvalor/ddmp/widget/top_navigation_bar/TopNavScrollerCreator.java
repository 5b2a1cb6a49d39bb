/*
 * Callback that builds a scroller from a mode and two heights.
 */
package com.belvalor.ddmp.widget.top_navigation_bar;

public interface TopNavScrollerCreator {
    TopNavScroller createDefaultScroller(TopNavRankMode mode, int parentHeight, int childHeight);
}

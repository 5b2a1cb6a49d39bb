/*
 * Tab layout modes; TopNavigationBar builds tabs only for FILL.
 */
package com.belvalor.ddmp.widget.top_navigation_bar;

public enum TopNavRankMode {
    /**
     * ......[均分]......
     */
    FILL,

    OVER
}

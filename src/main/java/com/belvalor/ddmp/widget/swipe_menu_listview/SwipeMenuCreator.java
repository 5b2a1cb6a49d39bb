package com.belvalor.ddmp.widget.swipe_menu_listview;

/**
 * Fills the swipe menu of a row, once for each row view that the list creates.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

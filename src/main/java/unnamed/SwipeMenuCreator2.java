package unnamed;

/**
 * Builds the left and right swipe menus of a SwipeMenuRecyclerView row of the given view type;
 * a row whose two menus stay empty does not swipe.
 */
public interface SwipeMenuCreator2 {
    void onCreateMenu(SwipeMenu2 swipeLeftMenu, SwipeMenu2 swipeRightMenu, int viewType);
}

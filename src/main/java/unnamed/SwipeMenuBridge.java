package unnamed;

import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuLayout;

/**
 * Handed to OnMenuItemClickListener for a click on a swipe menu button. As its callers read it,
 * getPosition() is the side of the menu (-1 right, 1 left) and getDirection() the button's index
 * in that menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout layout;
    private final int side;
    private final int index;

    public SwipeMenuBridge(SwipeMenuLayout layout, int side, int index) {
        this.layout = layout;
        this.side = side;
        this.index = index;
    }

    public int getPosition() {
        return side;
    }

    public int getDirection() {
        return index;
    }

    /**
     * 关闭菜单
     */
    public void close() {
        layout.closeMenu();
    }

    public void cancel() {
        layout.closeMenu();
    }
}

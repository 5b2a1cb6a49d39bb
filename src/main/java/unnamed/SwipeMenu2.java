package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One side's menu of a swipe row: its items in order.
 */
public class SwipeMenu2 {

    private final List<SwipeMenuItem2> menuItems = new ArrayList<>();
    private int viewType;

    public void addMenuItem(SwipeMenuItem2 item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem2> getMenuItems() {
        return menuItems;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

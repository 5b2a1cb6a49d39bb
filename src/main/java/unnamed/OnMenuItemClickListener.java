package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(SwipeMenuBridge menuBridge, int position);
}

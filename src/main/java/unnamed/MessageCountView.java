package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MessageCountView extends PermissionView {
    void onUnreadCount(long unreadCount);
}

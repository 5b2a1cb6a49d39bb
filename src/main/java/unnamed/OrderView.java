package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrderView extends PermissionView {
}

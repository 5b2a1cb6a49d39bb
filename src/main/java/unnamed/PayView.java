package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface PayView extends PermissionView {
    void onPaySuccess();
}

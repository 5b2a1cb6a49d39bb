package unnamed;

/**
 * Result of BaseActivity.requestPermission: true when the permission is granted.
 */
public interface PermissionCallback {
    void onResult(boolean granted);
}

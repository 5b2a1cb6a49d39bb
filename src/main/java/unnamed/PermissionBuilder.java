package unnamed;

/**
 * Opens the app's page in the system settings, where the user can grant permissions that can no
 * longer be asked for.
 */
public abstract class PermissionBuilder {

    public abstract void start();

    /** The settings screen's return is delivered to the activity with this request code. */
    public abstract void start(int requestCode);
}

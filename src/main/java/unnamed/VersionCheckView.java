package unnamed;

/**
 * Screen of VersionCheckPresenter; it takes the version result as a VersionUpdateListener.
 */
public interface VersionCheckView extends PermissionView, VersionUpdateListener {
}

package unnamed;

/**
 * Before Android 6 permissions are granted at install time, so every request succeeds at once.
 */
class LegacyRequester extends PermissionRequester {

    LegacyRequester(PermissionSource source) {
        super(source);
    }

    @Override
    public void start() {
        dispatchGranted();
    }
}

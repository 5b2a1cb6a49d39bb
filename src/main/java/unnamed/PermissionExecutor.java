package unnamed;

/**
 * Handed to a PermissionRationale: execute goes on with the request once the user has read why
 * the permissions are needed.
 */
public interface PermissionExecutor {
    void execute();
}

package unnamed;

import android.Manifest;
import android.app.Activity;

import java.util.List;

/**
 * Holds the screen and the callback of a share that needs the storage permission. authorizeAgain
 * asks for the permission and calls back once it is granted; until finish (or a refusal) further
 * requests are ignored.
 */
public class ShareAuthorizer {
    private static final ShareAuthorizer instance = new ShareAuthorizer();
    private Activity activity;
    private AuthCallback callback;
    private boolean requesting;

    public static ShareAuthorizer getInstance() {
        return instance;
    }

    public void authorize(Activity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
        requesting = false;
    }

    public void authorizeAgain() {
        if (activity == null || requesting) {
            return;
        }
        requesting = true;
        PermissionManager.requesterForActivity(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        if (callback != null) {
                            callback.onAuthorized();
                        }
                    }
                })
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> permissions) {
                        requesting = false;
                    }
                })
                .start();
    }

    public void finish() {
        requesting = false;
    }

    /** Drops the screen and its callback, for the screen's onDestroy. */
    public void release() {
        activity = null;
        callback = null;
    }

    public interface AuthCallback {
        void onAuthorized();
    }
}

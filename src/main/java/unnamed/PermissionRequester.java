package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One permission request: the permissions, what to do when they are granted or refused, and the
 * rationale shown before asking again. Built by PermissionManager for the running SDK level and
 * run with start (or request).
 */
public abstract class PermissionRequester {
    protected final PermissionSource source;
    protected String[] permissions = new String[0];
    protected PermissionResultListener grantedListener;
    protected PermissionResultListener deniedListener;
    protected PermissionResultListener neverAskAgainListener;
    protected PermissionRationale rationale;

    PermissionRequester(PermissionSource source) {
        this.source = source;
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester permissions(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequester request(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequester onGranted(PermissionResultListener listener) {
        this.grantedListener = listener;
        return this;
    }

    public PermissionRequester onDenied(PermissionResultListener listener) {
        this.deniedListener = listener;
        return this;
    }

    /**
     * Called instead of onDenied when a refused permission can no longer be asked for: the user
     * chose "never ask again", so only the settings screen can grant it.
     */
    public PermissionRequester onNeverAskAgain(PermissionResultListener listener) {
        this.neverAskAgainListener = listener;
        return this;
    }

    public PermissionRequester rationale(PermissionRationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequester onRationale(PermissionRationale rationale) {
        return rationale(rationale);
    }

    public PermissionRequester withRationale(PermissionRationale rationale) {
        return rationale(rationale);
    }

    public abstract void start();

    public void request() {
        start();
    }

    /** 尚未授予的权限 */
    protected List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(source.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    protected void dispatchGranted() {
        if (grantedListener != null) {
            grantedListener.onPermissionsResult(Arrays.asList(permissions));
        }
    }

    /**
     * Reports the refused permissions: to onNeverAskAgain when one of them can't be asked for
     * again and that listener is set, otherwise to onDenied.
     */
    protected void dispatchDenied(List<String> denied) {
        if (neverAskAgainListener != null) {
            for (String permission : denied) {
                if (!source.isShowRationalePermission(permission)) {
                    neverAskAgainListener.onPermissionsResult(denied);
                    return;
                }
            }
        }
        if (deniedListener != null) {
            deniedListener.onPermissionsResult(denied);
        }
    }
}

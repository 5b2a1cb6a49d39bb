package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request (Android 6 and up). Permissions already granted are reported at
 * once; otherwise the rationale is shown first for those refused before, and the system dialog is
 * opened through PermissionActivity, whose result is checked again here.
 */
class MarshmallowRequester extends PermissionRequester implements PermissionExecutor,
        PermissionActivity.RequestListener {

    MarshmallowRequester(PermissionSource source) {
        super(source);
    }

    @Override
    public void start() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            dispatchGranted();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        for (String permission : denied) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        if (!rationaleList.isEmpty() && rationale != null) {
            rationale.showRationale(source.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        List<String> denied = getDeniedPermissions();
        PermissionActivity.request(source.getContext(), denied.toArray(new String[denied.size()]), this);
    }

    @Override
    public void onRequestResult() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            dispatchGranted();
        } else {
            dispatchDenied(denied);
        }
    }
}

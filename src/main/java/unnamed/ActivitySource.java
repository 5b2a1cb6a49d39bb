package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

/**
 * Lets the permission code work from an Activity: the context, activity starts and the rationale
 * check each go straight to the wrapped activity.
 */
class ActivitySource extends PermissionSource {
    private final Activity activity;

    ActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    Context getContext() {
        return activity;
    }

    @Override
    void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    void startActivityForResult(Intent intent, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    boolean isShowRationalePermission(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}

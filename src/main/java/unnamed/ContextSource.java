/*
 * A PermissionSource over a plain Context, which may or may not be an activity. Each override
 * checks for Activity and falls back to something that works from any other context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

class ContextSource extends PermissionSource {
    private final Context context;

    ContextSource(Context context) {
        this.context = context;
    }

    @Override
    Context getContext() {
        return context;
    }

    @Override
    void startActivity(Intent intent) {
        // Android refuses to start an activity from a non-activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A result can only come back to an activity; from any other context the screen is just
     * started.
     */
    @Override
    void startActivityForResult(Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    boolean isShowRationalePermission(String permission) {
        // A rationale can only be shown from an activity, so for any other context this is false.
        return context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }
}

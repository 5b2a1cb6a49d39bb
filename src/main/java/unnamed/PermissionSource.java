package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request or the settings screen is started from: an activity or a plain
 * context.
 */
abstract class PermissionSource {

    abstract Context getContext();

    abstract void startActivity(Intent intent);

    abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * True when the user refused the permission before without choosing "never ask again".
     */
    abstract boolean isShowRationalePermission(String permission);
}

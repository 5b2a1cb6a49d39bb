package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /** The app's version name, e.g. "1.0"; "" if the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

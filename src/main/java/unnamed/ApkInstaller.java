/*
 * Opens a downloaded APK file with the system installer through a view intent of the APK MIME
 * type.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.belvalor.ddmp.application.BaseApplication;

import java.io.File;

/**
 * Hands a downloaded APK to the system's installer (UpdateManager).
 */
public class ApkInstaller {
    public static void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because the start comes from the application, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }
}

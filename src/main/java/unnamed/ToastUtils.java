package unnamed;

import android.content.pm.PackageManager;

import com.belvalor.ddmp.application.BaseApplication;

/**
 * The app toast (ToastUtils2) under the name these callers use, plus the app's version code.
 */
public class ToastUtils extends ToastUtils2 {

    /** 当前应用的版本号 */
    public static int getVersionCode() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

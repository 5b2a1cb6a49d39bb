/*
 * A lazily created singleton that holds the application context and uses it to open the dialer
 * with a given number. It also reads the version code of a package through a context passed by the
 * caller. getInstance checks the instance once without a lock and once inside a lock on the class,
 * so concurrent first calls create a single instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvalor.ddmp.application.BaseApplication;

public class PhoneHelper {
    @SuppressLint("StaticFieldLeak")
    private static PhoneHelper instance;
    /**
     * Taken from BaseApplication in the constructor and used only by dialPhone.
     */
    private Context context;

    private PhoneHelper() {
        context = BaseApplication.getInstance();
    }

    public static PhoneHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneHelper.class) {
                if (null == instance) {
                    instance = new PhoneHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the versionCode of the package behind ctx, not of the stored context, and returns it
     * as text, for example "42" for code 42. If the lookup fails it returns an empty string.
     */
    public String getVersionCode(Context ctx) {
        String version = "";
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            version += pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 拨打电话
     */
    public void dialPhone(String phoneNumber) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Started from the application context, which needs a new task.
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);

    }
}

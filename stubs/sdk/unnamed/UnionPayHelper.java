package unnamed;

import android.app.Activity;

/**
 * Stand-in for UnionPay's payment control (UPPayAssistEx): no UnionPay plugin is installed here,
 * so starting a payment answers PLUGIN_NOT_FOUND (-1) and nothing is paid; installing the plugin
 * does nothing. Callers: ConfirmOrderFormActivity, PackageDetailActivity, PackageUpdateActivity,
 * SuperPackageActivity.
 */
public class UnionPayHelper {
    public static final int PLUGIN_NOT_FOUND = -1;

    private UnionPayHelper() {
    }

    /** Starts paying the order tn in mode ("00" production); answers PLUGIN_NOT_FOUND. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** Asks the user to install the payment plugin: there is none to install here. */
    public static void startPay(Activity activity) {
        installPlugin(activity);
    }

    public static void installPlugin(Activity activity) {
    }
}

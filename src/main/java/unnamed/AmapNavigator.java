/*
 * Opens turn-by-turn navigation in an external map app for one NavDestination. navigateToAmap
 * first asks isPackageInstalled whether the app's package is present, and if not it shows a toast
 * and returns. Otherwise it builds a custom-scheme URI from the destination's name and coordinates
 * and starts it as a view intent bound to that package. Both methods use the application instance
 * from BaseApplication as their context.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvalor.ddmp.application.BaseApplication;

import java.util.List;

public class AmapNavigator {

    /**
     * Plain mutable holder for a destination; name, latitude and longitude go into the navigation
     * URI as they are.
     */
    public static class NavDestination {
        public String name;
        public double latitude;
        public double longitude;

        public NavDestination(String name, double latitude, double longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Navigate to given destination.
     */
    public static void navigateToAmap(NavDestination destination) {

        if (!isPackageInstalled("com.autonavi.minimap")) {
            ToastUtils.showToast("请先安装高德地图客户端");
            return;
        }

        // The destination name is percent-encoded for the query, and the coordinates use Java's default
        // double-to-string form.
        String url = "androidamap://navi" + "?sourceApplication=" + "amap"
                + "&poiname=" + Uri.encode(destination.name)
                + "&lat=" + destination.latitude
                + "&lon=" + destination.longitude
                + "&dev=0"
                + "&style=2";

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Binding the intent to the map package keeps any other app that handles the same scheme
        // from receiving it.
        mapIntent.setPackage("com.autonavi.minimap");
        // Needed because the activity is started from the application context rather than from an
        // activity.
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(mapIntent);
    }

    /**
     * Scans the whole installed-package list for an exact name match; a null list counts as not
     * installed.
     */
    private static boolean isPackageInstalled(final String packageName) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if (info.packageName.equals(packageName)) return true;
            }
        }
        return false;
    }

}

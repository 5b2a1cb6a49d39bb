/*
 * Builds a new map of request parameters on every call. access_token and ucopenid are added only
 * when a stored login bean exists and reports logged in. The app id, device tag, status value and
 * a version_type of 1 are always added, plus the app's version name prefixed with android_. The
 * login state is logged before the map is filled.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.config.Constants;

import java.util.HashMap;

public class CommonParamsBuilder {
    public static String appIdSuffix = "&appid=YOUR_APP_ID";

    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        Logger2.log("islogin:" + (loginBean != null && loginBean.isLogin()));
        if (loginBean != null && loginBean.isLogin()) {
            params.put("access_token", loginBean.getBase().getAccess_token());
            params.put("ucopenid", loginBean.getBase().getUcopenid());
        }

        params.put("appid", Constants.apiKey);
        params.put("systems_os", Constants.deviceTag);
        params.put("version_os", Constants.statusActive);
        params.put("app_version", "android_" + VersionUtils.getVersionName(context));
        params.put("version_type", "1");
        return params;
    }
}

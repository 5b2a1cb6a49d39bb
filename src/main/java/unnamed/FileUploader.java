/*
 * Posts a file to the server through one shared asynchronous HTTP client, first adding the saved
 * login's access token and user id to the caller's params when the user is logged in. The URL is
 * passed through ApiUrls.local before posting. A missing file is only printed, and no request is
 * sent.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.LoginBean;

import java.io.File;
import java.io.FileNotFoundException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class FileUploader {
    /**
     * The loopj constructor arguments keep the default handling of missing responses and use ports
     * 80 for http and 443 for https.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);

    public static void uploadFile(Context context, File file, String url, RequestParams params, JsonHttpResponseHandler handler) {
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        if (loginBean != null && loginBean.isLogin()) {
            Logger2.log("access_token:***,ucopenid:" + loginBean.getBase().getUcopenid());
            params.put("access_token", loginBean.getBase().getAccess_token());
            params.put("ucopenid", loginBean.getBase().getUcopenid());
        }
        try {
            params.put("file", file);
            httpClient.post(ApiUrls.local(url), params, handler);
            //打印地址
            Logger2.log("url=" + url);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }
}

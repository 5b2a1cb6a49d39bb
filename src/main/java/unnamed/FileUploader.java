package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.LoginBean;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUploader {
    /**
     * One client shared by every upload.
     */
    private static HttpClient httpClient = new HttpClient(false, 80, 443);

    /**
     * Credentials are added only for a logged-in user. If the file cannot be found, nothing is
     * posted and the handler gets no callback.
     */
    public static void uploadFile(Context context, File file, String url, RequestParams params, JsonResponseHandler handler) {
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        if (loginBean != null && loginBean.isLogin()) {
            Logger2.log("access_token:***,ucopenid:" + loginBean.getBase().getUcopenid());
            params.put("access_token", loginBean.getBase().getAccess_token());
            params.put("ucopenid", loginBean.getBase().getUcopenid());
        }
        try {
            params.put("file", file);
            httpClient.post(url, params, handler);
            //打印地址
            Logger2.log("url=" + url);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }
}

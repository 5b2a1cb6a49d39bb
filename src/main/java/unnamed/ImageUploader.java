package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.config.Constants;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;
import com.android.volley.VolleyLog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 图片压缩再上传
 */
public class ImageUploader {
    /**
     * Lazily created singleton; it holds no per-upload state.
     */
    private static ImageUploader instance = null;

    public interface UploadCallback {
        void onFailure();

        void onSuccess(UploadFileInfo result);

    }

    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }

    protected ImageUploader() {

    }

    /**
     * Compresses the image with ratio 2, then uploads it. A result code of 10000 calls onSuccess;
     * any other code calls onFailure and shows the server's message.
     */
    public void uploadImage(final Context context, String path, final UploadCallback callback) {
        String compressPath = BitmapLoader.compress(context, path, 2);
        final Gson gson = new Gson();

        final RequestParams params = new RequestParams();
        params.put("type", "image");
        params.put("appid", Constants.apiKey);
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        // The token and openid are added only for a logged-in user. Otherwise the upload is sent
        // with only type and appid.
        if (loginBean != null && loginBean.isLogin()) {
            params.put("access_token", loginBean.getBase().getAccess_token());
            params.put("ucopenid", loginBean.getBase().getUcopenid());

        }
        FileUploader.getHttpClient().setTimeout(50000);
        FileUploader.uploadFile(context, new File(compressPath), ApiUrls.fileUpload, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The JSON body is mapped to UploadFileInfo. A missing result object throws
                // NullPointerException at getResult().
                UploadFileInfo uploadImageInfo = gson.fromJson(response.toString(), UploadFileInfo.class);
                int code = uploadImageInfo.getResult().getCode();
                if (code == 10000) {
                    callback.onSuccess(uploadImageInfo);
                } else {
                    callback.onFailure();
                    // The toast shows the server's own message, not the upload_failed string.
                    Toast.makeText(context, uploadImageInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onFailure();
                Toast.makeText(context, context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                VolleyLog.d("error:" + responseString);
                VolleyLog.d("statusCode:" + statusCode);
                callback.onFailure();
                Toast.makeText(context, context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as the other overload, except that the caller chooses the compression ratio.
     */
    public void uploadImage(final Context context, String path, int ratio, final UploadCallback callback) {
        String compressPath = BitmapLoader.compress(context, path, ratio);
        final Gson gson = new Gson();

        final RequestParams params = new RequestParams();
        params.put("type", "image");
        params.put("appid", Constants.apiKey);
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        if (loginBean != null && loginBean.isLogin()) {
            params.put("access_token", loginBean.getBase().getAccess_token());
            params.put("ucopenid", loginBean.getBase().getUcopenid());
        }
        FileUploader.getHttpClient().setTimeout(50000);
        FileUploader.uploadFile(context, new File(compressPath), ApiUrls.fileUpload, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Same parsing and code-10000 rule as the two-ratio overload.
                UploadFileInfo uploadImageInfo = gson.fromJson(response.toString(), UploadFileInfo.class);
                int code = uploadImageInfo.getResult().getCode();
                if (code == 10000) {
                    callback.onSuccess(uploadImageInfo);
                } else {
                    callback.onFailure();
                    Toast.makeText(context, uploadImageInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback.onFailure();
                Toast.makeText(context, context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                VolleyLog.d("error:" + responseString);
                VolleyLog.d("statusCode:" + statusCode);
                callback.onFailure();
                Toast.makeText(context, context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

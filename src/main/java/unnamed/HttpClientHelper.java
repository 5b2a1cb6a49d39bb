/*
 * A lazily created single instance holds one OkHttpClient and one main-thread Handler. post builds
 * a form body from the map and sends it asynchronously. It then hands either the IOException or a
 * response whose body is already read into memory back to the callback on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a form with OkHttp (to the host that the host setting names, ApiUrls.local) and reports
 * the answer, read in full, or the error on the main thread.
 */
public class HttpClientHelper {
    private static HttpClientHelper instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads calling at the same time cannot create two instances.
     */
    public static synchronized HttpClientHelper getInstance() {
        if (instance == null)
            instance = new HttpClientHelper();
        return instance;
    }

    public void post(String url, Map<String, String> params, final ResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet())
            form.add(param.getKey(), param.getValue());
        // The address goes through ApiUrls.local before the request is built, so both callback
        // methods receive the rewritten request.
        final Request request = new Request.Builder().url(ApiUrls.local(url)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.failed(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is read here, on OkHttp's background thread, and wrapped in a new
                // in-memory body, because the callback runs later on the main thread after this
                // method has returned.
                final Response read = response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(request, read);
                    }
                });
            }
        });
    }

    public interface ResponseCallback {
        void success(Request request, Response response);

        void failed(Request request, IOException e);
    }
}

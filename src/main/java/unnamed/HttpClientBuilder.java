package unnamed;

import android.content.Context;

import com.belvalor.ddmp.config.Constants;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp client of the api requests. Each request gets the default params of its host
 * type (as form fields of a form POST, else as query params) and the time and sign headers, and
 * goes to the host that the host setting names (ApiUrls.local).
 */
public class HttpClientBuilder {

    public OkHttpClient build(final Context context, final Map<String, String> params) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        long time = getTimestamp();
                        Request.Builder builder = request.newBuilder()
                                .header("time", "" + time)
                                .header("sign", buildSign(context, time, url.scheme() + "://" + url.host() + url.encodedPath()));
                        if (request.body() instanceof FormBody) {
                            FormBody body = (FormBody) request.body();
                            FormBody.Builder form = new FormBody.Builder();
                            for (int i = 0; i < body.size(); i++)
                                form.addEncoded(body.encodedName(i), body.encodedValue(i));
                            for (Map.Entry<String, String> param : params.entrySet())
                                form.add(param.getKey(), param.getValue());
                            builder.method(request.method(), form.build());
                        } else {
                            HttpUrl.Builder query = url.newBuilder();
                            for (Map.Entry<String, String> param : params.entrySet())
                                query.addQueryParameter(param.getKey(), param.getValue());
                            url = query.build();
                        }
                        return chain.proceed(builder.url(ApiUrls.local(url.toString())).build());
                    }
                })
                .build();
    }

    /**
     * Seconds since the epoch, sent in the "time" header.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The "sign" header: MD5 (lower-case hex) of the address without its query, the time and the
     * api key.
     */
    public static String buildSign(Context context, long time, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((url + time + Constants.apiKey).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

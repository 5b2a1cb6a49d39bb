package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 默认超时时间30S 不重发
 */
public class GsonRequest<T> extends Request<T> {

    private Gson gson = new Gson();
    private Class<T> clazz;
    private Response.Listener<T> listener;
    private Map<String, String> headers;
    private Context context;

    /**
     * The map (the callers' params) is sent as the request's form params; a null one becomes an
     * empty one, so getParams never returns null.
     */
    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Map<String, String> headers, Context context) {
        super(method, url, errorListener);

        this.clazz = clazz;
        this.listener = listener;
        this.context = context;
        if(headers != null)
            this.headers = headers;
        else
            this.headers = new HashMap<>();
        // 30000 ms timeout and 0 retries, as the class note says.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
    }

    /**
     * Shortcut constructor that always uses method 1.
     */
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Map<String, String> headers, Context context) {
        // 1 为 POST 请求
        this(1, url, clazz, listener, errorListener, headers, context);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers. Only an unsupported
            // charset is turned into a ParseError here; Gson's runtime exceptions are not
            // caught.
            String result = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            Logger2.debug("result:" + result);
            return Response.success(gson.fromJson(result, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e){
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return headers;
    }

    /**
     * The address as written, or on the host that the host setting names (ApiUrls.local).
     */
    @Override
    public String getUrl() {
        return ApiUrls.local(super.getUrl());
    }

    @Override
    protected void deliverResponse(T response) {
        // listener is called without a null check, so it must be non-null.
        listener.onResponse(response);
    }
}

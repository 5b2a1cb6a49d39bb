/*
 * Shows a product page in a WebView beneath a native header that swaps between two bars as the
 * page scrolls, with back, cart, share and contact buttons. initView reads the intent extras, adds
 * a token to the page URL, sets button visibility by type, then wires scrolling and the WebView.
 * Scripts on the page call GoodsJsBridge; each call moves to the UI thread and acts only while the
 * WebView is still on the host of the first URL, then opens WebActivity or AllianceOrderActivity.
 * Links tapped in the page go to WebActivity.loadOrHandOn instead of loading here. contactInfo,
 * contactView and both dialogs are package-visible so ContactClickListener can swap from the first
 * dialog to the second.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AllianceOrderActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.view.activity.ShoppingCartActivity;
import com.belvalor.ddmp.view.activity.WebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.DisplayUtils;
import unnamed.ImageLoadUtils;
import unnamed.ShareDialog;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class SelfGoodsDetailActivity extends BaseWebActivity implements View.OnClickListener {

    private Context context;
    /**
     * url is replaced by appendToken's result in initView; the share, title, image and price
     * values are passed to the share dialog as read from the extras.
     */
    private String url, shareUrl, goodsTitle, imageUrl, price;
    private ProgressWebView webView;
    private LinearLayout cartLayout;
    private ImageView shareIcon, cartIcon, backButton, cartButton, shareButton,
            goodsImage;
    private RelativeLayout titleBar;
    private LinearLayout topBar;
    /**
     * -1 when the extra is absent; only 2 is treated specially.
     */
    private int type;
    private RequestQueue requestQueue;
    /**
     * Read by ContactClickListener in this package; the contact button in onClick only opens
     * firstDialog when this or extraInfo is non-empty.
     */
    String contactInfo;
    private String contentUrl;
    private String extraInfo;
    /**
     * Host of the URL first loaded in setupWebView; the bridge methods compare the current page
     * against it.
     */
    private String pageHost;
    TextView contactView;
    Dialog firstDialog, secondDialog;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url", "");
            shareUrl = extras.getString("shareurl", "");
            goodsTitle = extras.getString("title", "");
            imageUrl = extras.getString("img", "");
            price = extras.getString("price", "");
            type = extras.getInt("type", -1);
        }
        url = appendToken(context, url);
        findViewById(R.id.rtn_iv).setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.cart_iv).setOnClickListener(this);
        findViewById(R.id.cart_iv2).setOnClickListener(this);
        findViewById(R.id.share_iv2).setOnClickListener(this);
        findViewById(R.id.share_iv).setOnClickListener(this);
        findViewById(R.id.contact_tv).setOnClickListener(this);
        cartLayout = (LinearLayout) findViewById(R.id.cart_layout);
        goodsImage = (ImageView) findViewById(R.id.goods_iv);
        backButton = (ImageView) findViewById(R.id.rtn_iv);
        cartIcon = (ImageView) findViewById(R.id.cart_iv);
        shareIcon = (ImageView) findViewById(R.id.share_iv2);
        cartButton = (ImageView) findViewById(R.id.cart_iv2);
        shareButton = (ImageView) findViewById(R.id.share_iv);
        titleBar = (RelativeLayout) findViewById(R.id.title_layout);
        topBar = (LinearLayout) findViewById(R.id.top_layout);
        webView = (ProgressWebView) findViewById(R.id.web_view);
        cartLayout.setOnClickListener(this);

        // The cart icons are hidden in both cases; type 2 also makes the share icons INVISIBLE,
        // which keeps their space in the layout, unlike GONE.
        if (type == 2) {
            cartIcon.setVisibility(View.GONE);
            cartButton.setVisibility(View.GONE);
            shareIcon.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        } else {
            cartIcon.setVisibility(View.GONE);
            cartButton.setVisibility(View.GONE);
            shareIcon.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }

        ImageLoadUtils.loadImageDefault(context, imageUrl, goodsImage);
        setupScrollListener();
        setupWebView(url);
    }

    private void setupScrollListener() {
        // From Lollipop on, the layout extends under the status bar, so the title bar gets a
        // 70-pixel top margin and the top bar the same top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_bg));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 70, 0, 0);
            titleBar.setLayoutParams(params);
            topBar.setPadding(0, 70, 0, 0);
        }

        // The two bars cross-fade: at the top only titleBar shows, and past the fade distance only
        // topBar and the buttons over the image are fully opaque.
        webView.setOnScrollChangeListener(new ProgressWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                titleBar.setAlpha(0);
                topBar.setAlpha(1);
                goodsImage.setAlpha(1f);
                backButton.setAlpha(1f);
                cartButton.setAlpha(1f);
                shareButton.setAlpha(1f);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                topBar.setAlpha(0);
                titleBar.setAlpha(1);
                goodsImage.setAlpha(0f);
                backButton.setAlpha(0f);
                cartButton.setAlpha(0f);
                shareButton.setAlpha(0f);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int screenHeight = DisplayUtils.getScreenHeight(context);
                // A third of the screen height, divided as ints before becoming a float; with a
                // 1920-pixel screen this is 640, so scrolling to t = 320 gives alpha 0.5 and both
                // bars at half opacity.
                float fadeDistance = (screenHeight / 3);
                if (t <= 0) {
                    topBar.setAlpha(0);
                    titleBar.setAlpha(1);
                    goodsImage.setAlpha(0f);
                    backButton.setAlpha(0f);
                    cartButton.setAlpha(0f);
                    shareButton.setAlpha(0f);
                } else if (t > 0 && t <= fadeDistance) {
                    float alpha = t / fadeDistance;
                    titleBar.setAlpha(1 - alpha);
                    topBar.setAlpha(alpha);
                    // Below alpha 0.7 fadeButtons changes nothing, so the buttons keep the alpha
                    // they last had inside this range.
                    fadeButtons(alpha);
                } else {
                    titleBar.setAlpha(0);
                    topBar.setAlpha(1);
                    goodsImage.setAlpha(1f);
                    backButton.setAlpha(1f);
                    cartButton.setAlpha(1f);
                    shareButton.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Steps the button alpha instead of following alpha smoothly: each later check overwrites the
     * earlier ones, so the highest threshold passed wins. For alpha 0.875 the 0.7, 0.75, 0.8 and
     * 0.85 checks pass and the buttons end at 0.7; 1 is reached only when t equals the fade
     * distance exactly.
     */
    private void fadeButtons(float alpha) {
        if (alpha > 0.7) {
            goodsImage.setAlpha(0.1f);
            backButton.setAlpha(0.1f);
            cartButton.setAlpha(0.1f);
            shareButton.setAlpha(0.1f);
        }
        if (alpha > 0.75) {
            goodsImage.setAlpha(0.3f);
            backButton.setAlpha(0.3f);
            cartButton.setAlpha(0.3f);
            shareButton.setAlpha(0.3f);
        }
        if (alpha > 0.8) {
            goodsImage.setAlpha(0.5f);
            backButton.setAlpha(0.5f);
            cartButton.setAlpha(0.5f);
            shareButton.setAlpha(0.5f);
        }
        if (alpha > 0.85) {
            goodsImage.setAlpha(0.7f);
            backButton.setAlpha(0.7f);
            cartButton.setAlpha(0.7f);
            shareButton.setAlpha(0.7f);
        }
        if (alpha > 0.9) {
            goodsImage.setAlpha(0.9f);
            backButton.setAlpha(0.9f);
            cartButton.setAlpha(0.9f);
            shareButton.setAlpha(0.9f);
        }
        if (alpha > 0.95) {
            goodsImage.setAlpha(0.95f);
            backButton.setAlpha(0.95f);
            cartButton.setAlpha(0.95f);
            shareButton.setAlpha(0.95f);
        }
        if (alpha == 1) {
            goodsImage.setAlpha(1f);
            backButton.setAlpha(1f);
            cartButton.setAlpha(1f);
            shareButton.setAlpha(1f);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the page to call the bridge registered below as
        // "AndroidFunction".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        GoodsJsBridge goodsJsBridge = new GoodsJsBridge(context);
        webView.addJavascriptInterface(goodsJsBridge, "AndroidFunction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                // Returning false lets the WebView still handle the touch after it takes focus.
                return false;
            }
        });
        webView.setWebViewClient(new GoodsWebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        // Recorded before loading so isOnPageHost has a host to compare with; a null URL or one
        // without a host leaves pageHost null, and then every bridge call is ignored.
        pageHost = url == null ? null : Uri.parse(url).getHost();
        webView.loadUrl(url);
    }

    /**
     * The hosts are compared case-insensitively, and the check is false whenever the current URL
     * or pageHost is null.
     */
    private boolean isOnPageHost() {
        String current = webView.getUrl();
        return current != null && pageHost != null
                && pageHost.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    class GoodsWebViewClient extends WebViewClient {
        private GoodsWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is handed off and true is returned, so the WebView never loads a
            // navigated URL by itself.
            if (url != null) {
                WebActivity.loadOrHandOn(SelfGoodsDetailActivity.this, view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors keep the default handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * 内容详情 js接口
     */
    public class GoodsJsBridge {

        Context context;

        public GoodsJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void contentmore(final String json) {
            // Bridge methods run on a WebView background thread, so the work is posted to the UI
            // thread, where webView.getUrl and activity launches belong.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOnPageHost()) {
                        return;
                    }
                    JSONArray array = null;
                    try {
                        array = new JSONArray(json);
                        // Each element's "url" overwrites contentUrl, so the last entry in the
                        // array is the one opened; JSON that fails to parse is only logged, and
                        // the launch below still runs with the contentUrl held before.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = (JSONObject) array.get(i);
                            contentUrl = o.getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("have_close", "no");
                    bundle.putString("url", contentUrl);
                    BaseActivity.startActivityWithExtras(SelfGoodsDetailActivity.this.context, WebActivity.class, bundle);
                }
            });
        }

        @JavascriptInterface
        public void apppay(final String goods, final String orderType) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOnPageHost()) {
                        return;
                    }
                    // orderType is only logged; the order screen receives the goods string and the
                    // "support" source.
                    VolleyLog.d("goods:" + goods + ",order_type:" + orderType);
                    Bundle bundle = new Bundle();
                    bundle.putString("goods", goods);
                    bundle.putString("from", "support");
                    BaseActivity.startActivityWithExtras(SelfGoodsDetailActivity.this.context, AllianceOrderActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtn_iv:
            case R.id.left_iv:
                finish();
                break;
            case R.id.cart_layout:
                // 进入购物车页面
                openActivity(context, ShoppingCartActivity.class);
                break;
            case R.id.cart_iv:
            case R.id.cart_iv2: {
                // Returns RESULT_OK to the caller and closes activities through
                // ActivityStack.finishAllExceptKeep before closing this one.
                setResult(RESULT_OK);
                ActivityStack.finishAllExceptKeep();
                finish();
                break;
            }
            case R.id.share_iv2:
            case R.id.share_iv: {
                ShareDialog.getInstance().showDetailDialog(context, getResources().getString(R.string.app_name), imageUrl, shareUrl, price, null, goodsTitle);
                break;
            }
            case R.id.contact_tv: {
                // Shows the maintenance toast when firstDialog has not been set, or when both
                // contactInfo and extraInfo are null or empty; otherwise it opens the first
                // contact dialog.
                if (firstDialog == null || ((contactInfo == null || contactInfo.equals(""))
                        && (extraInfo == null || extraInfo.equals("")))) {
                    showToast(getResources().getString(R.string.undermaintenance));
                } else {
                    firstDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }

}

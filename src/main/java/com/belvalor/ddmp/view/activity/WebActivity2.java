/*
 * Loads the extras' url into a ProgressWebView with the same AndroidFunction bridge as
 * WebActivity, but routes some page links to native screens. initViews reads the extras, passes
 * the url through appendToken, always shows the close button and shows the share button only for
 * tabid 1, then calls setupWebView; for a url containing redpacket/1 it afterwards hides sharing
 * and blocks scrolling. WebPageClient checks each followed link against fixed substrings in order
 * and sends any link without a match to WebActivity.loadOrHandOn. Bridge calls post their work to
 * the UI thread, and apppay sends goods and order_type to ConfirmOrderFormActivity.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ComfirmOrderData;
import com.belvalor.ddmp.widget.ProgressWebView;
import com.tencent.liteav.demo.play.R;

import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.OrderDataParser;
import unnamed.ShareDialog;

/**
 * Shows a web page and exposes a JavaScript bridge to it.
 */
public class WebActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; the bridge uses it, and it is the context for the screens and
     * dialogs started here.
     */
    private Context context;
    private TextView titleView, closeButton;
    private ImageView shareButton;
    private ProgressWebView webView;

    private String url;
    private String title = "";
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareDesc;
    /**
     * From the tabid extra; only 1 shows the share button, and Bundle.getInt gives 0 for a missing
     * extra, which hides it.
     */
    private int tabId;
    private String from;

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
        setContentView(R.layout.activity_web3);
        context = this;
        initViews();
    }

    private void initViews() {
        // With no extras the string fields stay null (title keeps "") and tabId stays 0; with
        // extras, a missing key reads as "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
            shareTitle = bundle.getString("share_title", "");
            shareDesc = bundle.getString("share_desc", "");
            shareImg = bundle.getString("share_img", "");
            shareUrl = bundle.getString("share_url", "");
            tabId = bundle.getInt("tabid");
            from = bundle.getString("from", "");
            Logger2.log("url" + url
                    + "share_url:" + shareUrl
                    + "share_title:" + shareTitle
                    + "share_img" + shareImg
                    + "share_desc" + shareDesc);
        }

        // This also runs without extras, so appendToken may get null; its result is both loaded
        // and checked for redpacket/1 below.
        url = appendToken(context, url);

        closeButton = (TextView) findViewById(R.id.left_btn);
        // Always shown on this screen, which reads no have_close extra.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText(getResources().getString(R.string.close));
        closeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_view);

        shareButton = (ImageView) findViewById(R.id.header_btn);
        shareButton.setOnClickListener(this);

        if (tabId == 1) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        View back = findViewById(R.id.back);
        back.setOnClickListener(this);

        webView = (ProgressWebView) findViewById(R.id.web_view);
        // setupWebView must run first: it installs the focus touch listener, and the redpacket
        // branch's setOnTouchListener then replaces it, since a view holds one such listener.
        setupWebView(url);
        //红包首页禁止滑动
        if (url.contains("redpacket/1")) {
            shareButton.setVisibility(View.GONE);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_MOVE consumes drags so the WebView never scrolls,
                    // while down and up events still reach it and taps work; the replaced
                    // listener's requestFocus no longer runs.
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollContainer(false);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView(final String url) {
        // JavaScript and DOM storage are on for the page's scripts and the bridge; LOAD_NO_CACHE
        // fetches every load from the network rather than the cache.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        JsBridge jsBridge = new JsBridge(context);
        // Registered before loadUrl, since an injected object only appears in pages loaded after
        // the call.
        webView.addJavascriptInterface(jsBridge, "AndroidFunction");

        //否则https页面无法加载图片
        int sdkInt = Build.VERSION.SDK_INT;
        // setMixedContentMode exists only from API 21 on, hence the check.
        if (sdkInt >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Focus on each touch lets page inputs take the keyboard; returning false keeps the event
        // going to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new WebPageClient());
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the web history before BaseActivity's default handling gets
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close ends the screen whatever the history; the back arrow below first goes back
            // inside the web view.
            case R.id.left_btn:
                finish();
                break;
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.header_btn:
                // Unlike WebActivity, the dialog title is the app name rather than share_title,
                // and the description is share_desc.
                ShareDialog.getInstance().showShareDialog(context, this.getResources().getString(R.string.app_name), shareImg, shareUrl, "", shareDesc);
                break;
        }
    }

    /**
     * Sends followed links either to native screens or on to WebActivity.loadOrHandOn; returning
     * true keeps the WebView from loading any link itself, and a null url is dropped.
     */
    class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
            // 网页中商品跳转到商品详情或供应商详情
            if (url != null) {
                // The checks run in order and the first match wins: a url holding both
                // directGoods/info and supply/info opens GoodsDetailActivity, whose only extra is
                // the full url.
                if (url.contains("directGoods/info")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivityWithExtras(context, GoodsDetailActivity.class, bundle);
                } else if (url.contains("supply/info") || url.contains("goods/brandAgentInfo")) {
                    // gid is the segment AppUtils.getSegmentAfterGopenid takes from the url; the
                    // intent is built by hand rather than with startActivityWithExtras and carries
                    // the full url and that gid.
                    String segment3 = AppUtils.getSegmentAfterGopenid(url);
                    Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("gid", segment3);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (url.contains("Crouwdfunding/info")||url.contains("crouwdfunding/info")) {
                    WebActivity.loadOrHandOn(WebActivity2.this, webView, url);
                } else {
                    WebActivity.loadOrHandOn(WebActivity2.this, webView, url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // The header shows the page's own title once loading finishes, not the title extra.
            titleView.setText(webView.getTitle());
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the default handling cancels the load
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }
    }

    /**
     * Bridge methods run on a WebView background thread, so each one that touches the UI posts a
     * Runnable to webView.
     */
    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closed() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void invite() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Shares with all four share extras, unlike the header button, which uses the
                    // app name as title.
                    ShareDialog.getInstance().showShareDialog(context, shareTitle, shareImg, shareUrl, "", shareDesc);
                    Logger2.log("share_title:" + shareTitle
                            + ", share_img:" + shareImg
                            + ", share_url:" + shareUrl
                            + ", share_desc:" + shareDesc);
                }
            });
        }

        @JavascriptInterface
        public void is_app() {
        }

        @JavascriptInterface
        public void face2face() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Opens MyQRCodeActivity with no extras through the inherited openActivity.
                    openActivity(context, MyQRCodeActivity.class);
                }
            });
        }

        @JavascriptInterface
        public void subgoods(final String goods) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("goods" + goods);
                    // Only the goods list parsed by OrderDataParser is passed on, as a
                    // Serializable under "goods".
                    ComfirmOrderData comfirmOrderData = OrderDataParser.parseConfirmOrderData(goods);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", comfirmOrderData.getGoods());
                    // from is "" whenever extras existed, so it is skipped only when the activity
                    // started without any.
                    if (from != null) {
                        bundle.putString("from", from);
                    }
                    startActivityWithExtras(context, ConfirmOrderFormActivity.class, bundle);
                }
            });
        }

        @JavascriptInterface
        public void apppay(final String goods, final String order_type) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("goods:" + goods + ",order_type:" + order_type);
                    Bundle bundle = new Bundle();
                    bundle.putString("goods", goods);
                    // Unlike WebActivity, the raw goods string goes with order_type to
                    // ConfirmOrderFormActivity, the same screen subgoods opens with parsed goods.
                    bundle.putString("order_type", order_type);
                    startActivityWithExtras(context, ConfirmOrderFormActivity.class, bundle);
                }
            });
        }
    }
}

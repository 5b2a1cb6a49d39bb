/*
 * Shows a web page in a ProgressWebView, with the URL and title passed as intent extras built by
 * createIntent. initViews reads the extras, sets the investment button's visibility from the
 * title, configures the WebView and loads the URL. RuleWebViewClient keeps every link inside this
 * view, dials tel: links, and puts each finished page's title in the header. The back key and back
 * icon step back through web history before closing the screen.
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
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.PhoneHelper;
import unnamed.StringUtils2;

/**
 * 规则说明界面跳转
 */
public class RuleDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView webView;
    /**
     * Fallback used when no extras arrive; initViews also uses the same value as the getString
     * default when the url key is absent.
     */
    private String url = "www.baidu.com";
    /**
     * Only compared against "from_integral" to decide the investment button; the header text comes
     * from the loaded page, not from this value.
     */
    private String title;
    private TextView titleView;
    private TextView investmentButton;
    private Context context;

    private String emptyText = "";

    /**
     * The keys "title" and "url" here must match the ones initViews reads back.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, RuleDescriptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }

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
        setContentView(R.layout.activity_rule_description);
        this.context = this;
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Without extras, url keeps its field default and title stays null, so the from_integral
        // check below is false and the button is hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "www.baidu.com");
            title = bundle.getString("title", "");
        }
        findViewById(R.id.ivLeft).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        investmentButton = (TextView) findViewById(R.id.tv_investment);
        // Only the exact title "from_integral" shows the investment button, which opens
        // InvestmentActivity and closes this screen.
        if ("from_integral".equals(title)) {
            investmentButton.setVisibility(View.VISIBLE);
        } else {
            investmentButton.setVisibility(View.GONE);
        }
        investmentButton.setOnClickListener(this);
        webView = (ProgressWebView) findViewById(R.id.webview);
        initWebView(url);
    }

    private void initWebView(String URL) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(true);
        webSetting.setSupportZoom(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDisplayZoomControls(false);
        // Pages are always fetched fresh rather than from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        new ContextHolder(context);
        // Requests focus on each touch; returning false leaves the event unconsumed, so the
        // WebView still handles scrolling and taps itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new RuleWebViewClient());
        webView.setVisibility(View.VISIBLE);
        // Clears any previous content before the URL is loaded.
        webView.clearView();
        webView.loadUrl(URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks back through the page history first and falls through to the default
        // handling, which closes the activity, only when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                // Same rule as the back key: go back in web history if possible, otherwise close.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
                break;
            case R.id.tv_investment:
                // Finishes this page after starting the investment screen, so returning from that
                // screen does not come back here.
                openActivity(context, InvestmentActivity.class);
                this.finish();
                break;
        }
    }

    class RuleWebViewClient extends WebViewClient {
        private RuleWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every URL, so the WebView never navigates on its own. Non-tel links
            // are loaded explicitly into the same view, and a null URL is dropped.
            if (url != null) {
                // 电话链接：取最后一个"/"之后的号码拨打
                if (url.contains("tel:")) {
                    // contains matches "tel:" anywhere in the URL; the number is the text after
                    // the last slash, so a URL ending in /12345 dials 12345.
                    String tel = url.substring(url.lastIndexOf("/") + 1);
                    PhoneHelper.getInstance().dialPhone(tel);
                } else
                    view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The header is replaced only when the page has a non-empty title, so a page without
            // one leaves the previous header text.
            if (!StringUtils2.isEmpty(view.getTitle())) {
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }
    }

    public class ContextHolder {
        Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }
}

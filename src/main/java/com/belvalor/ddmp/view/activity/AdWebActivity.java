/*
 * Full-screen web page for a URL passed in the launching intent's extras, shown in a
 * ProgressWebView whose top title follows the title each loaded page reports. Link clicks inside
 * the page go to WebActivity.loadOrHandOn instead of loading directly. Pages reach Java through a
 * bridge object registered as "AndroidFunction". The back key and the back arrow both step back
 * through the page history and finish with RESULT_OK only when none is left. A result for request
 * code 19 with RESULT_OK reloads the page.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

/**
 * WebView页面
 */

public class AdWebActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView webView;
    private TextView titleView;
    private Context context;
    private String url;

    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_ad);
        context = this;
        initViews();
    }


    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both values default to an empty string when the key is missing; without any extras
            // they stay null.
            title = bundle.getString("title", "");
            url = bundle.getString("url", "");
        }

        findViewById(R.id.back_img).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title);
        webView = (ProgressWebView) findViewById(R.id.progress_view);
        setupWebView(url);
    }


    private final int requestCode = 19;

    /**
     * The parameter shadows the field of the same name, so the field is compared through
     * this.requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //刷新
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            webView.reload();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setSavePassword(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(false); // 不显示放大缩小按钮
        settings.setDomStorageEnabled(true); // 开启本地DOM存储.
        settings.setDisplayZoomControls(false);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 加载无缓存

        AndroidFunctionBridge androidFunctionBridge = new AndroidFunctionBridge(context);
        // Page scripts call the bridge as window.AndroidFunction; on API 17 and above only methods
        // marked @JavascriptInterface are reachable.
        webView.addJavascriptInterface(androidFunctionBridge, "AndroidFunction");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP images and media load inside HTTPS pages; HTTP scripts do not.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Taking focus on touch lets input fields in the page receive the keyboard;
                // returning false leaves the touch for the WebView to handle.
                webView.requestFocus();
                return false;
            }
        });

        // 自定义webviewclient
        webView.setWebViewClient(new AdWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String titleString) {
                super.onReceivedTitle(view, titleString);
                // Each page that reports a title replaces the top bar text.
                titleView.setText(titleString);
            }
        });
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(url);
    }

    class AdWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to the app's own pages opens inside this WebView, one to another site in the
            // system's browser.
            WebActivity.loadOrHandOn(AdWebActivity.this, view, url);
            // Returning true stops the WebView from loading the URL itself; loadOrHandOn alone
            // decides where it goes.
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
            super.onReceivedSslError(view, handler, error);
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }

    public class AndroidFunctionBridge {
        Context context;

        public AndroidFunctionBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void iminvitation() {
        }


    }

    // 重写回退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. The activity finishes with RESULT_OK only when no
        // history is left. Other keys go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Same rule as the back key: go back in the page history while possible, otherwise
                // finish with RESULT_OK.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}

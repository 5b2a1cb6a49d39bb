/*
 * Shows a web page inside a ProgressWebView and lets the page call back into the app through a
 * JavaScript bridge. createIntent stores the address under "url". initData adds the user token,
 * and initWebView then configures the settings, registers JsBridge as "AndroidFunction" and loads
 * the page. Link navigation is handed to WebActivity.loadOrHandOn, and the back key walks the page
 * history before leaving the screen. The bridge methods either close this screen or open the
 * assets, password, exchange market and invite screens.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.WebActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.InviteAcitivty;
import com.belvalor.ddmp.view.activity.ModifyTransPwdActivity;
import com.belvalor.ddmp.view.activity.SetTransPwdActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.ReplacementMarketActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.AppUtils;
import unnamed.AutoLayoutHelper;
import unnamed.Logger2;

public class EnvironmentalProtectionActivity extends BaseActivity {
    @BindView(R.id.webview_pv)
    ProgressWebView webview_pv;
    private Context context;
    private String url;
    /**
     * Used as the request code for both the set-password and forgot-password screens started from
     * the bridge.
     */
    private final int setPwdRequestCode = 1;

    public static Intent createIntent(Context context, String url){
        Intent intent = new Intent(context,EnvironmentalProtectionActivity.class);
        intent.putExtra("url",url);
        return intent;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental_protection);
        ButterKnife.bind(this);
        context = this;
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        initData();
    }

    @Override protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initData(){
        // The raw extra is replaced by AppUtils' tokenized form before it is logged and loaded.
        url = AppUtils.appendTokenToUrl(context, getIntent().getStringExtra("url"));
        Logger2.debug("weburl:" + url);
        initWebView(url);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(String url) {
        final WebSettings webSettings = webview_pv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 保存表单数据
        webSettings.setSavePassword(true);
        // 是否支持缩放////////////////////////////////////////////////////////
        webSettings.setSupportZoom(true);
        // 是否使用内置等比例缩放功能
        webSettings.setBuiltInZoomControls(false);
        // 隐藏控制按钮
        webSettings.setDisplayZoomControls(false);
        // dom存储 api
        webSettings.setDomStorageEnabled(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        // 支持js开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        // 添加 javascript 接口
        JsBridge jsInterface = new JsBridge(context);
        // Page scripts reach the JsBridge methods through the global name AndroidFunction, and
        // only methods marked @JavascriptInterface are callable.
        webview_pv.addJavascriptInterface(jsInterface, "AndroidFunction");

        // setMixedContentMode exists only from Lollipop onward, so older versions keep their
        // default behaviour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview_pv.setOnTouchListener(new View.OnTouchListener() {

            @Override public boolean onTouch(View arg0, MotionEvent arg1) {
                // Requesting focus on touch lets page input fields take the keyboard, and
                // returning false leaves the touch itself to the WebView.
                webview_pv.requestFocus();
                return false;
            }

        });
        webview_pv.setWebViewClient(new WebPageClient());
        webview_pv.setVisibility(View.VISIBLE);
        webview_pv.clearView();
        webview_pv.loadUrl(url);

    }

    class WebPageClient extends WebViewClient

    {

        private WebPageClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.debug("url:" + url);
            // Each link navigation runs with the cache off, while onPageFinished switches to
            // cache-first; the next link click switches back.
            view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Returning true stops the WebView from loading the URL on its own, so every link goes
            // through loadOrHandOn.
            WebActivity.loadOrHandOn(EnvironmentalProtectionActivity.this, view, url);
            return true;
        }

        @Override public void onPageFinished(WebView webView, String url)

        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // Network images are unblocked once the page has finished loading.
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onReceivedSslError(WebView webView,
                SslErrorHandler sslErrorHandler, SslError sslError)

        {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);

        }

        @Override public void onLoadResource(WebView view, String url)

        {

            super.onLoadResource(view, url);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is no earlier page does it
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview_pv.canGoBack()) {
            // 点击返回按钮的时候判断有没有上一页
            webview_pv.goBack(); // 后退
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {
        /**
         * Holds the activity context the bridge was built with, which it uses to build its
         * intents.
         */
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void hbGoBack(String phone) {
            // Bridge methods run on a WebView background thread, so finish is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void goAssetAction(String phone) {
            // Like the other launch methods, this starts the activity directly from the bridge
            // thread.
            startActivity(EnvironmentalAssetsActivity.createIntent(context));
        }

        @android.webkit.JavascriptInterface
        public void hbSetPwd(String phone) {
            Intent intent = new Intent(context, SetTransPwdActivity.class);
            // Started for a result under setPwdRequestCode, the same code the forgot-password
            // screen uses.
            startActivityForResult(intent, setPwdRequestCode);
        }

        @android.webkit.JavascriptInterface
        public void hbForgetPwd(String phone) {
            Intent intent = new Intent(context, ModifyTransPwdActivity.class);
            startActivityForResult(intent, setPwdRequestCode);
        }

        @android.webkit.JavascriptInterface
        public void hbExchangeMarket(String phone) {
            startActivity(ReplacementMarketActivity.newIntent(context));
        }

        @android.webkit.JavascriptInterface
        public void hbInvite(String phone) {
            startActivity(InviteAcitivty.createIntent(context));
        }
    }
}

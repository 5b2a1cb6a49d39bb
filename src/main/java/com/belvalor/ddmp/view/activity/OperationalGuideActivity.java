/*
 * Shows a remote guide page in a ProgressWebView, using the URL passed in the intent extras. It
 * lets the page call back into the app through a JavaScript bridge named "AndroidFunction". The
 * bridge methods take JSON array strings and open a customer detail screen or dial phone numbers.
 * Every link the page follows goes to WebActivity.loadOrHandOn instead of loading in place. The
 * back key and the back icon both step through the WebView's history before closing with
 * RESULT_OK.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BigDataTelBean;
import com.belvalor.ddmp.bean.BigDataWebKhDetailBean;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.PhoneHelper;

public class OperationalGuideActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ProgressWebView webView;

    private String url;
    /**
     * Request code whose RESULT_OK reply reloads the page in onActivityResult.
     */
    private final int requestCode = 19;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_operational_guide);
        context = this;
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, not just the first one.
        hideLoading2();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, url stays null; with extras but no "url" key, it becomes "".
            url = bundle.getString("url", "");
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        webView = (ProgressWebView) findViewById(R.id.pwv_detail);
        initWebView(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            webView.reload();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);// 设置是否支持变焦
        settings.setBuiltInZoomControls(false);// 设置是否使用其内置的变焦机制
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load and reload fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        JsBridge jsBridge = new JsBridge(context);
        // The page calls the JsBridge methods through the global object "AndroidFunction". The
        // JavascriptInterface annotation on each method is what exposes it to the page.
        webView.addJavascriptInterface(jsBridge, "AndroidFunction");

        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, so the call is guarded.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                // Returning false lets the WebView still handle the touch; requestFocus lets
                // inputs on the page take focus.
                return false;
            }
        });
        webView.setWebViewClient(new GuideWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(url);
    }

    private void openCustomerDetail(String customerId) {
        // The argument is a JSON array, not a bare id. Only the first element's customer_id is
        // used, and an empty array returns without opening anything.
        if (customerId == null || customerId.length() <= 0) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<BigDataWebKhDetailBean>>() {
        }.getType();
        List<BigDataWebKhDetailBean> list = gson.fromJson(customerId, type);
        if (list.size() <= 0) {
            return;
        }
        BigDataWebKhDetailBean bean = list.get(0);
        Intent intent = new Intent(this.getContext(), CustomerManageDetailActivity.class);
        intent.putExtra("cs_customer_id", bean.getCustomer_id());
        startActivity(intent);
    }

    /**
     * tel is a JSON array of BigDataTelBean. Each entry is handled in order: a blank number shows
     * a notice and a non-blank one is dialed, so an array with one blank and one filled entry
     * gives a notice and then a dial.
     */
    private void callTelephones(String tel) {
        if (tel == null || tel.length() <= 0) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<BigDataTelBean>>() {
        }.getType();
        List<BigDataTelBean> list = gson.fromJson(tel, type);
        for (BigDataTelBean bean : list) {
            if (TextUtils.isEmpty(bean.getTel())) {
                showMessage("该用户还未设置手机号或者不公开自己的手机号");
            } else {
                PhoneHelper.getInstance().dialPhone(bean.getTel());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
            } else {
                // RESULT_OK is returned whenever the page has no history left, whether or not
                // anything changed.
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void detailjump(String customerId) {
            openCustomerDetail(customerId);
        }

        @JavascriptInterface
        public void authentication() {

        }

        @JavascriptInterface
        public void teljump(String tel) {
            callTelephones(tel);
        }
    }

    class GuideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebActivity.loadOrHandOn(OperationalGuideActivity.this, view, url);
            // Returning true keeps the WebView from loading the URL itself; loadOrHandOn decides
            // what happens with it.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, handler, error);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

    }

}

/*
 * Shows the data board as a web page: onCreate sets up the ProgressWebView and asks the presenter
 * for the board, and onDataBoardLoaded loads the URL that comes back. Links open inside the same
 * view, so pages build up a history that the back key walks through before the screen closes. Page
 * loads always go to the network, not the cache.
 */
package com.belvalor.ddmp.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DataBoardDataBean;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.CustomerManagePresenter;
import unnamed.DataBoardView;

public class DataBoardActivity2 extends BaseActivity implements DataBoardView {

    private RelativeLayout backLayout;
    private ProgressWebView webView;

    /**
     * Built with this activity as its view; the loaded board comes back through onDataBoardLoaded.
     */
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_board2);
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        // The layout's wv_ view must be a ProgressWebView for this cast to hold.
        webView = (ProgressWebView) findViewById(R.id.wv_);
        // Settings and clients are in place before loadData can trigger the first page load.
        setupWebView();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    private void loadData() {
        presenter.loadDataBoard();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each page load fetch from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Taking focus on touch lets inputs in the page receive the keyboard; returning false
        // leaves the touch for the WebView itself.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });

        // The client keeps link navigation inside this view, which is what gives onKeyDown a page
        // history to step back through.
        webView.setWebViewClient(new BoardWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setVisibility(View.VISIBLE);
        // Set visible and cleared before any page is loaded; the first URL arrives in
        // onDataBoardLoaded.
        webView.clearView();
    }

    @Override
    public void onDataBoardLoaded(DataBoardDataBean data) {
        // Each call replaces the current page with the board URL from the presenter.
        webView.loadUrl(data.getUrl());
    }

    class BoardWebViewClient extends WebViewClient {

        /**
         * Returning true after loading the URL here keeps the navigation in this WebView instead
         * of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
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
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Back steps through the page history first and closes the screen only when no history is
     * left. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

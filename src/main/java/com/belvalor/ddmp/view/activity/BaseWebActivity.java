package com.belvalor.ddmp.view.activity;

import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.WebPageLoader;

/**
 * A screen that shows a web page in a ProgressWebView. loadUrl and loadWebView are the same as
 * loadWebPage, under the names some screens use.
 */
public class BaseWebActivity extends BaseActivity {

    public void loadWebPage(ProgressWebView webView, String url) {
        WebPageLoader.load(webView, url);
    }

    public void loadUrl(ProgressWebView webView, String url) {
        loadWebPage(webView, url);
    }

    public void loadWebView(ProgressWebView webView, String url) {
        loadWebPage(webView, url);
    }
}

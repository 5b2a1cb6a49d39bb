package com.belvalor.ddmp.view.fragment;

import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.WebPageLoader;

/**
 * A page that shows a web page in a ProgressWebView.
 */
public abstract class BaseWebFragment extends BaseFragment {

    public void loadWebPage(ProgressWebView webView, String url) {
        WebPageLoader.load(webView, url);
    }
}

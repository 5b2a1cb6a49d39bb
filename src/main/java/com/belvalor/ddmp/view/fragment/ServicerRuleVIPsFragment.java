/*
 * Shows a web page in a ProgressWebView. The page is loaded from the stored url when the view is
 * created, again whenever the fragment goes from hidden to shown, and each time setUrl replaces
 * the url.
 */
package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

public class ServicerRuleVIPsFragment extends BaseWebFragment {

    private ProgressWebView webView;

    private String url = "www.baidu.com";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_ms;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        webView = rootView.findViewById(R.id.webView);

        loadUrl();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadUrl();
        }
    }

    /**
     * Stores the url first, so if the view does not exist yet, initView still loads this url
     * later.
     */
    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    /**
     * A failure while loading is printed and otherwise ignored.
     */
    private void loadUrl(){
        try {
            loadWebPage(webView, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

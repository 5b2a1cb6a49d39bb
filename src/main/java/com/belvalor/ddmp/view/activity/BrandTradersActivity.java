/*
 * Shows a web page in a WebView under a fixed title. The URL comes from the url extra, and nothing
 * is loaded when the intent has no extras. Clicks on the back view finish the activity; clicks on
 * the web view reach the same handler but match no branch. A Volley queue is created in onCreate
 * and stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * 品牌商户中心
 */
public class BrandTradersActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.head_text_title)
    TextView headTextTitle;
    private RequestQueue requestManager;
    private Context context;
    private Bundle extras;
    private String url;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        requestManager.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_traders);
        // Binding must precede initViews, which uses webview and headTextTitle.
        ButterKnife.bind(this);

        context = this;
        requestManager = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            // Loads whatever the url extra holds; the title is set below whether or not a URL was
            // given.
            webview.loadUrl(url);
        }
        headTextTitle.setText(getResources().getString(R.string.brand_merchant_registration));
    }

    @OnClick({R.id.web_view, R.id.back_iv})
    public void onViewClicked(View view) {
        // Both bound views call this method, but only the back view has a matching branch.
        int i = view.getId();
        if (i == R.id.back_iv) {
            finish();
        }
    }
}

/*
 * Shows one DDC-to-USDT transaction's details as a web page. newIntent puts the page URL under the
 * "url" extra. onCreate inflates the layout, binds the views and calls initData, which reads that
 * extra back and passes it to the base class's loadWebView. The back area closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.AutoLayoutHelper;

public class Ddc2USDTDetailWebActivity extends BaseWebActivity {
    /**
     * Set to this activity in onCreate.
     */
    private Context context;

    /**
     * URL read from the intent in initData; it is null if the starting intent lacked the "url"
     * extra.
     */
    private String url;

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.web_pwv)
    ProgressWebView web_pwv;

    /**
     * The "url" key must match the one read in initData.
     */
    public static Intent newIntent(Context context, String url) {
        final Intent intent = new Intent(context, Ddc2USDTDetailWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_ddc_to_usdt_detail_web);
        context = this;
        AutoLayoutHelper.getInstance().autoLayout(getWindow().getDecorView());
        ButterKnife.bind(this);
        // Runs after binding because initData writes to head_text_title and hands web_pwv to
        // loadWebView.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        head_text_title.setText("提存USDT交易详情");

        // Hands the bound web view and the URL to the base activity to load.
        loadWebView(web_pwv, url);
    }

    @OnClick({R.id.back_rl})
    public void onClick(View v) {
        // Only back_rl is wired to this method, so other ids do nothing.
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }
}

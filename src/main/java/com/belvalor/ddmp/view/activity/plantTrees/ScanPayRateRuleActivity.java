/*
 * Shows a web page whose URL is read from the stored login bean, inside a ProgressWebView bound by
 * ButterKnife. onCreate inflates the layout, applies the theme, binds the views and loads the
 * page, in that order. One bound click closes the screen.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.AppPrefs;
import unnamed.ThemeManager;

public class ScanPayRateRuleActivity extends BaseWebActivity {

    @BindView(R.id.webview_pv)
    ProgressWebView webview_pv;

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ScanPayRateRuleActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay_rate_rule);
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        ButterKnife.bind(this);
        loadRateUrl();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void loadRateUrl() {
        // The URL comes from getScan_fee_url on the login bean held by AppPrefs; webview_pv must
        // already be bound, which onCreate ensures by binding first.
        loadWebPage(webview_pv, AppPrefs.getInstance(this).getLoginBean().getScan_fee_url());
    }

    @OnClick()
    public void onClick(View v) {
        // Only id 2131296642 is handled, and clicking it finishes the activity.
        switch (v.getId()) {
            case 2131296642:
                finish();
                break;
        }
    }
}

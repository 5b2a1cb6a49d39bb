/*
 * Shows a web page in a ProgressWebView under a fixed title. createUrlIntent stores the address
 * under the extra "url". onCreate binds the views, then loadInstructionsPage reads that extra and
 * passes it to BaseWebActivity.loadWebPage. The back button finishes the screen.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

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
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.ThemeManager;

/**
 * DDC置换USDT说明
 */
public class DdcToUsdtIntructionsActivity extends BaseWebActivity {

    @BindView(R.id.web_pwv)
    ProgressWebView web_pwv;
    @BindView(R.id.head_text_title)
    TextView head_text_title;

    private Context context;
    private String url;

    /**
     * Callers should launch through this method so that the "url" extra read in
     * loadInstructionsPage is present.
     */
    public static Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, DdcToUsdtIntructionsActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddc_to_usdt_instructions);
        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        // Binding must come before loadInstructionsPage, which writes to head_text_title and
        // web_pwv.
        ButterKnife.bind(this);
        loadInstructionsPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * 加载DDC置换USDT说明页面
     */
    private void loadInstructionsPage() {
        Intent intent = getIntent();
        // Null when the intent has no "url" extra, and passed on unchanged.
        url = intent.getStringExtra("url");
        head_text_title.setText("置换USDT到第三方钱包");
        loadWebPage(web_pwv, url);
    }

    @OnClick({R.id.back_imv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imv:
                finish();
                break;
            default:
                break;
        }
    }

}

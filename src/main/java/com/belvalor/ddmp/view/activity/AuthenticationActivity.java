/*
 * Shows an authentication menu with a close control and two entries. The clicked view's id decides
 * whether to finish the screen, start PaperCardAuthenticationActivity or start
 * ZaiZhiAuthenticationActivity. Neither screen is sent any extras.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

/**
 * 描    述：认证
 */

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initViews();
    }

    /**
     * Looks up views in the layout that onCreate has already set, so this must run after
     * setContentView. Before that, findViewById finds nothing and the listener calls fail.
     */
    private void initViews() {
        ImageView close = (ImageView) findViewById(R.id.close_menu);
        TextView title = (TextView) findViewById(R.id.activity_title);
        close.setOnClickListener(this);
        title.setText("认证");
        LinearLayout llPaperAuthentication = (LinearLayout) findViewById(R.id.ll_paper_authentication);
        LinearLayout llZaiZhiAuthentication = (LinearLayout) findViewById(R.id.ll_zaizhi_authentication);
        llPaperAuthentication.setOnClickListener(this);
        llZaiZhiAuthentication.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through to default and are ignored.
        switch (view.getId()) {
            case R.id.close_menu:
                finish();
                break;
            case R.id.ll_paper_authentication:
                startActivity(new Intent(AuthenticationActivity.this
                        , PaperCardAuthenticationActivity.class));
                break;
            case R.id.ll_zaizhi_authentication:
                startActivity(new Intent(AuthenticationActivity.this, ZaiZhiAuthenticationActivity.class));
                break;
            default:
                break;
        }
    }
}

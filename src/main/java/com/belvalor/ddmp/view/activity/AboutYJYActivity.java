/*
 * About screen with a title bar and three rows. Feedback opens the feedback screen, while each of
 * the two agreement rows passes a type code and a page name to fetchAndOpenUrl from the base
 * activity. The back arrow finishes the activity.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

public class AboutYJYActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleView;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yjy);
        AutoLayoutHelper.getInstance().applyTo(getWindow().getDecorView());
        context = this;
        initViews();
    }

    /**
     * Every clickable row registers this activity as its listener, so all taps route through
     * onClick by view id.
     */
    private void initViews() {
        titleView = findViewById(R.id.top_title);
        titleView.setText(getResources().getString(R.string.about_yjy));
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.forbidden_layout).setOnClickListener(this);
        findViewById(R.id.register_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views without a case here fall through and do nothing.
        switch (view.getId()) {
            case R.id.feedback_layout:
                openActivity(context, FeedbackyjyActivity.class);
                break;
            case R.id.forbidden_layout:
                String forbiddenType = "28";
                String brandName = "禁售协议";
                fetchAndOpenUrl(context, forbiddenType, brandName);
                break;
            case R.id.register_layout:
                String rightsType = "27";
                String rightsName = "注册使用权";
                fetchAndOpenUrl(context, rightsType, rightsName);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }
}

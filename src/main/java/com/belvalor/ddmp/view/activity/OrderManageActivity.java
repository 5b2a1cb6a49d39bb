/*
 * Shows the "my orders" screen: a title bar plus five status tabs (all, pending pay, pending ship,
 * pending receive, pending review). Each tab click passes its fixed index, 0 to 4, to
 * OrderManagerHandler.scrollTo. The handler is built in initViews with this activity, so it exists
 * before any click listener is attached.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderManagerHandler;

import unnamed.AutoLayoutHelper;

public class OrderManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView allOrdersTab;
    private TextView pendingPayTab;
    private TextView pendingShipTab;
    private TextView pendingReceiveTab;
    private TextView pendingReviewTab;

    private OrderManagerHandler orderHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);

        // Runs after setContentView, so the adjustment applies to the inflated views.
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        initViews();
    }

    private void initViews() {
        TextView actionbarTitle = (TextView) findViewById(R.id.tv_title);
        actionbarTitle.setText("我的订单");

        allOrdersTab = (TextView) findViewById(R.id.tv_all_orders);
        pendingPayTab = (TextView) findViewById(R.id.tv_pending_pay);
        pendingShipTab = (TextView) findViewById(R.id.tv_pending_ship);
        pendingReceiveTab = (TextView) findViewById(R.id.tv_pending_receive);
        pendingReviewTab = (TextView) findViewById(R.id.tv_pending_review);

        // Created before the listeners below are set, so a tab click always has a handler to use.
        orderHandler = new OrderManagerHandler(this);

        findViewById(R.id.iv_left).setOnClickListener(this);
        allOrdersTab.setOnClickListener(this);
        pendingPayTab.setOnClickListener(this);
        pendingShipTab.setOnClickListener(this);
        pendingReceiveTab.setOnClickListener(this);
        pendingReviewTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_all_orders:
                // The indexes follow the tab order on screen, so a new tab needs its own case and
                // index here.
                orderHandler.scrollTo(0);
                break;
            case R.id.tv_pending_pay:
                orderHandler.scrollTo(1);
                break;
            case R.id.tv_pending_ship:
                orderHandler.scrollTo(2);
                break;
            case R.id.tv_pending_receive:
                orderHandler.scrollTo(3);
                break;
            case R.id.tv_pending_review:
                orderHandler.scrollTo(4);
                break;
        }
    }

}

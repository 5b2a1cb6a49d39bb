/*
 * Shows the order detail screen: it inflates the layout, scales it with AutoLayoutHelper, binds
 * the receiver, product and payment text views, and closes when the title bar's left icon is
 * tapped. The shared title bar's delete action is hidden here, and the title is set to a fixed
 * text.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderDetailDataBean;
import com.belvalor.ddmp.bean.OrderDetailHandler;

import unnamed.AutoLayoutHelper;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView freightText;
    private TextView serviceText;
    private TextView invoiceText;

    private RelativeLayout addressLayout;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;

    private ImageView productImageView;
    private TextView productNameText;
    private TextView productPriceText;

    private TextView orderNumberText;
    private TextView orderTimeText;
    private TextView totalPriceText;
    private TextView discountText;
    private TextView payTypeText;
    private TextView payTimeText;
    private TextView shipTimeText;
    private TextView remarkText;
    private TextView couponText;
    private OrderDetailHandler detailHandler = new OrderDetailHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Runs after setContentView, because it adjusts the inflated view tree under the decor
        // view.
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        initViews();
        // initViews must come first, since loadData hands data to showOrder, which relies on the
        // bound views.
        loadData();
    }

    private void initViews() {
        TextView actionbarTitle = (TextView) findViewById(R.id.tv_title);
        actionbarTitle.setText("订单详情");

        // The title bar layout includes a delete action, and it is hidden on this screen.
        findViewById(R.id.tv_delete).setVisibility(View.GONE);

        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        receiverNameText = (TextView) findViewById(R.id.tv_user_name);
        receiverPhoneText = (TextView) findViewById(R.id.tv_user_phone);
        receiverAddressText = (TextView) findViewById(R.id.tv_user_address);

        productNameText = (TextView) findViewById(R.id.tv_product_title);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        productImageView = (ImageView) findViewById(R.id.iv_product_img);

        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        freightText = (TextView) findViewById(R.id.tv_freight);
        discountText = (TextView) findViewById(R.id.tv_discount);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        shipTimeText = (TextView) findViewById(R.id.tv_ship_time);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        serviceText = (TextView) findViewById(R.id.tv_service);
        invoiceText = (TextView) findViewById(R.id.tv_invoice);

        findViewById(R.id.iv_left).setOnClickListener(this);

    }

    private void loadData() {
        showOrder(null);
    }

    @Override
    public void onClick(View v) {
        // The left icon in the title bar is the only click source registered, and it closes the
        // screen.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    public void showOrder(OrderDetailDataBean orderDetail) {

    }
}

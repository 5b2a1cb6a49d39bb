/*
 * Shows one order's details. It is opened through newIntent with a type ("1" publish, "2" order)
 * and an order id as extras. The presenter loads the details, and showDetails then rebuilds the
 * status action, the dialogs, the header and the item list from that data. The status label opens
 * a dialog chosen by the order status. The confirm buttons of the cancel, payment and receipt
 * dialogs set a result extra for the calling screen and call the presenter. The payment and
 * receipt-confirmation callbacks reload the details, so the screen shows the new status.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.OrderManagementDetailsAdapter;
import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.ChatActivity;

import java.math.BigDecimal;

import unnamed.ActivityIntents;
import unnamed.BaseDialog;
import unnamed.ImageLoader2;
import unnamed.CallTipDialog;
import unnamed.OrderManagementDetailsPresenter;
import unnamed.OrderManagementDetailsView;
import unnamed.PaymentConfirmDialog;
import unnamed.AutoLayoutHelper;

public class OrderManagementDetailsActivity extends BaseActivity implements OrderManagementDetailsView {
    private Context context;

    /**
     * These values go into the result extras. STATUS_PAY is the value 1 that the list screen
     * checks under CANCEL_ORDER.
     */
    private final int STATUS_PAY = 1;

    private final int STATUS_RECEIVE = 2;

    private final int STATUS_CONFIRM = 3;

    private final String TYPE_PUBLISH = "1";

    private final String TYPE_ORDER = "2";

    /**
     * Selects both the status rules in updatePayStatus and the header layout in bindHeader.
     * onCreate replaces the default with the intent extra.
     */
    private String type = TYPE_PUBLISH;

    private String orderId = "-1";

    private OrderManagementDetailsAdapter adapter;

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.profile_pic_iv)
    ImageView profile_pic_iv;

    @BindView(R.id.profile_name_tv)
    TextView profile_name_tv;

    @BindView(R.id.message_iv)
    ImageView message_iv;

    @BindView(R.id.pay_status_tv)
    TextView pay_status_tv;

    @BindView(R.id.rest_time_ll)
    LinearLayout rest_time_ll;

    @BindView(R.id.rest_time_tv)
    TextView rest_time_tv;

    @BindView(R.id.need_num_tv)
    TextView need_num_tv;

    @BindView(R.id.per_price_tv)
    TextView per_price_tv;

    @BindView(R.id.total_price_tv)
    TextView total_price_tv;

    @BindView(R.id.rlv)
    RecyclerView rlv;

    @BindView(R.id.contact_servicer_tv)
    TextView contact_servicer_tv;

    private OrderManagementDetailsData detailData = new OrderManagementDetailsData();

    private CallTipDialog servicerDialog, cancelDialog, receiptDialog;

    private PaymentConfirmDialog payDialog;

    private OrderManagementPaymentData paymentData = new OrderManagementPaymentData();

    private OrderManagementConfirmPaymentData confirmPaymentData = new OrderManagementConfirmPaymentData();

    private OrderManagementDetailsPresenter presenter;

    public OrderManagementDetailsActivity() {
        presenter = new OrderManagementDetailsPresenter(this);
    }

    /**
     * The extras keys "type" and "order_id" must match what onCreate reads.
     */
    public static Intent newIntent(Context context, String orderName, String orderId) {
        Intent intent = new Intent(context, OrderManagementDetailsActivity.class);
        Bundle b = new Bundle();
        b.putString("type", orderName);
        b.putString("order_id", orderId);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set. The intent must carry them, as newIntent
        // supplies.
        type = getIntent().getExtras().getString("type");
        orderId = getIntent().getExtras().getString("order_id");
        setContentView(2131493504);
        context = this;
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        ButterKnife.bind(this);
        loadDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * 订单详情
     */
    private void loadDetails() {
        head_text_title.setText("订单详情");
        presenter.loadOrderManagementDetails(orderId, type);
    }

    /**
     * 显示订单详情
     */
    @Override
    public void showDetails(OrderManagementDetailsData result) {
        detailData = result;
        // Each load rebuilds everything from the new data. The dialogs in particular read the
        // phone number, quantity and fee from detailData.
        updatePayStatus(type, detailData.getStatus());
        setupDialogs();
        bindHeader();
        setupRecycler();
    }

    /**
     * 请求付款
     */
    @Override
    public void onPaymentLoaded(OrderManagementPaymentData result) {
        paymentData = result;
        // Re-fetches the details after a payment request so that the status action reflects the
        // new state.
        presenter.loadOrderManagementDetails(orderId, type);
    }

    /**
     * 确认付款
     */
    @Override
    public void onConfirmPaymentLoaded(OrderManagementConfirmPaymentData result) {
        confirmPaymentData = result;
        presenter.loadOrderManagementDetails(orderId, type);
    }

    /**
     * 详情列表
     */
    private void setupRecycler() {
        // A new adapter is built on every load, holding the latest detailData.
        adapter = new OrderManagementDetailsAdapter(context, type, detailData, orderId);
        // With vertical scrolling disabled, the list lays out inside the page instead of scrolling
        // on its own.
        rlv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The decoration is added only before the first adapter is set, so repeated loads do not
        // stack decorations.
        if (rlv.getAdapter() == null) {
            rlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
        }
        rlv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OrderManagementDetailsAdapter.OnDetailsMessageClickListener() {
            @Override
            public void onMessageClick(View view, String targetUid) {
                // Tapping an item's message view opens a chat with that item's target uid.
                startActivity(ChatActivity.createIntent(context, targetUid));
            }
        });
    }

    private void bindHeader() {
        ImageLoader2.getInstance().loadCircleImage(context, detailData.getHeadpic(), profile_pic_iv, 2131558803);
        profile_name_tv.setText(detailData.getName());

        // A publish order hides the message icon. An order-type order shows it and hides the
        // remaining-time row; updatePayStatus leaves that row untouched for this type.
        if (type.equals("1")) {
            message_iv.setVisibility(View.INVISIBLE);
        } else if (type.equals("2")) {
            message_iv.setVisibility(View.VISIBLE);
            rest_time_ll.setVisibility(View.INVISIBLE);
        }

        need_num_tv.setText(detailData.getNum());
        per_price_tv.setText(detailData.getSingle_price());
        total_price_tv.setText(detailData.getTotal_price());
    }

    private void setupDialogs() {
        servicerDialog = new CallTipDialog(context);
        servicerDialog.setTitleText("客服电话");
        servicerDialog.setMessage(detailData.getTel());
        servicerDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                // The right button dials the service number shown as the message.
                dialPhone(detailData.getTel());
            }

            @Override
            public void onLeftClick() {
            }
        });

        cancelDialog = new CallTipDialog(context);
        cancelDialog.setMessage("是否确认取消订单？");
        cancelDialog.setRightButtonText("确认");
        cancelDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // RESULT_OK and CANCEL_ORDER = 1 are set before finishing, so the list screen
                // reloads and reports RESULT_OK to its own caller.
                b.putInt("CANCEL_ORDER", STATUS_PAY);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                presenter.cancelOrder(detailData.getId(), detailData.getStatus());
                finish();
            }

            @Override
            public void onLeftClick() {
            }
        });

        payDialog = new PaymentConfirmDialog(context);
        payDialog.setRightButtonText("确认");
        payDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The result is only recorded here; the calling screen receives it when this
                // activity finishes. The details reload through onPaymentLoaded.
                b.putInt("PAYMENT", STATUS_RECEIVE);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                presenter.requestPayment(detailData.getId());
            }

            @Override
            public void onLeftClick() {
            }
        });

        receiptDialog = new CallTipDialog(context);
        // The total strips the last four characters from num, parses the rest as a decimal and
        // adds the fee. For example, "12.50" followed by a four-character suffix with a fee of
        // "0.25" gives 12.75. A remainder that is not a number throws NumberFormatException.
        BigDecimal bb = new BigDecimal(detailData.getNum().substring(0, detailData.getNum().length() - 4)).add(new BigDecimal(detailData.getFee()));
        // Html.fromHtml turns the font tags into colored spans for the quantity, the fee and the
        // total.
        Spanned str = Html.fromHtml("确认收款后，<font color=\"#ff8c68\">" + detailData.getNum() + "</font>" +
                "将直接进入对方账户，还需额外扣除手续费<font color=\"#ff8c68\">" + detailData.getFee() + " DDC</font>，" +
                "合计：<font color=\"#ff8c68\">" + bb.toString() + " DDC</font>，是否确认收款？");
        receiptDialog.setSpannedMessage(str);
        receiptDialog.setRightButtonText("确认");
        receiptDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putInt("CONFIRM_PAYMENT", STATUS_CONFIRM);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                presenter.confirmPayment(detailData.getId());
            }

            @Override
            public void onLeftClick() {
            }
        });
    }

    /**
     * 更新支付状态
     */
    private void updatePayStatus(String type, String status) {
        // The statuses that show an action match the cases in showDialog: publish "0" cancels,
        // publish "2" pays, and order "3" confirms receipt. Any other combination hides the label.
        switch (type) {
            case TYPE_PUBLISH:
                switch (status) {
                    case "0":
                        pay_status_tv.setText("取消订单");
                        pay_status_tv.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        pay_status_tv.setText("我已付款");
                        pay_status_tv.setVisibility(View.VISIBLE);
                        // The remaining-time row appears only for a publish order in status "2".
                        rest_time_ll.setVisibility(View.VISIBLE);
                        rest_time_tv.setText(detailData.getRemindtime());
                        break;
                    default:
                        // INVISIBLE keeps the layout space and stops the hidden label from being
                        // tapped.
                        pay_status_tv.setVisibility(View.INVISIBLE);
                        rest_time_ll.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            case TYPE_ORDER:
                switch (status) {
                    case "3":
                        pay_status_tv.setText("确认收款");
                        pay_status_tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        pay_status_tv.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Chooses a dialog by status alone. Type is applied only through updatePayStatus's choice of
     * when the label is visible.
     */
    private void showDialog(String status) {
        switch (status) {
            case "0":
                cancelDialog.show();
                break;
            case "2":
                payDialog.show();
                break;
            case "3":
                receiptDialog.show();
                break;
        }
    }

    private void dialPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.message_iv, R.id.head_img_left, R.id.contact_servicer_tv, R.id.pay_status_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_iv:
                // Opens a chat with the order's counterpart through the shared intent factory.
                startActivity(ActivityIntents.createChatIntent(context, detailData.getTarget_uid()));
                break;
            case R.id.head_img_left:
                finish();
                break;
            case R.id.contact_servicer_tv:
                servicerDialog.show();
                break;
            case R.id.pay_status_tv:
                // Uses the status of the most recently loaded details.
                showDialog(detailData.getStatus());
                break;
        }
    }

}

/*
 * Shows the seller-side detail of one after-sales case, identified by an order number from the
 * intent extras, and lets the seller act on it. onCreate binds the views and sends the first
 * detail request through this activity's Volley queue. The response fills the views, stores the
 * seller, buyer and logistics fields and the status pair, then calls updateButtonsByStatus to pick
 * which panels and buttons show. onClick reads the same status pair to send each button either to
 * a confirmation dialog that posts confirmReturnReceipt, or to another screen started with request
 * code 1. onActivityResult reloads the detail when such a screen returns RESULT_OK, so the view
 * follows each state change.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.ShopAfterSaleData;
import com.belvalor.ddmp.bean.ShopAfterSaleInfo;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.view.activity.LogisticsInformationActivity;
import com.belvalor.ddmp.view.activity.RefundOrReturnActivity;
import com.belvalor.ddmp.widget.MeGridView;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ImageGridAdapter2;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.AppUtils;
import unnamed.DateFormatUtil;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoadUtils;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * 微商卖家售后详情Activity
 */

public class ShopSellerAfterSalesActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * The activity itself, kept so the anonymous listeners can build dialogs, intents and requests
     * with it.
     */
    private Context context;
    /**
     * One Volley queue per screen. It is created in onCreate before initViews sends the first
     * request, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Shared progress dialog. Every response and error listener dismisses it if it is showing, so
     * it must be non-null before any request is sent.
     */
    private ConfirmDialog4 loadingDialog;
    private TextView titleText, statusText, countdownText, logisticsText, expressText, expressTimeText,
            logisticsHintText, bottomHintText, goodsNameText, goodsSpecText, goodsNumText, byUsernameText,
            returnTypeText, returnReasonText, returnMoneyText, reasonDescText, returnNumberText, returnTimeText,
            leftButton, rightButton, reasonLabelText, returnImageLabelText, returnAmountText, statusLabelText;
    private LinearLayout logisticsLayout, returnImageLayout, buttonLayout;
    private RelativeLayout closedLayout, reasonLayout;
    private ProgressWebView ruleWebView;
    /**
     * orderSn comes from the "order_sn" extra and goes into both requests. The other strings are
     * copied from the detail response and later passed as extras from onClick. returnStatus and
     * returnStatusBefore are set only by the detail response.
     */
    private String orderSn, returnStatus, returnStatusBefore,
            sellerName, sellerPhone, sellerAddress, sellerMessage, logisticsName, logisticsNo,
            buyerName, buyerPhone, buyerAddress;
    private ImageView productImage;

    private MeGridView returnImageGrid;
    /**
     * Backing list for the return-image grid; each load that has images replaces it with the
     * response's list.
     */
    private ArrayList<String> returnImages = new ArrayList<>();
    /**
     * Rebuilt on every load that has images, so the grid always shows the latest list.
     */
    private ImageGridAdapter2 returnImageAdapter;
    /**
     * Held in a field so the dialog's own callbacks can dismiss it.
     */
    private ConfirmDialog4 confirmDialog;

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
        setContentView(R.layout.activity_seller_after_sales);
        this.context = this;
        // The queue must exist before initViews, because initViews ends by queuing the detail
        // request.
        this.requestQueue = Volley.newRequestQueue(this.context);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not sent after
        // the screen is destroyed.
        requestQueue.stop();
    }

    private void initViews() {
        // Without extras orderSn stays null and is still put into the request parameters as is.
        if (this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            this.orderSn = bundle.getString("order_sn", "");
        }
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.basic_title_layout), R.color.belvalor_color);
        this.findViewById(R.id.basic_back_layout).setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.basic_base_title_txt);
        this.titleText.setText(this.getResources().getString(R.string.seller_after_sales));
        statusText = (TextView) this.findViewById(R.id.order_status_txt);
        countdownText = (TextView) this.findViewById(R.id.countdown_txt);
        ruleWebView = (ProgressWebView) this.findViewById(R.id.rule_webView);
        closedLayout = (RelativeLayout) this.findViewById(R.id.closed_layout);
        returnAmountText = (TextView) this.findViewById(R.id.closed_return_money_txt);
        statusLabelText = (TextView) this.findViewById(R.id.after_sale_label_txt);

        logisticsLayout = (LinearLayout) this.findViewById(R.id.layout_shop_logistics_info);
        logisticsText = (TextView) this.findViewById(R.id.logistics_info_txt);
        expressText = (TextView) this.findViewById(R.id.express_txt);
        expressTimeText = (TextView) this.findViewById(R.id.express_time_txt);
        logisticsHintText = (TextView) this.findViewById(R.id.logistics_refund_txt);
        // The logistics row opens the tracking screen using the name and number kept from the last
        // response.
        logisticsLayout.setOnClickListener(this);

        productImage = (ImageView) this.findViewById(R.id.after_sales_product_img);
        goodsNameText = (TextView) this.findViewById(R.id.goods_name_txt);
        goodsSpecText = (TextView) this.findViewById(R.id.goods_specification_txt);
        goodsNumText = (TextView) this.findViewById(R.id.goods_num_txt);
        byUsernameText = (TextView) this.findViewById(R.id.by_username_txt);
        returnTypeText = (TextView) this.findViewById(R.id.return_type_txt);
        returnReasonText = (TextView) this.findViewById(R.id.return_reason_txt);
        returnMoneyText = (TextView) this.findViewById(R.id.return_money_txt);
        reasonLayout = (RelativeLayout) this.findViewById(R.id.reason_layout);
        reasonDescText = (TextView) this.findViewById(R.id.reason_desc_txt);
        reasonLabelText = (TextView) this.findViewById(R.id.reason_desc_label_txt);
        returnNumberText = (TextView) this.findViewById(R.id.return_number_txt);
        returnTimeText = (TextView) this.findViewById(R.id.return_time_txt);
        returnImageLayout = (LinearLayout) this.findViewById(R.id.return_img_layout);
        returnImageLabelText = (TextView) this.findViewById(R.id.return_img_label_txt);
        returnImageGrid = (MeGridView) this.findViewById(R.id.return_img_gridView);

        bottomHintText = (TextView) findViewById(R.id.seller_after_sales_refund_txt);
        buttonLayout = (LinearLayout) this.findViewById(R.id.button_layout);
        leftButton = (TextView) this.findViewById(R.id.shop_order_list_left_btn);
        rightButton = (TextView) this.findViewById(R.id.shop_order_list_right_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        this.findViewById(R.id.after_sales_order_detail_layout).setOnClickListener(this);
        // Created here but not shown, so the first load runs with no visible dialog. The listeners
        // still call isShowing on it, which needs this instance to exist.
        loadingDialog = new ConfirmDialog4(context);
        //刷新售后详情数据
        loadAfterSaleInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every startActivityForResult in onClick uses request code 1, so any of those screens
        // finishing with RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // If the dialog is null it is only created, not shown. Otherwise it is shown unless it
            // is already visible. Either way the reload follows.
            if (loadingDialog == null) {
                loadingDialog = new ConfirmDialog4(context);
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            //刷新售后详情数据
            loadAfterSaleInfo();
        }
    }

    /**
     * 根据售后状态设置界面和按钮
     */
    private void updateButtonsByStatus() {
        // Must run only after the detail response has set returnStatus, since equals is called on
        // it. Codes are compared as strings. Codes 16, 26, 13, 14, 25, 10 and 20 show only the
        // closed summary with the refund amount. A code matching no branch leaves every view's
        // visibility as it was.
        if (returnStatus.equals("16") || returnStatus.equals("26") || returnStatus.equals("13") ||
                returnStatus.equals("14") || returnStatus.equals("25") || returnStatus.equals("10") ||
                returnStatus.equals("20")) {
            countdownText.setVisibility(View.GONE);
            statusLabelText.setVisibility(View.GONE);
            ruleWebView.setVisibility(View.GONE);
            closedLayout.setVisibility(View.VISIBLE);
            logisticsLayout.setVisibility(View.GONE);
            bottomHintText.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else if (returnStatus.equals("11")) {
            //按售后前状态设置两个按钮的文字
            countdownText.setVisibility(View.VISIBLE);
            statusLabelText.setVisibility(View.VISIBLE);
            ruleWebView.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            bottomHintText.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            // Under code 11 the labels depend on the earlier status. "2" gives send_product on the
            // left and reject_return on the right. "1" gives reject_return on the left and
            // agree_return on the right. Any other value shows both buttons with their text
            // unchanged.
            if ("2".equals(returnStatusBefore)) {
                leftButton.setText(getResources().getString(R.string.send_product));
                rightButton.setText(getResources().getString(R.string.reject_return));
            } else if ("1".equals(returnStatusBefore)) {
                leftButton.setText(getResources().getString(R.string.reject_return));
                rightButton.setText(getResources().getString(R.string.agree_return));
            }
        } else if (returnStatus.equals("12") || returnStatus.equals("23")) {
            countdownText.setVisibility(View.VISIBLE);
            statusLabelText.setVisibility(View.VISIBLE);
            ruleWebView.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            bottomHintText.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else if (returnStatus.equals("21")) {
            countdownText.setVisibility(View.VISIBLE);
            statusLabelText.setVisibility(View.VISIBLE);
            ruleWebView.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            bottomHintText.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText(getResources().getString(R.string.return_goods_information));
            rightButton.setText(getResources().getString(R.string.reject_refund));
        } else if (returnStatus.equals("22")) {
            // Code 22 uses the same layout as codes 12 and 23.
            countdownText.setVisibility(View.VISIBLE);
            statusLabelText.setVisibility(View.VISIBLE);
            ruleWebView.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            bottomHintText.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else if (returnStatus.equals("24")) {
            //显示物流信息，只保留右侧按钮
            countdownText.setVisibility(View.VISIBLE);
            statusLabelText.setVisibility(View.VISIBLE);
            ruleWebView.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.VISIBLE);
            bottomHintText.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(getResources().getString(R.string.reject_return));
        }
    }

    /**
     * 加载售后详情
     */
    private void loadAfterSaleInfo() {
        // Common parameters from the builder plus order_sn; confirmReturnReceipt sends the same
        // shape to a different URL.
        HashMap<String, String> paramsMap = CommonParamsBuilder.buildCommonParams(this.context);
        paramsMap.put("order_sn", orderSn);

        GsonRequest<ShopAfterSaleInfo> gsonRequest = new GsonRequest<>(
                ApiUrls.supportOrderAfterSales,
                ShopAfterSaleInfo.class,
                new Response.Listener<ShopAfterSaleInfo>() {
                    @Override
                    public void onResponse(ShopAfterSaleInfo response) {
                        // Dismissed before any check, so the dialog clears on every reply,
                        // whatever its code.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only result code 10000 fills the screen. Other codes show the server
                        // message, and a missing data object shows the generic data-error string.
                        if (response.getResult().getCode() == 10000) {
                            ShopAfterSaleData data = response.getData();
                            if (data != null) {
                                loadWebPage(ruleWebView, data.getSeller_return_rule_url());
                                // Copied into fields for later use: the seller contact goes to
                                // DeliverGoodsActivity and the buyer contact to the reject-refund
                                // screen.
                                sellerName = data.getUcad().getName();
                                sellerPhone = data.getUcad().getMobile();
                                sellerAddress = data.getUcad().getAddress();
                                sellerMessage = data.getMessage();

                                buyerName = data.getUmad().getName();
                                buyerPhone = data.getUmad().getMobile();
                                buyerAddress = data.getUmad().getAddress();

                                // A non-empty list swaps in the response list with a new adapter;
                                // an empty list hides both the image block and its label.
                                if (data.getReturn_img().size() > 0) {
                                    returnImages.clear();
                                    returnImageLayout.setVisibility(View.VISIBLE);
                                    returnImageLabelText.setVisibility(View.VISIBLE);
                                    returnImages = data.getReturn_img();
                                    returnImageAdapter = new ImageGridAdapter2(context, returnImages);
                                    returnImageGrid.setAdapter(returnImageAdapter);
                                } else {
                                    returnImageLayout.setVisibility(View.GONE);
                                    returnImageLabelText.setVisibility(View.GONE);
                                }

                                // Only an exact empty string hides the reason block; any other
                                // value shows the block with that text.
                                if (!"".equals(data.getReason_desc())) {
                                    reasonLayout.setVisibility(View.VISIBLE);
                                    reasonLabelText.setVisibility(View.VISIBLE);
                                    reasonDescText.setText(data.getReason_desc());
                                } else {
                                    reasonLayout.setVisibility(View.GONE);
                                    reasonLabelText.setVisibility(View.GONE);
                                }

                                // Logistics fields and texts change only when a number is present;
                                // otherwise the previous values stay. Name and number are joined
                                // with no separator, so "ABC" and "123" show as "ABC123".
                                if (!"".equals(data.getReturn_logistics_no())) {
                                    logisticsName = data.getReturn_logistics_name();
                                    logisticsNo = data.getReturn_logistics_no();
                                    logisticsText.setText(data.getReturn_logistics_name() +
                                            data.getReturn_logistics_no());
                                    expressText.setText(data.getExpress().getContext());
                                    expressTimeText.setText(data.getExpress().getTime());
                                }

                                statusText.setText(data.getSeller_status_desc());
                                countdownText.setText(data.getSurplus_time());
                                // The refund amount appears in both the closed summary and the
                                // detail rows, each prefixed by a yen sign and a space, e.g. "¥
                                // 12.50".
                                returnAmountText.setText("\u00A5 " + data.getReturn_money());

                                byUsernameText.setText(data.getBy_username());
                                returnTypeText.setText(data.getReturn_type());
                                returnReasonText.setText(data.getReturn_reason());
                                returnMoneyText.setText("\u00A5 " + data.getReturn_money());
                                returnNumberText.setText(data.getReturn_number());
                                returnTimeText.setText(DateFormatUtil.formatTimestamp(data.getReturntime()));

                                // Only the first goods entry is shown, so the goods list must hold
                                // at least one item.
                                goodsNameText.setText(data.getGoods().get(0).getName());
                                goodsSpecText.setText(data.getGoods().get(0).getSpec_name());
                                goodsNumText.setText("X " + data.getGoods().get(0).getNum());
                                ImageLoadUtils.loadImageDefault(context,
                                        data.getGoods().get(0).getImg(), productImage);

                                // The status pair is stored last and updateButtonsByStatus runs
                                // after it, so visibility always matches the response just shown.
                                returnStatus = data.getStatus_return();
                                returnStatusBefore = data.getStatus_return_before();
                                updateButtonsByStatus();
                            } else {
                                ShopSellerAfterSalesActivity.this.showMessage(
                                        ShopSellerAfterSalesActivity.this.getResources().getString(R.string.dataForException));
                            }
                        } else {
                            ShopSellerAfterSalesActivity.this.showMessage(response.getResult().getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog closes; no message appears and the
                        // views keep their previous contents.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                },
                paramsMap,
                context
        );
        requestQueue.add(gsonRequest);
    }

    /**
     * 提交售后处理请求，成功后刷新详情
     */
    private void confirmReturnReceipt() {
        // Posts order_sn to the return-order endpoint. On code 10000 it shows the loading dialog
        // and reloads the detail; other codes show the server message.
        HashMap<String, String> paramsMap = CommonParamsBuilder.buildCommonParams(this.context);
        paramsMap.put("order_sn", orderSn);

        GsonRequest<ResultInfo> gsonRequest = new GsonRequest<>(
                ApiUrls.orderShopReturnOrder,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            // If the dialog is null it is created but not shown before the reload.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            } else {
                                loadingDialog = new ConfirmDialog4(context);
                            }
                            loadAfterSaleInfo();
                        } else {
                            ShopSellerAfterSalesActivity.this.showMessage(response.getResult().getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                },
                paramsMap,
                context
        );
        requestQueue.add(gsonRequest);
    }

    /**
     * 同意退款
     */
    private void showAgreeRefundDialog() {
        // The cancel callback does the submitting, and its button is relabelled "同意" below. The
        // confirm callback only closes the dialog.
        confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.tips),
                2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                // Shows progress, queues the return-order request, then closes this dialog; the
                // request's listener later dismisses the progress.
                if (loadingDialog != null) {
                    loadingDialog.show();
                } else {
                    loadingDialog = new ConfirmDialog4(context);
                }
                confirmReturnReceipt();
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
        // The prompt is a plain TextView built here and added as the dialog's content.
        TextView dialogContentText = new TextView(context);
        dialogContentText.setTextColor(getResources().getColor(R.color.common_color_666666));
        dialogContentText.setText("是否同意退款？");
        confirmDialog.setCancelText("同意");
        confirmDialog.setButtonColor(1, getResources().getColor(R.color.belvalor_color_bfd6e6));
        confirmDialog.addContent(dialogContentText);
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Actions are chosen by view id; both action buttons also branch on the status pair from
        // the last response.
        switch (v.getId()) {
            case R.id.basic_back_layout:
                finish();
                break;
            case R.id.layout_shop_logistics_info:
                //退货物流详情页
                Intent logisticsInfoIntent = new Intent(context, LogisticsInformationActivity.class);
                logisticsInfoIntent.putExtra("logistics", logisticsName);
                logisticsInfoIntent.putExtra("logistics_no", logisticsNo);
                startActivity(logisticsInfoIntent);
                break;
            case R.id.shop_order_list_left_btn:
                // Left button: code 11 with "1" opens the agree dialog, and with "2" opens
                // ReturnConfirmActivity with type "1". Code 21 opens the same screen with type
                // "1". Any other case does nothing.
                if (returnStatus.equals("11")) {
                    if ("1".equals(returnStatusBefore)) {
                        showAgreeRefundDialog();
                    } else if ("2".equals(returnStatusBefore)) {
                        Intent sendIntent = new Intent(context, ReturnConfirmActivity.class);
                        Bundle deliverBundle = new Bundle();
                        deliverBundle.putString("order_sn", orderSn);
                        deliverBundle.putString("type", "1");
                        sendIntent.putExtras(deliverBundle);
                        startActivityForResult(sendIntent, 1);
                    }
                } else if (returnStatus.equals("21")) {
                    Intent returnIntent = new Intent(context, ReturnConfirmActivity.class);
                    Bundle returnBundle = new Bundle();
                    returnBundle.putString("order_sn", orderSn);
                    returnBundle.putString("type", "1");
                    returnIntent.putExtras(returnBundle);
                    startActivityForResult(returnIntent, 1);
                }
                break;
            case R.id.shop_order_list_right_btn:
                // Right button: code 11 with "1" opens DeliverGoodsActivity with the seller
                // contact, message and a source marker, and with "2" opens the agree dialog. Code
                // 21 opens ReturnConfirmActivity with the buyer contact and type "2", and code 24
                // opens the agree dialog.
                if (returnStatus.equals("11")) {
                    if ("1".equals(returnStatusBefore)) {
                        Intent agreeIntent = new Intent(context, DeliverGoodsActivity.class);
                        Bundle deliverBundle = new Bundle();
                        deliverBundle.putString("order_sn", orderSn);
                        deliverBundle.putString("name", sellerName);
                        deliverBundle.putString("phone", sellerPhone);
                        deliverBundle.putString("address", sellerAddress);
                        deliverBundle.putString("message", sellerMessage);
                        deliverBundle.putString("from", "from_shoporder_list");
                        agreeIntent.putExtras(deliverBundle);
                        startActivityForResult(agreeIntent, 1);
                    } else if ("2".equals(returnStatusBefore)) {
                        showAgreeRefundDialog();
                    }
                } else if (returnStatus.equals("21")) {
                    Intent refuseIntent = new Intent(context, ReturnConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", orderSn);
                    bundle.putString("umname", buyerName);
                    bundle.putString("umphone", buyerPhone);
                    bundle.putString("umaddress", buyerAddress);
                    bundle.putString("type", "2");
                    refuseIntent.putExtras(bundle);
                    startActivityForResult(refuseIntent, 1);
                } else if (returnStatus.equals("24")) {
                    showAgreeRefundDialog();
                }
                break;
            case R.id.after_sales_order_detail_layout:
                //退款商品详情
                Intent intent = new Intent(context, RefundOrReturnActivity.class);
                intent.putExtra("returnStatus", returnStatus);
                intent.putExtra("sn", orderSn);
                intent.putExtra("from", "from_shop_type");
                intent.putExtra("userType", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the after-sales record for one order, chosen by the "order_sn" intent extra, and lets the
 * user act on it according to its status code. onCreate binds the views, reads the order number,
 * builds the courier picker and requests the courier list; onStart then fetches the after-sales
 * details again each time the screen comes to the front. The detail response sets returnStatus,
 * companyTell, the money fields and the logistics fields, and that status decides which section
 * shows and what the bottom buttons do. Click handlers read those fields, so before the first
 * successful load they are still null. Submitting return shipping posts the picked courier and the
 * typed tracking number, then reloads the details.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AfterSaleData;
import com.belvalor.ddmp.bean.AfterSaleInfo;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.ExpressBean;
import com.belvalor.ddmp.bean.LogistcsList;
import com.belvalor.ddmp.bean.Logistics_express;
import com.belvalor.ddmp.bean.LogistiscData;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DateFormatUtil;
import unnamed.GsonRequest;
import unnamed.OrderGoodsAdapter;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Every network call here goes through the one requestQueue and treats a result code of 10000 as
 * success. Listeners come from this activity's own onClick, which dispatches on view id.
 */
public class AfterTheDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and stopped in onDestroy; the detail, cancel, courier-list and submit
     * requests all share it.
     */
    private RequestQueue requestQueue;
    /**
     * Read from the "order_sn" extra in initData; stays null when the intent has no extras, and is
     * then sent as-is in each request map.
     */
    private String orderSn;
    private LinearLayout rejectLayout; // 审核失败
    private LinearLayout refundingLayout; // 待退款
    private LinearLayout confirmLayout; // 待退货
    private LinearLayout applyLayout; // 申请中
    private LinearLayout successLayout; // 售后申请通过
    private LinearLayout expressLayout; // 退货物流信息
    private TextView titleView;
    private LinearLayout bottomLayout; // 底部联系按钮、申请修改布局
    // 底部按钮布局
    private TextView primaryButton; // 电话联系商家、确认提交
    private TextView cancelButton; // 申请取消
    private TextView confirmButton; // 电话联系平台、确认提交、确认收货
    private TextView successTextView;
    // 申请通过布局（退货类型为退货）
    private TextView companyView; // 物流公司
    /**
     * This and returnLogisticsNo are copied from each successful detail load and only forwarded to
     * LogisticsInformationActivity when logisticsLayout is clicked.
     */
    private String returnLogistics;
    private String returnLogisticsNo;
    private TextView logisticsNoView; // 物流单号
    private Context context;
    private LinearLayout logisticsLayout;
    private LinearLayout modifyLayout;
    /**
     * Status code string from the server's status_return; it picks the visible section in
     * loadAfterSaleInfo and the action of the bottom buttons in onClick.
     */
    private String returnStatus;
    private String goodsMoney; // 商品金额
    private String logisticFee; // 运费
    /**
     * Holds status_return_before from the last load; it is passed on as the "state" extra when the
     * application is edited.
     */
    private String statusBefore;
    private ConfirmDialog4 confirmDialog;
    private ConfirmDialog4 cancelDialog;
    private ConfirmDialog4 callDialog;
    /**
     * Recreated by every loadAfterSaleInfo call and reused by submitLogistics, so the submit
     * request can show the dialog that the last detail load created.
     */
    private ConfirmDialog4 loadingDialog;
    /**
     * Built once by initLogisticsPicker; the company view's click only shows it, and the picker
     * inside is filled by loadLogistics.
     */
    private Dialog pickerDialog;
    private ScrollerNumberPicker picker;
    private ConfirmDialog4 logisticsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData and bindListeners, because both use the fields it
        // assigns.
        setContentView(R.layout.activity_after_the_details);
        context = this;
        // The queue has to exist before initData, since initData already sends the courier-list
        // request through it.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here, not in onCreate, refreshes the status after the user comes back from the
        // edit or refund screens.
        loadAfterSaleInfo(); // 加载售后详情
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before the activity goes away halts further request dispatch.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Looks up every view field once; the per-status fields declared near the end of the class are
     * also assigned here, so all of them are non-null afterwards if the layout has these ids.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        rejectLayout = (LinearLayout) findViewById(R.id.rejectLayout);
        refundingLayout = (LinearLayout) findViewById(R.id.refundingLayout);
        confirmLayout = (LinearLayout) findViewById(R.id.confirmLayout);
        applyLayout = (LinearLayout) findViewById(R.id.applyLayout);
        successLayout = (LinearLayout) findViewById(R.id.successLayout);
        expressLayout = (LinearLayout) findViewById(R.id.expressLayout);
        successTextView = (TextView) findViewById(R.id.text);
        // The bottom bar is looked up with an id from the com.tencent.imsdk R class, not this
        // app's R.
        bottomLayout = (LinearLayout) findViewById(com.tencent.imsdk.R.id.bottom);

        // 底部按钮布局
        primaryButton = (TextView) findViewById(R.id.intoOrderCancel); // 电话联系商家、确认提交
        cancelButton = (TextView) findViewById(R.id.cancel); // 取消申请
        confirmButton = (TextView) findViewById(R.id.modifyApplication); // 电话联系平台、确认提交、确认收货

        // 申请通过布局（退货类型为退货）
        companyView = (TextView) findViewById(R.id.company); // 物流公司
        logisticsNoView = (TextView) findViewById(R.id.logisticsNo); // 物流单号
        logisticsLayout = (LinearLayout) findViewById(R.id.logisticsLayout);
        modifyLayout = (LinearLayout) findViewById(R.id.modifyLayout);

        // 申请中布局
        applyWebView = (WebView) findViewById(R.id.webview2);
        applySurplusView = (TextView) findViewById(R.id.surplusTime);

        //  成功布局
        returnMoneyView = (TextView) findViewById(R.id.money);
        ptNameView = (TextView) findViewById(R.id.planName);

        // 拒绝布局
        rejectReasonView = (TextView) findViewById(R.id.rejectReason);
        rejectTimeView = (TextView) findViewById(R.id.rejectTime);
        rejectWebView = (WebView) findViewById(R.id.webview);

        // 待退货布局
        confirmTimeView = (TextView) findViewById(R.id.confirmTime);
        confirmWebView = (WebView) findViewById(R.id.webview1);
        receiverNameView = (TextView) findViewById(R.id.receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.receiver_address);

        // 待退款布局
        expressWebView = (WebView) findViewById(R.id.webview3);
        expressMessageView = (TextView) findViewById(R.id.expressMessage);
        expressCompanyView = (TextView) findViewById(R.id.refundLogistics);
        expressContextView = (TextView) findViewById(R.id.refundMessage);
        expressTimeView = (TextView) findViewById(R.id.refundTime);

        // 订单商品布局
        goodsListView = (MyListView) findViewById(R.id.goodLists);
        shopNameView = (TextView) findViewById(R.id.shopName);
        returnMoneyAmountView = (TextView) findViewById(R.id.returnMoney);
        returnReasonView = (TextView) findViewById(R.id.cause);
        returnNumberView = (TextView) findViewById(R.id.returnNo);
        returnTimeView = (TextView) findViewById(R.id.applyTime);
    }

    /**
     * initLogisticsPicker must come before loadLogistics, because the courier-list response writes
     * into the picker it creates.
     */
    private void initData() {
        titleView.setText("售后详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSn = bundle.getString("order_sn");
        }
        initLogisticsPicker();
        loadLogistics();
    }

    /**
     * Requests the after-sales record for orderSn, switches on returnStatus to show one of five
     * sections, fills the shared goods and refund views for any status, then sets up the bottom
     * buttons. Fields filled here feed onClick.
     */
    private void loadAfterSaleInfo() {
        // A new dialog is built on each call but not shown here; the callbacks dismiss it only if
        // something else has shown it.
        loadingDialog = new ConfirmDialog4(context);
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        map.put("order_sn", orderSn);
        GsonRequest<AfterSaleInfo> request = new GsonRequest<>(ApiUrls.orderGoodsAfterSales, AfterSaleInfo.class,
                new Response.Listener<AfterSaleInfo>() {
                    @Override
                    public void onResponse(AfterSaleInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // On any code other than 10000 no view or field is touched; only the
                        // network-error toast appears.
                        if (response.getResult().getCode() == 10000) {
                            AfterSaleData msg = response.getData();
                            returnStatus = msg.getStatus_return();
                            String url = msg.getReturn_rule_url();
                            // Stored for the phone buttons; onClick dials it only when it is
                            // neither null nor empty.
                            companyTell = msg.getCompany_tell();
                            // 审核通过
                            if (returnStatus.equals("16") || returnStatus.equals("26") ||
                                    returnStatus.equals("13") || returnStatus.equals("14") || returnStatus.equals("25")
                                    || returnStatus.equals("10") || returnStatus.equals("20")) {
                                // Seven codes (16, 26, 13, 14, 25, 10, 20) share this section: it
                                // shows the success text, the refund amount prefixed with ￥ and
                                // the platform name, and hides the other four sections.
                                successLayout.setVisibility(View.VISIBLE);
                                rejectLayout.setVisibility(View.GONE);
                                refundingLayout.setVisibility(View.GONE);
                                confirmLayout.setVisibility(View.GONE);
                                applyLayout.setVisibility(View.GONE);
                                String text = msg.getReturn_success();
                                successTextView.setText(text);
                                returnMoneyView.setText("￥" + msg.getReturn_money()); // 返还金额
                                ptNameView.setText(msg.getPt_name()); // 平台名
                                // 隐藏底部联系方式布局
                                bottomLayout.setVisibility(View.GONE);
                            }
                            // 申请中
                            else if (returnStatus.equals("11") || returnStatus.equals("21")) {
                                // Codes 11 and 21 show the pending section with the rule page from
                                // return_rule_url and the remaining time.
                                applyLayout.setVisibility(View.VISIBLE);
                                successLayout.setVisibility(View.GONE);
                                rejectLayout.setVisibility(View.GONE);
                                refundingLayout.setVisibility(View.GONE);
                                confirmLayout.setVisibility(View.GONE);
                                loadWebPage(applyWebView, url);
                                applySurplusView.setText(msg.getSurplus_time());
                            }
                            // 审核失败
                            else if (returnStatus.equals("12") || returnStatus.equals("23")) {
                                // Codes 12 and 23 show the rejection section, putting surplus_time
                                // in the time view and the server's failure reason after a fixed
                                // prefix.
                                rejectLayout.setVisibility(View.VISIBLE);
                                applyLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.GONE);
                                refundingLayout.setVisibility(View.GONE);
                                confirmLayout.setVisibility(View.GONE);
                                rejectTimeView.setText(msg.getSurplus_time());
                                rejectReasonView.setText("拒绝原因：" + msg.getReturn_fail_reason());
                                loadWebPage(rejectWebView, url);
                            }
                            // 待退货
                            else if (returnStatus.equals("22")) {
                                // Code 22 shows the return-goods section; the receiver name, phone
                                // and address come from the first element of getUmad(), so this
                                // branch relies on that list having at least one entry.
                                confirmLayout.setVisibility(View.VISIBLE);
                                rejectLayout.setVisibility(View.GONE);
                                applyLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.GONE);
                                refundingLayout.setVisibility(View.GONE);
                                confirmTimeView.setText(msg.getSurplus_time());
                                loadWebPage(confirmWebView, url);
                                // 收货人信息
                                receiverNameView.setText("收货人：" + msg.getUmad().get(0).getManager_name());
                                receiverPhoneView.setText(msg.getUmad().get(0).getManager_phone());
                                receiverAddressView.setText(msg.getUmad().get(0).getCompany_addr());
                            }
                            // 待退款
                            else if (returnStatus.equals("24")) {
                                // Code 24 shows the refund-waiting section and also turns on
                                // expressLayout. The message puts the shop name and surplus_time
                                // into a fixed sentence, and the courier line joins company name
                                // and tracking number with no separator.
                                refundingLayout.setVisibility(View.VISIBLE);
                                confirmLayout.setVisibility(View.GONE);
                                rejectLayout.setVisibility(View.GONE);
                                applyLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.GONE);
                                expressLayout.setVisibility(View.VISIBLE);
                                loadWebPage(expressWebView, url);
                                expressMessageView.setText("您已经退货，卖家（" + msg.getSupply_shop().getName() + "）还有" +
                                        msg.getSurplus_time() + "来确认到货");
                                expressCompanyView.setText(msg.getReturn_logistics() + msg.getReturn_logistics_no());
                                ExpressBean express = msg.getExpress();
                                expressContextView.setText(express.getContext());
                                expressTimeView.setText(express.getTime());
                            }
                            // Everything from here runs for every successful response, whatever
                            // the status, including codes that none of the branches above match.
                            statusBefore = msg.getStatus_return_before();
                            OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, msg.getGoods());
                            goodsListView.setAdapter(adapter);
                            shopNameView.setText(msg.getSupply_shop().getName());
                            returnMoneyAmountView.setText("¥" + msg.getReturn_money());
                            returnReasonView.setText(msg.getReturn_reason());
                            returnNumberView.setText(msg.getReturn_number());
                            // The raw returntime value is shown only after
                            // DateFormatUtil.formatTimestamp converts it.
                            String time = DateFormatUtil.formatTimestamp(msg.getReturntime());
                            returnTimeView.setText(time);
                            returnLogistics = msg.getReturn_logistics(); // 物流公司名称
                            returnLogisticsNo = msg.getReturn_logistics_no(); // 物流单号
                            // goodsMoney and logisticFee are passed as "price" and "logistics"
                            // extras to the edit and refund screens.
                            goodsMoney = msg.getGoods_money(); // 商品金额
                            logisticFee = msg.getLogistic_fee(); // 运费
                            // 设置底部按钮布局
                            if (returnStatus.equals("11") || returnStatus.equals("21")
                                    || returnStatus.equals("12") || returnStatus.equals("23")) {
                                // 申请中、审核失败状态下：底部按钮保持不变
                            } else if (returnStatus.equals("24")) {
                                // 待退款：只显示申请平台介入按钮
                                primaryButton.setVisibility(View.GONE);
                                // For 24 only the third button stays, relabelled; its click then
                                // dials companyTell rather than submitting anything.
                                cancelButton.setVisibility(View.GONE);
                                confirmButton.setText("申请平台介入");
                            } else if (returnStatus.equals("22")) {
                                // 待退货：隐藏电话联系商家按钮，显示确认按钮
                                primaryButton.setVisibility(View.GONE);
                                // For 22 the cancel button stays, and the relabelled third button
                                // validates and submits the shipping form.
                                confirmButton.setText("确认");
                            } else if (returnStatus.equals("16") || returnStatus.equals("26") ||
                                    returnStatus.equals("13") || returnStatus.equals("14") || returnStatus.equals("25") || returnStatus.equals("10") || returnStatus.equals("20")) {
                                // 审核通过：底部按钮全部隐藏
                                primaryButton.setVisibility(View.GONE);
                                // The approved codes here are the same seven as in the section
                                // switch above, so the bottom buttons hide together with
                                // bottomLayout.
                                cancelButton.setVisibility(View.GONE);
                                confirmButton.setVisibility(View.GONE);
                            }
                        } else {
                            // The toast is the generic network error even though the request
                            // itself succeeded.
                            showToast(getResources().getString(R.string.net_err));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure only closes the dialog; the views keep whatever the previous
                // load put there.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, map, context);
        requestQueue.add(request);
    }

    /**
     * Back icon, the three bottom buttons, the courier field and both logistics rows all route to
     * onClick.
     */
    private void bindListeners() {
        findViewById(R.id.leftIcon).setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        companyView.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebPage(final WebView webView, final String url) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so the rule page can run scripts and keep web storage.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every status reload fetches the rule page again instead of showing a
        // cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices skip it and keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Asking for focus on touch lets page inputs take keyboard focus; returning false leaves
        // the touch for the WebView itself to scroll and click.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setVisibility(View.VISIBLE);
        // The old page is cleared before the new load because the same WebView is reused on every
        // reload from onStart.
        webView.clearView();
        webView.loadUrl(url);
    }

    /**
     * Keeps navigation inside the WebView; apart from link handling, its overrides only call
     * through to WebViewClient.
     */
    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true with a manual loadUrl keeps any clicked link in this view instead of
            // handing it to another app.
            if (url != null) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时按默认处理取消加载
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Confirms withdrawal of the application; the dialog's onCancel callback, not onConfirm, is
     * the one that calls cancelApply.
     */
    private void showCancelDialog() {
        cancelDialog = new ConfirmDialog4(context, 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                // onConfirm only closes the dialog, so that choice leaves the application as it
                // is.
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                // 取消：取消申请
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                cancelApply();
            }
        });
        TextView tv = new TextView(context);
        tv.setText(context.getResources().getString(R.string.apply_cancel));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(ContextCompat.getColor(context, R.color.black_53));
        // Button index 1 is given the green colour; which button that is depends on
        // ConfirmDialog4.
        cancelDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.green_4DB6AC));
        cancelDialog.addContent(tv);
        cancelDialog.show();
    }

    /**
     * Posts orderSn to the revoke endpoint; on code 10000 it toasts and closes the screen,
     * otherwise it toasts a failure and stays.
     */
    private void cancelApply() {
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        map.put("order_sn", orderSn);
        GsonRequest<BaseInfo> request = new GsonRequest<>(ApiUrls.orderGoodsRevokeAfterSales, BaseInfo.class,
                new Response.Listener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo response) {
                        if (response.getResult().getCode() == 10000) {
                            showToast(getResources().getString(R.string.apply_cancel_success));
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.apply_cancel_failure));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.net_err));
            }
        }, map, context);
        requestQueue.add(request);
    }

    /**
     * Fetches the courier list once from initData. The first call only creates logisticsLoading
     * without showing it; later calls show it before sending.
     */
    private void loadLogistics() {
        if (logisticsLoading != null) {
            logisticsLoading.show();
        } else {
            logisticsLoading = new ConfirmDialog4(context);
        }
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<Logistics_express> request = new GsonRequest<>(ApiUrls.expressLists, Logistics_express.class,
                new Response.Listener<Logistics_express>() {
                    @Override
                    public void onResponse(Logistics_express response) {
                        if (logisticsLoading.isShowing()) {
                            logisticsLoading.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            // A null data block is reported with a toast, while a null or empty
                            // list changes nothing and leaves the picker as it was.
                            LogistiscData data = response.getData();
                            if (data != null) {
                                ArrayList<LogistcsList> logistcsLists = data.getList();
                                if (logistcsLists != null && logistcsLists.size() > 0) {
                                    // Names are copied in server order, so index 0, set as
                                    // default, is the first courier returned; with three couriers
                                    // the picker shows three rows with the first selected.
                                    ArrayList<String> contentList = new ArrayList<String>();
                                    contentList.clear();
                                    for (int i = 0; i < logistcsLists.size(); i++) {
                                        contentList.add(logistcsLists.get(i).getName());
                                    }
                                    picker.setData(contentList);
                                    picker.setDefault(0);
                                }
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.failure_get_logistics), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On a non-10000 code the server's own message is shown instead of the
                            // fixed failure string.
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (logisticsLoading.isShowing()) {
                    logisticsLoading.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.failure_get_logistics), Toast.LENGTH_SHORT).show();
            }
        }, map, context);
        requestQueue.add(request);
    }

    /**
     * Builds a bottom sheet holding the courier picker, as wide as the screen and only as tall as
     * its content. One button copies the picked name into companyView; the other only closes the
     * sheet.
     */
    private void initLogisticsPicker() {
        pickerDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_spinner, null);
        picker = (ScrollerNumberPicker) v.findViewById(R.id.picker);
        v.findViewById(2131296845).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                // The chosen name becomes companyView's text, which validateLogistics and
                // submitLogistics later read back.
                companyView.setText(picker.getSelectedText());
            }
        });
        v.findViewById(2131296749).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        Window dialogWindow = pickerDialog.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set on each successful detail load; null until then, and the phone buttons are then ignored.
     */
    private String companyTell;

    /**
     * Shows the number with "取消" and "通话" buttons; dialing happens in the onCancel callback.
     */
    public void callPhone(final String phone) {
        callDialog = new ConfirmDialog4(context, 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (callDialog != null && callDialog.isShowing()) {
                    callDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (callDialog != null && callDialog.isShowing()) {
                    callDialog.dismiss();
                }
                // Without CALL_PHONE it only asks for the permission with request code 1 and does
                // not dial in that pass; with it, ACTION_CALL dials directly.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AfterTheDetailsActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // The raw number is appended to "tel:" with no formatting.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
        TextView tv = new TextView(context);
        tv.setText(phone);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(ContextCompat.getColor(context, R.color.black_53));
        callDialog.addContent(tv);
        callDialog.updateButtons(context, "取消", "通话");
        callDialog.show();
    }

    // 各状态布局
    private TextView applySurplusView;
    private WebView applyWebView;
    private TextView returnMoneyView; // 申请通过支付金额
    private TextView ptNameView; // 平台名
    private TextView rejectReasonView; // 审核失败原因
    private TextView rejectTimeView;
    private WebView rejectWebView; // 审核失败
    private TextView confirmTimeView;
    private WebView confirmWebView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private MyListView goodsListView; // 订单商品
    private TextView shopNameView; // 店铺名
    private TextView returnMoneyAmountView; // 退款金额
    private TextView returnReasonView; // 退款原因
    private TextView returnNumberView; // 退款编号
    private TextView returnTimeView; // 申请时间
    private WebView expressWebView;
    private TextView expressMessageView;
    private TextView expressCompanyView;
    private TextView expressContextView;
    private TextView expressTimeView;

    @Override
    public void onClick(View v) {
        // Actions that depend on status read returnStatus and the other fields from the last
        // successful detail load.
        switch (v.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.modifyLayout:
                // The extras come from the last load and are null if none has succeeded yet.
                Intent intent = new Intent(context, RefundOrReturnActivity.class);
                intent.putExtra("returnStatus", returnStatus);
                intent.putExtra("sn", orderSn);
                intent.putExtra("price", goodsMoney);
                intent.putExtra("logistics", logisticFee);
                startActivity(intent);
                break;
            case R.id.cancel:
                showCancelDialog();
                break;
            case R.id.company:
                // The sheet lists whatever loadLogistics managed to put into the picker; if that
                // request failed, it opens with the picker's original content.
                pickerDialog.show();
                break;
            case R.id.intoOrderCancel:
                // 电话联系商家、确认提交按钮
                if("11".equals(returnStatus) || "21".equals(returnStatus)) {
                    // In codes 11 and 21 this button opens a notice dialog; in every other status
                    // it dials companyTell when one is known.
                    showConfirmDialog();
                } else {
                    if (companyTell != null && !companyTell.equals("")) {
                        callPhone(companyTell);
                    }
                }
                break;
            case R.id.modifyApplication:
                // 修改申请、电话联系、提交退货物流
                if (returnStatus == null) {
                    // Before the first successful load there is no status, so the click is
                    // ignored.
                    break;
                }
                // Codes 11 and 21 open the application screen in edit mode with the order number,
                // amounts and previous status.
                if (returnStatus.equals("11") || returnStatus.equals("21")) {
                    Intent intent1 = new Intent(context, ApplyForAfterSalesActivity.class);
                    intent1.putExtra("sn",orderSn);
                    intent1.putExtra("from", "edit");
                    intent1.putExtra("price", goodsMoney);
                    intent1.putExtra("logistics", logisticFee);
                    intent1.putExtra("state", statusBefore);
                    startActivity(intent1);
                }else if(returnStatus.equals("12") || returnStatus.equals("23")) {
                    // Codes 12 and 23 open the same edit screen with the same extras.
                    Intent intent1 = new Intent(context, ApplyForAfterSalesActivity.class);
                    intent1.putExtra("sn",orderSn);
                    intent1.putExtra("from", "edit");
                    intent1.putExtra("price", goodsMoney);
                    intent1.putExtra("logistics", logisticFee);
                    intent1.putExtra("state", statusBefore);
                    startActivity(intent1);
                } else if(returnStatus.equals("24")) {
                    // For 24 this button is labelled for platform intervention in
                    // loadAfterSaleInfo, but it dials companyTell.
                    if (companyTell != null && !companyTell.equals("")) {
                        callPhone(companyTell);
                    }
                } else if (returnStatus.equals("22") || returnStatus.equals("24")) {
                    // 确认提交退货物流
                    if(validateLogistics()){
                        // Because 24 is already handled just above, only code 22 reaches this
                        // branch. The form must pass validation before anything is posted.
                        submitLogistics();
                    }
                }
                break;
            case R.id.logisticsLayout:
                // Uses the courier name and tracking number saved from the last detail load, not
                // what is currently typed in the form.
                Intent intent1 = new Intent(context, LogisticsInformationActivity.class);
                intent1.putExtra("logistics", returnLogistics);
                intent1.putExtra("logistics_no", returnLogisticsNo);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Notice dialog for pending applications. Its onCancel callback closes it, and button index 1
     * is coloured green.
     */
    private void showConfirmDialog() {
        confirmDialog = new ConfirmDialog4(context, 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // 不做处理
            }
        });
        TextView tv = new TextView(context);
        tv.setText(context.getResources().getString(R.string.apply_for_processing));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(ContextCompat.getColor(context, R.color.black_53));
        confirmDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.green_4DB6AC));
        confirmDialog.addContent(tv);
        confirmDialog.show();
    }

    /**
     * Posts the picked courier name and the typed tracking number for orderSn. On success it sets
     * RESULT_OK for the caller and reloads the details so the new status shows.
     */
    private void submitLogistics() { // 提交退货物流
        // loadingDialog is normally already set by the onStart load, so it is shown here; only a
        // null field leads to creating one without showing it.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        map.put("order_sn", orderSn);
        map.put("return_logistics", companyView.getText().toString());
        map.put("return_logistics_no", logisticsNoView.getText().toString());
        GsonRequest<RcodeInfo> request = new GsonRequest<>(ApiUrls.orderReturnSend, RcodeInfo.class,
                new Response.Listener<RcodeInfo>() {
                    @Override
                    public void onResponse(RcodeInfo response) {
                        // Closing the dialog before loadAfterSaleInfo matters because that call
                        // replaces loadingDialog with a new instance.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            setResult(RESULT_OK);
                            showToast("成功填写退货物流");
                            loadAfterSaleInfo();
                        } else {
                            showToast("填写退货物流失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(R.string.net_err));
            }
        }, map, context);
        requestQueue.add(request);
    }

    /**
     * Returns false with a toast when no courier is chosen or the number is empty. Example:
     * courier picked, number "" gives "请输入物流单号" and false.
     */
    public boolean validateLogistics(){
        String companyName = companyView.getText().toString();
        String logisticsNo = logisticsNoView.getText().toString();
        // An unchosen courier is detected by comparing with this exact prompt string, so any other
        // text in companyView counts as a choice.
        if (companyName.equals("请选择物流公司")) {
            showToast("请选择物流公司");
            return false;
        } else if(logisticsNo.equals("")){
            showToast("请输入物流单号");
            return false;
        }
        return true;
    }
}

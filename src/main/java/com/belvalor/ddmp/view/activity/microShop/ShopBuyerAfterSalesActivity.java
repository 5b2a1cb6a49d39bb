/*
 * Shows a buyer's after-sales request for one order, identified by the "order_sn" intent extra,
 * and lets the buyer act on it. onCreate binds the views, reads the order number, builds the
 * logistics-company picker and fetches the company names. onStart then fetches the after-sale
 * record each time the screen becomes visible. Its response chooses which status panel and which
 * bottom buttons appear, and stores the status, phone, amounts and logistics fields that onClick
 * reads later. Clicks branch on that stored status string to open the edit or detail screens, call
 * the company, cancel the request or submit return logistics, and all requests share one Volley
 * queue that onDestroy stops.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.ExpressBean;
import com.belvalor.ddmp.bean.LogistcsList;
import com.belvalor.ddmp.bean.Logistics_express;
import com.belvalor.ddmp.bean.LogistiscData;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.bean.ShopAfterSaleData;
import com.belvalor.ddmp.bean.ShopAfterSaleInfo;
import com.belvalor.ddmp.view.activity.ApplyForAfterSalesActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.LogisticsInformationActivity;
import com.belvalor.ddmp.view.activity.RefundOrReturnActivity;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.CommonParamsBuilder;
import unnamed.DateFormatUtil;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.OrderGoodsAdapter;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ShopBuyerAfterSalesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself; the dialogs, requests and Toasts all use it as their Context.
     */
    private Context context;
    private TextView titleText;
    private LinearLayout refusedLayout, returnInProgressLayout, returnAddressLayout;
    private LinearLayout refundLayout, successLayout, expressLayout;
    private LinearLayout bottomLayout;
    private TextView leftButton, cancelButton, submitButton;
    private LinearLayout logisticsLayout;
    private TextView companyText, logisticsNoText;
    /**
     * Filled by loadLogisticsCompanies and read by the picker's OK button, so it must exist before
     * that response arrives.
     */
    private ScrollerNumberPicker companyPicker;
    private Dialog pickerDialog;

    private LinearLayout refundOrReturnLayout;
    private WebView refundRuleWebView;
    private TextView refundTimeText, refundMoneyText;

    private String orderSn;
    private RequestQueue requestQueue;
    /**
     * Each field holds the latest dialog of its kind, so the callbacks can dismiss it; showing a
     * new one replaces the reference.
     */
    private LoadingView loadingDialog, callDialog, logisticsDialog, applyDialog, cancelDialog;
    private String companyTel;

    /**
     * Status string from the last successful response. It stays null until that response arrives,
     * which is why the button handlers in onClick return early on null.
     */
    private String returnStatus;
    private WebView rejectRuleWebView, confirmRuleWebView;
    private TextView rejectReasonText, rejectTimeText;
    private TextView confirmTimeText;
    private TextView shopNameText, returnMoneyText, returnTimeText, returnNumberText;
    private TextView receiverNameText, receiverMobileText, receiverAddressText;
    private TextView returnTipText, returnLogisticsText, expressContentText, expressTimeText;
    /**
     * Amounts taken from the server response and passed unchanged as "price" and "logistics"
     * extras to the edit and refund screens.
     */
    private String goodsMoney, logisticsFee;
    private MyListView goodsList;
    private TextView reasonText, successText;
    private TextView ptNameText;

    /**
     * Logistics company and number as stored on the server, which the logistics-detail screen
     * receives; they differ from the values the buyer types into companyText and logisticsNoText.
     */
    private String logisticsName, logisticsNo;
    private WebView returnRuleWebView;
    /**
     * Server's earlier status, forwarded as the "state" extra when the request is edited.
     */
    private String statusBefore;

    /**
     * Set as the activity result only after a successful cancel; a successful logistics submit
     * reports RESULT_OK instead.
     */
    private int resultCode = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the single request queue before anything can send a request.
        setContentView(R.layout.activity_shop_buyer_after_sales);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        // Views must be bound first, because initData writes the title and builds the picker, and
        // bindClickListeners attaches to these fields.
        bindViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that requests still waiting in it are not processed
        // once the screen is gone.
        requestQueue.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
            // Loading here rather than in onCreate refreshes the panels every time the buyer
            // returns from a screen this one opens, such as the edit form.
            loadAfterSaleInfo();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        refusedLayout = (LinearLayout) findViewById(R.id.ll_refused);
        returnInProgressLayout = (LinearLayout) findViewById(R.id.ll_returning);
        returnAddressLayout = (LinearLayout) findViewById(R.id.ll_return_address);
        refundLayout = (LinearLayout) findViewById(R.id.ll_refund);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        expressLayout = (LinearLayout) findViewById(R.id.ll_express);
        successText = (TextView) findViewById(R.id.tv_success);
        bottomLayout = (LinearLayout) findViewById(com.tencent.imsdk.R.id.bottom);
        leftButton = (TextView) findViewById(R.id.tv_btn_left);
        cancelButton = (TextView) findViewById(R.id.tv_btn_cancel);
        submitButton = (TextView) findViewById(R.id.tv_btn_confirm);
        companyText = (TextView) findViewById(R.id.tv_company);
        logisticsNoText = (TextView) findViewById(R.id.tv_logisticsno);
        logisticsLayout = (LinearLayout) findViewById(R.id.ll_logistics);
        refundOrReturnLayout = (LinearLayout) findViewById(R.id.ll_ro);
        refundRuleWebView = (WebView) findViewById(R.id.wv_refund_rule);
        refundTimeText = (TextView) findViewById(R.id.tv_refund_time);
        refundMoneyText = (TextView) findViewById(R.id.tv_refund_money);
        ptNameText = (TextView) findViewById(R.id.shop_after_sale_ptname_text);

        // 拒绝退款
        rejectReasonText = (TextView)findViewById(R.id.tv_reject_reason);
        rejectTimeText = (TextView)findViewById(R.id.tv_reject_time);
        rejectRuleWebView = (WebView)findViewById(R.id.wv_reject_rule);

        // 退货地址
        confirmTimeText = (TextView)findViewById(R.id.tv_return_confirm_time);
        confirmRuleWebView = (WebView)findViewById(R.id.wv_return_confirm_rule);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverMobileText = (TextView)findViewById(R.id.tv_receiver_phone);
        receiverAddressText = (TextView)findViewById(R.id.tv_receiver_address);

        // 物流信息
        returnRuleWebView = (WebView)findViewById(R.id.wv_express_rule);
        returnTipText = (TextView)findViewById(R.id.tv_return_tip);
        returnLogisticsText = (TextView)findViewById(R.id.tv_return_logistics);
        expressContentText = (TextView)findViewById(R.id.tv_express_content);
        expressTimeText = (TextView)findViewById(R.id.tv_express_time);
        goodsList = (MyListView) findViewById(R.id.goods_list);

        shopNameText = (TextView)findViewById(R.id.tv_shop_name);
        returnMoneyText = (TextView)findViewById(R.id.tv_return_price);
        reasonText = (TextView) findViewById(R.id.reason_text);
        returnNumberText = (TextView)findViewById(R.id.return_number_text);
        returnTimeText = (TextView)findViewById(R.id.return_time_text);
        // Makes the status bar translucent, using the header view and a white color.
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.rl_head), R.color.white);
    }

    private void initData() {
        titleText.setText("售后详情");
        Bundle b = getIntent().getExtras();
        // Without extras, orderSn stays null and that value goes into every request's "order_sn"
        // parameter.
        if(b != null) {
            orderSn = b.getString("order_sn");
        }
        // The picker is built before the company list is requested, because the list response
        // writes straight into companyPicker.
        initCompanyPicker();
        loadLogisticsCompanies();
    }

    private void loadAfterSaleInfo() {
        // A new LoadingView is made on each refresh; the callbacks below dismiss whichever one
        // this field holds at that moment.
        loadingDialog = new LoadingView(context);
        GsonRequest<ShopAfterSaleInfo> request;
        // Starts from the shared parameter map and adds the order number the server looks up.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        request = new GsonRequest<ShopAfterSaleInfo>(ApiUrls.supportOrderAfterSales,
                ShopAfterSaleInfo.class, new Response.Listener<ShopAfterSaleInfo>() {

            @Override
            public void onResponse(ShopAfterSaleInfo response) {
                if(loadingDialog.isDialogShowing()) {
                    loadingDialog.dismissDialog();
                }
                // Only result code 10000 is treated as success; any other code shows the generic
                // server error and changes no views.
                if(response.getResult().getCode() == 10000) {
                    ShopAfterSaleData data = response.getData();
                    returnStatus = data.getStatus_return();
                    String rule = data.getReturn_rule_url();
                    companyTel = data.getCompany_tell();
                    // 售后完成
                    if(returnStatus.equals("16") || returnStatus.equals("26") || returnStatus.equals("13")
                            || returnStatus.equals("14") || returnStatus.equals("25") || returnStatus.equals("10")
                            || returnStatus.equals("20")) {
                        successLayout.setVisibility(View.VISIBLE);
                        refusedLayout.setVisibility(View.GONE);
                        returnInProgressLayout.setVisibility(View.GONE);
                        returnAddressLayout.setVisibility(View.GONE);
                        refundLayout.setVisibility(View.GONE);
                        String success = data.getReturn_success();
                        successText.setText(success);
                        refundMoneyText.setText("￥" + data.getReturn_money());
                        ptNameText.setText(data.getPt_name());
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        // 显示退款规则与剩余时间
                        if(returnStatus.equals("11") || returnStatus.equals("21")) {
                            refundLayout.setVisibility(View.VISIBLE);
                            successLayout.setVisibility(View.GONE);
                            refusedLayout.setVisibility(View.GONE);
                            returnInProgressLayout.setVisibility(View.GONE);
                            returnAddressLayout.setVisibility(View.GONE);
                            // Every panel has its own WebView, and each loads the same rule URL
                            // from the response.
                            setupWebView(refundRuleWebView, rule);
                            refundTimeText.setText(data.getSurplus_time());
                        } else {
                            // 申请被拒绝
                            if(returnStatus.equals("12") || returnStatus.equals("23")) {
                                refusedLayout.setVisibility(View.VISIBLE);
                                refundLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.GONE);
                                returnInProgressLayout.setVisibility(View.GONE);
                                returnAddressLayout.setVisibility(View.GONE);
                                // The remaining-time value from the server is shown as it arrives,
                                // with no formatting.
                                rejectTimeText.setText(data.getSurplus_time());
                                rejectReasonText.setText("拒绝原因：" + data.getReturn_fail_reason());
                                setupWebView(rejectRuleWebView, rule);
                            }else {
                                //  显示退货收货地址
                                if(returnStatus.equals("22")) {
                                    returnAddressLayout.setVisibility(View.VISIBLE);
                                    refusedLayout.setVisibility(View.GONE);
                                    refundLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.GONE);
                                    returnInProgressLayout.setVisibility(View.GONE);
                                    confirmTimeText.setText(data.getSurplus_time());
                                    setupWebView(confirmRuleWebView, rule);
                                    // 设置收货人信息
                                    receiverNameText.setText("收货人：" + data.getUmad().getName());
                                    receiverMobileText.setText(data.getUmad().getMobile());
                                    receiverAddressText.setText(data.getUmad().getAddress());
                                } else {
                                    //   已退货，等待卖家确认到货
                                    if(returnStatus.equals("24")) {
                                        returnInProgressLayout.setVisibility(View.VISIBLE);
                                        returnAddressLayout.setVisibility(View.GONE);
                                        refusedLayout.setVisibility(View.GONE);
                                        refundLayout.setVisibility(View.GONE);
                                        successLayout.setVisibility(View.GONE);
                                        expressLayout.setVisibility(View.VISIBLE);
                                        setupWebView(returnRuleWebView, rule);
                                        // Builds the tip from the shop name and remaining time,
                                        // e.g. a shop "A" and a time "2天" give
                                        // "您已经退货，卖家（A）还有2天来确认到货".
                                        returnTipText.setText("您已经退货，卖家（"+ data.getSupply_shop().getName() +
                                                "）还有" + data.getSurplus_time() + "来确认到货");
                                        // Name and number are joined with no separator, so a
                                        // company "X" with number "123" is shown as "X123".
                                        returnLogisticsText.setText(data.getReturn_logistics_name() + data.getReturn_logistics_no());
                                        ExpressBean express = data.getExpress();
                                        expressContentText.setText(express.getContext());
                                        expressTimeText.setText(express.getTime());
                                    }
                                }
                            }
                        }
                    }
                    // From here on, every successful response fills the shared fields and the
                    // order summary, whichever panel was chosen above.
                    statusBefore = data.getStatus_return_before();
                    // A new adapter over the returned goods replaces the list contents on each
                    // refresh.
                    OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context, data.getGoods());
                    goodsList.setAdapter(goodsAdapter);
                    shopNameText.setText(data.getSupply_shop().getName());
                    returnMoneyText.setText("¥" + data.getReturn_money());
                    reasonText.setText(data.getReturn_reason());
                    returnNumberText.setText(data.getReturn_number());
                    // The return timestamp is converted to display text by the shared date helper.
                    String time = DateFormatUtil.formatTimestamp(data.getReturntime());
                    returnTimeText.setText(time);
                    // Saved for the logistics-detail screen that ll_logistics opens.
                    logisticsName = data.getReturn_logistics_name();
                    logisticsNo = data.getReturn_logistics_no();
                    goodsMoney = data.getGoods_money();
                    logisticsFee = data.getLogistics_fee();
                    // Decides the bottom buttons; statuses 11, 21, 12 and 23 keep all three
                    // buttons as the layout defines them.
                    if(returnStatus.equals("11") || returnStatus.equals("21")
                            || returnStatus.equals("12") || returnStatus.equals("23")) {
                        // 这些状态保留全部按钮
                    }else {
                        // For status 24 only the submit button stays, relabelled to ask for
                        // platform mediation.
                        if(returnStatus.equals("24")) {
                            leftButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            submitButton.setText("申请平台介入");
                        } else {
                            // 填写退货物流
                            if(returnStatus.equals("22")) {
                                leftButton.setVisibility(View.GONE);
                                submitButton.setText("确认");
                            } else {
                                if(returnStatus.equals("16") || returnStatus.equals("26") || returnStatus.equals("13")
                                        || returnStatus.equals("14") || returnStatus.equals("25")
                                        || returnStatus.equals("10") || returnStatus.equals("20")) {
                                    // Hides each button one by one, in addition to the bottom bar
                                    // hidden earlier for these statuses.
                                    leftButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                } else {
                    showMessage(getResources().getString(R.string.server_return_error));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure only closes the loading dialog and shows the generic
                // error; the panels keep their previous state.
                if(loadingDialog.isDialogShowing()) {
                    loadingDialog.dismissDialog();
                }
                showMessage(getResources().getString(R.string.server_return_error));
            }
        }, params, context);
        requestQueue.add(request);
    }

    private void bindClickListeners() {
        // Every clickable view routes to this activity's onClick, which switches on the view id.
        findViewById(R.id.back).setOnClickListener(this);
        leftButton.setOnClickListener(this);
        refundOrReturnLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        companyText.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
    }

    /**
     * Prepares a rule WebView and loads the URL into it: JavaScript and DOM storage on, caching
     * off so the rule is fetched fresh each time, and on API 21 and above the mixed-content
     * compatibility mode.
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView(final WebView webView, final String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//是否启用js功能
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);//不显示内置缩放控件
        settings.setDomStorageEnabled(true);// 开启 DOM storage 功能，启用或禁用 WebView 中的网站的 Local Storage API
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Gives the WebView focus on every touch and returns false, so the touch is still handled
        // by the WebView itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });

        webView.setWebViewClient(new AfterSalesWebViewClient());
        webView.setVisibility(View.VISIBLE);
        // Clears what the view showed before, since the same WebView is loaded again on every
        // refresh.
        webView.clearView();
        webView.loadUrl(url);
    }

    /**
     * Keeps navigation inside the panel's WebView; apart from URL loading, each override only
     * calls the default behaviour.
     */
    class AfterSalesWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each non-null link is loaded in the same view, and returning true tells the WebView
            // the link was handled here rather than by another app.
            if(url != null) {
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
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load when an SSL error occurs.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private void showCancelDialog() {
        // Confirmation dialog of LoadingView type 2: onConfirm only closes it, while onCancel
        // closes it and then sends the cancel request.
        cancelDialog = new LoadingView(context, 2, new LoadingView.ConfirmListener() {
            @Override
            public void onConfirm() {
                if(cancelDialog != null && cancelDialog.isDialogShowing()) {
                    cancelDialog.dismissDialog();
                }
            }
            @Override
            public void onCancel() {
                if(cancelDialog != null && cancelDialog.isDialogShowing()) {
                    cancelDialog.dismissDialog();
                }
                cancelAfterSale();
            }
        });
        TextView info = new TextView(context);
        info.setText(context.getResources().getString(R.string.apply_for_cancel));
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(ContextCompat.getColor(context, R.color.dialog_default_title_color));
        // Styles the dialog body, then shows the "apply for cancel" text centred.
        cancelDialog.setContentStyle(1, ContextCompat.getColor(context, R.color.dialog_cancel_event_content_color));
        cancelDialog.setContent(info);
        cancelDialog.showDialog();
    }
    //  取消售后
    private void cancelAfterSale() {
        // Only the shared parameters and the order number are sent.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<BaseInfo> request = new GsonRequest<>(ApiUrls.supportOrderRefundCancelService, BaseInfo.class, new Response.Listener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo result) {
                if(result.getResult().getCode() == 10000) {
                    // On success the caller receives result code 111, and the screen closes after
                    // the message; on any other code the screen stays open.
                    setResult(resultCode);
                    showMessage(getResources().getString(R.string.cancel_apply_success));
                    finish();
                } else {
                    showMessage(getResources().getString(R.string.cancel_apply_fail));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failure shows the generic error and leaves the after-sale unchanged.
                showMessage(getResources().getString(R.string.server_return_error));
            }
        }, params, context);
        requestQueue.add(request);
    }

    private void loadLogisticsCompanies() {
        // The first call creates the loading dialog; later calls reuse it and show it again.
        if(logisticsDialog != null) {
            logisticsDialog.showDialog();
        } else {
            logisticsDialog = new LoadingView(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<Logistics_express> request = new GsonRequest<>(
                ApiUrls.expressLists, Logistics_express.class, new Response.Listener<Logistics_express>() {

            @Override
            public void onResponse(Logistics_express response) {
                if(logisticsDialog.isDialogShowing()) {
                    logisticsDialog.dismissDialog();
                }
                if(response.getResult().getCode() == 10000) {
                    LogistiscData data = response.getData();
                    if(data != null) {
                        ArrayList<LogistcsList> logistcsLists = data.getList();
                        // A null or empty list leaves the picker as it was and shows no message.
                        if(logistcsLists != null && logistcsLists.size() > 0) {
                            ArrayList<String> companies = new ArrayList<>();
                            companies.clear();
                            // Copies the company names in server order, so index 0 is the first
                            // company, which setDefault then preselects.
                            for(int i = 0; i < logistcsLists.size(); i++) {
                                companies.add(logistcsLists.get(i).getName());
                            }
                            companyPicker.setData(companies);
                            companyPicker.setDefault(0);
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-success code the server's own message is shown, unlike the other
                    // requests here, which use fixed texts.
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(logisticsDialog.isDialogShowing()) {
                    logisticsDialog.dismissDialog();
                }
                Toast.makeText(context, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    private void initCompanyPicker() {
        // The picker dialog is built once and only shown again when the company field is tapped.
        pickerDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_company_picker, null);
        companyPicker = (ScrollerNumberPicker) rootView.findViewById(R.id.number_picker);
        View btnOk = rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                // The chosen name becomes the company field's text, which checkLogisticsInput
                // validates and submitLogistics sends.
                companyText.setText(companyPicker.getSelectedText());
            }
        });
        View btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        // Places the dialog at the bottom of the screen at full width and with the height of its
        // content.
        Window dialogWindow = pickerDialog.getWindow();
        dialogWindow.setContentView(rootView);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showCallDialog(final String phone) {
        // onCancel is the path that places the call; onConfirm only closes the dialog.
        callDialog = new LoadingView(context, 2, new LoadingView.ConfirmListener() {
            @Override
            public void onConfirm() {
                if(callDialog != null && callDialog.isDialogShowing()) {
                    callDialog.dismissDialog();
                }
            }
            @Override
            public void onCancel() {
                if(callDialog != null && callDialog.isDialogShowing()) {
                    callDialog.dismissDialog();
                }
                // Without CALL_PHONE this only asks for the permission with request code 1. This
                // class does not override onRequestPermissionsResult, so after granting it the
                // user has to tap again to call.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ShopBuyerAfterSalesActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL dials straight away with the given number, without opening the
                    // dialer first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                    startActivity(intent);
                }
            }
        });
        TextView content = new TextView(context);
        content.setText(phone);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setTextColor(ContextCompat.getColor(context, R.color.dialog_default_title_color));
        callDialog.setContent(content);
        // Relabels the two dialog buttons as cancel and call.
        callDialog.setButtonTexts(context, "取消", "通话");
        callDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_btn_left:
                // Clicks before the first successful load are ignored, because there is no status
                // to branch on yet.
                if(returnStatus == null) {
                    break;
                }
                // For statuses 12, 19, 23 and 29 the left button offers a call to the company, but
                // only when the server sent a non-empty phone; any other status opens the
                // mediation dialog instead.
                if(returnStatus.equals("12") || returnStatus.equals("19") || returnStatus.equals("23")
                        || returnStatus.equals("29")) {
                    if (companyTel != null && !companyTel.equals("")) {
                        showCallDialog(companyTel);
                    }
                } else {
                    showApplyDialog();
                }
                break;
            case R.id.tv_btn_cancel:
                // 提示取消售后
                showCancelDialog();
                break;
            case R.id.tv_btn_confirm:
                if(returnStatus == null) {
                    break;
                }
                //  修改售后申请
                if(returnStatus.equals("11") || returnStatus.equals("21")) {
                    Intent intent = new Intent(context, ApplyForAfterSalesActivity.class);
                    intent.putExtra("sn", orderSn);
                    intent.putExtra("from", "edit");
                    intent.putExtra("price", goodsMoney);
                    intent.putExtra("logistics", logisticsFee);
                    intent.putExtra("state", statusBefore);
                    intent.putExtra("type", "from_shop_type");
                    startActivity(intent);
                } else {
                    if(returnStatus.equals("12") || returnStatus.equals("23")) {
                        Intent intent = new Intent(context, ApplyForAfterSalesActivity.class);
                        intent.putExtra("sn", orderSn);
                        intent.putExtra("from", "edit");
                        intent.putExtra("price", goodsMoney);
                        intent.putExtra("logistics", logisticsFee);
                        intent.putExtra("state", statusBefore);
                        intent.putExtra("type", "from_shop_type");
                        startActivity(intent);
                    }else {
                        // Status 24 opens the mediation dialog only when a company phone was
                        // returned; without one the click does nothing.
                        if(returnStatus.equals("24")) {
                            if (companyTel != null && !companyTel.equals("")) {
                                showApplyDialog();
                            }
                        }else {
                            // 确认提交物流信息
                            if(returnStatus.equals("22") || returnStatus.equals("24")) {
                                if(checkLogisticsInput()) {
                                    submitLogistics();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_company:
                // The picker holds whatever names the last company-list response supplied and is
                // empty if that request failed.
                pickerDialog.show();
                break;
            case R.id.ll_logistics:
                // Passes the logistics values saved from the server, not the ones the buyer typed.
                Intent intent1 = new Intent(context, LogisticsInformationActivity.class);
                intent1.putExtra("logistics", logisticsName);
                intent1.putExtra("logistics_no", logisticsNo);
                startActivity(intent1);
                break;
            case R.id.ll_ro:
                // Opens the refund-or-return detail with the current status and the amounts from
                // the last load.
                Intent intent2 = new Intent(context, RefundOrReturnActivity.class);
                intent2.putExtra("returnStatus", returnStatus);
                intent2.putExtra("sn", orderSn);
                intent2.putExtra("price", goodsMoney);
                intent2.putExtra("logistics", logisticsFee);
                intent2.putExtra("from", "from_shop_type");
                startActivity(intent2);
                break;
        }
    }

    private void showApplyDialog() {
        // Informational dialog of LoadingView type 1: onCancel closes it, and onConfirm takes no
        // action.
        applyDialog = new LoadingView(context, 1, new LoadingView.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
            @Override
            public void onCancel() {
                applyDialog.dismissDialog();
            }
        });
        TextView info = new TextView(context);
        // Shows the mediation text centred, in the same style as the cancel dialog.
        info.setText(context.getResources().getString(R.string.apply_mediation));
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(ContextCompat.getColor(context, R.color.dialog_default_title_color));
        applyDialog.setContentStyle(1, ContextCompat.getColor(context, R.color.dialog_cancel_event_content_color));
        applyDialog.setContent(info);
        applyDialog.showDialog();
    }

    //提交物流信息
    private void submitLogistics() {
        // The loading dialog from loadAfterSaleInfo is normally present already, so this usually
        // shows it again.
        if(loadingDialog == null) {
            loadingDialog = new LoadingView(context);
        } else {
            loadingDialog.showDialog();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // Sends a fixed role of "1" together with the typed company name and tracking number.
        params.put("role", "1");
        params.put("order_sn", orderSn);
        params.put("logistics_name", companyText.getText().toString());
        params.put("logistics_no", logisticsNoText.getText().toString());
        GsonRequest<RcodeInfo> request = new GsonRequest<>(ApiUrls.orderReturnSend, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if(loadingDialog.isDialogShowing()) {
                    loadingDialog.dismissDialog();
                }
                if(response.getResult().getCode() == 10000) {
                    // After a successful submit the caller receives RESULT_OK and the record is
                    // reloaded, so the status panels and buttons reflect the new status.
                    setResult(Activity.RESULT_OK);
                    showMessage("成功填写退货物流");
                    loadAfterSaleInfo();
                } else {
                    // Failure codes keep the typed values, so the buyer can correct them and
                    // submit again.
                    showMessage("填写退货物流失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isDialogShowing()) {
                    loadingDialog.dismissDialog();
                }
                showMessage(getResources().getString(R.string.server_return_error));
            }
        }, params, context);
        requestQueue.add(request);
    }

    // 检查物流信息是否填写完整
    public boolean checkLogisticsInput() {
        String company = companyText.getText().toString();
        String logisticsNo = logisticsNoText.getText().toString();
        if(company.equals("请选择物流公司")) {
            showMessage("请选择物流公司");
            return false;
        } else if(logisticsNo.equals("")) {
            showMessage("请输入物流单号");
            return false;
        }
        return true;
    }

}

/*
 * Shows a package offer, loads its data from the server and lets the user buy it through one of
 * several payment types. loadPackageInfo fills shared fields (money, gpOpenId, balances, payType
 * and the payTypes list) that every later order and payment step reads, so it must have answered
 * before a purchase can go anywhere. A tap in the pay-type sheet branches by ptid. Ptid 7 or 4
 * goes through the bank-card sheet and createServiceNumber, and then for ptid 7 through
 * requestPayTn and UnionPayHelper. Ptid 23 and 30 go through a balance confirmation before
 * createOrder, and any other ptid calls createOrder directly, which hands off to a pay helper or
 * to ConfirmQuickActivity. Success returns through an EventBus Errcode event or onActivityResult,
 * each of which reloads the package, offers the go-to-package dialog and sets RESULT_OK.
 */
package com.belvalor.ddmp.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.QuickPayTypeAdapter;
import com.belvalor.ddmp.bean.BandCardListData;
import com.belvalor.ddmp.bean.BankCard;
import com.belvalor.ddmp.bean.BankCardListInfo;
import com.belvalor.ddmp.bean.CreateServiceNoData;
import com.belvalor.ddmp.bean.CreateServiceNoInfo;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.QuickPayType;
import com.belvalor.ddmp.bean.SerialNumberData;
import com.belvalor.ddmp.bean.SerialNumberInfo;
import com.belvalor.ddmp.bean.SuperPackageData;
import com.belvalor.ddmp.bean.SuperPackageInfo;
import com.belvalor.ddmp.bean.UpdateOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppPrefs;
import unnamed.BankCardAdapter2;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.PayDialogHelper;
import unnamed.PayHelper;
import unnamed.HashUtils;
import unnamed.WxPayManager;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoadUtils;
import unnamed.GsonRequest;
import unnamed.UnionPayHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger2;
import com.android.volley.toolbox.Volley;

/**
 * Acts as its own click listener, so onClick dispatches the back, confirm and price buttons by
 * view id.
 */
public class SuperPackageActivity extends BaseActivity implements View.OnClickListener {

    private WebView detailWebView;
    private TextView titleView, productTitle, payButton, priceView, confirmButton;
    private ImageView coverImage;
    private Dialog payTypeDialog;
    private RecyclerView payTypeList;
    private QuickPayTypeAdapter quickPayAdapter;
    /**
     * Holds this activity as a Context so the anonymous listeners and dialogs below can reach it
     * without qualifying SuperPackageActivity.this.
     */
    private Context context;
    /**
     * Backs QuickPayTypeAdapter by reference: loadPackageInfo clears and refills this same list,
     * and the positions reported by item clicks index into it.
     */
    private ArrayList<QuickPayType> payTypes = new ArrayList<>();
    /**
     * All of these come from server responses except orderNo, which is built on the device for
     * card payments. The method parameters named payType in showBalanceConfirm,
     * showPayResultDialog and createOrder shadow the payType field, which holds the package's
     * pay_type.
     */
    private String money, orderSn, orderNo, payTypeId, gpOpenId, payType, sviAmount, freeSviAmount, sviBalance, freeSviBalance;
    private Dialog bankCardDialog;
    /**
     * Backs BankCardAdapter2 by reference; loadBankCards clears and refills it in place so the
     * adapter sees the new cards.
     */
    private ArrayList<BankCard> bankCards = new ArrayList<>();
    private BankCardAdapter2 bankCardAdapter;
    /**
     * loadingDialog is reused by every request. When it is still null, the first caller creates it
     * without showing it, and later calls show the existing instance.
     */
    private ConfirmDialog4 loadingDialog, balanceConfirmDialog, payResultDialog, insufficientDialog, goToPackageDialog;
    private RequestQueue requestQueue;
    private BankCard s_card;
    private PayDialogHelper passwordDialog;
    private TextView cardDescView;
    /**
     * Separates returns from AddBankActivity in onActivityResult from request code 1
     * (ConfirmQuickActivity) and 85.
     */
    private final int addBankRequestCode = 34;
    /**
     * True while the zero-price, highlighted state of the pay button is on screen. Each tap on
     * tv_pay flips it, and only when payType is "1".
     */
    private boolean priceVisible = true;
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Balances the register in onCreate so events are not delivered to a destroyed activity.
        // Stopping the shared queue halts its dispatchers, so requests still queued are not
        // processed.
        EventBus.getDefault().unregister(this);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superpackage);
        context = this;
        // The queue and context must exist before initViews, because initViews calls
        // loadPackageInfo, which adds a request at once.
        requestQueue = Volley.newRequestQueue(context);
        EventBus.getDefault().register(this);
        initViews();
    }
    /**
     * Receives Errcode events posted on the default EventBus while this activity is registered.
     */
    @Subscribe
    public void onEvent(Errcode event) {
        // Only errCode 0 is acted on; any other code is dropped without a message.
        if (event.getErrCode() == 0) {
            loadPackageInfo();
            showGoToPackageDialog();
            setResult(RESULT_OK);
        }
    }

    /**
     * loadPackageInfo runs before setupPayTypeDialog creates quickPayAdapter. This works because
     * Volley delivers the response later on the main thread, after initViews has returned, so the
     * adapter exists by the time onResponse notifies it.
     */
    private void initViews() {
        passwordDialog = new PayDialogHelper(this);
        
		findViewById(R.id.iv_back).setOnClickListener(this);
        
		titleView = findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.buy_svi_package_dialog_title));
		productTitle = findViewById(R.id.product_title_textview);
        payButton = findViewById(R.id.tv_pay);
        coverImage = findViewById(R.id.product_image_cover);
        detailWebView = findViewById(R.id.productdetail_webview);
		priceView = findViewById(R.id.price_textview);
        confirmButton = findViewById(R.id.confirm_btn);
        payButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loadPackageInfo();

        setupPayTypeDialog();
        setupBankCardDialog();
    }

    @SuppressLint("JavascriptInterface")
    private void loadDetailPage(String detailUrl) {
        WebSettings setting = detailWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(true);
        setting.setSupportZoom(false);//设置不支持缩放功能
        setting.setBuiltInZoomControls(false);//设置不支持放大缩小功能

        setting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch the detail page from the network rather than from
        // the WebView cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsBridge bridge = new JsBridge(context);
        // Exposes a JsBridge instance to page scripts under the name AndroidFunction.
        detailWebView.addJavascriptInterface(bridge,"AndroidFunction");

        // Requests focus on each touch so fields in the page can take keyboard input. Returning
        // false leaves the touch to the WebView's normal handling.
        detailWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detailWebView.requestFocus();
                return false;
            }
        });
        detailWebView.setWebViewClient(new DetailWebViewClient());
        detailWebView.setVisibility(View.VISIBLE);
        // Clears whatever the previous load drew before the new URL replaces it.
        detailWebView.clearView();
        detailWebView.loadUrl(detailUrl);
    }

    /**
     * If loadingDialog already exists it is shown for this request; on the very first call it is
     * only created, so no spinner appears for the initial load.
     */
    private void loadPackageInfo(){
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<SuperPackageInfo> superPackageGsonRequest = new GsonRequest<SuperPackageInfo>(
                ApiUrls.sviValuePackInfo, SuperPackageInfo.class,
                new Response.Listener<SuperPackageInfo>() {
                    @Override
                    public void onResponse(SuperPackageInfo obj) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The code treats result code 10000 as success; any other code shows the
                        // server's message as a toast.
                        if (obj.getResult().getCode() == 10000) {
                            SuperPackageData data = obj.getData();
                            if (data != null) {
                                payType = data.getPay_type();
                                // Pay_type "1" starts in the zero-price display: highlighted pay
                                // button, "¥0" price and the one-month button text. Any other
                                // value shows the real price, so money "30" gives "¥ 30".
                                if ("1".equals(payType)) {
                                    payButton.setBackground(getResources().getDrawable(R.drawable.buy_dialog_price_circle_h));
                                    payButton.setTextColor(getResources().getColor(R.color.white));
									confirmButton.setBackgroundColor(getResources().getColor(R.color.colorLightOrange));
									confirmButton.setText(getResources().getString(R.string.buy_svi_package_1month));
									priceView.setText("¥0");
                                } else {
                                    payButton.setBackground(getResources().getDrawable(R.drawable.buy_dialog_price_circle_n));
                                    payButton.setTextColor(getResources().getColor(R.color.colorDark));
									confirmButton.setBackgroundColor(getResources().getColor(R.color.colorDark));
									confirmButton.setText(getResources().getString(R.string.btn_confirm));
									priceView.setText("¥ " + data.getMoney());
                                }
                                // These fields are read later by createOrder, createServiceNumber,
                                // the balance checks and the price toggle, so they always reflect
                                // the most recent successful load.
                                money = data.getMoney();
                                gpOpenId = data.getGpopenid();
                                sviAmount = data.getSvi();
                                freeSviAmount = data.getFree_svi();
                                sviBalance = data.getSvi_blance();
                                freeSviBalance = data.getFree_svi_blance();
                                loadDetailPage(data.getDetails_url());
                                ImageLoadUtils.loadBitmap(context, coverImage, data.getImg());
								productTitle.setText(data.getTitle());
								payButton.setText(data.getDesc());
								// The list is cleared before refilling, so a response with a null
								// or empty paytype leaves the sheet with no entries.
								payTypes.clear();
                                ArrayList<QuickPayType> tmpPayTypeList = data.getPaytype();
                                if (tmpPayTypeList != null && tmpPayTypeList.size() > 0) {
                                    payTypes.addAll(tmpPayTypeList);
                                    // Resets each entry's shown flag so no item starts out
                                    // selected in the sheet.
                                    for (int i = 0; i < payTypes.size(); i++) {
                                        QuickPayType tmpBankCard = payTypes.get(i);
                                        tmpBankCard.setShow(false);
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.server_error));
                            }
                        } else {
                            Toast.makeText(context, obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every response, including error codes and null data, so the
                        // adapter is redrawn against whatever payTypes now holds.
                        quickPayAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A network failure leaves every field from the last successful load
                        // unchanged.
                        showToast(getResources().getString(R.string.server_error));
                    }
                }, params, context);
        requestQueue.add(superPackageGsonRequest);
    }

    /**
     * Builds the pay-type sheet once. The dialog is pinned to the bottom of the screen at full
     * width, and its height wraps the list.
     */
    private void setupPayTypeDialog(){
        payTypeDialog = new Dialog(context, R.style.ActionSheetDialogStyleFix);
        View dialogRootView = LayoutInflater.from(context).inflate(R.layout.item_pay_dailog, null);
        payTypeList =  dialogRootView.findViewById(R.id.paytype_list);

        // Hides the page_bg view inside the reused pay-dialog layout.
        dialogRootView.findViewById(R.id.page_bg).setVisibility(View.GONE);

        quickPayAdapter = new QuickPayTypeAdapter(context,payTypes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        payTypeList.setLayoutManager(layoutManager);
        payTypeList.setAdapter(quickPayAdapter);
        quickPayAdapter.SetOnitemClickListener(new QuickPayTypeAdapter.QuickPayItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sheet closes before any branch runs, so each path below starts with it
                // dismissed.
                payTypeDialog.dismiss();
                final String layout_ptid = payTypes.get(position).getId();
                // Ptid 7 and 4 both go through the bank-card sheet. payTypeId and orderNo are
                // stored in fields because the card tap that follows reads them.
                if (layout_ptid.equals("7") || layout_ptid.equals("4")) {
                    payTypeId = layout_ptid;
                    // Builds orderNo as "NO" plus HashUtils.hash of the logged-in username
                    // concatenated with the current time in milliseconds, so each tap produces a
                    // new order number.
                    orderNo = "NO"+ HashUtils.hash(AppPrefs.getInstance(SuperPackageActivity.this.context).getLoginBean().getBase().getUsername() + System.currentTimeMillis());
                    // loadBankCards calls loadingDialog.show() directly, so it relies on
                    // loadPackageInfo having created the dialog earlier.
                    loadBankCards();
                } else if (layout_ptid.equals("23")) {
                    showBalanceConfirm(position, layout_ptid);
                } else if (layout_ptid.equals("30")) {
                    showBalanceConfirm(position, layout_ptid);
                } else {
                    createOrder(position, layout_ptid);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Lays the sheet out at full width along the bottom edge, with height wrapping its
        // content.
        Window dialogWindow = payTypeDialog.getWindow();
        dialogWindow.setContentView(dialogRootView);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
/**
 * In this dialog onCancel is the button that goes ahead with the purchase and onConfirm only
 * closes it. The balance check runs at tap time against the fields from the last loadPackageInfo.
 */
private void showBalanceConfirm(final int position, final String payType) {
    String temp;
    ConfirmDialog4.ConfirmListener confirmListener = new ConfirmDialog4.ConfirmListener() {
        @Override
        public void onCancel() {
            if ("23".equals(payType)) {
                // Compares the two values as doubles. With sviBalance "5" and sviAmount "10", 5 <
                // 10 shows the insufficient dialog; equal values pass and create the order.
                if (Double.parseDouble(sviBalance) < Double.parseDouble(sviAmount)) {
                    showInsufficientDialog(payType);
                } else {
                    // Shows or creates the spinner before createOrder, because createOrder
                    // dismisses it in its response handlers but never shows it itself.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }
                    createOrder(position, payType);
                }
            } else if ("30".equals(payType)) {
                if (Double.parseDouble(freeSviBalance) < Double.parseDouble(freeSviAmount)) {
                    showInsufficientDialog(payType);
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    } else {
                        loadingDialog = new ConfirmDialog4(context);
                    }
                    createOrder(position, payType);
                }
            }
            // Runs on both the insufficient and the ordering path, so the confirmation always
            // closes after the choice.
            balanceConfirmDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            balanceConfirmDialog.dismiss();
        }
    };
    balanceConfirmDialog = new ConfirmDialog4(context,getResources().getString(R.string.dialog_title_remind),2,confirmListener);
    TextView textView = new TextView(context);
	textView.setTextColor(getResources().getColor(R.color.white));
    // The message is the result_go_on text, then the amount for this ptid, then a unit string. For
    // ptid 23 with sviAmount "10" it reads result_go_on + "10" + go_member_dialog_svi.
    if (payType.equals("23")) {
        temp = getResources().getString(R.string.result_go_on) + sviAmount + getResources().getString(R.string.go_member_dialog_svi);
        textView.setText(temp);
    } else if (payType.equals("30")) {
        temp = getResources().getString(R.string.result_go_on)+ freeSviAmount + getResources().getString(R.string.buy_svi_package_dayvalue);
        textView.setText(temp);
    }
    balanceConfirmDialog.addContent(textView);
    balanceConfirmDialog.show();
}
/**
 * Builds a fresh single-button dialog on each call. Its only button, labelled confirm_info, routes
 * to onCancel and closes it. For a ptid other than 23 or 30 the text view stays empty.
 */
private void showInsufficientDialog(String payType){
    ConfirmDialog4.ConfirmListener confirmListener = new ConfirmDialog4.ConfirmListener() {
        @Override
        public void onCancel() {
            insufficientDialog.dismiss();
        }
        @Override
        public void onConfirm() {
        }
    };
    insufficientDialog = new ConfirmDialog4(context,getResources().getString(R.string.dialog_title_remind),1,confirmListener);
    TextView textView = new TextView(context);
    if ("23".equals(payType)) {
        textView.setText(getResources().getString(R.string.standard_member_insufficient));
    } else if ("30".equals(payType)) {
        textView.setText(getResources().getString(R.string.day_package_insufficient));
    }
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setTextColor(ContextCompat.getColor(context,R.color.white));
    insufficientDialog.setButtonColor(1,ContextCompat.getColor(context,R.color.colorRed3));
    insufficientDialog.setCancelText(getResources().getString(R.string.confirm_info));
    insufficientDialog.addContent(textView);
    insufficientDialog.show();
}
/**
 * confirmInfo is both the dialog title and the selector, compared against the result_payment and
 * result_fail_to strings. A title matching neither gets an empty body and a button that does
 * nothing.
 */
private void showPayResultDialog(final String confirmInfo, String content, final String payType) {
    ConfirmDialog4.ConfirmListener confirmListener = new ConfirmDialog4.ConfirmListener() {
        @Override
        public void onCancel() {
            // After a successful payment, closing the dialog marks the result OK, reloads the
            // package and offers the route to the package screen. For a failure it only closes.
            if (confirmInfo.equals(getResources().getString(R.string.result_payment))) {
                setResult(RESULT_OK);
                payResultDialog.dismiss();
                loadPackageInfo();
                showGoToPackageDialog();
            } else if (confirmInfo.equals(getResources().getString(R.string.result_fail_to))) {
                payResultDialog.dismiss();
            }
        }
        @Override
        public void onConfirm() {
        }
    };
    payResultDialog = new ConfirmDialog4(context,confirmInfo,1,confirmListener);
    TextView textView = new TextView(context);
    if (confirmInfo.equals(getResources().getString(R.string.result_payment))) {
        // The success text names the amount bought for this ptid: sviAmount for 23 and
        // freeSviAmount for 30.
        if ("23".equals(payType)) {
            textView.setText(getResources().getString(R.string.result_payment_success)+ sviAmount +getResources().getString(R.string.go_member_dialog_svi));
        } else if ("30".equals(payType)) {
            textView.setText(getResources().getString(R.string.result_payment_success)+ freeSviAmount+getResources().getString(R.string.buy_svi_package_dayvalue));
        }
    } else if (confirmInfo.equals(getResources().getString(R.string.result_fail_to))) {
        textView.setText(content);
    }
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setTextColor(ContextCompat.getColor(context,R.color.white));
    payResultDialog.setButtonColor(1,ContextCompat.getColor(context,R.color.colorRed3));
    payResultDialog.addContent(textView);
    payResultDialog.show();
}

/**
 * POSTs gpid and ptid to create a package order. The ptid sent is read from payTypes at position,
 * while the payType argument picks the branch. Every shown caller passes the same id for both,
 * since payType comes from payTypes.get(position).getId().
 */
private void createOrder(final int position, final String payType) {
    HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(this);
    params.put("gpid", gpOpenId);
    params.put("ptid", payTypes.get(position).getId());
    Logger2.debug("gpopenid1" + gpOpenId + "ptid3" + payTypes.get(position).getId()+getResources().getString(R.string.dialog_item_deposit)+payType);
    // method 1 = POST
    GsonRequest<UpdateOrderInfo> createOrderNoRequest = new GsonRequest<UpdateOrderInfo>(1,
            ApiUrls.sviValuePackCreateOrder, UpdateOrderInfo.class,
            new Response.Listener<UpdateOrderInfo>() {
                @Override
                public void onResponse(UpdateOrderInfo obj) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (obj.getResult().getCode() == 10000) {
                        if (obj.getData() != null) {
                            // orderSn is stored in a field so the hand-offs and the quick-pay
                            // extras below all use the server's order number.
                            orderSn = obj.getData().getSn();
                            // Ptid 22 and 24 are handed to WxPayManager and PayHelper with the
                            // shared queue and spinner. Ptid 23 and 30 show the success dialog at
                            // once with no further payment step. Any other ptid opens
                            // ConfirmQuickActivity with request code 1.
                            if ("22".equals(payType)) {
                                WxPayManager.getInstance().pay(context, requestQueue, orderSn, loadingDialog);
                            } else if("24".equals(payType)) {
                                PayHelper.getInstance(SuperPackageActivity.this).requestPayInfo(context,requestQueue,orderSn,loadingDialog);
                            } else if ("23".equals(payType)) {
                                showPayResultDialog(getResources().getString(R.string.result_payment), "", payType);
                            } else if ("30".equals(payType)){
                                showPayResultDialog(getResources().getString(R.string.result_payment), "", payType);
                            }else {
                                // The extras carry the package price, order number, pay name,
                                // purchase reason and ptid. Their result comes back through
                                // onActivityResult under request code 1.
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(context,ConfirmQuickActivity.class);
                                bundle.putString("from_to_quickpay","from_order_detail");
                                bundle.putString("money",money);
                                bundle.putString("order_number",orderSn);
                                bundle.putString("payname",payTypes.get(position).getName());
                                bundle.putString("buy_reason",getResources().getString(R.string.buy_svi_package_reason));
                                bundle.putString("ptid", payTypes.get(position).getId());
                                Logger2.debug("ID" + payTypes.get(position).getId());
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                            }
                        }
                    } else {
                        // Balance payments report a failure in the result dialog with the server's
                        // message; every other ptid shows that message as a toast.
                        if (payType.equals("23")) {
                            showPayResultDialog(getResources().getString(R.string.result_fail_to), obj.getResult().getMsg(), payType);
                        } else if (payType.equals("30")) {
                            showPayResultDialog(getResources().getString(R.string.result_fail_to),obj.getResult().getMsg(),payType);
                        } else {
                            showToast(obj.getResult().getMsg());
                        }
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Shows the Volley error's toString text rather than a fixed server-error
                    // string.
                    showToast(error.toString());
                }
            }, params, this);
    requestQueue.add(createOrderNoRequest);
}
    /**
     * Asks for the user's cards with is_show set to "1". The sheet opens only when the server
     * returns at least one card; an empty list leaves it closed and shows no message.
     */
    private void loadBankCards() {
        loadingDialog.show();
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("is_show", "1");
        GsonRequest<BankCardListInfo> bankCardGsonObjectRequest = new GsonRequest<BankCardListInfo>(
                ApiUrls.customerInfoBankCard, BankCardListInfo.class,
                new Response.Listener<BankCardListInfo>() {
                    @Override
                    public void onResponse(BankCardListInfo obj) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (obj.getResult().getCode() == 10000) {
                            BandCardListData data = obj.getData();
                            if (data != null) {
                                // bankCards is cleared only when data is present, so an error code
                                // or null data keeps the previous cards.
                                bankCards.clear();
                                ArrayList<BankCard> lists = data.getList();
                                if (lists != null && lists.size() > 0) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        BankCard tmpBankCard = lists.get(i);
                                        bankCards.add(tmpBankCard);
                                    }
                                    if(s_card != null){
                                        cardDescView.setText(s_card.getDesc());
                                    }
                                    bankCardAdapter.notifyDataSetChanged();
                                    bankCardDialog.show();
                                }
                            } else {
                                Toast.makeText(context,getResources().getString(R.string.bank_card_data_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context,getResources().getString(R.string.bank_card_data_error), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(bankCardGsonObjectRequest);
    }
    /**
     * Builds the bank-card dialog once. It is centred on the screen with a transparent window
     * background.
     */
    private void setupBankCardDialog() {
        bankCardDialog = new Dialog(context, R.style.ActionSheetDialogStyleFix2);
        Window dialogWindow = bankCardDialog.getWindow();
        View dialogLeftRootView = LayoutInflater.from (context).inflate (R.layout.item_only_listview, null);
        View headerView = LayoutInflater.from(context).inflate(R.layout.banklist_header_item, null);
        cardDescView = headerView.findViewById(R.id.add_bank_desc);
        ListView payTypeList = dialogLeftRootView.findViewById(R.id.pay_listview);
        bankCardAdapter = new BankCardAdapter2(context,bankCards,false);
        payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the chosen card is handled, on every path.
                bankCardDialog.dismiss();
                BankCard card;
                int p = position;
                // Positions at or past the end of bankCards are ignored, so a tap there only
                // closes the dialog.
                if (p < bankCards.size()) {
                    card = bankCards.get(p);
                    // A card with a non-empty number starts the service-number request with the
                    // ptid and orderNo stored by the pay-type tap. An entry with an empty number
                    // instead leads to adding a card when the profile state is "1", or to the
                    // real-name dialog otherwise.
                    if (!"".equals(card.getCard_no())) {
                        createServiceNumber(payTypeId,orderNo, card.getId(), card.getCard_no());
                    } else {
                        String real_name = AppPrefs.getInstance(SuperPackageActivity.this.context).getLoginBean().getBase().getProfiles().getState();
                        if ("1".equals(real_name)) {
                            Intent intent = new Intent(context,AddBankActivity.class);
                            startActivityForResult(intent,addBankRequestCode);
                        } else{
                            showRealNameDialog();
                        }
                    }
                }
            }
        });
        payTypeList.setAdapter(bankCardAdapter);
        dialogLeftRootView.findViewById(R.id.header_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
            }
        });
        // The add-card link closes the sheet and opens AddBankActivity with addBankRequestCode.
        headerView.findViewById(R.id.add_bank_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
                // The dialog stays shown until onActivityResult handles the add-card return.
                loadingDialog.show();
                Intent intent = new Intent(context,AddBankActivity.class);
                startActivityForResult(intent,addBankRequestCode);
            }
        });
        dialogWindow.setContentView(dialogLeftRootView);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); // 设置window背景
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Sets the dialog's height to half the display height, so a 1920 px tall screen gives a
        // 960 px dialog.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels/2);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * 向服务器端请求交易流水号，成功之后，返回交易流水号，并开始调用银联进行充值
     */
private void createServiceNumber(final String pay_type, final String client_order_sn, final String credit_id, final String
        ext) {
    // Shows the spinner if it exists, otherwise only creates it.
    if (loadingDialog == null) {
        loadingDialog = new ConfirmDialog4(context);
    } else {
        loadingDialog.show();
    }
    HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
    // Sends the package price, the ptid, the client order number and is_update "1". The card
    // number goes out as ext only for ptid 4.
    params.put("money", money);
    params.put("ptid", pay_type);
    if ("4".equals(pay_type)) {
        params.put("ext", ext);
    }
    params.put("client_order_sn", client_order_sn);
    params.put("is_update", "1");

    GsonRequest<CreateServiceNoInfo> createServiceNoInfoGsonRequest = new GsonRequest<CreateServiceNoInfo>(
            ApiUrls.orderFtfCreateOrder, CreateServiceNoInfo.class,
            new Response.Listener<CreateServiceNoInfo>() {
                @Override
                public void onResponse(CreateServiceNoInfo obj) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // data is read before the code check but used only in the success branch.
                    CreateServiceNoData data = obj.getData();
                    if (obj.getResult().getCode() == 10000) {
                        // Ptid 4 opens WebTitleActivity with the returned URL. Any other ptid
                        // stores the server order_sn and requests a payment serial number for the
                        // chosen card id.
                        if ("4".equals(pay_type)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", data.getUrl());
                            bundle.putString("title", getResources().getString(R.string.dialog_item_alipay));
                            BaseActivity.startActivityWithExtras(context,WebTitleActivity.class,bundle);
                        } else {
                            orderSn = obj.getData().getOrder_sn();
                            requestPayTn(data.getOrder_sn(), credit_id);
                        }
                    } else {
                        showToast(obj.getResult().getMsg());
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.server_error));
                    // Unlike the other requests, a network failure here also closes this activity.
                    finish();
                }
            },
            params, context);
    requestQueue.add(createServiceNoInfoGsonRequest);
}

    /**
     * Sends the order number and card id. On success the returned tn goes to
     * UnionPayHelper.startPay with mode "00", and the int it returns is passed to
     * handleUnionPayResult.
     */
    private void requestPayTn(final String order,final String credit_id) {
        loadingDialog.show();
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", order);
        params.put("credit_id",credit_id);

        GsonRequest<SerialNumberInfo> serialNumberInfoGsonRequest = new GsonRequest<SerialNumberInfo>(
                ApiUrls.msPayPay, SerialNumberInfo.class,
                new Response.Listener<SerialNumberInfo>(){

                    @Override
                    public void onResponse(SerialNumberInfo obj) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A null data block on success shows the serial-number error, the same
                        // message as a network failure.
                        if (obj.getResult().getCode() == 10000) {
                            SerialNumberData data = obj.getData();
                            if (data != null) {
                              int result_code = UnionPayHelper.startPay(SuperPackageActivity.this, null, null, data.getTn(), "00");
                              handleUnionPayResult(result_code);
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.pay_serial_number_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.pay_serial_number_error), Toast.LENGTH_SHORT).show();
                    }
                },params,context);
    requestQueue.add(serialNumberInfoGsonRequest);
    }

    /**
     * Only results 2 and -1 open the alert; any other value returns without showing anything.
     */
    void handleUnionPayResult(int op) {
        if (op == 2||op == -1) {//失败
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.dialog_title_remind));
                builder.setMessage(getResources().getString(R.string.payment_failure_info_one));
                builder.setNegativeButton(getResources().getString(R.string.dialog_title_modify), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button calls UnionPayHelper.installPlugin, then closes the
                        // pay-type sheet and the spinner if they are showing.
                        UnionPayHelper.installPlugin(SuperPackageActivity.this);
                        dialog.dismiss();
                        if (payTypeDialog.isShowing()) {
                            payTypeDialog.dismiss();
                        }
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.payment_failure_info_two), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // The positive button sets RESULT_OK with ordernumber holding orderNo and
                        // back set to 1, but leaves this activity open.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernumber", orderNo);
                        bundle.putInt("back",1);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                Logger2.debug("dd222222" + e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the spinner left open by the add-card link on every return from AddBankActivity,
        // whatever the result. Short-circuiting means loadingDialog is checked only for that
        // request code.
        if (requestCode == addBankRequestCode && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 is the ConfirmQuickActivity return started in createOrder; on OK it
                // reloads the package, offers the package screen, toasts success and marks this
                // result OK.
                case 1:
                    loadPackageInfo();
                    showGoToPackageDialog();
                    showToast(getResources().getString(R.string.buy_svi_package_success));
                    setResult(RESULT_OK);
                    break;
                // After a card has been added, the card list is fetched again, and the sheet
                // reopens if any cards come back.
                case addBankRequestCode:
                    loadBankCards();
                    break;
                // Code 85 passes orderNo back to the caller as ordernumber and closes this
                // activity.
                case 85:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernumber", orderNo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
            }
        }
        // This block runs apart from the switch above and whatever the result code, for any
        // returned intent not from AddBankActivity.
        if (data != null){
            if (requestCode != addBankRequestCode) {
                // Missing pay_result falls back to "str", which matches none of success, fail or
                // cancel, so nothing is shown. The comparisons ignore case.
                String result = data.getExtras().getString("pay_result", "str");
                if (result.equalsIgnoreCase("success")) {
                    loadPackageInfo();
                    showGoToPackageDialog();
                    Toast.makeText(this, getResources().getString(R.string.deposit_success) + "！", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                } else if (result.equalsIgnoreCase("fail")) {
                    Toast.makeText(this, getResources().getString(R.string.deposit_fail) + "！", Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("cancel")) {
                    Toast.makeText(this, getResources().getString(R.string.deposit_cancel) + "！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Reached from the bank-card sheet when the profile state is not "1". The state must be a
     * numeric string, because it is parsed with Integer.parseInt before being passed to the
     * password dialog.
     */
    private void showRealNameDialog() {
        int state = Integer.parseInt(AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState());
        passwordDialog.dialog.setState(state);
        passwordDialog.dialog.show();
    }
    /**
     * Builds a new dialog on every call. The button that routes to onCancel, relabelled
     * dialog_package_title, opens MyPackageOneActivity, while onConfirm only closes the dialog.
     */
    private void showGoToPackageDialog() {
        ConfirmDialog4.ConfirmListener confirmListener = new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                goToPackageDialog.dismiss();
                openActivity(context,MyPackageOneActivity.class);
            }

            @Override
            public void onConfirm() {
                goToPackageDialog.dismiss();
            }
        };
        goToPackageDialog = new ConfirmDialog4(context,getResources().getString(R.string.dialog_title_remind),2,confirmListener);
        TextView contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.white));
        contentView.setText(getResources().getString(R.string.buy_svi_package_dialog_content));
        goToPackageDialog.addContent(contentView);
        goToPackageDialog.setCancelText(getResources().getString(R.string.dialog_package_title));
        goToPackageDialog.show();
    }
	
    @Override
    public void onClick(View view) {
        // Dispatches by the id of the clicked view.
        switch (view.getId()){
			case R.id.iv_back:
				finish();
				break;
            case R.id.confirm_btn:
				// The pay-type sheet opens only when pay_type is "0". For "1", any other value, or
				// null before the first load, the button does nothing.
				if ("0".equals(payType)) {
                	payTypeDialog.show();
				}
				break;
			case R.id.tv_pay:
            	// Toggles between the zero price and the real price, only when pay_type is "1".
            	// With money "30", the first tap shows "¥ 30" in the dark style and the next tap
            	// returns to "¥0".
            	if ("1".equals(payType)) {
                	if (priceVisible) {
                    	payButton.setBackground(getResources().getDrawable(R.drawable.buy_dialog_price_circle_n));
                    	payButton.setTextColor(getResources().getColor(R.color.colorDark));
                    	priceView.setText("¥ " + money);
            		} else {
                    	payButton.setBackground(getResources().getDrawable(R.drawable.buy_dialog_price_circle_h));
                    	payButton.setTextColor(getResources().getColor(R.color.white));
                    	priceView.setText("¥0");
               		}
                	priceVisible = !priceVisible;
				}
				break;
        }
    }

    /**
     * Keeps detail-page navigation out of this WebView; apart from URL handling, each override
     * only calls the superclass.
     */
    class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                WebActivity.loadOrHandOn(SuperPackageActivity.this, view, url);
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }
    }

    /**
     * Registered with the detail WebView as AndroidFunction and holds the context it is given.
     */
    public class JsBridge {
        Context context;
        public JsBridge(Context context) {
            this.context = context;
        }
    }
}

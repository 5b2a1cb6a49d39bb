/*
 * Shows one purchasable package offer and takes the user through buying it. loadPackageDetail
 * fills the shared state: agencies, superPackage, payTypes, sviBalance and the first price. The
 * grid click handlers, the buy button and every payment path read that state, and the handlers
 * keep price, selectedAgencyIndex and selectedAgencyPrice in step. The buy button computes
 * requiredBalance and opens the pay-type sheet. From there a choice goes to createOrder, or to the
 * bank-card dialog, then createServiceNo and requestSerialNumber, ending in UnionPay. Success
 * arrives by an EventBus Errcode, onActivityResult or the balance confirm dialog, and each greys
 * out the buy button and sets RESULT_OK.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.QuickPayTypeAdapter;
import com.belvalor.ddmp.bean.AgencyBean;
import com.belvalor.ddmp.bean.AgencyData;
import com.belvalor.ddmp.bean.AgencyInfo;
import com.belvalor.ddmp.bean.BandCardListData;
import com.belvalor.ddmp.bean.BankCard;
import com.belvalor.ddmp.bean.BankCardListInfo;
import com.belvalor.ddmp.bean.BuyTcBean;
import com.belvalor.ddmp.bean.CreateServiceNoData;
import com.belvalor.ddmp.bean.CreateServiceNoInfo;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.QuickPayType;
import com.belvalor.ddmp.bean.SerialNumberData;
import com.belvalor.ddmp.bean.SerialNumberInfo;
import com.belvalor.ddmp.bean.SuperPackageBean;
import com.belvalor.ddmp.bean.UpdateOrderInfo;
import com.belvalor.ddmp.widget.MeGridView;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AgencyAdapter;
import unnamed.SuperPackageAdapter;
import unnamed.BankCardAdapter2;
import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.PayDialogHelper;
import unnamed.PayHelper;
import unnamed.HashUtils;
import unnamed.WxPayManager;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoadUtils;
import unnamed.GsonRequest;
import unnamed.DisplayUtils;
import unnamed.UnionPayHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger2;
import com.android.volley.toolbox.Volley;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity, so anonymous listeners and requests can build dialogs, toasts and
     * intents without qualifying the outer instance.
     */
    private Context context;
    private ProgressWebView webView;
    private MeGridView packageGrid;
    /**
     * Read once in onCreate, before initViews, because initViews derives the cover image height
     * from it.
     */
    private int screenWidth;
    /**
     * Two decimals for every price that is shown or sent to the server, e.g. 119.5f formats as
     * "119.50".
     */
    private DecimalFormat priceFormat;
    /**
     * Four decimals for balance amounts in the balance dialogs, e.g. 4.75f formats as "4.7500".
     */
    private DecimalFormat preciseFormat;
    private ImageView coverImage;
    private TextView titleView, subtitleView, priceLabelView, priceView,buyButton;
    private MeGridView agencyGrid;
    private AgencyAdapter agencyAdapter;
    private SuperPackageAdapter packageAdapter;
    private ConfirmDialog4 loadingDialog;
    /**
     * The same list instance is handed to agencyAdapter, so it is cleared and refilled in place
     * rather than replaced; otherwise the adapter would keep showing the old list.
     */
    private ArrayList<AgencyBean> agencies = new ArrayList<AgencyBean>();
    /**
     * Null until the first successful detail response; the grid handlers, buy button, dialogs and
     * result handlers all dereference it.
     */
    private SuperPackageBean superPackage;
    /**
     * Formatted total for the current selection; sent as "money" by createServiceNo and passed to
     * ConfirmQuickActivity by createOrder.
     */
    private String price;
    /**
     * Server order number, set by the createOrder response or by the createServiceNo response for
     * non-"4" types.
     */
    private String orderSn;

    private RequestQueue requestQueue;
    /**
     * Shared with payTypeAdapter in the same way as agencies, so it too is only cleared and
     * refilled.
     */
    private ArrayList<QuickPayType> payTypes = new ArrayList<QuickPayType>();

    private RecyclerView payTypeList;
    private QuickPayTypeAdapter payTypeAdapter;
    private Dialog payTypeDialog;
    private ConfirmDialog4 insufficientBalanceDialog;
    private ConfirmDialog4 balanceDialog;
    /**
     * Set on each buy-button click from the svi values of the selections; compared with sviBalance
     * when pay type "23" is picked and shown in the balance dialogs.
     */
    private float requiredBalance;
    /**
     * Kept as the server's string and parsed with Float.parseFloat only when pay type "23" is
     * chosen.
     */
    private String sviBalance;
    private ConfirmDialog4 paymentConfirmDialog;

    /**
     * Request code for AddBankActivity; its value differs from the 1 and 85 that onActivityResult
     * also switches on, so the cases stay apart.
     */
    private final int addBankRequestCode = 0x22;
    private ArrayList<BankCard> bankCards = new ArrayList<>();
    private TextView bankCardDescView;
    private Dialog bankCardDialog;
    private BankCardAdapter2 bankCardAdapter;
    private BankCard selectedBankCard;

    /**
     * The pay type chosen in the sheet, kept for the bank-card flow because the card is picked
     * later in a separate dialog whose click handler has no other access to it.
     */
    private String payTypeId;
    /**
     * Generated fresh each time a "7" or "4" pay type is chosen; sent to the service-order request
     * and returned to the caller in result intents.
     */
    private String clientOrderSn;
    private ConfirmDialog4 purchaseSuccessDialog;
    private PayDialogHelper payDialogHelper;
    private int reloadFlag = 1;
    /**
     * Index into agencies of the single selected option; createOrder, buildGoodsJson and the buy
     * button read it, so it must stay within agencies' bounds.
     */
    private int selectedAgencyIndex = 0;
    /**
     * Price of the selected agency as a float, so the total can be recomputed when the add-on
     * package is toggled without parsing the list again.
     */
    private float selectedAgencyPrice;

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
        // Order matters: screenWidth and requestQueue must exist before initViews, because
        // initViews sizes the cover from the width and immediately queues the detail request.
        setContentView(R.layout.activity_super_package_detail);
        screenWidth = DisplayUtils.getScreenWidth(this);
        context = this;
        priceFormat = new DecimalFormat("0.00");
        preciseFormat = new DecimalFormat("0.0000");
        requestQueue = Volley.newRequestQueue(context);
        // Registration lets onEvent receive Errcode events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * A code of 0 is taken as a completed payment: it offers the my-package dialog when the add-on
     * was bought, reports RESULT_OK to the caller and disables the buy button. Any other code is
     * ignored.
     */
    @Subscribe
    public void onEvent(Errcode code) {
        if (code.getErrCode() == 0) {
            if(superPackage.isSelected())
            {
                showGoToMyPackageDialog();
            }
            setResult(RESULT_OK);
            buyButton.setBackgroundColor(getResources().getColor(R.color.grey));
            buyButton.setText("已购买");
            buyButton.setEnabled(false);
        }
    }

    /**
     * The pay-type dialog is built after loadPackageDetail is queued, yet the detail response
     * calls payTypeAdapter. This works because Volley delivers responses on the main thread after
     * initViews has returned, by which time the adapter exists.
     */
    private void initViews() {
        payDialogHelper = new PayDialogHelper(this);
        findViewById(R.id.iv_header_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tview_title_header);
        titleView.setText(getResources().getString(R.string.sp_detail));
        coverImage = (ImageView) findViewById(R.id.cover_image);
        // Keeps the cover at a 125:76 aspect ratio; e.g. a 1080 px wide screen gives 1080 * 76 /
        // 125 = 656 px, since integer division drops the .64.
        coverImage.getLayoutParams().height = screenWidth * 76 / 125;
        subtitleView = (TextView) findViewById(R.id.subtitle_view);
        priceLabelView = (TextView) findViewById(R.id.price_label_view);
        priceView = (TextView) findViewById(R.id.price_view);
        buyButton = (TextView) findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);

        packageGrid = (MeGridView) findViewById(R.id.package_grid);
        agencyGrid = (MeGridView) findViewById(R.id.agency_grid);
        // The adapter is bound to the still-empty agencies list now; the detail response fills the
        // list and notifies it.
        agencyAdapter = new AgencyAdapter(context, agencies);
        agencyGrid.setAdapter(agencyAdapter);
        setItemClickListeners();

        webView = (ProgressWebView) findViewById(R.id.web_view);
        loadingDialog = new ConfirmDialog4(context);
        loadPackageDetail();
        initPayTypeDialog();
        initBankCardDialog();

    }

    /**
     * Called from the detail response with the server's details URL. It configures the WebView,
     * attaches the script bridge and client, and then loads the URL, so every later navigation
     * passes through PackageWebViewClient.
     */
    @SuppressLint("JavascriptInterface")
    private void loadWebView(String webUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch the details page from the network rather than from
        // the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        PackageDetailActivity.AndroidFunctionBridge bridge = new PackageDetailActivity.AndroidFunctionBridge(context);
        // Exposes the bridge object to the page's script under the name "AndroidFunction".
        webView.addJavascriptInterface(bridge, "AndroidFunction");
        // Taking focus on touch lets form fields in the page receive keyboard input; returning
        // false leaves the touch for the WebView to handle as usual.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new PackageDetailActivity.PackageWebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(webUrl);
    }

    /**
     * Handles navigation inside the details page and refuses pages whose certificate fails; its
     * other callbacks only forward to the base class.
     */
    class PackageWebViewClient extends WebViewClient {
        private PackageWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to the app's own pages loads in this same WebView; one to another site goes to
            // the system's browser.
            if (url != null) {
                WebActivity.loadOrHandOn(PackageDetailActivity.this, view, url);
            }
            // Returning true stops the WebView loading the URL on its own, so a null URL loads
            // nothing at all.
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
            super.onReceivedSslError(view, handler, error);
            // Cancelling the handler stops the load, so a page with a certificate error is not
            // shown.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView webview, String url) {
            super.onLoadResource(webview, url);

        }
    }

    /**
     * Object published to the details page's script by loadWebView; it keeps the context it was
     * built with.
     */
    public class AndroidFunctionBridge {

        Context context;

        public AndroidFunctionBridge(Context context) {
            this.context = context;
        }


    }

    /**
     * Both handlers recompute the total from selectedAgencyPrice plus the add-on price whenever it
     * is selected, then refresh their grid so the selection marks redraw.
     */
    private void setItemClickListeners() {

        agencyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Walks the whole list so that exactly one agency ends up selected: the tapped one
                // is marked, and every other one is cleared.
                for (int i = 0; i < agencies.size(); i++) {
                    if (i == position) {
                        agencies.get(i).setSelected(true);
                        selectedAgencyIndex = i;
                        selectedAgencyPrice=Float.parseFloat(agencies.get(i).getPrice());
                        if(superPackage.isSelected())
                        {
                            // E.g. agency "99.00" with add-on "20.5" gives 119.5f, which is shown
                            // as "¥119.50".
                            price=priceFormat.format(selectedAgencyPrice+Float.parseFloat(superPackage.getPrice()));
                            priceView.setText("¥"+price);
                        } else {
                            price=priceFormat.format(selectedAgencyPrice);
                            priceView.setText("¥"+price);
                        }
                    } else {
                        agencies.get(i).setSelected(false);
                    }
                }
                agencyAdapter.notifyDataSetChanged();
            }
        });

        // The package grid shows the single superPackage, so a tap at any position toggles the
        // add-on and adds or subtracts its price.
        packageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (superPackage.isSelected()) {
                    superPackage.setSelected(false);
                    price=priceFormat.format(selectedAgencyPrice);
                    priceView.setText("¥"+price);
                } else {
                    superPackage.setSelected(true);
                    price=priceFormat.format(selectedAgencyPrice+Float.parseFloat(superPackage.getPrice()));
                    priceView.setText("¥"+price);
                }
                packageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs at start and again after a successful payment result. The response replaces goods, pay
     * types, balance, add-on and button state, and loads the details page and the cover image.
     */
    private void loadPackageDetail() {
        if(!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<AgencyInfo> request = new GsonRequest<AgencyInfo>(ApiUrls.brandAgentAgencyInfoV2,
                AgencyInfo.class, new Response.Listener<AgencyInfo>() {
            @Override
            public void onResponse(AgencyInfo info) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // Only result code 10000 is handled as success; any other code shows the server's
                // message and leaves the current state unchanged.
                if (info.getResult().getCode() == 10000) {
                    AgencyData data=info.getData();
                    if (data != null) {
                        loadWebView(data.getDetails_url());
                        ImageLoadUtils.loadImageDefault(context, data.getImg(), coverImage);
                        sviBalance = data.getSvi_blance();

                        String status=data.getStatus();
                        final ArrayList<AgencyBean> tempAgencies = data.getGoods();
                        // a reload after payment must not append the same goods again
                        agencies.clear();
                        if (tempAgencies != null && tempAgencies.size() > 0) {
                            agencies.addAll(tempAgencies);
                        }

                        // Status "0" makes the offer buyable and preselects the first agency with
                        // its price; status "1" shows it as already bought; any other status
                        // leaves the button as it was.
                        if(status.equals("0"))
                        {
                            buyButton.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                            buyButton.setText("立即购买");
                            buyButton.setEnabled(true);
                            // At first the price is the server's own string, not priceFormat
                            // output; it switches to the two-decimal form at the first grid tap.
                            price=agencies.get(0).getPrice();
                            selectedAgencyPrice=Float.parseFloat(agencies.get(0).getPrice());
                            priceView.setText("¥"+price);
                            agencies.get(0).setSelected(true);
                            selectedAgencyIndex = 0;
                        } else if(status.equals("1"))
                        {
                            buyButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            buyButton.setText("已购买");
                            buyButton.setEnabled(false);
                        }

                        // A fresh package object arrives with every load and is forced to
                        // unselected, so the add-on toggle resets after each reload.
                        superPackage = data.getPack();
                        superPackage.setSelected(false);
                        // A new adapter is needed because the adapter is built around one package
                        // object, which has just been replaced.
                        packageAdapter = new SuperPackageAdapter(context, superPackage);
                        packageGrid.setAdapter(packageAdapter);

                        final ArrayList<QuickPayType> tempPayTypes = data.getPaytype();
                        payTypes.clear();
                        if (tempPayTypes != null && tempPayTypes.size() > 0) {
                            payTypes.addAll(tempPayTypes);
                        }

                    } else {
                        showToast(getResources().getString(R.string.error_no_data));
                    }
                } else {
                    showToast(info.getResult().getMsg());
                }
                // Both adapters are notified on every path, including the error toasts, so the
                // lists always redraw.
                agencyAdapter.notifyDataSetChanged();
                payTypeAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(R.string.request_server_fail));
            }
        }, params,context);
        requestQueue.add(request);
    }

    /**
     * Builds the bottom sheet of pay types once. Its click handler sends each choice to one of
     * three paths: ids "7" and "4" go to bank-card selection, "23" goes to a balance check, and
     * any other id goes straight to createOrder.
     */
    private void initPayTypeDialog() {
        payTypeDialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quick_pay_type, null);
        payTypeList = (RecyclerView) contentView.findViewById(R.id.type_list);
        // The sheet's own cancel text is hidden.
        contentView.findViewById(R.id.cancel_tview).setVisibility(View.GONE);

        payTypeAdapter = new QuickPayTypeAdapter(context, payTypes);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        payTypeList.setLayoutManager(manager);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeAdapter.SetOnitemClickListener(new QuickPayTypeAdapter.QuickPayItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sheet is closed before any branch runs, so each path shows its own dialog or
                // screen in its place.
                payTypeDialog.dismiss();
                String payTypeId = payTypes.get(position).getId();
                if (payTypeId.equals("7") || payTypeId.equals("4")) {
                    PackageDetailActivity.this.payTypeId = payTypeId;
                    // A client order number made of "NO" and a hash of the login username plus the
                    // current time, so repeated attempts by the same user give different values.
                    clientOrderSn = "NO" + HashUtils.hash(AppPrefs.getInstance(context).getLoginBean().getBase().getUsername()+System.currentTimeMillis());
                    loadBankCards();

                } else if (payTypeId.equals("23")) {
                    // E.g. a balance of "5.0" with requiredBalance 6.5 shows the insufficient
                    // dialog; a balance of "7" goes on to the confirmation.
                    if (Float.parseFloat(sviBalance) < requiredBalance) {
                        showInsufficientBalance();
                    } else {
                        showBalanceConfirm(position, payTypeId);
                    }
                } else {
                    createOrder(position, payTypeId);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Pins the sheet to the bottom at full width and lets its height follow the number of pay
        // types.
        Window window = payTypeDialog.getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Asks the user to confirm a balance payment of requiredBalance. Its onCancel callback places
     * the order through createOrder, while onConfirm only closes the dialog.
     */
    private void showBalanceConfirm(final int position,final String payTypeId) {
        balanceDialog = new ConfirmDialog4(context, getResources().getString(R.string.notification), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                createOrder(position, payTypeId);
            }

            @Override
            public void onConfirm() {
                balanceDialog.dismiss();
            }
        });

        final TextView contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.dark_grey));
        // The only caller passes "23", and the text differs only by whether the add-on package is
        // part of the purchase.
        if (payTypeId.equals("23")) {
            if(superPackage.isSelected())
            {
                contentView.setText(getResources().getString(R.string.at_require_sp) + preciseFormat.format(requiredBalance) + getResources().getString(R.string.at_sp_dialog_content));
            }else{
                contentView.setText(getResources().getString(R.string.at_require_sp) + preciseFormat.format(requiredBalance) + getResources().getString(R.string.at_sp_dialog_content2));
            }
        }
        contentView.setGravity(Gravity.CENTER);
        balanceDialog.addContent(contentView);
        balanceDialog.show();
    }

    /**
     * One-button dialog that reports the balance is too low; its only action closes it, and no
     * order is created.
     */
    private void showInsufficientBalance() {
        insufficientBalanceDialog = new ConfirmDialog4(context, getResources().getString(R.string.notification), 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                insufficientBalanceDialog.dismiss();
            }

            @Override
            public void onConfirm() {

            }
        });
        final TextView contentView = new TextView(context);
        contentView.setText(getResources().getString(R.string.at_balance_insufficient));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(ContextCompat.getColor(context,R.color.dark_grey));
        insufficientBalanceDialog.setButtonColor(1,ContextCompat.getColor(context,R.color.dialog_button_color));
        insufficientBalanceDialog.setCancelText(getResources().getString(R.string.close));
        insufficientBalanceDialog.addContent(contentView);
        insufficientBalanceDialog.show();
    }

    /**
     * The action string is used both as the dialog title and to pick the behaviour. With the
     * balance-pay tip it reports the deducted amount and, when closed, marks the purchase done;
     * with the cancel string it shows the given content and just closes.
     */
    private void showPaymentConfirm(final String action, final String content, final String payTypeId) {
        paymentConfirmDialog = new ConfirmDialog4(context, action, 1, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                // Comparison is against the localized resource string, so callers must pass
                // exactly that resource's text for the branch to match.
                if (action.equals(getResources().getString(R.string.at_balance_pay_tip))) {
                    if(superPackage.isSelected())
                    {
                        showGoToMyPackageDialog();
                    }
                 setResult(RESULT_OK);
                    paymentConfirmDialog.dismiss();
                    buyButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    buyButton.setText("已购买");
                    buyButton.setEnabled(false);
                } else if (action.equals(getResources().getString(R.string.cancel))) {
                    paymentConfirmDialog.dismiss();
                }

            }

            @Override
            public void onConfirm() {

            }
        });

        final TextView contentView = new TextView(context);
        if (action.equals(getResources().getString(R.string.at_balance_pay_tip))) {
            if ("23".equals(payTypeId)) {
                if(superPackage.isSelected())
                {
                    contentView.setText(getResources().getString(R.string.at_balance_deducted1) + preciseFormat.format(requiredBalance) + getResources().getString(R.string.at_sp_dialog_content));
                }else{
                    contentView.setText(getResources().getString(R.string.at_balance_deducted1) + preciseFormat.format(requiredBalance) + getResources().getString(R.string.at_sp_dialog_content2));
                }

            }
        } else if (action.equals(getResources().getString(R.string.cancel))) {
            contentView.setText(content);
        }
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(ContextCompat.getColor(context,R.color.dark_grey));
        paymentConfirmDialog.setButtonColor(1,ContextCompat.getColor(context,R.color.dialog_button_color));
        paymentConfirmDialog.addContent(contentView);
        paymentConfirmDialog.show();
    }

    /**
     * Posts the selected goods, pay type, fixed "num" of "2" and the selected agency's type, then
     * routes the returned order number by pay type. The position is needed only by the fallback
     * branch, which reads the name and id from payTypes.
     */
    private void createOrder(final int position,final String payTypeId) {
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(this);
        param.put("gpid", buildGoodsJson());
        // Builds the same JSON a second time just for the log; the result matches what was put
        // under "gpid".
        Logger2.debug("getgpid:"+buildGoodsJson());
        param.put("ptid", payTypeId);
        param.put("num", "2");
        param.put("type",agencies.get(selectedAgencyIndex).getType());
        GsonRequest<UpdateOrderInfo> request = new GsonRequest<UpdateOrderInfo>(
                ApiUrls.brandAgentCreateOrderV2, UpdateOrderInfo.class,
                new Response.Listener<UpdateOrderInfo>() {
                    @Override
                    public void onResponse(UpdateOrderInfo info) {
                        if (info.getResult().getCode() == 10000) {
                            if (info.getData() != null) {
                                orderSn = info.getData().getSn();
                                // "22" and "24" pass the order to WxPayManager and PayHelper with
                                // the shared queue and loading dialog; "23" confirms the balance
                                // deduction; any other type opens ConfirmQuickActivity.
                                if ("22".equals(payTypeId)) {
                                    WxPayManager.getInstance().pay(context, requestQueue, orderSn, loadingDialog);
                                }else if ("24".equals(payTypeId)) {
                                    PayHelper.getInstance(PackageDetailActivity.this).requestPayInfo(context, requestQueue, orderSn,loadingDialog);
                                }else if ("23".equals(payTypeId)) {
                                    showPaymentConfirm(getResources().getString(R.string.at_balance_pay_tip), "", payTypeId);
                                } else {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(context, ConfirmQuickActivity.class);
                                    bundle.putString("from_to_quickpay", "from_order_detail");
                                    bundle.putString("money", price);
                                    bundle.putString("order_number", orderSn);
                                    bundle.putString("payname", payTypes.get(position).getName());
                                    bundle.putString("buy_reason", getResources().getString(R.string.service));
                                    bundle.putString("ptid",payTypes.get(position).getId());
                                    Logger2.debug("ID"+payTypes.get(position).getId());
                                    intent.putExtras(bundle);
                                    // Request code 1 ties the result to case 1 in
                                    // onActivityResult.
                                    startActivityForResult(intent, 1);
                                    setResult(RESULT_OK);
                                }
                            }
                        } else {
                            showToast(info.getResult().getMsg());
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(error.toString());
            }
        }, param, this);
        requestQueue.add(request);
    }


    /**
     * Serializes the purchase as a JSON array of BuyTcBean: always the selected agency's gpopenid,
     * plus the add-on's gpopenid when it is selected. So the array holds one element without the
     * add-on and two with it.
     */
    private String buildGoodsJson()
    {
        ArrayList<BuyTcBean> buyBeans=new ArrayList<>();
        BuyTcBean buyTcBean=new BuyTcBean();
       buyTcBean.setGpid(agencies.get(selectedAgencyIndex).getGpopenid());
        buyBeans.add(buyTcBean);
        if(superPackage.isSelected())
        {
            BuyTcBean buyTcBean2=new BuyTcBean();
            buyTcBean2.setGpid(superPackage.getGpopenid());
            buyBeans.add(buyTcBean2);
        }
        String s= new Gson().toJson(buyBeans,new TypeToken<ArrayList<BuyTcBean>>(){}.getType());
        return s;

    }

    /**
     * Fetches the user's bank cards and opens the card dialog only when the list is non-empty. An
     * empty list just closes the loading dialog, and a missing data block shows a toast.
     */
    private void loadBankCards() {
        loadingDialog.show();
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(context);
        // Asks the server to include the "is_show" field set to "1" in the card-list request.
        param.put("is_show", "1");
        GsonRequest<BankCardListInfo> request = new GsonRequest<>(ApiUrls.customerInfoBankCard,
                BankCardListInfo.class, new Response.Listener<BankCardListInfo>() {
            @Override
            public void onResponse(BankCardListInfo data) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data.getResult().getCode() == 10000) {
                    BandCardListData bankCardListData = data.getData();
                    if (bankCardListData != null) {
                        // Cleared only after a successful response with data, so a failed request
                        // keeps the previous cards in the adapter.
                        bankCards.clear();
                        ArrayList<BankCard> bankCardsTmp = bankCardListData.getList();
                        if (bankCardsTmp != null && bankCardsTmp.size() > 0) {
                            for (int i = 0; i < bankCardsTmp.size(); i++) {
                                BankCard card = bankCardsTmp.get(i);
                                bankCards.add(card);
                            }

                            if(selectedBankCard!=null)
                            {
                                bankCardDescView.setText(selectedBankCard.getDesc());
                            }
                            bankCardAdapter.notifyDataSetChanged();
                            bankCardDialog.show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.No_bank_cards_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, data.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.No_bank_cards_data), Toast.LENGTH_SHORT).show();
            }
        }, param, context);
        requestQueue.add(request);
    }

    /**
     * Builds the card picker once: a list with a non-clickable header holding the add-card button,
     * shown centred at half the screen height. Tapping a card starts createServiceNo with the
     * stored payTypeId and clientOrderSn.
     */
    private void initBankCardDialog() {
        bankCardDialog = new Dialog(context, R.style.no_padding_dialog);
        Window window = bankCardDialog.getWindow();
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bank_card_view, null);
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_bank_card_dialog_header, null);
        bankCardDescView = (TextView) headerView.findViewById(R.id.bank_desc_view);

        ListView mListView = (ListView) root.findViewById(R.id.bcard_listView);
        bankCardAdapter = new BankCardAdapter2(context, bankCards, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankCardDialog.dismiss();
                // ListView positions count the header, so with one header a tap on the first card
                // arrives as 1 and becomes index 0.
                position -= ((ListView) parent).getHeaderViewsCount();
                // Guards against positions past the card list, such as any footer rows the list
                // may add.
                if (position < bankCards.size()) {
                    BankCard bankCard=bankCards.get(position);
                    // An entry with an empty card number is not payable; it leads to adding a card
                    // when the profile state is "1", and to the real-name dialog otherwise.
                    if(!"".equals(bankCard.getCard_no()))
                    {
                        createServiceNo(payTypeId, clientOrderSn,bankCard.getId(),bankCard.getCard_no());
                    } else {
                        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
                        if ("1".equals(state)) {
                            Intent intent = new Intent(context, AddBankActivity.class);
                            startActivityForResult(intent, addBankRequestCode);
                        } else {
                            showRealNameDialog();
                        }
                    }
                }
            }
        });
        // The header is added before setAdapter, which older ListView versions require; the false
        // argument keeps it from being selectable.
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(bankCardAdapter);
        root.findViewById(R.id.bank_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
            }
        });
        headerView.findViewById(R.id.add_card_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankCardDialog.dismiss();
                // The loading dialog stays up while AddBankActivity runs; the loadBankCards
                // response closes it when that activity returns RESULT_OK.
                loadingDialog.show();
                Intent intent = new Intent(context, AddBankActivity.class);
                startActivityForResult(intent, addBankRequestCode);
            }
        });
        window.setContentView(root);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // E.g. a 1920 px tall display gives a 960 px dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, metrics.heightPixels / 2);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Creates the server-side order for the bank-card paths. For "4" the response URL opens in
     * WebTitleActivity; for any other type the returned order number goes on to
     * requestSerialNumber with the chosen card id. A network error closes this activity.
     */
    private void createServiceNo(final String payTypeId, final String cliOrderSn,final String creditId,final String cardNo) {
        // When the dialog is missing it is created but not shown, so the response handler's
        // isShowing check still works.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(context);
        param.put("money", price);
        param.put("ptid", payTypeId);
        if ("4".equals(payTypeId)) {
            // Only type "4" sends the card number, as "ext".
            param.put("ext", cardNo);
        }
        param.put("client_order_sn", cliOrderSn);
        param.put("is_update", "1");
        GsonRequest<CreateServiceNoInfo> request = new GsonRequest<>(ApiUrls.orderFtfCreateOrder, CreateServiceNoInfo.class,
                new Response.Listener<CreateServiceNoInfo>() {
                    @Override
                    public void onResponse(CreateServiceNoInfo data) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        CreateServiceNoData createServiceNoData = data.getData();
                        if (data.getResult().getCode() == 10000) {
                            if("4".equals(payTypeId))
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("url",createServiceNoData.getUrl());
                                bundle.putString("title",getResources().getString(R.string.bill_pay));
                                BaseActivity.startActivityWithExtras(context, WebTitleActivity.class, bundle);
                            }else{
                                // orderSn is overwritten with the server's number before the
                                // payment step begins.
                                orderSn = data.getData().getOrder_sn();
                                requestSerialNumber(createServiceNoData.getOrder_sn(),creditId);
                            }
                        } else {
                            showToast(data.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(R.string.request_server_fail));
                PackageDetailActivity.this.finish();
            }
        }, param, context);
        requestQueue.add(request);

    }

    /**
     * Exchanges the order number and card id for a payment token, then starts UnionPay with it and
     * passes UnionPayHelper's return code to handleUnionPayResult.
     */
    private void requestSerialNumber(String orderSn, String creditId) {
        loadingDialog.show();
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(context);
        param.put("order_sn", orderSn);
        param.put("credit_id", creditId);
        GsonRequest<SerialNumberInfo> request = new GsonRequest<>(ApiUrls.msPayPay, SerialNumberInfo.class,
                new Response.Listener<SerialNumberInfo>() {
                    @Override
                    public void onResponse(SerialNumberInfo data) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (data.getResult().getCode() == 10000) {
                            SerialNumberData numberData = data.getData();
                            if (numberData != null) {
                                // 调用银联
                                int retCode = UnionPayHelper.startPay(PackageDetailActivity.this, null, null,
                                        numberData.getTn(), "00");
                                handleUnionPayResult(retCode);
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.Gateway_request_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, data.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.Gateway_request_fail), Toast.LENGTH_SHORT).show();
            }
        }, param, context);
        requestQueue.add(request);
    }

    /**
     * Return codes 2 and -1 bring up a prompt. One button calls UnionPayHelper.installPlugin and
     * closes the open dialogs; the other returns clientOrderSn with "back" = 1 as the result,
     * without finishing. Any other code does nothing here.
     */
    void handleUnionPayResult(int unionPayResult) {
        if (unionPayResult == 2 || unionPayResult == -1) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.notification));
                builder.setMessage(getResources().getString(R.string.cancel_order));
                builder.setNegativeButton(getResources().getString(R.string.read_more), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnionPayHelper.installPlugin(PackageDetailActivity.this);
                        dialog.dismiss();
                        if (payTypeDialog.isShowing()) {
                            payTypeDialog.dismiss();
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.give_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernumber", clientOrderSn);
                        bundle.putInt("back", 1);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                // Any exception while building or showing the prompt is only logged, so the
                // payment flow goes on without the prompt.
                Logger2.debug("dd222222" + e);
            }
        }
    }


    /**
     * Works in two passes. First, on RESULT_OK only, it acts on the request code. Then, whenever
     * data is present and the request was not for adding a card, it reads "pay_result" whatever
     * the result code was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from ConfirmQuickActivity, and addBankRequestCode
        // from AddBankActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if(superPackage.isSelected())
                    {
                        showGoToMyPackageDialog();
                    }
                    showToast(getResources().getString(R.string.at_buy_success));
                    buyButton.setBackgroundColor(getResources().getColor(R.color.grey));
                    buyButton.setText("已购买");
                    buyButton.setEnabled(false);
                    setResult(RESULT_OK);
                    break;
                case addBankRequestCode:
                    loadBankCards();
                    break;
                // Hands clientOrderSn back to the caller and closes this screen.
                case 85:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernumber", clientOrderSn);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    this.finish();
                    break;

            }
        }
        if(null != data) {
            if (requestCode !=addBankRequestCode) {
            // A missing key yields "str", which matches none of the three outcomes below, so no
            // toast appears.
            String payResult = data.getExtras().getString("pay_result", "str");
                if (payResult.equalsIgnoreCase("success")) {
                    reloadFlag = 1;
                    // The reload is asynchronous, so the check below still reads the package
                    // object and selection from before the reload.
                    loadPackageDetail();
                    if(superPackage.isSelected())
                    {
                        showGoToMyPackageDialog();
                    }
                    Toast.makeText(PackageDetailActivity.this, getResources().getString(R.string.at_pay_confirm_success) + "！", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                } else if (payResult.equalsIgnoreCase("fail")) {
                    Toast.makeText(PackageDetailActivity.this, getResources().getString(R.string.at_pay_fail) + "！", Toast.LENGTH_LONG).show();
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    Toast.makeText(PackageDetailActivity.this, getResources().getString(R.string.at_pay_cancel) + "！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The profile state must be a numeric string, since it is parsed with Integer.parseInt before
     * being handed to the dialog.
     */
    private void showRealNameDialog() {
        payDialogHelper.dialog.setState(Integer.parseInt(AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState()));
        payDialogHelper.dialog.show();
    }

    /**
     * Offers to open the user's packages after a purchase that included the add-on. The onCancel
     * callback, labelled with go_check text, opens MyPackageOneActivity, while onConfirm only
     * closes.
     */
    private void showGoToMyPackageDialog() {
        purchaseSuccessDialog = new ConfirmDialog4(context, getResources().getString(R.string.notification), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onCancel() {
                purchaseSuccessDialog.dismiss();
                openActivity(context,MyPackageOneActivity.class);
            }

            @Override
            public void onConfirm() {
                purchaseSuccessDialog.dismiss();
            }
        });

        final TextView contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.dark_grey));
        contentView.setText(getResources().getString(R.string.check_purchase_package));
        purchaseSuccessDialog.addContent(contentView);
        purchaseSuccessDialog.setCancelText(getResources().getString(R.string.go_check));
        purchaseSuccessDialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                this.finish();
                break;
            case R.id.buy_button:
                if(superPackage.isSelected())
                {
                    // E.g. agency svi "3.5" with add-on svi "1.25" gives requiredBalance 4.75;
                    // without the add-on it would be 3.5.
                    requiredBalance = Float.parseFloat(agencies.get(selectedAgencyIndex).getSvi()) + Float.parseFloat(superPackage.getSvi());
                }else{
                    requiredBalance=Float.parseFloat(agencies.get(selectedAgencyIndex).getSvi());
                }
                // The balance is computed before the sheet opens, because choosing "23" compares
                // against it immediately.
                payTypeDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes onCreate's setup: unregisters from EventBus and stops the request queue's
     * dispatching.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        requestQueue.stop();
        Logger2.debug("销毁");
    }
}

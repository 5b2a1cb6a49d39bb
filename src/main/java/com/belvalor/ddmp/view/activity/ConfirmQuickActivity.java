/*
 * Runs a credit-card quick payment: it reads the entry path and amounts from the intent extras,
 * makes sure an order number exists, asks the server for an SMS code, then submits the card data
 * with that code and routes to the next screen on success. The order number comes straight from
 * the intent for order-detail and confirm-order entries, or arrives later from the asynchronous
 * createServiceOrder or updateOrder response, so the send-code and pay requests carry whatever
 * orderSn holds when they are tapped. Two static flags, a static saved-card list and four static
 * tip views are shared between the instance, the static setCardViewsVisible method and the
 * card-number watcher. Together they decide whether the name and ID-card fields are shown. All
 * network calls go through one Volley queue created in onCreate and stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weltelio.basetool.library.view.CountDownButton;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BankCard;
import com.belvalor.ddmp.bean.BankCardListInfo;
import com.belvalor.ddmp.bean.CreateServiceNoInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.UpdateOrderInfo;
import com.belvalor.ddmp.view.activity.microShop.ShopBuyerOrderDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CreditConfig;
import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.PayDialogHelper;
import unnamed.ActivityStack;
import unnamed.HashUtils;
import unnamed.SoftKeyboardResizer;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger2;
import com.android.volley.toolbox.Volley;

/**
 * 信用卡快捷支付界面
 *
 */
public class ConfirmQuickActivity extends com.belvalor.ddmp.view.activity.BaseActivity implements View.OnClickListener{

    /**
     * The tip views are static and so shared by every instance of this screen; rebinding them on
     * each resume makes them point at the layout of the instance now in front, which is the one
     * the static watcher and setCardViewsVisible will change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cardTipView2 = findViewById(R.id.bank_tip_code);
        cardTipView1 = findViewById(R.id.bank_tip_code1);
        cardTipView3 = findViewById(R.id.credit_code_input_view);
        cardTipView4 = findViewById(R.id.credit_code_input_line);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 快速支付
    private String receiverName;
    /**
     * The receiver fields are read from the intent only when the receive mode is "1", and
     * createServiceOrder sends them only in that same case.
     */
    private String receiverMobile;
    private String receiverAddress;
    private String buyReason;
    private String cashType;
    private String receiveMode;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
    /**
     * Besides being sent as ptid, this id decides the identity requirement: 20, 21, 9, 26 or 27
     * turn both identity flags on in initView.
     */
    private String productId;

    //支付成功,关闭所有支付方式的页面及信用卡页面--弹出窗口
    private ConfirmDialog4 successDialog;
    /**
     * Shown only after a successful payment on the VIP upgrade path, once the success dialog has
     * been closed.
     */
    private ConfirmDialog4 logoutDialog;
    private ConfirmDialog4 errorDialog;
    private ConfirmDialog4 resultDialog;
    private ConfirmDialog4 addBankDialog;

    private TextView titleView;

    // 输入框
    private TextInputLayout cardNumberLayout;
    private TextInputLayout expiryLayout;
    private TextInputLayout cvvLayout;
    private TextInputLayout mobileLayout;
    private TextInputLayout smsCodeLayout;
    private TextInputEditText cardNumberInput;
    private TextInputEditText nameInput;
    private TextInputEditText idCardInput;
    private TextInputEditText expiryInput;
    private TextInputEditText cvvInput;
    private TextInputEditText mobileInput;
    private TextInputEditText smsCodeInput;

    /**
     * Kept as the raw extra string; initView parses it with Double.parseDouble, so it must be
     * present and numeric or the screen fails while starting.
     */
    private String money;
    private String payName;
    private String isTeam;
    private String multiStores;
    /**
     * Filled from the "from" extra only on the confirm-order success path, where "support" selects
     * the shop buyer order detail screen.
     */
    private String fromPage = "";

    /**
     * Card number with the formatting spaces removed; it is recomputed from the input field before
     * every SMS or payment request.
     */
    private String cardNumber;

    // 订单号
    private String orderSn;
    /**
     * Built once per screen as "NO" plus a hash of the username joined with the current
     * milliseconds, and sent only when creating the service order.
     */
    private String clientOrderSn;

    private TextView amountView;
    private TextView payNameView;
    private TextView vipNameView;
    private View vipInfoView;
    private TextView remarkView;
    private CountDownButton sendCodeButton;
    private TextView submitButton;

    // 开通商户
    private String lfId;
    private String ptId;
    private String phone;
    private String password;
    /**
     * Static so the static card watcher can read it; loadBankCards replaces its contents and the
     * watcher compares the typed number against each entry.
     */
    private static ArrayList<BankCard> bankCardList = new ArrayList<>();
    private ConfirmDialog4 loadingDialog;

    // 来源页面
    private String fromType;
    private Context context;

    /**
     * Static so the static setCardViewsVisible can reach them; they are bound in initView and
     * onResume and cleared in onDestroy only while they still belong to the dying instance.
     */
    private static View cardTipView2,cardTipView3,cardTipView1,cardTipView4;

    /**
     * Both flags are static and outlive an instance, which is why initView resets them to false
     * before reading the intent; needsIdentityInfo is then changed by the watcher and by a chosen
     * saved card.
     */
    private static boolean needsIdentityInfo = false; // 是否需要完整身份认证信息（姓名、身份证）
    private static boolean identityCheckEnabled = false; // 启用身份验证功能开关

    private int countdownSeconds = 120;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private String profileName;
    private String profileIdCard;
    private DecimalFormat moneyFormat;
    /**
     * Built in initView and used by showRealNameDialog when the profile state is not "1" and the
     * user taps the saved-card button.
     */
    private PayDialogHelper realNameDialogHelper;
    /**
     * Set when a send-code tap passes validation and reset only when the SMS request fails, so
     * after a successful send later send taps issue no new request.
     */
    private boolean isSubmitting = false;

    private LoginProfiles loginProfiles;
    private RequestQueue requestQueue;
    /**
     * Returns false for every message, so the handler falls back to Handler's own handleMessage
     * for the empty messages the countdown timer posts.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    };
    /**
     * Created on the thread that builds the activity, so messages the timer thread posts are
     * delivered on that thread.
     */
    private Handler handler = new Handler(handlerCallback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView runs, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_quick);
        SoftKeyboardResizer.attach(this);
        context = this;
        // The queue has to exist before initView, which may start loadBankCards,
        // createServiceOrder or updateOrder straight away.
        requestQueue = Volley.newRequestQueue(context);
        initView();
    }

    /**
     * Reads the entry path, fills the fields for that path, binds and labels the views, and then
     * starts whichever network calls that path needs.
     */
    private void initView() {
        realNameDialogHelper = new PayDialogHelper(ConfirmQuickActivity.this);
        // Resetting here drops flag values left by an earlier instance, since static fields
        // survive between screens.
        identityCheckEnabled = false;
        needsIdentityInfo = false;
        // Assumes a login bean with base and profiles is already stored; the profile supplies
        // name, ID card and the real-name state used later.
        loginProfiles = ((AppPrefs.getInstance(context).getLoginBean()).getBase()).getProfiles();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The value of this extra selects which other extras are read; an unknown or missing
            // value leaves the order fields null and starts no request.
            fromType = bundle.getString("from_to_quickpay");
            if ("from_quick".equals(fromType)){
                money = bundle.getString("money");
                productId = bundle.getString("id");
                receiveMode = bundle.getString("type");
                buyReason = bundle.getString("buy_reason");
                payName = bundle.getString("payname");
                cashType = bundle.getString("cash_type");

                // Only receive mode "1" carries a receiver name, mobile and address split into
                // province, city and area.
                if ("1".equals(receiveMode)){
                    receiverName = bundle.getString("name");
                    receiverMobile = bundle.getString("mobile");
                    receiverAddress = bundle.getString("address");
                    receiverProvince = bundle.getString("addressProvince");
                    receiverCity = bundle.getString("addressCity");
                    receiverArea = bundle.getString("addressArea");
                }

                // productId must be non-null here; a missing "id" extra on this path makes the
                // equals call throw.
                if (productId.equals("20") || productId.equals("21")
                        || productId.equals("9") || productId.equals("26") || productId.equals("27")){
                    needsIdentityInfo = true;
                    identityCheckEnabled = true;
                }
            }
            // The upgrade path takes name and ID card from the stored profile, and confirmPayment
            // later sends these in place of anything typed.
            if ("from_update_vip".equals(fromType)){
                orderSn = bundle.getString("sn");
                money = bundle.getString("money");
                buyReason = bundle.getString("buy_reason");
                profileName = loginProfiles.getName();
                profileIdCard = loginProfiles.getIdcard();
            }
            // The merchant-opening path has no order number yet; updateOrder obtains it using
            // lfid, ptid, phone and the optional password.
            if ("from_open_merchant".equals(fromType)){
                money = bundle.getString("money");
                buyReason = bundle.getString("buy_reason");
                lfId = bundle.getString("lfid");
                ptId = bundle.getString("ptid");
                phone = bundle.getString("phone");
                password = bundle.getString("password");

                if (ptId.equals("20") || ptId.equals("21")
                        || ptId.equals("9") || ptId.equals("26") || ptId.equals("27")){
                    needsIdentityInfo = true;
                    identityCheckEnabled = true;
                }
            }
            // These two paths arrive with an existing order number, so no order-creating request
            // is made; ptid must be present for the identity check below.
            if ("from_order_detail".equals(fromType) || "from_confirm_order".equals(fromType)){
                orderSn = bundle.getString("order_number");
                money = bundle.getString("money");
                buyReason = bundle.getString("buy_reason");
                payName = bundle.getString("payname");
                isTeam = bundle.getString("is_team");
                multiStores = bundle.getString("multistores");
                ptId = bundle.getString("ptid");
                Logger2.debug("ptid" + ptId);
                if (ptId.equals("20") || ptId.equals("21")
                        || ptId.equals("9") || ptId.equals("26") || ptId.equals("27")){
                    needsIdentityInfo = true;
                    identityCheckEnabled = true;
                }
            }
        }
        // Two fixed decimals, so a money extra of "12.5" is shown as "￥12.50"; a null or
        // non-numeric amount throws here.
        moneyFormat = new DecimalFormat("0.00");
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getResources().getString(R.string.confirm_quick_order));
        amountView = (TextView) findViewById(R.id.payed_money);
        amountView.setText("￥" + moneyFormat.format(Double.parseDouble(money)));
        clientOrderSn = "NO" + HashUtils.hash(AppPrefs.getInstance(context).getLoginBean().getBase().getUsername() + System.currentTimeMillis());

        remarkView = (TextView) findViewById(R.id.remark_text);
        // The remark line is visible only when a non-empty buy reason was passed.
        if (!TextUtils.isEmpty(buyReason)){
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(buyReason);
        }else{
            remarkView.setVisibility(View.GONE);
        }

        cardNumberLayout = (TextInputLayout) findViewById(R.id.bank_number_ll);
        expiryLayout = (TextInputLayout) findViewById(R.id.deadline_ll);
        cvvLayout = (TextInputLayout) findViewById(R.id.cvv_ll);
        mobileLayout = (TextInputLayout) findViewById(R.id.mobile_no_ll);
        smsCodeLayout = (TextInputLayout) findViewById(R.id.code_ll);
        payNameView = (TextView) findViewById(R.id.credit_card_name);
        cardNumberLayout.setHint(getResources().getString(R.string.credit_number));
        expiryLayout.setHint(getResources().getString(R.string.credit_time));
        cvvLayout.setHint(getResources().getString(R.string.credit_cvv));
        mobileLayout.setHint(getResources().getString(R.string.reserve_mobile));
        smsCodeLayout.setHint(getResources().getString(R.string.reserve_code));

        cardNumberInput = (TextInputEditText) findViewById(R.id.bank_number);
        nameInput = (TextInputEditText) findViewById(R.id.owner_name);
        idCardInput = (TextInputEditText) findViewById(R.id.owner_id_card);
        expiryInput = (TextInputEditText) findViewById(R.id.cvv_deadline);
        cvvInput = (TextInputEditText) findViewById(R.id.credit_cvv);
        mobileInput = (TextInputEditText) findViewById(R.id.reserve_mobile);
        smsCodeInput = (TextInputEditText) findViewById(R.id.credit_code);
        sendCodeButton = (CountDownButton) findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.confirm_payment);
        submitButton.setOnClickListener(this);
        findViewById(R.id.title_left_icon).setOnClickListener(this);
        findViewById(R.id.fast_card_add).setOnClickListener(this);

        vipNameView = (TextView) findViewById(R.id.credit_card_name_vip_name);
        vipInfoView = findViewById(R.id.pay_quick_name_layout);

        // Bound here as well as in onResume because the watcher added at the end of initView may
        // call setCardViewsVisible before the first resume.
        cardTipView2 = findViewById(R.id.bank_tip_code);
        cardTipView1 = findViewById(R.id.bank_tip_code1);
        cardTipView3 = findViewById(R.id.credit_code_input_view);
        cardTipView4 = findViewById(R.id.credit_code_input_line);

        // On the upgrade path the member name block replaces the plain pay name label.
        if ("from_update_vip".equals(fromType)){
            payNameView.setVisibility(View.GONE);
            vipInfoView.setVisibility(View.VISIBLE);
            vipNameView.setText(loginProfiles.getName());
        }

        // The saved cards are fetched only when identity data is needed, since the watcher
        // compares against them to decide whether to hide the identity fields.
        if (needsIdentityInfo){
            loadBankCards();
        }

        // Asynchronous; orderSn stays null until the response arrives, and a send-code or pay tap
        // before then sends a null order number.
        if ("from_quick".equals(fromType)){
            createServiceOrder();
        }
        if ("from_open_merchant".equals(fromType)){
            updateOrder();
        }

        // Only the exact empty string keeps the layout's default text; any other value, including
        // null, is written to the label.
        if ("".equals(payName)){
        }else {
            payNameView.setText(payName);
        }
        // Added last so the watcher only ever sees views that are already bound.
        addCardNumberFormatter(cardNumberInput);
    }

    //身份证有效性验证
    private boolean isValidIdCard(){
        String idCard = idCardInput.getText().toString();
        if (idCard.length() != 18){
            return false;
        }
        return idCard.matches("\\d{17}[0-9Xx]");
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Posts message 0 to the handler at once and then every 1000 ms on the timer's own thread
        // until stopCountdown cancels it.
        countdownTimer= new Timer();
        countdownTask =  new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        // The null checks let this run when no countdown is active, as onDestroy and the SMS
        // failure paths may do.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        }
    }

    /**
     * 获取短信验证码
     * @param mobile 预留手机号
     */
    private void requestSmsCode(String mobile) {
        // Spaces inserted by the card watcher are stripped, so "1234 5678 9012 3456" is sent as
        // "1234567890123456".
        cardNumber = cardNumberInput.getText().toString();
        cardNumber = cardNumber.replaceAll(" ","");
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        params.put("credit_mobile", mobile);
        // Whatever orderSn holds at tap time is sent, whether it came from the intent or from an
        // order-creating response.
        params.put("order_sn", orderSn);
        params.put("credit_no", cardNumber);
        params.put("credit_expiretime", expiryInput.getText().toString());
        params.put("credit_cvv", cvvInput.getText().toString());
        GsonRequest<ResultInfo> gsonRequest = new GsonRequest<ResultInfo>(
                ApiUrls.paySendSms, ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        // Code 10000 means sent; any other code stops the countdown and clears
                        // isSubmitting so the user can ask for a new code.
                        if (result.getResult().getCode() == 10000) {
                            Toast.makeText(context, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                        } else {
                            stopCountdown();
                            isSubmitting = false;
                            Toast.makeText(context,  result.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                stopCountdown();
                isSubmitting = false;
                Toast.makeText(context, getResources().getString(R.string.code_send_failed), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(gsonRequest);
        // The countdown starts right after the request is queued and before any answer; both
        // failure branches above stop it again.
        startCountdown();
    }

    /**
     * 调用服务订单接口生成订单号
     */
    private void createServiceOrder() {
        // When no dialog exists it is only constructed here, without a show() call; later calls
        // show the existing one, and the response handlers can use it because it is non-null by
        // then.
        if (loadingDialog != null){
            loadingDialog.show();
        }else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        params.put("money", money);
        params.put("ptid", productId);
        params.put("client_order_sn", clientOrderSn);
        params.put("receive_mode", receiveMode);
        if (buyReason != null){
            params.put("seller_message", buyReason);
        }
        if (cashType != null){
            params.put("cash_type", cashType);
        }
        if (receiveMode != null && "1".equals(receiveMode)){
            params.put("name", receiverName);
            params.put("mobile", receiverMobile);
            params.put("province", receiverProvince);
            params.put("city", receiverCity);
            params.put("area", receiverArea);
            params.put("address", receiverAddress);
        }
        // is_update is always "1" for orders created from this screen.
        params.put("is_update", "1");
        GsonRequest<CreateServiceNoInfo> gsonRequest = new GsonRequest<CreateServiceNoInfo>(
                ApiUrls.orderFtfCreateOrder, CreateServiceNoInfo.class,
                new Response.Listener<CreateServiceNoInfo>() {
                    @Override
                    public void onResponse(CreateServiceNoInfo result) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // 10000 stores the new order number, 99990 offers to add a bank card, and
                        // any other code shows the server message in a dialog whose cancel button
                        // closes the screen.
                        if (result.getResult().getCode() == 10000) {
                            orderSn = result.getData().getOrder_sn();
                        }else if(result.getResult().getCode() == 99990){
                            showAddBankDialog();
                        }else {
                            errorDialog = new ConfirmDialog4(context, getResources().getString(R.string.alert), 1, new ConfirmDialog4.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    errorDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    errorDialog.dismiss();
                                    finish();
                                }
                            });
                           TextView textView = new TextView(context);
                            textView.setText(result.getResult().getMsg());
                            errorDialog.addContent(textView);
                            errorDialog.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a created order nothing can be paid, so a network error closes the
                // screen after the toast.
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(R.string.connect_error));
                finish();
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    /**
     * 开户
     */
    private void updateOrder() {
        // 网络加载对话框
        if (loadingDialog != null){
            loadingDialog.show();
        }else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> paramsUpdate = CommonParamsBuilder
                .buildCommonParams(ConfirmQuickActivity.this);
        paramsUpdate.put("lfid", lfId);
        paramsUpdate.put("ptid", ptId);
        paramsUpdate.put("money", money);
        paramsUpdate.put("mobile", phone);
        if (password != null){
            paramsUpdate.put("password", password);
        }
        // The leading 1 is Volley's POST method value; the other requests here use the GsonRequest
        // constructor without a method argument.
        GsonRequest<UpdateOrderInfo> gsonRequestUpdate = new GsonRequest<UpdateOrderInfo>(
                1, ApiUrls.customerUpgradeProxy,
                UpdateOrderInfo.class,
                new Response.Listener<UpdateOrderInfo>() {
                    @Override
                    public void onResponse(UpdateOrderInfo response) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // A success without a data block leaves orderSn unchanged, so it keeps
                        // whatever value it had before.
                        if (response.getResult().getCode() == 10000) {
                            if (response.getData() != null){
                                orderSn = response.getData().getSn();
                            }
                        } else {
                            // A failed upgrade shows the message in a dialog where either button
                            // closes the screen.
                            showResultDialog(response.getResult().getMsg(),
                                    1, true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(error.toString());
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }, paramsUpdate, ConfirmQuickActivity.this);
        requestQueue.add(gsonRequestUpdate);
    }

    // 用户确认支付
    private void confirmPayment(){

        if (loadingDialog != null){
            loadingDialog.show();
        }else {
            loadingDialog = new ConfirmDialog4(context);
        }

        cardNumber = cardNumberInput.getText().toString();
        cardNumber = cardNumber.replaceAll(" ","");
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        params.put("order_sn", orderSn);
        params.put("credit_no", cardNumber);
        params.put("credit_expiretime", expiryInput.getText().toString());
        params.put("credit_mobile", mobileInput.getText().toString());
        params.put("credit_cvv", cvvInput.getText().toString());
        params.put("code", smsCodeInput.getText().toString());
        if (needsIdentityInfo){
            params.put("name", nameInput.getText().toString().replaceAll(" ", ""));
            // Lowercase x in the ID number is upper-cased before sending, so "12345678901234567x"
            // is sent ending in "X".
            params.put("card_no", idCardInput.getText().toString().replace("x","X"));
        }
        // HashMap.put replaces earlier values, so a profile name or ID card stored on the upgrade
        // path wins over the typed fields whenever both are set.
        if (profileName != null){
            params.put("name", profileName);
        }
        if (profileIdCard != null){
            params.put("card_no", profileIdCard.replace("x","X"));
        }
        GsonRequest<ResultInfo> gsonRequest = new GsonRequest<ResultInfo>(
                ApiUrls.payCredit, ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            // The result is set before any navigation so that the calling screen
                            // sees RESULT_OK even when handlePaySuccess finishes this one.
                            setResult(RESULT_OK);
                            handlePaySuccess(response);
                        } else {
                            // A failed payment keeps the screen open, letting the user correct the
                            // data and pay again.
                            showResultDialog(response.getResult().getMsg(),
                                    2, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                showToast(getResources().getString(R.string.confirm_payment_exception));
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    /**
     * 支付结果弹框
     */
    private void showResultDialog(String msg, int dialogType, boolean toFinish) {
        resultDialog = new ConfirmDialog4(context, getResources().getString(R.string.alert), dialogType, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                resultDialog.dismiss();
                if (toFinish){
                    ConfirmQuickActivity.this.finish();
                }
            }

            @Override
            public void onCancel() {
                resultDialog.dismiss();
                if (toFinish){
                    ConfirmQuickActivity.this.finish();
                }
            }
        });
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_font));
        resultDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.selector_button));
        resultDialog.addContent(textView);
        resultDialog.show();
    }

    /**
     * 支付成功
     */
    private void handlePaySuccess(ResultInfo response) {
        if ("from_confirm_order".equals(fromType)){
            // is_team is checked first, so an order flagged as both team and multi-store goes to
            // the group detail screen.
            if ("1".equals(isTeam)){
                showToast("支付完成");
                ActivityStack.finishActivity("AllianceOrderActivity");
                ActivityStack.finishActivity("AllianceGoodsDetailActivity");
                Intent intentO = new Intent(context, SpellGroupOtherDetailActivity.class);
                intentO.putExtra("order_sn", orderSn);
                intentO.putExtra("from",  "alliance_order");
                startActivity(intentO);
                finish();
            }else if ("1".equals(multiStores)){
                showToast("支付完成");
                ActivityStack.finishActivity("AllianceOrderActivity");
                Intent intent = new Intent(context, OrderManagerActivity.class);
                intent.putExtra("from", "ConfirmQuickActivity");
                startActivity(intent);
                finish();
            }else {
                showToast("支付完成");
                ActivityStack.finishActivity("GoodsDetailActivity");
                ActivityStack.finishActivity("ConfirmOrderFormActivity");
                ActivityStack.finishActivity("WebActivity");
                ActivityStack.finishActivity("AllianceOrderActivity");
                // Extras are known to be non-null here because fromType came from them; a missing
                // "from" key falls back to "".
                fromPage = getIntent().getExtras().getString("from", "");
                Intent intent = new Intent();
                if (fromPage.equals("support")) {
                    intent = new Intent(context, ShopBuyerOrderDetailActivity.class);
                }else {
                    intent = new Intent(context, OrderMangeConfirmActivity.class);
                }
                // The same order number is stored under both "sn" and "order_sn" so that either
                // destination screen can read it under its own key.
                Bundle bundle = new Bundle();
                bundle.putString("sn", orderSn);
                bundle.putString("order_sn", orderSn);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        } else {
            // The confirm callback is empty; only the cancel callback dismisses the dialog and
            // navigates.
            successDialog = new ConfirmDialog4(context, getResources().getString(R.string.alert), 1, new ConfirmDialog4.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    successDialog.dismiss();
                    // QuickPayActivity is closed on every path through this dialog before the
                    // path-specific step below.
                    ActivityStack.finishActivity("QuickPayActivity");
                    if ("from_update_vip".equals(fromType)){
                        ActivityStack.finishActivity("UpdateActivity");
                        logoutDialog = new ConfirmDialog4(context, getResources().getString(2131690817), 1, new ConfirmDialog4.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                logoutDialog.dismiss();
                                // The login flag is saved as false and the main screens are
                                // closed, so after an upgrade payment the user has to log in
                                // again.
                                LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
                                loginBean.setLogin(false);
                                AppPrefs.getInstance(context).saveLoginBean(loginBean);
                                ActivityStack.finishActivity("MainActivity");
                                ActivityStack.finishActivity("OTOActivity");
                                finish();
                            }
                        });
                        TextView textView = new TextView(context);
                        textView.setText(getResources().getString(R.string.logout_propmt));
                        textView.setTextColor(getResources().getColor(R.color.black_font));
                        logoutDialog.addContent(textView);
                        logoutDialog.show();
                    }  else if ("from_order_detail".equals(fromType)) {
                        // RESULT_OK was already set before handlePaySuccess ran; this path sets it
                        // again and then closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }

                }
            });
            TextView textView = new TextView(context);
            textView.setText(response.getResult().getMsg());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_font));
            successDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.selector_button));
            successDialog.addContent(textView);
            successDialog.show();
        }

    }

    /**
     * 判断所有输入框是否是空
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(cardNumberInput.getText().toString())){
            showToast(getResources().getString(R.string.card_input_tip_1));
            return false;
        }else{
            if (cardNumberInput.getText().toString().length() < 15){
                showToast(getResources().getString(R.string.card_input_tip_2));
                return false;
            }
        }
        if (TextUtils.isEmpty(expiryInput.getText().toString())){
            showToast(getResources().getString(R.string.card_input_tip_3));
            return false;
        }
        if (TextUtils.isEmpty(cvvInput.getText().toString())){
            showToast(getResources().getString(R.string.card_input_tip_4));
            return false;
        }
        if (TextUtils.isEmpty(mobileInput.getText().toString())){
            showToast(getResources().getString(R.string.card_input_tip_5));
            return false;
        }
        // Name and ID card are required only while needsIdentityInfo is true, which the card
        // watcher and a chosen saved card change.
        if (needsIdentityInfo){
            if (TextUtils.isEmpty(nameInput.getText().toString())){
                showToast(getResources().getString(R.string.card_input_tip_7));
                return false;
            }
            if (TextUtils.isEmpty(idCardInput.getText().toString())){
                showToast(getResources().getString(R.string.card_input_tip_6));
                return false;
            }else {
                if (!isValidIdCard()){
                    showToast(getResources().getString(R.string.id_card_invalid));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            BankCard bankCard = (BankCard) data.getParcelableExtra("choose_bank");
            // Setting the card text runs the watcher first, which may set needsIdentityInfo from
            // the saved list; the assignment below then forces it to false because a saved card
            // needs no identity data.
            cardNumberInput.setText(bankCard.getCard_no());
            expiryInput.setText(bankCard.getCard_expiretime());
            mobileInput.setText(bankCard.getCard_mobile());
            cardNumberInput.setSelection(cardNumberInput.getText().toString().length());
            needsIdentityInfo = false;
            setCardViewsVisible(needsIdentityInfo);
        }
    }

    // 引导实名认证
    private void showRealNameDialog(){
        // The profile state string must parse as an integer, or this throws before the dialog
        // appears.
        realNameDialogHelper.dialog.setState(Integer.parseInt(loginProfiles.getState()));
        realNameDialogHelper.dialog.show();
    }

    /**
     * Static so that the static watcher can call it; all four tip views must be bound, and they
     * are shown together or hidden together.
     */
    public static void setCardViewsVisible(boolean isEdit){
        if (isEdit){
            cardTipView2.setVisibility(View.VISIBLE);
            cardTipView1.setVisibility(View.VISIBLE);
            cardTipView3.setVisibility(View.VISIBLE);
            cardTipView4.setVisibility(View.VISIBLE);
        }else{
            cardTipView2.setVisibility(View.GONE);
            cardTipView1.setVisibility(View.GONE);
            cardTipView3.setVisibility(View.GONE);
            cardTipView4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_payment:
                if (validateInput()){
                    confirmPayment();
                }
                break;
            case R.id.send_code:
                if (validateInput() && !isSubmitting){
                    isSubmitting = true;
                    requestSmsCode(mobileInput.getText().toString()); // 请求验证码
                }
                break;
            case R.id.title_left_icon:
                finish();
                break;
            case R.id.fast_card_add:
                // Only a profile state of "1" may pick a saved card; any other state shows the
                // real-name dialog instead.
                if ("1".equals(AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState())){
                    Intent intent = new Intent(context, MyBankManageActivity.class);
                    intent.putExtra("choose", "choose");
                    startActivityForResult(intent,0);
                }else{
                    showRealNameDialog();
                }
                break;
        }
    }

    /**
     * 添加信用卡弹出框
     */
    private void showAddBankDialog() {
        addBankDialog = new ConfirmDialog4(context, getResources().getString(R.string.alert), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                addBankDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("directaddcredit", CreditConfig.creditType);
                BaseActivity.startActivityWithExtras(context, AddBankActivity.class, bundle);
                finish();
            }
        });
        addBankDialog.setCancelText(getResources().getString(R.string.add_bank_card));
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.black_font));
        textView.setTextSize(15);
        textView.setText(getResources().getString(R.string.add_bank_prompt));
        addBankDialog.addContent(textView);
        addBankDialog.show();
    }

    /**
     * 获取已绑定的银行卡列表
     */
    public void loadBankCards() {
        if (loadingDialog != null){
            loadingDialog.show();
        }else {
            loadingDialog = new ConfirmDialog4(context);
        }
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        params.put("is_show", "0");
        GsonRequest<BankCardListInfo> gsonRequest = new GsonRequest<BankCardListInfo>(
                ApiUrls.customerInfoBankCard, BankCardListInfo.class,
                new Response.Listener<BankCardListInfo>() {
                    @Override
                    public void onResponse(BankCardListInfo result) {
                        if (result.getResult().getCode() == 10000) {
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            ArrayList<BankCard> cardList = result.getData().getList();
                            // The previously loaded cards are always cleared, so an empty or null
                            // list leaves no saved cards.
                            bankCardList.clear();
                            if (cardList != null && cardList.size() > 0){
                                bankCardList.addAll(cardList);
                            }

                        }else {
                            Toast.makeText(context, result.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    /**
     * 动态监测EditText输入状态，对银行卡号进行格式化显示。
     * @param creditCardNumberEt 参数为银行卡号输入框EditText
     */

    public static void addCardNumberFormatter(EditText creditCardNumberEt) {
        creditCardNumberEt.addTextChangedListener(new TextWatcher() {
            private char[] bankNum;
            int cur = 0;
            int length = 0;
            boolean check = false;
            int curIndex = 0;
            private StringBuffer bankNumber = new StringBuffer();
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                // 获取改变之前的长度，便于后面计算增加或者减少的个数
                length = arg0.length();
                if (bankNumber.length() > 0) {
                    bankNumber.delete(0, bankNumber.length());
                }
                spaceCount = 0;
                for (int i = 0; i < arg0.length(); i++) {
                    if (arg0.charAt(i)
                            == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2,
                                      int arg3) {
                // 长度发生变化且超过3位时，标记需要在afterTextChanged中格式化
                cur = text.length();
                bankNumber.append(text.toString());
                // A change in length over three characters flips check to true. When
                // afterTextChanged calls setText, this watcher runs again while check is still
                // true, so the nested call sets check to false and the nested afterTextChanged
                // skips formatting, which keeps the reformat from repeating forever.
                if (cur != length && cur > 3){
                    if (!check) {
                        check = true;
                        return;
                    }
                }
                check = false;
            }

            @Override
            public void afterTextChanged(Editable text) {
                // 卡号不在已保存的卡列表中时，显示身份信息输入项
                if (identityCheckEnabled){
                    // The length includes spaces; once it reaches 15 the identity fields are shown
                    // unless the stripped number exactly matches a saved card, for example a typed
                    // "1234 5678 9012 3456" matching a saved "1234567890123456".
                    if (text.toString().length() >= 15 ){
                        needsIdentityInfo = true;
                        String inputCardNo = text.toString();
                        inputCardNo = inputCardNo.replaceAll(" ","");
                        if (bankCardList.size() > 0){
                            for (int i = 0; i < bankCardList.size(); i++) {
                                if (inputCardNo.equals(bankCardList.get(i).getCard_no())){
                                    needsIdentityInfo = false;
                                }
                            }
                        }
                        Logger2.debug("监听" + needsIdentityInfo);
                        setCardViewsVisible(needsIdentityInfo);
                    }
                }

                // 进行格式化显示处理
                if (check) {
                    curIndex = creditCardNumberEt.getSelectionEnd();
                    // 除去所有的空格
                    int j = 0;
                    while (j < bankNumber.length()) {
                        if (bankNumber.charAt(j) == ' ') {
                            bankNumber.deleteCharAt(j);
                            continue;
                        }
                        j++;
                    }

                    int index = 0;
                    int count = 0;
                    // 每4个数字后加个空格，因为考虑到删除等操作。所以用循环判断
                    while (index < bankNumber.length()) {
                        // Positions 4, 9, 14 and 19 are counted in the growing buffer, so each
                        // insert falls after four digits: 20 digits become "1234 5678 9012 3456
                        // 7890", and any further digits join the last group.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            bankNumber.insert(index, ' ');
                            count++;
                        }
                        index++;
                    }

                    // Only spaces beyond those already present move the cursor: typing a fifth
                    // digit into "1234" gives "1234 5", one new space, so the cursor moves from 5
                    // to 6.
                    if (count > spaceCount) {
                        curIndex += (count - spaceCount);
                    }

                    bankNum = new char[bankNumber.length()];
                    bankNumber.getChars(0, bankNumber.length(), bankNum, 0);
                    // 对字符串进行格式化
                    String str = bankNumber.toString();
                    // The cursor is clamped to the range 0 to the new length before it is placed.
                    if (curIndex > str.length()) {
                        curIndex = str.length();
                    } else if (curIndex < 0) {
                        curIndex = 0;
                    }
                    creditCardNumberEt.setText(str);
                    // 进行光标定位
                    Selection.setSelection(creditCardNumberEt.getText(), curIndex);
                    check = false;
                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps the timer thread from posting to the handler after the
        // screen is gone.
        stopCountdown();
        requestQueue.stop();
        // The static tip views are cleared only if they still belong to this instance, since
        // another instance may have rebound them in its onResume.
        if (cardTipView1 != null && cardTipView1 == findViewById(R.id.bank_tip_code1)){
            cardTipView1 = null;
            cardTipView2 = null;
            cardTipView3 = null;
            cardTipView4 = null;
        }
        super.onDestroy();
        // Any dialog that was created is dismissed so none stays attached to the destroyed window.
        if (successDialog != null){
            successDialog.dismiss();
        }
        if (logoutDialog != null){
            logoutDialog.dismiss();
        }
        if (resultDialog != null){
            resultDialog.dismiss();
        }
        if (addBankDialog != null){
            addBankDialog.dismiss();
        }
    }
}

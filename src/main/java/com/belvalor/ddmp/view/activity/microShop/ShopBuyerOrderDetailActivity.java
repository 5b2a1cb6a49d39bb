/*
 * Shows one micro-shop order to its buyer and offers the actions that fit the order's state. The
 * order number comes from the launching intent's "sn" extra. onStart, and any EventBus Errcode
 * event with code 0, fetch the order through Volley, fill the views and cache fields, then
 * refreshOrderStatusView shows or hides panels by the numeric order status. A single onClick
 * switch reads those cached fields to pay through a bottom pay-type dialog, cancel, remind
 * shipping, confirm receipt, comment, ask for after-sales, view logistics or contact customer
 * service. One shared loadingView spans the requests, and setResult and needBackToManager decide
 * what the caller sees on exit.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.OrderShopData;
import com.belvalor.ddmp.bean.OrderShopInfo;
import com.belvalor.ddmp.bean.Pay_typeInfo;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.view.activity.AllianceGoodsDetailActivity;
import com.belvalor.ddmp.view.activity.ApplyForAfterSalesActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.CommentActivity;
import com.belvalor.ddmp.view.activity.ConfirmQuickActivity;
import com.belvalor.ddmp.view.activity.LogisticsInformationActivity;
import com.belvalor.ddmp.view.activity.WebActivity;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.CommonParamsBuilder;
import unnamed.DateFormatUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.OrderGoodsDetailAdapter;
import unnamed.PayHelper;
import unnamed.PayTypeAdapter;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.tbruyelle.rxpermissions.RxPermissions;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.VolleyError;
import unnamed.WxPayManager;

/**
 * 微店订单详情
 */
public class ShopBuyerOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
     */
    public static ShopBuyerOrderDetailActivity instance = null;
    private TextView titleTv, orderNumberTv, orderTimeTv, orderStatusTv, logisticsFareTv, orderQuotaTv, receiverTv, receiverPhoneTv, receiverAddressTv, purchaseInformationTv, goodsTotalMoneyTv, borrowTermsTv, rebuyTv, cancelOrderTv, logisticsNumberTv, logisticsCompanyTv, leftTv, rightTv, needToRepayTv, payMoneyTv, logisticsInformationTv, logisticsContextTv, logisticsTimeTv, applyForSaleTv, shopNameTv, remainTimeTv, modifyPostTv, messageToSellerTv;
    private ImageView moreIv;
    private Context context;
    private MyListView goodsListView;
    private ListView payTypeListView;
    private String orderSn;
    private RequestQueue requestQueue;
    private Dialog payTypeDialog;
    private LinearLayout logisticsContentLayout, remainTimeLayout, modifyPostLayout, messageToSellerLayout;
    private RelativeLayout waitingPaymentLayout, actionButtonLayout, waitReceiveLayout, inOutLayout, applyForSaleLayout;
    private LoadingView confirmReceiptDialog, loadingView, cancelOrderDialog;
    private PayTypeAdapter payTypeAdapter;
    /**
     * commentStatus and evaluateStatus are both filled from the response's status_comment.
     * orderStatus drives refreshOrderStatusView and several onClick branches. screenHeight is read
     * once in initOrderViews and used to size the pay dialog.
     */
    private int commentStatus, evaluateStatus, orderStatus, screenHeight;
    /**
     * These values are cached from the last successful order response so that click handlers can
     * pass them to other screens without a new request. They stay null until that first load.
     */
    private String orderNo, returnStatus, logisticsName, logisticsNo, serviceQq, serviceMobile, goodsOpenId, goodsUrl, shopName, shopImg, shopUmOpenId, shopUrl, goodsMoney, logisticsFee;
    /**
     * The same list instance is handed to PayTypeAdapter, so it is changed in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Pay_typeInfo> payTypeList = new ArrayList<Pay_typeInfo>();
    /**
     * True while the buyer's message is collapsed. checkMessageEllipsis sets it after layout, and
     * the more_iv click flips it.
     */
    private boolean isMessageFolded = true;
    /**
     * A child screen that returns this result code (111) makes the back actions route to the order
     * manager instead of simply finishing.
     */
    private int backResultCode = 111;
    /**
     * Set only in onActivityResult. It is read by the back button in onClick and by onBackPressed.
     */
    private boolean needBackToManager = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_buyer_order_detail);
        context = ShopBuyerOrderDetailActivity.this;
        // This queue belongs to this activity, and every request here is added to it. It is
        // stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        instance = this;
        // Registration lets onEvent(Errcode) receive posted events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // This must run before onStart's loadOrderDetail. The response handler writes into the
        // views, payMoneyTv and payTypeAdapter, and all of these are created here.
        initOrderViews();
    }

    @Override
    protected void onStart() {
        // The first start only constructs the LoadingView. Later starts reuse it and show it again
        // before the request.
        if (loadingView != null) loadingView.show();
        else loadingView = new LoadingView(context);
        // The order is reloaded on every start, so it shows fresh data after returning from the
        // payment, comment or after-sales screens.
        loadOrderDetail();
        super.onStart();
    }

    @Subscribe
    public void onEvent(Errcode event) {
        // Only an error code of 0 triggers a reload. Any other code is ignored.
        if (event.getErrCode() == 0) {
            if (loadingView != null) loadingView.show();
            else loadingView = new LoadingView(context);
            loadOrderDetail();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initOrderViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored for the purchase_information click, which caps the pay dialog at half this height
        // when there are many pay types.
        screenHeight = metrics.heightPixels;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the "sn" key is missing, the value falls back to an empty string. With no extras
            // at all, orderSn stays null. Either value is then sent as order_sn.
            orderSn = bundle.getString("sn","");
        }
        remainTimeLayout = (LinearLayout) findViewById(R.id.soda_ll);
        remainTimeTv = (TextView) findViewById(R.id.soda_remain_times);
        logisticsContentLayout = (LinearLayout) findViewById(R.id.logistics_content_ll);
        inOutLayout = (RelativeLayout) findViewById(R.id.in_out_rl);
        borrowTermsTv = (TextView) findViewById(R.id.borrow_terms);
        logisticsInformationTv = (TextView) findViewById(R.id.logistics_information_tv);
        waitingPaymentLayout = (RelativeLayout) findViewById(R.id.waiting_payment_rl);
        waitReceiveLayout = (RelativeLayout) findViewById(R.id.bt_rl);
        cancelOrderTv = (TextView) findViewById(R.id.cancel_order_tv);
        cancelOrderTv.setOnClickListener(this);
        rebuyTv = (TextView) findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);
        logisticsContextTv = (TextView) findViewById(R.id.logistics_tv);
        logisticsTimeTv = (TextView) findViewById(R.id.time_tv);
        findViewById(R.id.order_list_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.ri_title);
        // This is a default title. refreshOrderStatusView replaces it for status 0, and for status
        // 3 in both of its branches.
        titleTv.setText(getResources().getString(R.string.order_details));
        orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        orderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        orderStatusTv = (TextView) findViewById(R.id.buyorder_status_tv);
        shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        goodsListView = (MyListView) findViewById(R.id.picture_lv);
        goodsTotalMoneyTv = (TextView) findViewById(R.id.goods_total_money_tv);
        logisticsFareTv = (TextView) findViewById(R.id.logistics_fare_tv);
        modifyPostLayout = (LinearLayout) findViewById(R.id.modify_post_ll);
        modifyPostTv = (TextView) findViewById(R.id.modify_post_tv);
        needToRepayTv = (TextView) findViewById(R.id.need_to_repay_tv);
        orderQuotaTv = (TextView) findViewById(R.id.order_quota_tv);
        receiverTv = (TextView) findViewById(R.id.receiver);
        receiverPhoneTv = (TextView) findViewById(R.id.receiver_phone_num);
        receiverAddressTv = (TextView) findViewById(R.id.receiver_address);
        messageToSellerLayout = (LinearLayout) findViewById(R.id.message_to_seller_ll);
        messageToSellerTv = (TextView) findViewById(R.id.message_to_seller);
        moreIv = (ImageView) findViewById(R.id.more_iv);
        actionButtonLayout = (RelativeLayout) findViewById(R.id.soda_rl);
        leftTv = (TextView) findViewById(R.id.left_tv);
        leftTv.setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);
        logisticsNumberTv = (TextView) findViewById(R.id.logistics_number_tv);
        logisticsNumberTv.setOnClickListener(this);
        logisticsCompanyTv = (TextView) findViewById(R.id.logistics_company_tv);
        applyForSaleLayout = (RelativeLayout) findViewById(R.id.apply_for_tv_rl);
        applyForSaleTv = (TextView) findViewById(R.id.apply_for_sale_tv);
        purchaseInformationTv = (TextView) findViewById(R.id.purchase_information);
        purchaseInformationTv.setOnClickListener(this);
        applyForSaleTv.setOnClickListener(this);
        findViewById(R.id.logistics).setOnClickListener(this);
        findViewById(R.id.ri_saoma).setOnClickListener(this);
        findViewById(R.id.ri_lxkf).setOnClickListener(this);
        findViewById(R.id.right_bt_rl).setOnClickListener(this);
        findViewById(R.id.lxpt).setOnClickListener(this);
        moreIv.setOnClickListener(this);
        AppUtils.setTranslucentStatusBar(ShopBuyerOrderDetailActivity.this,findViewById(R.id.rl),R.color.title);
        // The dialog is built only once. Its layout also supplies payMoneyTv, which
        // loadOrderDetail writes to, so the dialog must exist before the first response arrives.
        initPayTypeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There are three exclusive paths. RESULT_OK is handled by request code. Result 111 arms
        // the back-to-manager route. Any other result that carries data is read as a payment
        // outcome.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 85 is the request code used for ConfirmQuickActivity in the release_buy branch.
                // Its OK result needs no action here, because onStart reloads the order.
                case 85:

                    break;
                // 88 is the request code of the comment screen. An OK result from it relabels the
                // right button to the after-sales text.
                case 88:
                    rightTv.setText(getResources().getString(R.string.apply_for_after_sale));
                    break;
            }
        } else if (resultCode == backResultCode) {
            needBackToManager = true;
        }else if (null != data) {
            // The extras must hold a "pay_result" string. "success", "fail" and "cancel" are
            // matched without regard to case. Any other value leaves msg empty, so the toast shows
            // no text.
            String payResult = data.getExtras().getString("pay_result");
            String msg = "";
            if (payResult.equalsIgnoreCase("success")) {
                msg = getResources().getString(R.string.pay_success) + "！";
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = getResources().getString(R.string.pay_fail) + "！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = getResources().getString(R.string.pay_cancel) + "！";
            }
            Toast toast = Toast.makeText(ShopBuyerOrderDetailActivity.this, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 根据订单状态刷新界面
     */
    private void refreshOrderStatusView() {
        // The status comes from the server, or is set to 5 locally after a confirmed receipt. Each
        // case sets the visibility of the panels it cares about. A value outside 0–5 leaves every
        // view as it was.
        switch (orderStatus) {
            case 0:
                // 待付款
                titleTv.setText(getResources().getString(R.string.waiting_for_payment));
                remainTimeLayout.setVisibility(View.VISIBLE);
                logisticsContentLayout.setVisibility(View.GONE);
                waitReceiveLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.GONE);
                applyForSaleLayout.setVisibility(View.GONE);
                inOutLayout.setVisibility(View.GONE);
                logisticsInformationTv.setVisibility(View.GONE);
                waitingPaymentLayout.setVisibility(View.VISIBLE);
                break;
            // Status 1 shows the action bar and relabels only the left button, to refund. The
            // right button keeps whatever text it had, and in this state its click sends a
            // shipping reminder.
            case 1:
                remainTimeLayout.setVisibility(View.GONE);
                logisticsContentLayout.setVisibility(View.GONE);
                inOutLayout.setVisibility(View.VISIBLE);
                logisticsInformationTv.setVisibility(View.VISIBLE);
                applyForSaleLayout.setVisibility(View.GONE);
                waitingPaymentLayout.setVisibility(View.GONE);
                waitReceiveLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leftTv.setText(R.string.apply_for_refund);
                break;
            // Status 2 hides the action bar and shows waitReceiveLayout in its place. The
            // logistics panel is decided earlier, by whether the response carried a logistics
            // number.
            case 2:
                remainTimeLayout.setVisibility(View.GONE);
                inOutLayout.setVisibility(View.VISIBLE);
                logisticsInformationTv.setVisibility(View.VISIBLE);
                applyForSaleLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.GONE);
                waitingPaymentLayout.setVisibility(View.GONE);
                waitReceiveLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 待评论
                remainTimeLayout.setVisibility(View.GONE);
                inOutLayout.setVisibility(View.VISIBLE);
                logisticsInformationTv.setVisibility(View.VISIBLE);
                applyForSaleLayout.setVisibility(View.GONE);
                waitingPaymentLayout.setVisibility(View.GONE);
                waitReceiveLayout.setVisibility(View.GONE);
                leftTv.setVisibility(View.GONE);
                // An evaluateStatus of 0 shows the action bar with the evaluate label on the right
                // button. Any other value hides the whole bar and uses the sold_out title.
                if (evaluateStatus == 0) {
                    titleTv.setText(getResources().getString(R.string.waiting_for_evaluate));
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    leftTv.setVisibility(View.GONE);
                    rightTv.setText(getResources().getString(R.string.buyer_order_detail_evaluate));
                } else {
                    titleTv.setText(getResources().getString(R.string.sold_out));
                    leftTv.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.GONE);
                    rightTv.setVisibility(View.GONE);
                    rightTv.setText(getResources().getString(R.string.apply_for_after_sale));
                }
                break;
            case 4:
            case 5:
                remainTimeLayout.setVisibility(View.GONE);
                inOutLayout.setVisibility(View.VISIBLE);
                logisticsInformationTv.setVisibility(View.VISIBLE);
                waitingPaymentLayout.setVisibility(View.GONE);
                waitReceiveLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.GONE);
                applyForSaleLayout.setVisibility(View.VISIBLE);
                // returnStatus is compared as a string. The seven listed codes switch the label to
                // apply_for_details, and any other value gives apply_after_sale. For example, "20"
                // shows details, while "11" or "" offers to apply.
                if (returnStatus.equals("10") || returnStatus.equals("20") || returnStatus.equals("13") || returnStatus.equals("14")|| returnStatus.equals("16")||returnStatus.equals("25")||returnStatus.equals("26")) {
                    applyForSaleTv.setText(getResources().getString(R.string.apply_for_details));
                } else {
                    applyForSaleTv.setText(getResources().getString(R.string.apply_after_sale));
                }
                break;
            default:
                break;
        }
    }
    private void loadOrderDetail() {
        // The request sends the shared common parameters plus order_sn, and GsonRequest maps the
        // reply onto OrderShopInfo.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn",orderSn);
        GsonRequest<OrderShopInfo> orderShopRequest = new GsonRequest<OrderShopInfo>(ApiUrls.supportOrderInfo, OrderShopInfo.class, new Response.Listener<OrderShopInfo>() {
            @Override
            public void onResponse(OrderShopInfo response) {
                // Only result code 10000 counts as success. Any other code dismisses the spinner
                // and toasts the server's message.
                if (response.getResult().getCode() == 10000) {
                    OrderShopData data = response.getData();
                    if (data != null) {
                        // The status arrives as a string. parseInt needs a plain integer such as
                        // "2" for the status checks below to work.
                        orderStatus = Integer.parseInt(data.getStatus());
                        orderNumberTv.setText(data.getOrder_sn());//订单号
                        orderNo = data.getOrder_sn();
                        orderTimeTv.setText(DateFormatUtil.formatTimestamp(data.getAddtime()));//下单时间
                        orderStatusTv.setText(data.getStatus_desc());//订单状态
                        remainTimeTv.setText(data.getSurplusTime());//剩余支付时间
                        commentStatus = data.getStatus_comment();
                        if (data.getPt_name() != null) borrowTermsTv.setText(data.getPt_name());
                        goodsMoney = data.getGoods_money();
                        logisticsFee = data.getLogistics_fee();
                        // A new adapter is built on each load, so a reload replaces the goods list
                        // instead of appending to it.
                        OrderGoodsDetailAdapter OrderGoodsDetailAdapter = new OrderGoodsDetailAdapter(context, data.getGoods());
                        goodsListView.setAdapter(OrderGoodsDetailAdapter);//商品信息
                        // get(0) requires the order to have at least one goods entry. Its id and
                        // URL are what the status-3 left_tv branch opens.
                        goodsOpenId = data.getGoods().get(0).getGopenid();
                        goodsUrl = data.getGoods().get(0).getGoods_url();//商品URL
                        shopNameTv.setText(data.getSupply_shop().getName());//购买微店
                        shopName = data.getSupply_shop().getName();
                        shopImg = data.getSupply_shop().getHostimg();//店主头像
                        shopUmOpenId = data.getSupply_shop().getUmopenid();
                        shopUrl = data.getSupply_shop().getShop_url();//进入微店URL
                        goodsTotalMoneyTv.setText(data.getGoods_money());//商品总额
                        logisticsFareTv.setText(data.getLogistics_fee());//邮费
                        orderQuotaTv.setText(data.getMoney());
                        // payMoneyTv sits inside the pay dialog. It shows the same order amount as
                        // orderQuotaTv, with a yuan sign in front.
                        payMoneyTv.setText("¥" + data.getMoney());
                        modifyPostLayout.setVisibility(View.GONE);
                        modifyPostTv.setVisibility(View.GONE);
                        receiverTv.setText(data.getName());//收件人
                        receiverPhoneTv.setText(data.getMobile());//联系电话
                        receiverAddressTv.setText(data.getAddress());//地址
                        // Only an exactly empty string hides the message section. Any other value
                        // shows it and then checks whether the text was cut off.
                        if (!"".equals(data.getMessage())) {
                            messageToSellerLayout.setVisibility(View.VISIBLE);
                            messageToSellerTv.setText(data.getMessage());//附言
                            checkMessageEllipsis();
                        } else {
                            messageToSellerLayout.setVisibility(View.GONE);
                        }
                        // For an unpaid order, the pay types are refilled in place and the first
                        // one is preselected. If the response has no paytype list, payTypeList
                        // stays empty and nothing is selected.
                        if (orderStatus == 0) {
                            if (loadingView.isShowing()) {
                                loadingView.dismiss();
                            }
                            payTypeList.clear();
                            ArrayList<Pay_typeInfo> payList = data.getPaytype();
                            if (payList != null) {
                                payTypeList.addAll(payList);
                                payTypeList.get(0).setIsselected(true);
                            }
                            payTypeAdapter.notifyDataSetChanged();
                        } else if (orderStatus == 1) {
                            if (loadingView.isShowing()) {
                                loadingView.dismiss();
                            }
                        } else {
                            if (loadingView.isShowing()) {
                                loadingView.dismiss();
                            }
                            logisticsNumberTv.setText(data.getLogistics_no());//物流单号
                            logisticsCompanyTv.setText(data.getLogistics_name());//物流公司
                            if (!"".equals(data.getLogistics_no())) {//物流信息
                                logisticsContentLayout.setVisibility(View.VISIBLE);
                                logisticsContextTv.setText(data.getExpress().getContext());
                                logisticsTimeTv.setText(data.getExpress().getTime());
                            } else {
                                logisticsContentLayout.setVisibility(View.GONE);
                            }
                        }
                        // These fields are set for every status, after the branches above.
                        // refreshOrderStatusView reads orderStatus, evaluateStatus and
                        // returnStatus, so it has to be the last call.
                        logisticsName = data.getLogistics_name();//物流公司
                        logisticsNo = data.getLogistics_no();//物流单号
                        serviceQq = data.getService_qq();//客服QQ
                        serviceMobile = data.getService_mobile();//客服电话
                        evaluateStatus = data.getStatus_comment();//评论状态
                        returnStatus = data.getStatus_return();//售后状态
                        refreshOrderStatusView();
                    } else {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        Toast.makeText(context,getResources().getString(R.string.kongzhi), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    Toast.makeText(context,response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs on a network or parse failure. The spinner is dismissed and a generic
                // message is toasted.
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.kongzhi), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(orderShopRequest);
    }
    private void checkMessageEllipsis() {
        // Posting defers the check until the TextView has been laid out with the new text, so
        // getLayout reflects it rather than the previous layout.
        messageToSellerTv.post(new Runnable() {
            @Override
            public void run() {
                // A non-zero ellipsis count on the last displayed line means the message was cut.
                // In that case the more icon is shown and the message is marked as folded.
                int ellipsisCount = messageToSellerTv.getLayout().getEllipsisCount(messageToSellerTv.getLineCount() - 1);
                ellipsisCount = messageToSellerTv.getLayout().getEllipsisCount(messageToSellerTv.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    isMessageFolded = true;
                    moreIv.setVisibility(View.VISIBLE);
                } else {
                    isMessageFolded = false;
                    moreIv.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initPayTypeDialog() {
        payTypeDialog = new Dialog(context, R.style.BottomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.paytype_layout, null);
        payTypeListView = (ListView) inflate.findViewById(R.id.paytype_lv);
        payTypeAdapter = new PayTypeAdapter(context, payTypeList);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Selection is single choice. The tapped row becomes selected and every other row
                // is cleared, so release_buy normally finds exactly one selected entry.
                for (int idx = 0; idx < payTypeList.size(); idx++) {
                    Pay_typeInfo categoriesInfo = payTypeList.get(idx);
                    if (idx == position) {
                        categoriesInfo.setIsselected(true);
                    } else {
                        categoriesInfo.setIsselected(false);
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        // The amount label and both buttons live in the dialog's inflated layout, not the
        // activity's. Their clicks still go to this activity's onClick.
        payMoneyTv = (TextView) inflate.findViewById(R.id.release);
        inflate.findViewById(R.id.release_buy).setOnClickListener(this);//确认支付
        inflate.findViewById(R.id.release_buy_close).setOnClickListener(this);//关闭选择支付窗口
        Window window = payTypeDialog.getWindow();
        // The content is set on the dialog's window, and bottom gravity anchors it to the screen
        // bottom. Its height is set each time it opens, in onClick.
        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM);
    }


    private void showConfirmReceiptDialog() {
        // The prompt is built with confirm and cancel callbacks. A new instance is created on
        // every tap on ri_saoma.
        confirmReceiptDialog = new LoadingView(context, getResources().getString(R.string.hint),
                2, new LoadingView.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmReceiptDialog.dismiss();
                // The spinner is shown before the request is sent. It is dismissed in both
                // listeners of confirmReceipt.
                if (loadingView != null) loadingView.show();
                else loadingView = new LoadingView(context);
                confirmReceipt();
            }

            @Override
            public void onCancel() {
                confirmReceiptDialog.dismiss();
            }
        });
        TextView contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.main_black));
        contentView.setText(getResources().getString(R.string.are_to_confirm_collection));//"是否确认收货?"
        confirmReceiptDialog.addContent(contentView);
        confirmReceiptDialog.show();
    }
    /**
     * 确认收货
     */
    private void confirmReceipt() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn",orderSn);
        GsonRequest<RcodeInfo> orderShopRequest = new GsonRequest<>(ApiUrls.supportOrderCollectGoods, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (response.getResult().getCode() == 10000) {
                    // On success, the caller gets RESULT_OK. The status is set locally to 5 and
                    // the panels are refreshed before the screen finishes, without reloading from
                    // the server.
                    setResult(Activity.RESULT_OK);
                    orderStatus = 5;
                    refreshOrderStatusView();
                    if (loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    finish();
                } else {
                    if (loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    Toast.makeText(context,response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.receiving_caton), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(orderShopRequest);
    }
    /**
     * 确认催单
     */
    private void remindShipping(String order_no) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn",order_no);
        GsonRequest<RcodeInfo> orderShopRequest = new GsonRequest<>(ApiUrls.supportOrderRemind, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                // The spinner is dismissed first on every reply, whatever the result code.
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // Code 10000 means the reminder was accepted. Any other code toasts the server's
                // message.
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context,getResources().getString(R.string.reminding_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.reminding_caton), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(orderShopRequest);
    }
    /**
     * 取消订单
     */
    private void cancelOrder(String order_no) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn",order_no);
        // The cancel call also sends role "1" along with the common parameters and the order
        // number.
        params.put("role","1");
        GsonRequest<RcodeInfo> orderShopRequest = new GsonRequest<>(ApiUrls.supportOrderCancel, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // On success, the caller gets RESULT_OK and the order is fetched again, so the
                // panels follow the status the server now reports.
                if (response.getResult().getCode() == 10000) {
                    setResult(Activity.RESULT_OK);
                    Toast.makeText(context,getResources().getString(R.string.cancel_order_success), Toast.LENGTH_SHORT).show();
                    loadOrderDetail();
                } else {
                    Toast.makeText(context,response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.kongzhi_caton), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(orderShopRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_list_back:
                // If a child screen returned 111, back goes through goBackToOrderManager.
                // Otherwise it just finishes.
                if (needBackToManager) {
                    goBackToOrderManager();
                } else {
                    finish();
                }
                break;
            case R.id.release_buy_close:
                payTypeDialog.dismiss();
                break;
            case R.id.purchase_information:
                // The height is set from payTypeList as the order response last filled it. For
                // example, more than three entries on a 1920 px screen give a 960 px dialog.
                if (payTypeList.size() > 3) {
                    payTypeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight / 2);
                } else {
                    payTypeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                payTypeDialog.show();
                break;
            case R.id.release_buy:
                payTypeDialog.dismiss();
                setResult(Activity.RESULT_OK);
                // Every selected entry starts its own payment path. Id "22" goes to WxPayManager
                // with orderNo, and "24" goes to PayHelper with orderSn. Any other id opens
                // ConfirmQuickActivity with request code 85, which onActivityResult watches.
                for (int j = 0; j < payTypeList.size(); j++) {
                    if (payTypeList.get(j).isIsselected() == true) {
                        if (payTypeList.get(j).getId().equals("22")) {
                            WxPayManager.getInstance().pay(context,requestQueue,orderNo,loadingView);
                        } else if (payTypeList.get(j).getId().equals("24")) {
                            PayHelper.getInstance(ShopBuyerOrderDetailActivity.this).requestPayInfo(context,requestQueue,orderSn,loadingView);
                        } else {
                            Intent pay_intent = new Intent(context,
                                    ConfirmQuickActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_number", orderNo);
                            // The amount is taken from the text currently displayed in
                            // orderQuotaTv, not from a separate cached field.
                            bundle.putString("money", orderQuotaTv.getText()
                                    .toString());
                            bundle.putString("from_to_quickpay",
                                    "from_order_detail");
                            bundle.putString("payname",
                                    payTypeList.get(j).getName());
                            bundle.putString("ptid",
                                    payTypeList.get(j).getId());
                            bundle.putString("buy_reason", getResources().getString(R.string.main_borrowContent));
                            pay_intent.putExtras(bundle);
                            startActivityForResult(pay_intent, 85);
                        }
                    }
                }
                break;
            case R.id.right_bt_rl://联系客服电话
                callService();
                break;
            case R.id.right_tv:
                // In status 3, the right button opens the comment screen only while commentStatus
                // is 0, and otherwise toasts. In every other status it sends a shipping reminder.
                if (orderStatus == 3) {//评论
                    setResult(Activity.RESULT_OK);
                    if (commentStatus == 0) {
                        Intent intent = new Intent(context, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sn", orderSn);
                        bundle.putString("shop_name", shopName);//购买微店
                        bundle.putString("shop_img", shopImg);//店主头像
                        bundle.putString("umopenid", shopUmOpenId);//店主openid
                        bundle.putString("type", "from_shop_type");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 88);
                    } else {
                        Toast.makeText(context,getResources().getString(R.string.order_comment), Toast.LENGTH_SHORT).show();
                    }
                } else {//催单
                    remindShipping(orderSn);
                }
                break;
            case R.id.left_tv:
                // In status 3, this opens the goods detail for the first goods entry. Otherwise it
                // opens the after-sales application with from "7" and request code 94.
                if (orderStatus == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", goodsOpenId);
                    bundle.putString("url", goodsUrl);
                    startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
                } else {//申请退款
                    setResult(Activity.RESULT_OK);
                    Intent intent = new Intent(context, ApplyForAfterSalesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", orderSn);
                    bundle.putString("price", goodsMoney);//商品总额
                    bundle.putString("logistics", logisticsFee);//邮费
                    bundle.putString("from", "7");
                    bundle.putString("type", "from_shop_type");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 94);
                }
                break;
            case R.id.ri_lxkf:
                // Only an exactly empty QQ value shows the error message. Any other value is
                // passed on to start the conversation.
                if ("".equals(serviceQq)) {
                    //客服QQ为空
                    showMessage(getResources().getString(R.string.exception_customer_service_qq));
                } else {
                    AppUtils.startWpaConversation(ShopBuyerOrderDetailActivity.this, serviceQq);
                }
                break;
            case R.id.ri_saoma://确认收货
                showConfirmReceiptDialog();
                break;
            case R.id.logistics_number_tv:
                // This copies the logistics number as currently displayed, so it holds whatever
                // the last load put there.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(logisticsNumberTv.getText());
                showMessage(getResources().getString(R.string.copy_success));
                break;
            case R.id.apply_for_sale_tv: {
                Intent intent = new Intent(context, ShopBuyerAfterSalesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", orderSn);
                intent.putExtras(bundle);
                startActivityForResult(intent, 95);
                break;
            }
            // This id opens the after-sales application with from "1", request code 94 and the
            // cached amounts.
            case R.id.cancel_order_tv: {//申请售后
                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(context, ApplyForAfterSalesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sn", orderSn);
                bundle.putString("price", goodsMoney);//商品总额
                bundle.putString("logistics", logisticsFee);//邮费
                bundle.putString("from", "1");
                bundle.putString("type", "from_shop_type");
                intent.putExtras(bundle);
                startActivityForResult(intent, 94);
                break;
            }
            case R.id.rebuy_tv://取消订单
                // Cancelling is offered only in status 1 or 2. The confirm callback closes the
                // prompt and then calls cancelOrder with orderSn.
                if (orderStatus == 1 || orderStatus == 2) {
                    cancelOrderDialog = new LoadingView(context,
                            getResources().getString(R.string.hint),
                            2,
                            new LoadingView.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    cancelOrderDialog.dismiss();
                                    cancelOrder(orderSn);
                                }

                                @Override
                                public void onCancel() {
                                    cancelOrderDialog.dismiss();
                                }
                            });
                    TextView contentView = new TextView(context);
                    contentView.setText(getResources().getString(R.string.are_to_cancel_order));//"是否确认取消订单?"
                    contentView.setTextColor(getResources().getColor(R.color.main_black));
                    cancelOrderDialog.addContent(contentView);
                }
                break;
            case R.id.more_iv:
                // When folded, setMaxHeight replaces the line limit with a pixel cap equal to the
                // screen height, which reveals the full message. When unfolded, the message goes
                // back to two lines.
                if (isMessageFolded) {
                    messageToSellerTv.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                    moreIv.setImageResource(R.drawable.packup);
                } else {
                    messageToSellerTv.setMaxLines(2);
                    moreIv.setImageResource((R.drawable.more3));
                }
                isMessageFolded = !isMessageFolded;
                break;
            case R.id.logistics://查物流
                // This passes the cached logistics company and number to the tracking screen. Both
                // stay null until an order has loaded.
                Bundle logisticsBundle = new Bundle();
                logisticsBundle.putString("logistics", logisticsName);//物流公司
                logisticsBundle.putString("logistics_no", logisticsNo);//物流单号
                startActivityWithExtras(context, LogisticsInformationActivity.class, logisticsBundle);
                break;
            case R.id.lxpt://进入微店
                Bundle wlBundle = new Bundle();
                wlBundle.putString("url", shopUrl);
                startActivityWithExtras(context, WebActivity.class, wlBundle);
                break;
        }
    }

    /**
     * 返回订单管理页
     */
    private void goBackToOrderManager() {
        // Any open order manager found in ActivityStack by that name is finished first, then a new
        // one is started. The status is passed as a string, for example 3 becomes "3".
        ActivityStack.finishActivity("OrderManagerActivity1");
        Intent intent = new Intent(context, OrderManagerActivity.class);
        intent.putExtra("back_status", orderStatus + "");
        intent.putExtra("from", "from_order_manager");
        startActivity(intent);
        // Swaps in fade animations for the transition, then finishes this screen.
        overridePendingTransition(R.anim.anim_alpha_close, R.anim.anim_alpha_open);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, this routes through goBackToOrderManager before the default back
        // handling runs.
        if (needBackToManager) {
            goBackToOrderManager();
        }
        super.onBackPressed();
    }

    private void callService() {

        // Asks for CALL_PHONE through RxPermissions, which delivers a Boolean grant result to
        // call.
        RxPermissions.getInstance(context).request(new String[]{Manifest.permission.CALL_PHONE}).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handlePermission((Boolean) o);
            }

            public void handlePermission(Boolean granted) {
                if (granted) {
                    // An empty service number shows an error message. Otherwise the dialer opens
                    // with the number filled in through ACTION_DIAL.
                    if ("".equals(serviceMobile)) {
                        showMessage(getResources().getString(R.string.exception_customer_service));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + serviceMobile));
                        startActivity(intent);
                    }
                } else {
                    // A denied permission shows the notice dialog instead of the dialer.
                    showNoticeDialog("");
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the queue ends this activity's Volley dispatch, so pending requests are not
        // processed any further.
        requestQueue.stop();
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance's reference is kept.
        if (instance == this) instance = null;
    }
}

/*
 * Shows the detail screen for one order. It reads the order serial and the starting status flags
 * from the launching intent, fetches the full order from the server with Volley, and shows or
 * hides panels and buttons according to the returned status, group-buy flag and comment state.
 * Every onStart, and every Errcode event with code 0 on the default EventBus, fetches the detail
 * again, so returning from the payment, comment or after-sales screens redraws it. The response
 * handler stores the team, comment and logistics fields before calling refreshStatusUi, which
 * reads them. A single onClick switch sends clicks to payment, cancellation, urging delivery,
 * after-sales, comments, logistics and calling the shop.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.DateFormatUtil;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.OrderGoodsDetailAdapter;
import unnamed.OrderTeamAdapter;
import unnamed.PayHelper;
import unnamed.PayTypeAdapter;
import unnamed.WxPayManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.functions.Action1;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * Also serves as the click listener for every view wired in initViews and in the pay dialog;
 * onClick tells them apart by view id.
 */
public class OrderMangeConfirmActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Starts from the intent's "status" extra (default 0) and is overwritten by every successful
     * detail response; refreshStatusUi and several click branches switch on it, and the values
     * they handle are 0, 1, 3, 4, 5 and 7.
     */
    private int orderStatus;
    private TextView titleText;
    private TextView orderSnText;
    private TextView addTimeText;
    private TextView statusDescText;
    private TextView shopNameText;
    private MyListView goodsList;
    private TextView goodsMoneyText;
    private TextView logisticsFeeText;
    private TextView totalMoneyText;
    private TextView receiverNameText;
    private TextView receiverMobileText;
    private TextView addressText;
    private LinearLayout messageLayout;
    private TextView messageText;
    private ImageView expandIcon;
    private RelativeLayout refundLayout;
    private TextView applyRefundButton;
    private TextView commentButton;
    private LinearLayout expressLayout;
    private TextView logisticsNoText;
    private TextView logisticsNameText;
    private TextView expressContentText;
    private TextView expressTimeText;
    private LinearLayout unpaidLayout;
    private TextView countdownText;
    private RelativeLayout confirmLayout;
    private TextView afterSalesButton;
    private TextView afterSalesDetailButton;
    private Dialog payDialog;
    private ListView payTypeList;
    /**
     * Shared by reference with payTypeAdapter, so loadOrderDetail refills it in place with clear
     * then addAll. Assigning a new list object here would leave the adapter showing the old
     * entries.
     */
    private ArrayList<Pay_typeInfo> payTypes = new ArrayList<Pay_typeInfo>();
    private PayTypeAdapter payTypeAdapter;
    private TextView payMoneyText;
    private RequestQueue requestQueue;
    /**
     * Order serial as returned by the server, passed to the WxPayManager and ConfirmQuickActivity
     * payment paths; orderSn below is the intent's value, used for every request this screen sends
     * itself and for PayHelper.
     */
    private String orderNumber;
    private String orderSn;
    /**
     * Shared progress dialog. It is created on demand in onStart, onEvent or showCancelDialog, and
     * each response and error handler dismisses it only when isShowing returns true.
     */
    private LoadingView loadingDialog;
    private LoadingView cancelDialog;
    /**
     * Display height in pixels, read once in initViews; the pay dialog uses half of it when more
     * than three pay types are listed.
     */
    private int screenHeight;
    private TextView payButton;
    private RelativeLayout cancelLayout;
    private TextView cancelButton;

    private LinearLayout teamLayout;
    private TextView teamStatusText;
    private TextView groupDetailButton;
    private MeGridView teamGrid;
    /**
     * Read only from the intent's "is_team" extra and never updated from responses. The value "1"
     * selects the group-buy layouts, hides the offset row, and allows in-app refunds whatever
     * offsetMoney is. Several places call isTeam.equals directly, so it must be non-null, which
     * initViews ensures only when the intent carries extras.
     */
    private String isTeam;
    /**
     * Group status string, taken first from the intent and then from team_info for group orders.
     * refreshStatusUi matches it against "1", "0", "-1" and "-2"; any other value leaves the team
     * text and the confirm bar as they were.
     */
    private String teamStatus;
    /**
     * Number of members still needed, as a string from team_info. It is shown inside the waiting
     * text and parsed with Integer.parseInt to size the team grid, so it must be numeric.
     */
    private String teamNeed;
    private RelativeLayout bottomLayout;
    private TextView groupNameText;
    private TextView statusTipText;
    private LinearLayout offsetLayout;
    private TextView offsetLabel;
    private TextView offsetMoneyText;
    /**
     * After-sales status from the intent. For statuses 4 and 5, refreshStatusUi only compares it
     * with a fixed set of values to pick the after-sales button text.
     */
    private String returnStatus;
    /**
     * This field and commentFlag both come from getStatus_comment in each response. commentStatus
     * drives the status-3 layout, while commentFlag decides whether the comment button opens
     * CommentActivity or only shows a toast.
     */
    private int commentStatus;
    private String serviceQq;
    private String serviceMobile;
    private LoadingView cancelOrderDialog;
    private LoadingView callDialog;

    private String shopName;
    private String shopImage;
    private String shopUmOpenId;

    private String logisticsName;
    private String logisticsNo;
    private String goodsOpenId;
    private String goodsUrl;
    private int commentFlag;
    /**
     * Set to the latest created instance in onCreate and cleared when that instance is destroyed.
     */
    public static OrderMangeConfirmActivity instance;
    /**
     * When it equals "alliance_order", leaving through the back button or the back arrow also
     * closes the alliance purchase screens through finishAllianceFlow. It must be non-null for
     * those equals calls.
     */
    private String fromPage;
    private String goodsMoney;
    private String logisticsFee;
    /**
     * Number of cells handed to OrderTeamAdapter: members who have joined plus members still
     * needed, capped at 5.
     */
    private int teamDisplayCount;
    /**
     * Offset amount string from the response. When it equals "0.00" exactly, or the order is a
     * group buy, refund and after-sales open ApplyForAfterSalesActivity; otherwise the call-shop
     * dialog appears. A null value compares unequal, so for non-group orders it also leads to the
     * dialog.
     */
    private String offsetMoney;
    private RelativeLayout payLayout;
    /**
     * Toggle state for the message arrow: true means the next tap expands the message, false means
     * the next tap collapses it to two lines. checkMessageEllipsis resets it after each load,
     * according to whether the text is cut off.
     */
    private boolean isShow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mange_confirm);
        context = this;
        // One Volley queue per activity instance, used by every request in this screen and by the
        // payment helpers; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(context);
        instance = this;
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Both calls must be kept or removed together.
        EventBus.getDefault().register(this);
        // initViews must run before onStart, because it binds the views and builds the pay dialog,
        // and the first detail response writes into that dialog's payMoneyText and payTypeAdapter.
        initViews();

    }

    /**
     * 重新加载订单数据
     */
    @Override
    protected void onStart() {
        // Runs on every start, including when returning from the payment, comment, after-sales or
        // logistics screens, so the detail is fetched again each time. On the first start the
        // dialog is only constructed here; later starts call show() on the existing one.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingView(context);
        }
        loadOrderDetail();
        super.onStart();
    }

    @Subscribe
    public void onEvent(Errcode errcode) {
        // Fetches the order again when an Errcode with code 0 arrives on the default EventBus;
        // other codes are ignored. Registration in onCreate and unregistration in onDestroy bound
        // the period in which this handler can run.
        if (errcode.getErrCode() == 0) {
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = new LoadingView(context);
            }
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

    private void initViews() {
        // The height captured here sets the pay dialog's size when the pay button is tapped.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field below keeps its Java default (null for strings, 0 for ints)
        // until a response arrives; the defaults passed to getString and getInt apply only when
        // the bundle exists but lacks the key.
        if (bundle != null) {
            orderSn = bundle.getString("sn", "");
            orderStatus = bundle.getInt("status", 0);
            commentStatus = bundle.getInt("commentStatus", 0);
            isTeam = bundle.getString("is_team", "");
            teamStatus = bundle.getString("status_team", "");
            returnStatus = bundle.getString("status_return", "");
            fromPage = bundle.getString("from", "");
        }
        unpaidLayout = (LinearLayout) findViewById(R.id.ll_unpaid);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        teamLayout = (LinearLayout) findViewById(R.id.ll_team);
        teamStatusText = (TextView) findViewById(R.id.tv_team_need);
        expressLayout = (LinearLayout) findViewById(R.id.ll_express);
        groupDetailButton = (TextView) findViewById(R.id.tv_detail_pt);
        teamGrid = (MeGridView) findViewById(R.id.gv_team_photo);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_default);
        groupNameText = (TextView) findViewById(R.id.tv_group_name);
        statusTipText = (TextView) findViewById(R.id.tv_status);
        payLayout = (RelativeLayout) findViewById(R.id.rl_to_pay);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
        afterSalesButton = (TextView) findViewById(R.id.tv_after_sales);
        afterSalesButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        expressContentText = (TextView) findViewById(R.id.tv_express_context);
        expressTimeText = (TextView) findViewById(R.id.tv_express_time);
        groupDetailButton.setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_content);
        titleText.setText(getResources().getString(R.string.order_detail));
        orderSnText = (TextView) findViewById(R.id.tv_order_number);
        addTimeText = (TextView) findViewById(R.id.tv_create_order);
        statusDescText = (TextView) findViewById(R.id.tv_status_txt);
        shopNameText = (TextView) findViewById(R.id.tv_supply_shop_name);
        goodsList = (MyListView) findViewById(R.id.lv_order_goods);
        goodsMoneyText = (TextView) findViewById(R.id.tv_goods_money);
        logisticsFeeText = (TextView) findViewById(R.id.tv_logistics_money);
        offsetLayout = (LinearLayout) findViewById(R.id.ll_card_reduce);
        offsetLabel = (TextView) findViewById(R.id.tv_card_reduce);
        offsetMoneyText = (TextView) findViewById(R.id.tv_card_reduce_money);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        receiverNameText = (TextView) findViewById(R.id.tv_recipient_name);
        receiverMobileText = (TextView) findViewById(R.id.tv_recipient_mobile);
        addressText = (TextView) findViewById(R.id.tv_address);
        messageLayout = (LinearLayout) findViewById(R.id.ll_special_demand);
        messageText = (TextView) findViewById(R.id.tv_special_demand_message);
        expandIcon = (ImageView) findViewById(R.id.iv_detail_arrow);
        refundLayout = (RelativeLayout) findViewById(R.id.rl_confirm_refund_comment);
        applyRefundButton = (TextView) findViewById(R.id.tv_apply_for_refund);
        applyRefundButton.setOnClickListener(this);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        logisticsNoText = (TextView) findViewById(R.id.tv_order_number_logistics);
        logisticsNoText.setOnClickListener(this);
        logisticsNameText = (TextView) findViewById(R.id.tv_logistics_name);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_to_confirm_refund);
        afterSalesDetailButton = (TextView) findViewById(R.id.tv_after_sales_detail);
        payButton = (TextView) findViewById(R.id.tv_to_pay);
        payButton.setOnClickListener(this);
        afterSalesDetailButton.setOnClickListener(this);
        findViewById(R.id.rl_logistics_info).setOnClickListener(this);
        findViewById(R.id.rl_bottom_cancel).setOnClickListener(this);
        findViewById(R.id.rl_call_custom_service).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);
        findViewById(R.id.tv_shop_name).setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        // Building the pay dialog here ensures payMoneyText and payTypeAdapter exist before
        // loadOrderDetail's response fills them.
        initPayDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, only request 88 (CommentActivity) changes anything here: it relabels the
        // comment button at once, before the reload in onStart redraws the screen. Results for
        // request 85 (ConfirmQuickActivity) and 94 (ApplyForAfterSalesActivity) rely on that
        // reload alone.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 85:
                    break;
                case 88:
                    if ("1".equals(isTeam)) {
                        commentButton.setText(getResources().getString(R.string.do_spell_group));
                    } else {
                        commentButton.setText(getResources().getString(R.string.already_comment));
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Any other result code that comes with data is read as a payment outcome from the
            // "pay_result" extra. Values other than success, fail or cancel leave prompt empty,
            // and an empty toast is shown.
            if (null != data) {
                String prompt = "";
                String paySign = data.getExtras().getString("pay_result");
                if (paySign.equalsIgnoreCase("success")) {
                    prompt = getResources().getString(R.string.pay_success) + "！";
                } else if (paySign.equalsIgnoreCase("fail")) {
                    prompt = getResources().getString(R.string.pay_fail) + "！";
                } else if (paySign.equalsIgnoreCase("cancel")) {//取消
                    prompt = getResources().getString(R.string.pay_cancel) + "！";
                }
                Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows or hides panels for the current orderStatus using isTeam, teamStatus, teamNeed,
     * commentStatus and returnStatus, so callers must update those fields first. Statuses with no
     * case here, for example 2 or 6, change nothing and keep whatever visibility the layout or the
     * previous call set. Each case sets most panels explicitly because a reload can move the same
     * screen from one status to another.
     */
    private void refreshStatusUi() {
        switch (orderStatus) {
            // Unpaid: only the countdown area and the pay bar are shown, and the title switches to
            // the confirm-pay text.
            case 0:
                //待付款
                titleText.setText(getResources().getString(R.string.confirm_pay));
                unpaidLayout.setVisibility(View.VISIBLE);
                teamLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                statusTipText.setVisibility(View.GONE);
                payLayout.setVisibility(View.VISIBLE);
                break;
            // Shows the cancel bar. The group panel appears only for group-buy orders and always
            // reports success here. expressLayout is not touched, so the express decision made in
            // loadOrderDetail stands.
            case 1:
                unpaidLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                statusTipText.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                if (isTeam.equals("1")) {
                    teamStatusText.setText(getResources().getString(R.string.group_successful));
                    teamLayout.setVisibility(View.VISIBLE);
                    groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                } else {
                    teamLayout.setVisibility(View.GONE);
                }
                break;
            // The group and non-group branches differ only in the group panel. Orders not yet
            // commented show the refund/comment bar with the comment label; commented orders hide
            // that bar and the comment button. applyRefundButton stays hidden in both branches.
            case 3:
                unpaidLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                statusTipText.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                if (isTeam.equals("1")) {
                    teamStatusText.setText(getResources().getString(R.string.group_successful));
                    teamLayout.setVisibility(View.VISIBLE);
                    groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                    if (commentStatus == 0) {
                        //待评论
                        titleText.setText(getResources().getString(R.string.to_be_evaluated));
                        refundLayout.setVisibility(View.VISIBLE);
                        applyRefundButton.setVisibility(View.GONE);
                        applyRefundButton.setText(getResources().getString(R.string.do_spell_group));
                        commentButton.setText(getResources().getString(R.string.comment));
                    } else {
                        //已评论
                        titleText.setText(getResources().getString(R.string.completed));
                        applyRefundButton.setVisibility(View.GONE);
                        refundLayout.setVisibility(View.GONE);
                        commentButton.setVisibility(View.GONE);
                        commentButton.setText(getResources().getString(R.string.already_comment));
                    }
                } else {
                    teamLayout.setVisibility(View.GONE);
                    applyRefundButton.setVisibility(View.GONE);
                    if (commentStatus == 0) {
                        //待评论
                        titleText.setText(getResources().getString(R.string.to_be_evaluated));
                        refundLayout.setVisibility(View.VISIBLE);
                        applyRefundButton.setVisibility(View.GONE);
                        commentButton.setText(getResources().getString(R.string.comment));
                    } else {
                        //已评论
                        titleText.setText(getResources().getString(R.string.completed));
                        applyRefundButton.setVisibility(View.GONE);
                        refundLayout.setVisibility(View.GONE);
                        commentButton.setVisibility(View.GONE);
                        commentButton.setText(getResources().getString(R.string.already_comment));
                    }
                }
                break;
            // Shared by statuses 4 and 5. For group buys, confirmLayout is shown only while the
            // group has formed ("1") or is waiting ("0"); failed groups ("-1" or "-2") hide it.
            // Non-group orders always show it.
            case 4:
            case 5:
                //待收货
                unpaidLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                statusTipText.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                if (isTeam.equals("1")) {
                    teamLayout.setVisibility(View.VISIBLE);
                    switch (teamStatus) {
                        case "1":
                            teamStatusText.setText(getResources().getString(R.string.group_successful));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            confirmLayout.setVisibility(View.VISIBLE);
                            break;
                        case "0":
                            //待成团
                            teamStatusText.setText(getResources().getString(R.string.waiting_for_mellet) + teamNeed + getResources().getString(R.string.people));
                            groupDetailButton.setText(getResources().getString(R.string.invite_friends_stand));
                            confirmLayout.setVisibility(View.VISIBLE);
                            break;
                        case "-1":
                            //成团失败
                            teamStatusText.setText(getResources().getString(R.string.group_failure));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            confirmLayout.setVisibility(View.GONE);
                            break;
                        case "-2":
                            //成团失败
                            teamStatusText.setText(getResources().getString(R.string.group_failure));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            confirmLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    teamLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);
                }
                // Any of these seven returnStatus values labels the after-sales button as
                // processing; every other value, including "", shows the plain after-sales label.
                if (returnStatus.equals("10") || returnStatus.equals("20") || returnStatus.equals("13") || returnStatus.equals("14") || returnStatus.equals("16") || returnStatus.equals("25") || returnStatus.equals("26")) {
                    afterSalesDetailButton.setText(getResources().getString(R.string.after_sales_processing));
                } else {
                    afterSalesDetailButton.setText(getResources().getString(R.string.after_sales));
                }
                break;
            // The express panel is always hidden. For group buys, the refund bar is shown,
            // labelled apply_for_refund, only when the group succeeded ("1"); non-group orders
            // always show it.
            case 7:
                unpaidLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                statusTipText.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                if (isTeam.equals("1")) {
                    teamLayout.setVisibility(View.VISIBLE);
                    switch (teamStatus) {
                        case "1":
                            teamStatusText.setText(getResources().getString(R.string.group_successful));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            refundLayout.setVisibility(View.VISIBLE);
                            applyRefundButton.setText(R.string.apply_for_refund);
                            break;
                        case "0":
                            //待成团
                            teamStatusText.setText(getResources().getString(R.string.waiting_for_mellet) + teamNeed + getResources().getString(R.string.people));
                            groupDetailButton.setText(getResources().getString(R.string.invite_friends_stand));
                            refundLayout.setVisibility(View.GONE);
                            break;
                        case "-1":
                            //成团失败
                            teamStatusText.setText(getResources().getString(R.string.group_failure));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            refundLayout.setVisibility(View.GONE);
                            break;
                        case "-2":
                            //成团失败
                            teamStatusText.setText(getResources().getString(R.string.group_failure));
                            groupDetailButton.setText(getResources().getString(R.string.teams_of_success));
                            refundLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    teamLayout.setVisibility(View.GONE);
                    refundLayout.setVisibility(View.VISIBLE);
                    applyRefundButton.setText(R.string.apply_for_refund);
                }
                break;
        }
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Posts order_sn with the common parameters to ApiUrls.orderGoodsInfo. On code 10000 with
        // data, it fills every text view, stores the fields that later click handlers read, and
        // calls refreshStatusUi last so the layout reflects the statuses just stored. Each branch
        // of the response and error handlers dismisses loadingDialog if it is showing.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<OrderShopInfo> orderDetailRequest = new GsonRequest<>(ApiUrls.orderGoodsInfo, OrderShopInfo.class, new Response.Listener<OrderShopInfo>() {
            @Override
            public void onResponse(OrderShopInfo response) {

                // 10000 is the only code treated as success; any other code shows the server's msg
                // in a toast.
                if (response.getResult().getCode() == 10000) {
                    OrderShopData data = response.getData();
                    if (data != null) {
                        // parseInt throws NumberFormatException on a non-numeric status, so the
                        // server must send digits here.
                        orderStatus = Integer.parseInt(data.getStatus());
                        orderSnText.setText(data.getOrder_sn());
                        orderNumber = data.getOrder_sn();
                        addTimeText.setText(DateFormatUtil.formatTimestamp(data.getAddtime()));
                        statusDescText.setText(data.getStatus_desc());
                        countdownText.setText(data.getSurplusTime());
                        commentFlag = data.getStatus_comment();
                        if (data.getPt_name() != null) {
                            groupNameText.setText(data.getPt_name());
                        }
                        goodsMoney = data.getGoods_money();
                        logisticsFee = data.getLogistics_fee();
                        OrderGoodsDetailAdapter goodsAdapter = new OrderGoodsDetailAdapter(context, data.getGoods());
                        goodsList.setAdapter(goodsAdapter);
                        // Only the first goods entry supplies the id and url used by the status-3
                        // refund button; an empty goods list would throw IndexOutOfBoundsException
                        // here.
                        goodsOpenId = data.getGoods().get(0).getGopenid();
                        goodsUrl = data.getGoods().get(0).getGoods_url();

                        shopNameText.setText(data.getSupply_shop().getName());
                        shopName = data.getSupply_shop().getName();
                        shopImage = data.getSupply_shop().getHostimg();
                        shopUmOpenId = data.getSupply_shop().getUmopenid();
                        goodsMoneyText.setText(data.getGoods_money());
                        logisticsFeeText.setText(data.getLogistics_fee());
                        totalMoneyText.setText(data.getMoney());
                        // The pay dialog shows the same money string as the total, with the yuan
                        // sign in front, so it is updated on every reload.
                        payMoneyText.setText("¥" + data.getMoney());
                        offsetMoney = data.getOffset_money();
                        // The offset row is shown only for non-group orders; group orders hide it
                        // even when an offset exists.
                        if ("1".equals(isTeam)) {
                            offsetLayout.setVisibility(View.GONE);
                            offsetLabel.setVisibility(View.GONE);
                        } else {
                            offsetLayout.setVisibility(View.VISIBLE);
                            offsetLabel.setVisibility(View.VISIBLE);
                            offsetMoneyText.setText(data.getOffset_money());
                        }
                        receiverNameText.setText(data.getName());
                        receiverMobileText.setText(data.getMobile());
                        // The address parts are joined with no separator between them.
                        addressText.setText(data.getProvince() + data.getCity() + data.getArea() + data.getAddress());
                        // Only an exactly empty message hides the row. When there is text,
                        // checkMessageEllipsis decides after layout whether the expand arrow is
                        // needed.
                        if (!"".equals(data.getMessage())) {
                            messageLayout.setVisibility(View.VISIBLE);
                            messageText.setText(data.getMessage());
                            checkMessageEllipsis();
                        } else {
                            messageLayout.setVisibility(View.GONE);
                        }
                        // Unpaid orders refill the pay types; status 7 only dismisses the progress
                        // dialog; every other status also fills the logistics fields and the
                        // express row.
                        if (orderStatus == 0) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            payTypes.clear();
                            ArrayList<Pay_typeInfo> typeInfos = data.getPaytype();
                            if (typeInfos != null) {
                                payTypes.addAll(typeInfos);
                                // Preselects the first pay type so that confirming without a tap
                                // still picks one; a non-null paytype list must therefore be
                                // non-empty.
                                payTypes.get(0).setIsselected(true);
                            }
                            payTypeAdapter.notifyDataSetChanged();
                        } else if (orderStatus == 7) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            logisticsNoText.setText(data.getLogistics_no());
                            logisticsNameText.setText(data.getLogistics_name());
                            if (data.getExpress() != null) {
                                // For status 4 the express row appears only when both the latest
                                // context and time are non-empty; for other statuses it appears
                                // whenever express is present. When express is null, the row keeps
                                // its previous visibility.
                                if (4 == (orderStatus)) {
                                    if (!("".equals(data.getExpress().getContext())) && !("".equals(data.getExpress().getTime()))) {
                                        expressLayout.setVisibility(View.VISIBLE);
                                        expressContentText.setText(data.getExpress().getContext());
                                        expressTimeText.setText(data.getExpress().getTime());
                                    } else {
                                        expressLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    expressLayout.setVisibility(View.VISIBLE);
                                    expressContentText.setText(data.getExpress().getContext());
                                    expressTimeText.setText(data.getExpress().getTime());
                                }
                            }
                        }
                        // Stored for the logistics screen and the phone call; serviceMobile is the
                        // number that dialShopPhone dials.
                        logisticsName = data.getLogistics_name();
                        logisticsNo = data.getLogistics_no();
                        serviceQq = data.getService_qq();
                        serviceMobile = data.getService_mobile();
                        commentStatus = data.getStatus_comment();
                        // The team fields are refreshed only for group orders that have team_info;
                        // otherwise teamStatus keeps its value from the intent.
                        if ("1".equals(isTeam) && data.getTeam_info() != null) {
                            teamStatus = data.getTeam_info().getStatus();
                            teamNeed = data.getTeam_info().getNeed();
                            // Example: two members who have joined and teamNeed "1" give 3 cells;
                            // four members and teamNeed "3" give 7, capped to 5.
                            int teamSize = data.getTeam_info().getTeam().size();
                            int needSize = Integer.parseInt(teamNeed);
                            int allSize = needSize + teamSize;
                            if (allSize < 5) {
                                teamDisplayCount = allSize;
                            } else {
                                teamDisplayCount = 5;
                            }
                            OrderTeamAdapter teamAdapter = new OrderTeamAdapter(context, data.getTeam_info().getTeam(), teamDisplayCount);
                            teamGrid.setAdapter(teamAdapter);
                        }
                        // Must stay after the assignments above, since it reads orderStatus,
                        // teamStatus, teamNeed and commentStatus.
                        refreshStatusUi();
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(orderDetailRequest);
    }

    /**
     * Posting to messageText delays the check until after the text just set has been laid out, so
     * getLayout reflects it. A positive ellipsis count on the last visible line means the text is
     * cut off; the arrow is then shown and isShow is set so that the next tap expands.
     */
    private void checkMessageEllipsis() {
        messageText.post(new Runnable() {
            @Override
            public void run() {
                int ellipsisCount = messageText.getLayout().getEllipsisCount(messageText.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    isShow = true;
                    expandIcon.setVisibility(View.VISIBLE);
                } else {
                    isShow = false;
                    expandIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 支付方式对话框
     */
    private void initPayDialog() {
        // Builds the pay dialog, anchored at the bottom, once; its window size is set each time it
        // opens in onClick. Tapping a row clears every flag and sets only the tapped one, so after
        // a tap exactly one pay type is selected. The confirm and close buttons are handled by
        // this activity's onClick.
        payDialog = new Dialog(context, R.style.actionSheet);
        View paymentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_confirm, null);
        payTypeList = (ListView) paymentView.findViewById(R.id.lv_pay_type);
        payTypeAdapter = new PayTypeAdapter(context, payTypes);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payTypes.size(); i++) {
                    Pay_typeInfo type = payTypes.get(i);
                    if (i == position) {
                        type.setIsselected(true);
                    } else {
                        type.setIsselected(false);
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        payMoneyText = (TextView) paymentView.findViewById(R.id.tv_pay_money);
        paymentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        paymentView.findViewById(R.id.tv_close).setOnClickListener(this);
        Window window = payDialog.getWindow();
        window.setContentView(paymentView);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 取消订单对话框
     */
    private void showCancelDialog() {
        // In this two-button dialog, the onCancel callback is the one that goes ahead: it closes
        // the prompt, brings up loadingDialog and calls confirmReceipt. onConfirm only closes the
        // prompt. The dialog is opened from the bottom cancel bar.
        cancelOrderDialog = new LoadingView(context, getResources().getString(R.string.warm_tip), 2, new LoadingView.ConfirmListener() {
            @Override
            public void onCancel() {
                cancelOrderDialog.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.show();
                } else {
                    loadingDialog = new LoadingView(context);
                }
                confirmReceipt();
            }

            @Override
            public void onConfirm() {
                cancelOrderDialog.dismiss();
            }
        });
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(getResources().getString(R.string.prompt_cancel_order));
        cancelOrderDialog.setContentView(textView);
        cancelOrderDialog.show();
    }

    /**
     * 取消订单
     */
    private void confirmReceipt() {
        // Posts order_sn to ApiUrls.orderGoodsCancel. On code 10000 it returns RESULT_OK to the
        // caller, redraws with status 5 and closes the screen. Failures keep the screen open and
        // show the server's message or the cancel error text.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<RcodeInfo> confirmPayListRequest = new GsonRequest<>(ApiUrls.orderGoodsCancel, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (response.getResult().getCode() == 10000) {
                    setResult(RESULT_OK);
                    orderStatus = 5;
                    refreshStatusUi();
                    finish();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.cancel_order_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(confirmPayListRequest);
    }

    /**
     * 催货
     *
     * @param orderSn 订单号
     */
    private void urgeDelivery(String orderSn) {
        // Posts the given order serial to ApiUrls.orderGoodsRemind and reports the outcome only by
        // toast; the order is not reloaded. This is reached from the comment button whenever
        // orderStatus is not 3.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<RcodeInfo> urgeDeliveryRequest = new GsonRequest<>(ApiUrls.orderGoodsRemind, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(R.string.urge_order_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.urge_order_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(urgeDeliveryRequest);
    }

    /**
     * 取消订单
     *
     * @param orderSn 订单号
     */
    private void cancelOrder(String orderSn) {
        // Posts the given serial to ApiUrls.orderGoodsReceive. On success it returns RESULT_OK to
        // the caller, shows the success toast and reloads the detail so the new status is drawn;
        // the screen stays open.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<RcodeInfo> cancelOrderRequest = new GsonRequest<>(ApiUrls.orderGoodsReceive, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response.getResult().getCode() == 10000) {
                    setResult(RESULT_OK);
                    Toast.makeText(context, getResources().getString(R.string.cancel_order_seccess), Toast.LENGTH_SHORT).show();
                    loadOrderDetail();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.cancel_order_failure), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(cancelOrderRequest);
    }

    /**
     * 拨打店铺电话对话框
     */
    private void showCallDialog() {
        // As in the other two-button dialogs, onCancel goes ahead (dialling through dialShopPhone)
        // and onConfirm only closes. The second button is coloured green and labelled call_phone.
        // This dialog is used where refunds for non-group orders with a non-zero offset have to go
        // through the shop.
        callDialog = new LoadingView(context, getResources().getString(R.string.warm_tip), 2, new LoadingView.ConfirmListener() {
            @Override
            public void onCancel() {
                callDialog.dismiss();
                dialShopPhone();
            }

            @Override
            public void onConfirm() {
                callDialog.dismiss();
            }
        });
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(getResources().getString(R.string.contact_the_shopping_guide));
        callDialog.setButtonTextColor(2, ContextCompat.getColor(context, R.color.green_color));
        callDialog.setConfirmText(getResources().getString(R.string.call_phone));
        callDialog.setContentView(textView);
        callDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Dispatches every registered click by view id. Each case reads fields filled by the
        // latest detail response, so taps made before that response arrives see the intent values
        // or the defaults.
        switch (v.getId()) {
            case R.id.fl_back:
                // The alliance branch returns early because finishAllianceFlow already calls
                // finish.
                if (fromPage.equals("alliance_order")) {
                    finishAllianceFlow();
                    return;
                }
                finish();
                break;
            case R.id.tv_call_phone:
                dialShopPhone();
                break;
            case R.id.tv_shop_name:
                // Passes the shop fields from the latest response; is_team is added only for group
                // orders.
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopname", shopName);
                shopBundle.putString("shopimg", shopImage);
                shopBundle.putString("umopenid", shopUmOpenId);
                if ("1".equals(isTeam)) {
                    shopBundle.putString("is_team", "1");
                }
                startActivityWithExtras(context, BrandAllianceShopActivity.class, shopBundle);
                break;
            case R.id.rl_logistics_info:
                Bundle informationBundle = new Bundle();
                informationBundle.putString("logistics", logisticsName);
                informationBundle.putString("logistics_no", logisticsNo);
                startActivityWithExtras(context, LogisticsInformationActivity.class, informationBundle);
                break;
            case R.id.rl_bottom_cancel:
                showCancelDialog();
                break;
            case R.id.rl_call_custom_service:
                // This row only shows a permission toast; it does not dial.
                showToast(getResources().getString(R.string.please_agree_to_call_the_permission));
                break;
            case R.id.iv_detail_arrow:
                // setMaxHeight with the screen height lifts the limit so the whole message shows;
                // collapsing goes back to two lines.
                if (isShow) {
                    messageText.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
                    expandIcon.setImageResource(R.mipmap.arrow_excpand);
                } else {
                    messageText.setMaxLines(2);
                    expandIcon.setImageResource(R.mipmap.arrow_skap);
                }
                isShow = !isShow;
                break;
            case R.id.tv_order_number_logistics:
                // Copies the logistics number as displayed, read from the TextView, rather than
                // the logisticsNo field.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(logisticsNoText.getText());
                showToast(getResources().getString(R.string.have_been_copied));
                break;
            case R.id.tv_to_pay:
                // The height is decided each time the pay button opens the dialog, from the pay
                // types then known. For example, on a 1920 px tall screen the half-height case is
                // 960 px.
                if (payTypes.size() > 3) {
                    payDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
                } else {
                    payDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                payDialog.show();
                break;
            case R.id.tv_close:
                payDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // Dismisses the dialog first, then acts on each selected pay type. Id "22" goes to
                // WxPayManager with orderNumber, id "24" goes to PayHelper with orderSn, and any
                // other id opens ConfirmQuickActivity with request code 85.
                payDialog.dismiss();
                setResult(RESULT_OK);
                for (int i = 0; i < payTypes.size(); i++) {
                    if (payTypes.get(i).isIsselected()) {
                        if (payTypes.get(i).getId().equals("22")) {
                            WxPayManager.getInstance().pay(context, requestQueue, orderNumber, loadingDialog);
                        } else if (payTypes.get(i).getId().equals("24")) {
                            PayHelper.getInstance(this).requestPayInfo(context, requestQueue, orderSn, loadingDialog);
                        } else {
                            Intent intent = new Intent(context, ConfirmQuickActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_number", orderNumber);
                            // The amount passed is the total shown on screen, read back from its
                            // TextView.
                            bundle.putString("money", totalMoneyText.getText().toString());
                            bundle.putString("from_to_quickpay", "from_order_detail");
                            bundle.putString("payname", payTypes.get(i).getName());
                            bundle.putString("ptid", payTypes.get(i).getId());
                            bundle.putString("buy_reason", getResources().getString(R.string.buy_goods));
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 85);
                        }

                    }
                }
                break;
            case R.id.tv_detail_pt:
                // The group detail screen is opened with the intent's order serial.
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", orderSn);
                startActivityWithExtras(context, SpellGroupOtherDetailActivity.class, bundle);
                break;
            case R.id.tv_after_sales_detail:
                Bundle detailBundle = new Bundle();
                detailBundle.putString("order_sn", orderSn);
                startActivityWithExtras(context, AfterTheDetailsActivity.class, detailBundle);
                break;
            case R.id.tv_apply_for_refund:
                // For status 3 this button opens the goods page of the first ordered item as a
                // group buy. Otherwise it is the refund entry, gated the same way as
                // tv_after_sales but sending "from" as "7".
                if (orderStatus == 3) {
                    Bundle goodsBundle = new Bundle();
                    goodsBundle.putString("gid", goodsOpenId);
                    goodsBundle.putString("url", goodsUrl);
                    goodsBundle.putString("is_team", "1");
                    startActivityWithExtras(context, AllianceGoodsDetailActivity.class, goodsBundle);
                } else {
                    // Example: a non-group order with offsetMoney "5.00" goes to the call dialog;
                    // with "0.00" it opens the refund form with request code 94.
                    if (isTeam.equals("1") || "0.00".equals(offsetMoney)) {
                        setResult(RESULT_OK);
                        Intent refundIntent = new Intent(context, ApplyForAfterSalesActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("sn", orderSn);
                        bundle4.putString("price", goodsMoney);
                        bundle4.putString("logistics", logisticsFee);
                        bundle4.putString("from", "7");
                        refundIntent.putExtras(bundle4);
                        startActivityForResult(refundIntent, 94);
                    } else {
                        showCallDialog();
                    }
                }
                break;
            case R.id.tv_cancel:
                // A new confirm dialog is built only for statuses 7 and 1; its onCancel sends
                // cancelOrder, and onConfirm just closes.
                if (orderStatus == 7 || orderStatus == 1) {
                    cancelDialog = new LoadingView(context, getResources().getString(R.string.warm_tip), 2, new LoadingView.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            cancelDialog.dismiss();
                            cancelOrder(orderSn);
                        }

                        @Override
                        public void onConfirm() {
                            cancelDialog.dismiss();

                        }
                    });
                    TextView textView = new TextView(context);
                    textView.setText(getResources().getString(R.string.prompt_confirm_cancel_order));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    cancelDialog.setContentView(textView);
                }
                cancelDialog.show();
                break;
            case R.id.tv_after_sales:
                // The inverse of the refund gate: a non-group order with an offset other than
                // "0.00" must call the shop; otherwise the after-sales form opens with "from" set
                // to "1" and request code 94.
                if (!isTeam.equals("1") && !"0.00".equals(offsetMoney)) {
                    showCallDialog();
                } else {
                    setResult(RESULT_OK);
                    Intent salesIntent = new Intent(context, ApplyForAfterSalesActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("sn", orderSn);
                    bundle5.putString("price", goodsMoney);
                    bundle5.putString("logistics", logisticsFee);
                    bundle5.putString("from", "1");
                    salesIntent.putExtras(bundle5);
                    startActivityForResult(salesIntent, 94);
                }
                break;
            case R.id.tv_comment:
                // For status 3 this is the comment button: commentFlag 0 opens CommentActivity
                // with request code 88, whose OK result relabels the button, and both other
                // branches show the same already-commented toast. For any other status, the button
                // urges delivery.
                if (orderStatus == 3) {
                    setResult(RESULT_OK);
                    if (commentFlag == 0) {
                        Intent commentIntent = new Intent(context, CommentActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("sn", orderSn);
                        bundle2.putString("shop_name", shopName);
                        bundle2.putString("shop_img", shopImage);
                        bundle2.putString("umopenid", shopUmOpenId);
                        commentIntent.putExtras(bundle2);
                        startActivityForResult(commentIntent, 88);
                    } else {
                        if (isTeam.equals("1")) {
                            Toast.makeText(context, getResources().getString(R.string.order_has_been_commented), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.order_has_been_commented), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    urgeDelivery(orderSn);
                }
                break;
        }
    }

    /**
     * Asks ActivityStack to finish the alliance purchase screens by name, then closes this one.
     */
    private void finishAllianceFlow() {
        ActivityStack.finishActivity("AllianceOrderActivity");
        ActivityStack.finishActivity("AllianceGoodsDetailActivity");
        ActivityStack.finishActivity("ConfirmQuickActivity");
        ActivityStack.finishActivity("OrderMangerActivity");
        finish();
    }

    @Override
    public void onBackPressed() {
        // For alliance orders the flow screens are finished first; super.onBackPressed then runs
        // as usual.
        if (fromPage.equals("alliance_order")) {
            finishAllianceFlow();
        }
        super.onBackPressed();
    }

    /**
     * 拨打电话
     */
    private void dialShopPhone() {
        // Requests CALL_PHONE through RxPermissions and handles the Boolean it emits. With the
        // permission granted, an empty serviceMobile shows an update toast; otherwise an
        // ACTION_DIAL intent opens the dialer with a tel: URI built from the number. A refusal
        // shows the hint dialog.
        RxPermissions.getInstance(context).request(new String[]{"android.permission.CALL_PHONE"}).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handlePermissionResult((Boolean) o);
            }

            public void handlePermissionResult(Boolean granted) {
                if (granted) {
                    if ("".equals(serviceMobile)) {
                        showToast(getResources().getString(R.string.call_me_back_update));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + serviceMobile);
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    showHintDialog("");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance does not clear a newer one set in its onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        // Unregistering stops Errcode events from reaching this destroyed screen; stopping the
        // queue ends this instance's Volley dispatching.
        EventBus.getDefault().unregister(this);
        requestQueue.stop();
    }
}

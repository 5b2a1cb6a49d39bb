/*
 * Shows one seller-side order, fetched by its order number, and lets the seller act on it. The
 * order number arrives as an intent extra in onCreate, and every onStart sends a request whose
 * response fills the receiver, goods, price, group-buy, logistics and message views and caches the
 * receiver and logistics fields. onClick then reads those cached fields and the order number to
 * open the delivery, after-sales or logistics screens, or to copy the tracking number. Because the
 * request is repeated on each start, returning from a child screen refreshes the order.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderShopData;
import com.belvalor.ddmp.bean.OrderShopInfo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.LogisticsInformationActivity;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.DateFormatUtil;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 卖家订单详情界面
 */
public class ShopSellerOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView sellerStatusDescView;
    private TextView deliverButton;
    private TextView afterSalesButton;
    private TextView receiverNameView;
    private TextView receiverMobileView;
    private TextView receiverAddressView;
    private ImageView photoView;
    private TextView goodsNameView;
    private TextView goodsSpecView;
    private TextView goodsNumView;
    private TextView goodsPriceView;
    private TextView goodsMoneyView;
    private TextView logisticsFeeView;
    private TextView totalMoneyView;
    private TextView orderSnView;
    private TextView addTimeView;
    private RelativeLayout ptView;
    private TextView ptNameView;
    private TextView ptLabelView;
    /**
     * Numeric order status parsed from the last response; 4 shows the after-sales button and 0
     * hides the deliver button.
     */
    private int status;
    /**
     * Per-activity Volley queue, created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;
    /**
     * Order number from the launching intent's "order_sn" extra; it is sent with every detail
     * request and forwarded to the after-sales and delivery screens.
     */
    private String order_sn;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        // On the first start the dialog is only created, not shown; later starts show it. Either
        // way the order is requested again, so changes made on a child screen appear when the user
        // comes back.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new ConfirmDialog4(context);
        }
        loadOrderDetail();
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_seller_order_details);
        context = ShopSellerOrderDetailsActivity.this;
        // Created here, before the first onStart, because loadOrderDetail adds its request to this
        // queue.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        // Without extras order_sn stays null; with extras but no "order_sn" key it becomes the
        // empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn", "");
        }

        AppUtils.setTranslucentStatusBar(ShopSellerOrderDetailsActivity.this, findViewById(R.id.layTitleBar), R.color.dm_title_background);
        findViewById(R.id.img_leftArrow).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(getResources().getString(R.string.shop_seller_order_details));
        sellerStatusDescView = (TextView) findViewById(R.id.txt_seller_status_desc);
        afterSalesButton = (TextView) findViewById(R.id.btn_after_sales);
        afterSalesButton.setOnClickListener(this);
        //物流单号加载
        logisticsLayout = (LinearLayout) findViewById(R.id.ll_logistics);
        // The logistics views are filled or hidden later, depending on whether the response
        // carries a tracking number; taps on the logistics row and on the number itself are
        // handled in onClick.
        logisticsContextView = (TextView) findViewById(R.id.txt_logistics_context);
        logisticsTimeView = (TextView) findViewById(R.id.txt_logistics_time);
        logisticsNoView = (TextView) findViewById(R.id.txt_logistics_no);
        logisticsNameView = (TextView) findViewById(R.id.txt_logistics_name);
        findViewById(R.id.rl_logistics).setOnClickListener(this);
        logisticsNoView.setOnClickListener(this);
        receiverNameView = (TextView) findViewById(R.id.txt_receiver_name);
        receiverMobileView = (TextView) findViewById(R.id.txt_receiver_mobile);
        receiverAddressView = (TextView) findViewById(R.id.txt_receiver_address);
        photoView = (ImageView) findViewById(R.id.civ_goods_photo);
        goodsNameView = (TextView) findViewById(R.id.txt_goods_name);
        goodsSpecView = (TextView) findViewById(R.id.txt_goods_spec);
        goodsNumView = (TextView) findViewById(R.id.txt_goods_num);
        goodsPriceView = (TextView) findViewById(R.id.txt_goods_price);
        goodsMoneyView = (TextView) findViewById(R.id.txt_goods_money);
        logisticsFeeView = (TextView) findViewById(R.id.txt_logistics_fee);
        totalMoneyView = (TextView) findViewById(R.id.txt_total_money);
        orderSnView = (TextView) findViewById(R.id.txt_order_sn);
        addTimeView = (TextView) findViewById(R.id.txt_add_time);
        ptView = (RelativeLayout) findViewById(R.id.rl_grop_buy);
        ptNameView = (TextView) findViewById(R.id.txt_pt_name);
        ptLabelView = (TextView) findViewById(R.id.txt_pt_label);
        statusDescView = (TextView) findViewById(R.id.txt_status_desc);
        messageLayout = (LinearLayout) findViewById(R.id.ll_message);
        messageContentView = (TextView) findViewById(R.id.txt_message_content);
        messageView = (TextView) findViewById(R.id.txt_message);
        deliverButton = (TextView) findViewById(R.id.btn_deliver);
        deliverButton.setOnClickListener(this);
    }

    //订单总信息数据解析变量
    private TextView messageView;
    private TextView statusDescView;
    private LinearLayout logisticsLayout;
    private LinearLayout messageLayout;
    private TextView logisticsContextView;
    private TextView logisticsTimeView;
    private TextView logisticsNoView;
    private TextView logisticsNameView;
    private TextView messageContentView;
    /**
     * Receiver and message values kept from the last successful response so the deliver button can
     * forward them; they stay null until such a response arrives.
     */
    private String name;
    private String address;
    private String message;
    private String mobile;
    /**
     * Carrier name and tracking number, set only when the response has a non-empty tracking
     * number, then passed to the logistics screen.
     */
    private String logisticsName;
    private String logisticsNo;

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Shared parameters from CommonParamsBuilder plus the order number; GsonRequest parses the
        // reply into OrderShopInfo.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", order_sn);
        //生成请求
        GsonRequest request = new GsonRequest<OrderShopInfo>(ApiUrls.supportOrderInfo, OrderShopInfo.class, new Response.Listener<OrderShopInfo>() {
            @Override
            public void onResponse(OrderShopInfo information) {
                // The loading dialog is closed first on every response, whatever its result code.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Result code 10000 is treated as success; any other code shows the server's own
                // message instead.
                if (information.getResult().getCode() == 10000) {
                    OrderShopData infoData = information.getData();
                    if (infoData != null) {
                        // The status arrives as a string; Integer.parseInt turns "3" into 3 and
                        // throws NumberFormatException for anything that is not a decimal integer.
                        status = Integer.parseInt(infoData.getStatus());
                        name = infoData.getName();
                        mobile = infoData.getMobile();
                        address = infoData.getAddress();
                        message = infoData.getMessage();
                        sellerStatusDescView.setText(infoData.getSeller_status_desc());
                        orderSnView.setText(infoData.getOrder_sn());
                        addTimeView.setText(DateFormatUtil.formatTimestamp(infoData.getAddtime()));
                        statusDescView.setText(infoData.getStatus_desc());
                        // Only an exact empty string hides the group-buy row; a null name is not
                        // equal to "" and so shows the row.
                        if (!"".equals(infoData.getPt_name())) {
                            ptView.setVisibility(View.VISIBLE);
                            ptLabelView.setVisibility(View.VISIBLE);
                            ptNameView.setText(infoData.getPt_name());
                        } else {
                            ptView.setVisibility(View.GONE);
                            ptLabelView.setVisibility(View.GONE);
                        }

                        // Only the first goods entry is displayed, so the goods list must hold at
                        // least one item; for num 2 and price 12.50 the views read X2 and ¥12.50.
                        ImageLoadUtils.loadImageDefault(context,infoData.getGoods().get(0).getImg(), photoView);
                        goodsNameView.setText(infoData.getGoods().get(0).getName());
                        goodsSpecView.setText(infoData.getGoods().get(0).getSpec_name());
                        goodsNumView.setText("X" + infoData.getGoods().get(0).getNum());
                        goodsPriceView.setText("\u00a5" + infoData.getGoods().get(0).getPrice());
                        goodsMoneyView.setText(infoData.getGoods_money());
                        logisticsFeeView.setText(infoData.getLogistics_fee());
                        totalMoneyView.setText(infoData.getMoney());

                        receiverNameView.setText(infoData.getName());
                        receiverMobileView.setText(infoData.getMobile());
                        receiverAddressView.setText(infoData.getAddress());

                        // A non-empty tracking number shows the logistics block and requires
                        // getExpress() to be non-null; the carrier and number are also cached for
                        // the logistics click.
                        if (!"".equals(infoData.getLogistics_no())) {
                            logisticsLayout.setVisibility(View.VISIBLE);
                            logisticsNoView.setText(infoData.getLogistics_no());
                            logisticsNameView.setText(infoData.getLogistics_name());
                            logisticsContextView.setText(infoData.getExpress().getContext());
                            logisticsTimeView.setText(infoData.getExpress().getTime());
                            logisticsName = infoData.getLogistics_name();
                            logisticsNo = infoData.getLogistics_no();
                        } else {
                            logisticsLayout.setVisibility(View.GONE);
                        }

                        //售后按钮显示
                        if (status == 4) {
                            afterSalesButton.setVisibility(View.VISIBLE);
                        } else {
                            afterSalesButton.setVisibility(View.GONE);
                        }

                        // The deliver button is hidden when status is 0, a tracking number exists,
                        // or status_return is "20", "11" or "14"; status 2 with an empty tracking
                        // number and status_return "0" leaves it visible. Because of short-circuit
                        // evaluation, status_return is read only when the earlier checks fail, and
                        // it must then be non-null.
                        if (status == 0||!"".equals(infoData.getLogistics_no())||infoData.getStatus_return().equals("20")||infoData.getStatus_return().equals("11")||infoData.getStatus_return().equals("14")) {
                            deliverButton.setVisibility(View.GONE);
                        } else {
                            deliverButton.setVisibility(View.VISIBLE);
                        }

                        if (!"".equals(infoData.getMessage())) {
                            messageLayout.setVisibility(View.VISIBLE);
                            messageView.setVisibility(View.VISIBLE);
                            messageContentView.setText(infoData.getMessage());
                        } else {
                            messageLayout.setVisibility(View.GONE);
                            messageView.setVisibility(View.GONE);
                        }

                    } else {
                        // A success code that comes without data is reported as a load failure.
                        Toast.makeText(context, getResources().getString(R.string.notice_load_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context, information.getResult().getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures end here: the dialog closes, a generic load-failure
                // toast appears, and the views keep their previous content.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.notice_load_failed), Toast.LENGTH_SHORT).show();

            }
        }, params, context);
        //添加请求
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_leftArrow:
                finish();
                break;

            case R.id.btn_after_sales:
                // RESULT_OK is recorded before the next screen opens, so the screen that opened
                // this one receives it once this activity finishes.
                setResult(Activity.RESULT_OK);
                bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                startActivityWithExtras(context, ShopSellerAfterSalesActivity.class, bundle);
                break;

            case R.id.rl_logistics:
                //查看物流信息
                bundle = new Bundle();
                // Uses the carrier and number cached in loadOrderDetail; both are null if no
                // tracking number has been loaded.
                bundle.putString("logistics", logisticsName);
                bundle.putString("logistics_no", logisticsNo);
                startActivityWithExtras(context, LogisticsInformationActivity.class, bundle);
                break;

            case R.id.txt_logistics_no:
                // Copies the number exactly as shown in the view, which is the tracking number
                // from the last response that had one.
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(logisticsNoView.getText());
                showToast(getResources().getString(R.string.logistics_no_copy));
                break;

            case R.id.btn_deliver:
                //发货
                setResult(Activity.RESULT_OK);
                // The delivery screen receives the order number and the receiver fields cached
                // from the last response, with the mobile number under the key "phone".
                bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                bundle.putString("name", name);
                bundle.putString("phone", mobile);
                bundle.putString("address", address);
                bundle.putString("message", message);
                startActivityWithExtras(context, DeliverGoodsActivity.class, bundle);
                break;
        }
    }
}

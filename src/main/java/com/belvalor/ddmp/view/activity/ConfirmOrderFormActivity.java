package com.belvalor.ddmp.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AffirmOrderData;
import com.belvalor.ddmp.bean.AffirmOrderInfo;
import com.belvalor.ddmp.bean.BandCardListData;
import com.belvalor.ddmp.bean.BankCard;
import com.belvalor.ddmp.bean.BankCardListInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.bean.ConfirmOrderGoodsList;
import com.belvalor.ddmp.bean.ConfirmOrderShopList;
import com.belvalor.ddmp.bean.CreatOrderData;
import com.belvalor.ddmp.bean.CreatOrderInfo;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.IntegralPayInfo;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.Pay_typeInfo;
import com.belvalor.ddmp.bean.SerialNumberData;
import com.belvalor.ddmp.bean.SerialNumberInfo;
import com.belvalor.ddmp.view.widget.MyListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PayTypeAdapter;
import unnamed.BankCardAdapter2;
import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.LoadingView;
import unnamed.PayDialogHelper;
import unnamed.ActivityStack;
import unnamed.PayHelper;
import unnamed.WxPayManager;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoader2;
import unnamed.GsonRequest;
import unnamed.UnionPayHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger;
import com.android.volley.toolbox.Volley;

/**
 * Extends BaseActivity, which supplies the showToast helper used throughout; the views below are
 * bound by ButterKnife in onCreate, and the layout shows at most two goods rows.
 */
public class ConfirmOrderFormActivity extends BaseActivity{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_goods1)
    ImageView ivGoods1;
    @BindView(R.id.tv_goods1_name)
    TextView tvGoods1Name;
    @BindView(R.id.tv_goods1_integral)
    TextView tvGoods1Integral;
    @BindView(R.id.tv_goods1_prive)
    TextView tvGoods1Prive;
    @BindView(R.id.tv_textture1)
    TextView tvTextture1;
    @BindView(R.id.tv_goods1_num)
    TextView tvGoods1Num;
    @BindView(R.id.al_goods1)
    LinearLayout alGoods1;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.iv_goods2)
    ImageView ivGoods2;
    @BindView(R.id.tv_goods2_name)
    TextView tvGoods2Name;
    @BindView(R.id.tv_goods2_integral)
    TextView tvGoods2Integral;
    @BindView(R.id.tv_goods2_prive)
    TextView tvGoods2Prive;
    @BindView(R.id.tv_textture2)
    TextView tvTextture2;
    @BindView(R.id.tv_goods2_num)
    TextView tvGoods2Num;
    @BindView(R.id.al_goods2)
    LinearLayout alGoods2;
    @BindView(R.id.tv_goodNum)
    TextView tvGoodNum;
    @BindView(R.id.tv_sumPrice)
    TextView tvSumPrice;
    @BindView(R.id.tv_deduction)
    TextView tvDeduction;
    @BindView(R.id.tv_practicalPay)
    TextView tvPracticalPay;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_realityPriceSum)
    TextView tvRealityPriceSum;
    @BindView(R.id.tv_beizhu)
    EditText tvBeizhu;
    @BindView(R.id.tv_logisticeFree)
    TextView tvLogisticeFree;

    @BindView(R.id.tv_noDefaultAddress)
    TextView tvNoDefaultAddress;
    @BindView(R.id.pay_listview)
    MyListView payListview;
    @BindView(R.id.headText_title)
    TextView headTextTitle;
    @BindView(R.id.tv_canuseIntegral)
    TextView tvCanuseIntegral;

    @BindView(R.id.useIntegral_rl)
    RelativeLayout useIntegralRl;
    @BindView(R.id.useIntegral_line)
    TextView useIntegralLine;
    @BindView(R.id.al_pay)
    LinearLayout allPay;
    @BindView(R.id.ll_canuse)
    LinearLayout llCanuse;
    @BindView(R.id.iv_ischecked)
    ImageView ivIschecked;
    @BindView(R.id.et_integral)
    EditText etIntegral;
    private double rateValue;
    /**
     * Goods total parsed from the prepare response; the payable amount while points are applied is
     * goodsMoney + logisticsFee - deduction.
     */
    private Double goodsMoney;//商品总价
    /**
     * Mirrors the points checkbox; only toggleIntegral flips it, and onActivityResult forces it to
     * true first so that the next toggle turns points off.
     */
    private boolean isIntegralChecked = false;
    private DecimalFormat priceFormat;
    private Context context;
    private RequestQueue requestQueue;

    private ArrayList<BankCard> bankCards = new ArrayList<>();
    private BankCard selectedCard;
    private TextView bankCardText;
    private Dialog bankCardDialog;
    private BankCardAdapter2 bankCardAdapter;

    private ArrayList<Pay_typeInfo> payTypes;
    private PayTypeAdapter payAdapter;
    private String rate;
    private String payName;
    private String availableIntegral;
    private LoadingView successDialog;                                //支付成功返回提示框
    private LoadingView integralDialog;                             //使用积分过量提示框
    private LoadingView confirmDialog;                              //无网络等错误提示框
    private LoadingView payHintDialog;
    private String agentUcopenid;
    private String consigneeName;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * Pay type submitted instead of the user's choice when the typed points equal the computed
     * maximum for the order.
     */
    public String defaultPayType = "15";
    /**
     * payType is what submitOrder sends; previousPayType keeps the user's list choice so it can be
     * restored when payType was replaced by defaultPayType.
     */
    private String payType, previousPayType;
    /**
     * Goods of the first shop in the prepare response; its size, 1 or 2, selects which deduction
     * formula and maximum the points code uses.
     */
    private ArrayList<ConfirmOrderGoodsList> orderGoods;
    private Double logisticsFee;

    /**
     * Set by toggleIntegral; when true, submitOrder sends the typed points as order_point and the
     * confirm handler checks them against availableIntegral.
     */
    private boolean integralUsed;                    //判断是不是使用了积分
    private String remark;
    /**
     * Money deducted per point spent on the logistics fee, so logisticsFee / logisticsFeeRate is
     * the number of points the fee can absorb.
     */
    private Double logisticsFeeRate;
    private Double goods1Price;
    private Double goods2Price;
    /**
     * Points allowed per unit of the first good; multiplied by goods1Num it gives the points that
     * good can absorb.
     */
    private int goods1Integral;
    private int goods2Integral;
    private Double goods1Num;
    private Double goods2Num;
    /**
     * Money deducted per point spent on the first good.
     */
    private Double goods1Rate;
    private Double goods2Rate;
    private Double realMoneyValue;
    /**
     * Request code for AddBankActivity; a RESULT_OK under this code reloads the bank card list.
     */
    private final int addBankRequestCode = 0x22;
    /**
     * Money currently deducted by points, recomputed by the points text watcher each time the
     * points box changes.
     */
    private double deduction = 0;
    /**
     * Null until an address is picked; once set, loadConfirmOrder sends it as address_id so the
     * server prices the order for that address.
     */
    private String addressId;
    /**
     * Payable amount string from the server without points, restored into tvPracticalPay whenever
     * points are cleared or switched off.
     */
    private String realMoney;
    private int usedIntegral;

    private LoginBase loginInfo;
    /**
     * Order number returned by the create-order call and reused by the points payment, the bank
     * card serial number request and the other pay helpers.
     */
    private String orderSn;
    private LoadingView progressDialog;
    private String orderType;//判断经销商下单和普通下单

    /**
     * Goods sent to both the prepare and the create endpoints, either taken as-is from the intent
     * or serialized from the Serializable goods list.
     */
    private String goodsJson;

    private ArrayList<ComfirmOrderGoods> goodsList = new ArrayList<>();

    private String fromPage;
    private PayDialogHelper bindCardHelper;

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
        // Pan mode shifts the window instead of resizing it when the keyboard opens over the
        // remark or points box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_confirm_order_form);
        ButterKnife.bind(this);
        context = this;
        // Registration lets onEvent receive Errcode events; onDestroy unregisters so the bus does
        // not keep this activity.
        EventBus.getDefault().register(this);

        // Two-decimal format; its output "0.00" for a zero payable is the exact string the payable
        // watcher and the confirm handler compare against.
        priceFormat = new DecimalFormat("0.00");
        requestQueue = Volley.newRequestQueue(context);

        // Runs after ButterKnife.bind and after the queue is created, because it writes to bound
        // views and loadConfirmOrder adds a request to requestQueue.
        initData();

        setupTextWatchers();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Any Errcode with code 0 shows the payment success dialog; other codes are ignored here.
     */
    @Subscribe
    public void onEvent(Errcode event) {
        if (event.getErrCode() == 0) {
            showPaySuccessDialog();                                //支付成功的dialog
        }
    }

    /**
     * 监听并设置使用积分EditText的值
     * 监听实际支付
     */
    private void setupTextWatchers() {
        etIntegral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removing the watcher while it edits the same box stops its own setText calls
                // from re-entering afterTextChanged; it is added back at the end of the callback.
                etIntegral.removeTextChangedListener(this);
                String string = etIntegral.getText().toString();
                // Text starting with 0 is cleared from the box so leading zeros are not kept; the
                // local string still holds the typed value for the rest of this pass.
                if (string.startsWith("0")) {
                    etIntegral.setText("");
                }
                // An empty box means no points, so the payable amount goes back to the server's
                // real money and the deduction label shows zero.
                if (string.equals("")) {
                    etIntegral.setText("");
                    tvPracticalPay.setText(priceFormat.format(Double.valueOf(realMoney)));
                    tvDeduction.setText("- ¥0");
                } else {
                    // Integer.decode parses the typed text; the box must hold an integer string
                    // here or this throws.
                    usedIntegral = Integer.decode(string);
                    // One good: points go first to the good at goods1Rate each, then to the
                    // logistics fee at logisticsFeeRate, for example 100 points per unit × 2 units
                    // = 200 points for the good and a fee of 10 at 0.1 = 100 points, so 300 at
                    // most.
                    if (orderGoods.size() == 1) {
                        //限定一件商品的情况下使用
                        if (usedIntegral <= goods1Integral * goods1Num) {
                            //当使用的积分数量小于商品所能使用的数量的话，按照抵扣百分比来算
                            deduction = usedIntegral * goods1Rate;
                        } else if (usedIntegral > goods1Integral * goods1Num && usedIntegral <= (logisticsFee / logisticsFeeRate + goods1Integral * goods1Num)) {
                            // Middle tier, e.g. 250 points with the figures above: 200 × 0.01 =
                            // 2.00 for the good plus 50 × 0.1 = 5.00 for the fee, so the deduction
                            // is 7.00.
                            deduction = goods1Num * goods1Integral * goods1Rate + (usedIntegral - goods1Num * goods1Integral) * logisticsFeeRate;
                        } else if (usedIntegral > (logisticsFee / logisticsFeeRate + goods1Integral * goods1Num)) {
                            // Above the full limit the deduction becomes the whole goods price
                            // plus the fee, e.g. price 5 × 2 + 10 = 20.00, rather than a points
                            // product.
                            deduction = goods1Price * goods1Num + logisticsFee;
                        }
                        // The limit is cast to int, dropping fractional fee points; typing above
                        // it shows the maximum in a toast and writes it into the box, which does
                        // not re-trigger this watcher because it is detached.
                        if (usedIntegral > (int) (goods1Integral * goods1Num + logisticsFee / logisticsFeeRate)) {
                            showToast(getResources().getString(R.string.maxratio) + ((int) (goods1Integral * goods1Num + logisticsFee / logisticsFeeRate) + getResources().getString(R.string.order_point)));
                            etIntegral.setText((((int) (goods1Integral * goods1Num + logisticsFee / logisticsFeeRate))) + "");
                        }
                    } else if (orderGoods.size() == 2) {
                        //限定两件商品的情况下使用
                        if (usedIntegral <= goods1Integral * goods1Num) {
                            deduction = usedIntegral * goods1Rate;
                        } else if (usedIntegral > goods1Integral * goods1Num && usedIntegral <= goods1Integral * goods1Num + goods2Integral * goods2Num) {
                            // Second tier, e.g. 260 points with good one capped at 200 at 0.01:
                            // 2.00 + 60 × goods2Rate.
                            deduction = goods1Num * goods1Integral * goods1Rate + (usedIntegral - goods1Integral * goods1Num) * goods2Rate;
                        } else if (usedIntegral > (goods1Integral * goods1Num + goods2Integral * goods2Num) && usedIntegral <= (logisticsFee / logisticsFeeRate + goods1Integral * goods1Num + goods2Integral * goods2Num)) {
                            // Third tier: both goods are fully covered at their own rates and the
                            // remaining points go to the fee at logisticsFeeRate.
                            deduction = goods1Num * goods1Integral * goods1Rate + goods2Num * goods2Integral * goods2Rate + (usedIntegral - goods1Num * goods1Integral - goods2Num * goods2Integral) * logisticsFeeRate;
                        } else if (usedIntegral > (logisticsFee / logisticsFeeRate + (goods1Num * goods1Integral) + (goods2Num * goods2Integral))) {
                            deduction = logisticsFee + goods1Price * goods1Num + goods2Price * goods2Num;
                        }
                        // Same clamp as the single-good case: typing over the combined maximum
                        // shows it in a toast and writes the int value back into the box.
                        if (usedIntegral > ((goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate))) {
                            showToast(getResources().getString(R.string.maxratio) + ((int) ((goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate))) + getResources().getString(R.string.order_point));
                            etIntegral.setText((int) (goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate) + "");
                        }
                    }
                    tvDeduction.setText("- ¥" + priceFormat.format(deduction));
                    // Payable is goods total plus fee minus deduction, e.g. 20 + 10 - 7 = 23.00;
                    // this setText also fires the payable watcher below.
                    tvPracticalPay.setText(priceFormat.format(goodsMoney + logisticsFee - deduction));
                }
                etIntegral.addTextChangedListener(this);
            }
        });
        // Hides the pay-type section while the payable amount reads exactly "0.00", since nothing
        // is left to pay by another method, and shows it for any other value.
        tvPracticalPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tvPracticalPay.getText().toString().equals("0.00")) {
                    allPay.setVisibility(View.GONE);
                } else {
                    allPay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        bindCardHelper = new PayDialogHelper(this);
        // Without extras, orderType stays null, goodsList stays empty and goodsJson stays null for
        // the requests.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderType = extras.getString("order_type");//经销商是1
            fromPage = extras.getString("from", "");
            // A non-null order_type means goods arrive already as a JSON string; type "1" also
            // reads the login info to get the ucopenid that marks a dealer order.
            if (orderType != null) {
                if (orderType.equals("1")) {
                    loginInfo = AppPrefs.getInstance(context).getLoginBean().getBase();
                    agentUcopenid = loginInfo.getUcopenid();
                }
                goodsJson = extras.getString("goods");
            } else {
                // Without order_type the goods come as a Serializable list, which is kept in
                // goodsList for the row layout and serialized with Gson for the requests.
                Serializable serializable = extras.getSerializable("goods");
                ArrayList<ComfirmOrderGoods> li = new ArrayList<>();
                goodsList = (ArrayList<ComfirmOrderGoods>) serializable;
                goodsJson = goodsToJson(goodsList);
            }
        }
        headTextTitle.setText(getResources().getString(R.string.order_suredetail));
        // Dealer orders hide the per-good points text and the whole points row, so points cannot
        // be applied to them.
        if (orderType != null && orderType.equals("1")) {
            tvGoods1Integral.setVisibility(View.GONE);
            useIntegralRl.setVisibility(View.GONE);
            useIntegralLine.setVisibility(View.GONE);
        }
        payTypes = new ArrayList<>();
        payAdapter = new PayTypeAdapter(context, payTypes);
        payListview.setAdapter(payAdapter);
        // Single choice: the tapped row becomes selected and every other row unselected, and its
        // id and name become both payType and previousPayType.
        payListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < payTypes.size(); j++) {
                    //选中的时候将单选按钮背景图设置为选中，其他的设置为未选中
                    Pay_typeInfo pay_typeInfo = payTypes.get(j);
                    if (j == i) {
                        pay_typeInfo.setIsselected(true);
                        payType = payTypes.get(i).getId();
                        previousPayType = payType;
                        payName = payTypes.get(i).getName();
                    } else {
                        pay_typeInfo.setIsselected(false);
                    }
                }
                payAdapter.notifyDataSetChanged();

            }
        });
        // The prepare request is sent before the bank card sheet is built; the sheet is only shown
        // after an order is created with the bank card pay type.
        loadConfirmOrder();
        initBankCardDialog();
    }

    private void loadConfirmOrder() {
        // On the first call the loading view is only constructed; later calls, such as a reload
        // after an address change, reuse it and show it.
        if (progressDialog == null) {
            progressDialog = new LoadingView(context);
        } else {
            progressDialog.show();
        }
        // Common params plus goods, and the dealer id and chosen address only when they are set,
        // so the first load lets the server pick the address.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("goods", goodsJson);
        if (agentUcopenid != null) {
            params.put("agent_ucopenid", agentUcopenid);//区分经销商
        }
        if (addressId != null) {
            params.put("address_id", addressId);
        }
        GsonRequest<AffirmOrderInfo> goodsOrdersBuyRequest = new GsonRequest<>(ApiUrls.orderGoodsPrepareV2, AffirmOrderInfo.class, new Response.Listener<AffirmOrderInfo>() {
            @Override
            public void onResponse(AffirmOrderInfo response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 10000 is the result code this class treats as success for every endpoint it
                // calls; any other code shows the server message in a dialog.
                if (response.getResult().getCode() == 10000) {
                    AffirmOrderData data = response.getData();
                    if (payTypes != null) {
                        ArrayList<ConfirmOrderShopList> shop;
                        // With an address the consignee fields are stored for submitOrder and
                        // shown; without one the "no default address" hint replaces the address
                        // block.
                        if (data.getAddress() != null) {
                            llAddress.setVisibility(View.VISIBLE);
                            tvNoDefaultAddress.setVisibility(View.GONE);
                            consigneeName = data.getName();
                            mobile = data.getMobile();
                            province = data.getProvince();
                            city = data.getCity();
                            area = data.getArea();
                            street = data.getAddress();
                            // Province, city, area and street are joined with no separator for
                            // display.
                            String receiverInfo = province + city + area + street;
                            tvName.setText(consigneeName);
                            tvPhoneNumber.setText(mobile);
                            tvAddress.setText(receiverInfo);
                        } else {
                            llAddress.setVisibility(View.GONE);
                            tvNoDefaultAddress.setVisibility(View.VISIBLE);
                        }
                        // The pay types are replaced rather than appended, so a reload after an
                        // address change does not duplicate rows.
                        payTypes.clear();
                        ArrayList<Pay_typeInfo> paytype = data.getPaytype();
                        payTypes.addAll(paytype);
                        payAdapter.notifyDataSetChanged();
                        shop = data.getShop();
                        // Only the first shop's goods are used, so all goods are expected under
                        // one shop.
                        orderGoods = shop.get(0).getGoods();
                        // Orders with an order_type show only the first good; goodsList is empty
                        // on that path, so its size cannot drive the layout.
                        if (orderType != null) {
                            alGoods2.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            ConfirmOrderGoodsList confirmOrderGoodsList = orderGoods.get(0);
                            ImageLoader2.getInstance().loadWithPlaceholder(context, confirmOrderGoodsList.getImg(), ivGoods1, R.drawable.img_default);
                            tvGoods1Name.setText(confirmOrderGoodsList.getName());
                            tvGoods1Prive.setText("¥" + confirmOrderGoodsList.getPrice());
                            tvGoods1Integral.setText(getResources().getString(R.string.order_points) + confirmOrderGoodsList.getIntegral());
                            // An empty spec name hides the spec label instead of showing a blank
                            // line.
                            if (confirmOrderGoodsList.getSpec_name().equals("")) {
                                tvTextture1.setVisibility(View.GONE);
                            } else {
                                tvTextture1.setText(confirmOrderGoodsList.getSpec_name());
                            }
                        } else {
                            // The row layout follows the size of the intent's goods list, while
                            // the parsing below follows the size of the server's goods list.
                            if (goodsList.size() == 1) {
                                alGoods2.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                                ConfirmOrderGoodsList confirmOrderGoodsList = orderGoods.get(0);
                                ImageLoader2.getInstance().loadWithPlaceholder(context, confirmOrderGoodsList.getImg(), ivGoods1, R.drawable.img_default);
                                tvGoods1Name.setText(confirmOrderGoodsList.getName());
                                tvGoods1Prive.setText("¥" + confirmOrderGoodsList.getPrice());
                                tvGoods1Integral.setText(getResources().getString(R.string.order_points) + confirmOrderGoodsList.getIntegral());
                                if (confirmOrderGoodsList.getSpec_name().equals("")) {
                                    tvTextture1.setVisibility(View.GONE);
                                } else {
                                    tvTextture1.setText(confirmOrderGoodsList.getSpec_name());
                                }
                            } else if (goodsList.size() == 2) {
                                alGoods2.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                                ConfirmOrderGoodsList confirmOrderGoodsList1 = orderGoods.get(0);
                                ImageLoader2.getInstance().loadWithPlaceholder(context, confirmOrderGoodsList1.getImg(), ivGoods1, R.drawable.img_default);
                                tvGoods1Name.setText(confirmOrderGoodsList1.getName());
                                tvGoods1Prive.setText("¥" + confirmOrderGoodsList1.getPrice());
                                tvGoods1Integral.setText(getResources().getString(R.string.order_points) + confirmOrderGoodsList1.getIntegral());
                                ConfirmOrderGoodsList confirmOrderGoodsList2 = orderGoods.get(1);
                                ImageLoader2.getInstance().loadWithPlaceholder(context, confirmOrderGoodsList2.getImg(), ivGoods2, R.drawable.img_default);
                                tvGoods2Name.setText(confirmOrderGoodsList2.getName());
                                tvGoods2Prive.setText("¥" + confirmOrderGoodsList2.getPrice());
                                tvGoods2Integral.setText(getResources().getString(R.string.order_points) + confirmOrderGoodsList2.getIntegral());
                                if (confirmOrderGoodsList2.getSpec_name().equals("")) {
                                    tvTextture2.setVisibility(View.GONE);
                                } else {
                                    tvTextture2.setText(confirmOrderGoodsList2.getSpec_name());
                                }
                                if (confirmOrderGoodsList1.getSpec_name().equals("")) {
                                    tvTextture1.setVisibility(View.GONE);
                                } else {
                                    tvTextture1.setText(confirmOrderGoodsList1.getSpec_name());
                                }
                            }
                        }
                        // Second-good figures are parsed only when the server returns two goods;
                        // Integer.valueOf and Double.valueOf throw on non-numeric strings.
                        if (orderGoods.size() == 2) {
                            String submitIntegral2 = orderGoods.get(1).getIntegral();//1件商品对应几个积分
                            goods2Integral = Integer.valueOf(submitIntegral2);
                            String goodsPrice2 = orderGoods.get(1).getPrice();//1件商品的单价
                            goods2Price = Double.valueOf(goodsPrice2);
                            goods2Rate = Double.valueOf(orderGoods.get(1).getRate());
                            goods2Num = Double.valueOf(orderGoods.get(1).getNum());
                            tvGoods2Num.setText("X " + orderGoods.get(1).getNum());
                        }
                        // Points per unit, unit price, points rate and quantity of the first good
                        // feed every deduction formula and maximum used later.
                        String submitIntegral1 = orderGoods.get(0).getIntegral();//1件商品对应几个积分
                        goods1Integral = Integer.valueOf(submitIntegral1);
                        String goodsPrice1 = orderGoods.get(0).getPrice();//1件商品的单价
                        goods1Price = Double.valueOf(goodsPrice1);
                        goods1Rate = Double.valueOf(orderGoods.get(0).getRate());
                        goods1Num = Double.valueOf(orderGoods.get(0).getNum());
                        tvGoods1Num.setText("X " + orderGoods.get(0).getNum());

                        // The fee and its points rate set how many points the fee can absorb, e.g.
                        // 10 / 0.1 = 100 points.
                        String gpLogisticsFee = data.getLogistics_fee();
                        logisticsFee = Double.valueOf(gpLogisticsFee);
                        tvLogisticeFree.setText("¥" + data.getLogistics_fee());
                        String logistics_fee_rate = data.getLogistics_fee_rate();
                        logisticsFeeRate = Double.valueOf(logistics_fee_rate);

                        String gpGoodsMoney = data.getGoods_money();
                        goodsMoney = Double.valueOf(gpGoodsMoney);
                        rate = data.getRate();
                        rateValue = Double.valueOf(rate);
                        String gpRealMoney = data.getReal_money();
                        realMoneyValue = Double.valueOf(gpRealMoney);
                        tvSumPrice.setText("¥" + data.getGoods_money());
                        tvGoodNum.setText(getResources().getString(R.string.order_goodsnum) + data.getNum() + getResources().getString(R.string.order_itemnum));
                        tvRealityPriceSum.setText(data.getOrder_money_desc());
                        // Dealer orders show the order amount with a currency suffix; all others
                        // show the server's description text.
                        if (orderType != null) {
                            if (orderType.equals("1")) {
                                tvRealityPriceSum.setText(data.getOrder_money() + getResources().getString(R.string.yuan));
                            } else {
                                tvRealityPriceSum.setText(data.getOrder_money_desc());
                            }
                        } else {
                            tvRealityPriceSum.setText(data.getOrder_money_desc());
                        }
                        // An empty available-points string is shown as 0 in the hint and label,
                        // matching how the confirm handler and toggleIntegral read it.
                        availableIntegral = data.getIntegral();
                        if (availableIntegral.equals("")) {
                            etIntegral.setHint(getResources().getString(R.string.use_integral) + "0");
                            tvCanuseIntegral.setText(getResources().getString(R.string.can_use_integral) + "(0)");
                        } else {
                            etIntegral.setHint(getResources().getString(R.string.use_integral) + availableIntegral);
                            tvCanuseIntegral.setText(getResources().getString(R.string.can_use_integral) + "(" + availableIntegral + ")");
                        }
                        // The server's payable amount is stored so it can be restored when points
                        // are removed, and showing it triggers the payable watcher.
                        realMoney = data.getReal_money();
                        tvPracticalPay.setText(priceFormat.format(Double.valueOf(data.getReal_money())));
                    }
                } else {
                    showErrorDialog(response.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast(context.getResources().getString(R.string.server_exception));
            }
        }, params, context);
        requestQueue.add(goodsOrdersBuyRequest);
    }

    private void showErrorDialog(String responeMsg) {
        // Cancel dismisses the dialog and closes this screen, while confirm only dismisses it, so
        // the user can stay on an order the server rejected.
        confirmDialog = new LoadingView(context, getResources().getString(R.string.order_dialogtitle), 1, new LoadingView.ConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
        TextView contentText = new TextView(context);    //自定义需要在dialog部位显示的内容
        contentText.setText(responeMsg);
        confirmDialog.addContent(contentText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the queue ends its dispatcher threads, so queued requests are not sent after
        // the screen is gone.
        requestQueue.stop();
    }

    @OnClick({R.id.iv_leftIcon, R.id.al_address, R.id.iv_ischecked, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_leftIcon:
                finish();
                break;
            case R.id.al_address:
                // The address picker is opened with request code 17; onActivityResult treats
                // result code 17 as a new address and 18 as a return without one.
                Intent intent = new Intent(context, MyAddressActivity.class);
                intent.putExtra("from", 17);
                startActivityForResult(intent, 17);
                break;
            case R.id.btn_confirm:
                // Submission is blocked only when both name and mobile are null, which holds until
                // an address comes from the prepare response or the picker.
                if (consigneeName == null && mobile == null) {
                    showToast(getResources().getString(R.string.edit_address));
                } else if (!etIntegral.getText().toString().equals("") && Integer.valueOf(etIntegral.getText().toString()) > ("".equals(availableIntegral) ? 0 : Integer.valueOf(availableIntegral)) && integralUsed) {
                    showIntegralOverDialog(1);            //使用积分过量
                } else {
                    // When the typed points exactly equal the computed maximum for the order,
                    // defaultPayType replaces the user's choice; previousPayType still holds that
                    // choice.
                    if (!etIntegral.getText().toString().equals("")) {
                        if (orderGoods.size() == 1 && integralUsed && (goods1Integral * goods1Num + logisticsFee / logisticsFeeRate) == Integer.valueOf(etIntegral.getText().toString())) {
                            payType = defaultPayType;//当使用的积分达到最大值，使用默认的支付方式
                        } else if (orderGoods.size() == 2 && integralUsed && (goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate) == Integer.valueOf(etIntegral.getText().toString())) {
                            payType = defaultPayType;//当使用的积分达到最大值，使用默认的支付方式
                        }
                    }
                    // A null or empty payType, as after an address change, asks the user to choose
                    // a pay type before anything is sent.
                    if (payType != null && !payType.equals("")) {
                        // With points on and nothing left to pay, a hint dialog states the points
                        // to be deducted; its cancel callback submits the order and its confirm
                        // callback restores previousPayType without submitting.
                        if (isIntegralChecked && tvPracticalPay.getText().toString().equals("0.00")) {
                            payHintDialog = new LoadingView(context, getResources().getString(R.string.order_dialogtitle), 2, new LoadingView.ConfirmListener() {
                                @Override
                                public void onCancel() {
                                    payHintDialog.dismiss();
                                    submitOrder();
                                }

                                @Override
                                public void onConfirm() {
                                    payHintDialog.dismiss();
                                    payType = previousPayType;
                                }
                            });
                            TextView contentText = new TextView(context);    //自定义需要在dialog部位显示的内容
                            contentText.setText(getResources().getString(R.string.order_deductprompt) + etIntegral.getText() + getResources().getString(R.string.order_point));
                            contentText.setGravity(Gravity.CENTER);
                            contentText.setTextColor(getResources().getColor(R.color.gray_999));
                            payHintDialog.addContent(contentText);
                        } else {
                            submitOrder();
                        }
                    } else {
                        showToast(getResources().getString(R.string.select_paytype));
                    }
                }
                break;
            case R.id.iv_ischecked://使用积分checkbox
                toggleIntegral();
                break;
        }
    }

    private void toggleIntegral() {
        // Turning points on fills the box with the smaller of the available balance and the
        // order's maximum, e.g. 120 available against a 300 maximum gives 120, which is 1.20 at a
        // rate of 0.01.
        if (!isIntegralChecked) {//未勾选，勾选后动态刷新价格
            if (tvPracticalPay.getText().toString().equals("0")) {
                allPay.setVisibility(View.GONE);
            }
            //解决限定一件和两件商品的情况
            // An empty availableIntegral counts as 0, as it is displayed; otherwise it must be an
            // integer string, since Integer.valueOf throws on anything else.
            int available = "".equals(availableIntegral) ? 0 : Integer.valueOf(availableIntegral);
            if (orderGoods.size() == 1) {
                if (available < (int) (goods1Integral * goods1Num + logisticsFee / logisticsFeeRate)) {
                    // Setting the box text runs the points watcher at once, so deduction is
                    // already updated when the payable amount is recomputed below.
                    etIntegral.setText((availableIntegral));
                } else {
                    etIntegral.setText(((int) ((goods1Integral * goods1Num + logisticsFee / logisticsFeeRate)) + ""));
                }
            } else if (orderGoods.size() == 2) {
                if (available < (int) (goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate)) {
                    etIntegral.setText((availableIntegral));
                } else {
                    etIntegral.setText(((int) ((goods1Integral * goods1Num + goods2Integral * goods2Num + logisticsFee / logisticsFeeRate)) + ""));
                }
            }
            // Marks points as applied before the payable amount is recomputed, so submitOrder and
            // the confirm checks see points as on.
            integralUsed = true;
            ivIschecked.setImageResource(R.drawable.wuyitheme_form_04_b);
            double realMon = realMoneyValue;
            double deductionTemp = deduction;
            tvPracticalPay.setText(priceFormat.format(goodsMoney + logisticsFee - deduction));
            tvCanuseIntegral.setVisibility(View.GONE);
            llCanuse.setVisibility(View.VISIBLE);
        } else {
            // Turning points off shows the pay section again and restores the server's payable
            // amount; the typed points stay in the box but are not sent because integralUsed is
            // false.
            allPay.setVisibility(View.VISIBLE);
            ivIschecked.setImageResource(R.drawable.wuyitheme_form_04);
            tvCanuseIntegral.setVisibility(View.VISIBLE);
            integralUsed = false;
            tvPracticalPay.setText(priceFormat.format(Double.valueOf(realMoney)));
            llCanuse.setVisibility(View.GONE);
        }
        // The flip happens after either branch, so a caller that sets the flag to true beforehand
        // always gets the turning-off branch.
        isIntegralChecked = !isIntegralChecked;
    }

    /**
     * 使用的积分过量
     *
     * @param i 1提交订单的时候
     */
    private void showIntegralOverDialog(int i) {
        // Only the cancel callback dismisses this dialog; confirm does nothing here.
        integralDialog = new LoadingView(context, getResources().getString(R.string.order_dialogtitle), 1, new LoadingView.ConfirmListener() {
            @Override
            public void onCancel() {
                integralDialog.dismiss();
            }

            @Override
            public void onConfirm() {
            }
        });
        TextView contentText = new TextView(context);    //自定义需要在dialog部位显示的内容
        // Only case 1, submission with too many points, sets a message; any other value leaves the
        // content text empty.
        if (i == 1) {
            contentText.setText(getResources().getString(R.string.order_yourpoint) + availableIntegral + "，" + getResources().getString(R.string.order_submitprompt));
        }
        contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentText.setTextColor(ContextCompat.getColor(context, R.color.gray_999));
        integralDialog.setButtonColor(1, (ContextCompat.getColor(context, R.color.orange_FF7400)));
        integralDialog.addContent(contentText);
    }

    //提交订单
    private void submitOrder() {
        // submitOrder is reached only after loadConfirmOrder has created the loading view, so the
        // show branch is the one normally taken.
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = new LoadingView(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // Points are sent only while the checkbox is on, using the box text as typed after the
        // watcher's clamping.
        if (integralUsed) {//使用了积分
            params.put("order_point", etIntegral.getText().toString());
        }
        if (agentUcopenid != null) {
            params.put("agent_ucopenid", agentUcopenid);//区分经销商
        }
        // The remark is trimmed and sent as message only when something remains after trimming.
        remark = tvBeizhu.getText().toString().trim();
        if (remark != null && !remark.equals("")) {
            params.put("message", remark);
        }
        params.put("name", consigneeName);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", street);
        params.put("paytype", payType);
        // The create request always marks the order as coming from the cart and resends the same
        // goods JSON used for the prepare call.
        params.put("is_cart", "1");
        params.put("goods", goodsJson);
        GsonRequest<CreatOrderInfo> creatOrderRequest = new GsonRequest<>(ApiUrls.orderGoodsAdd, CreatOrderInfo.class, new Response.Listener<CreatOrderInfo>() {
            @Override
            public void onResponse(CreatOrderInfo response) {
                if (response.getResult().getCode() == 10000) {
                    final CreatOrderData data = response.getData();
                    orderSn = data.getSn();
                    String type = data.getType();
                    // Server order type "1" is paid by the chosen pay type and type "2" by points
                    // only; for "7", "22" and "24" the loading view stays up and is handed on or
                    // dismissed by the next step.
                    if ("1".equals(type)) {
                        if (payType.equals("7")) {
                            loadBankCards();
                        } else {
                            if (payType.equals("22")) {
                                WxPayManager.getInstance().pay(context, requestQueue, orderSn, progressDialog);
                            } else if (payType.equals("24")) {
                                PayHelper.getInstance(ConfirmOrderFormActivity.this).requestPayInfo(context, requestQueue, orderSn, progressDialog);
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Other pay types continue in ConfirmQuickActivity with the order
                                // number, the displayed payable amount and the pay type; its
                                // result arrives under request code 85 and is read in
                                // onActivityResult.
                                Intent intent = new Intent(context, ConfirmQuickActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("order_number", orderSn);
                                String money = tvPracticalPay.getText().toString().trim();
                                bundle.putString("money", money);
                                bundle.putString("from_to_quickpay", "from_confirm_order");
                                bundle.putString("payname", payName);
                                bundle.putString("ptid", payType);
                                bundle.putString("buy_reason", getResources().getString(R.string.integral_goods));
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 85);
                            }
                        }
                    } else if ("2".equals(type)) {
                        //积分支付
                        requestIntegralPay(orderSn);
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast(response.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast(context.getResources().getString(R.string.server_exception));
            }
        }, params, context);
        requestQueue.add(creatOrderRequest);
    }

    /**
     * Points payment for an order already created; progressDialog exists here because submitOrder
     * created or showed it first.
     */
    private void requestIntegralPay(String orderSn) {
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = new LoadingView(context);
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        GsonRequest<IntegralPayInfo> integralPayInfoGsonRequest = new GsonRequest<>(ApiUrls.goodsIntegralPay, IntegralPayInfo.class, new Response.Listener<IntegralPayInfo>() {
            @Override
            public void onResponse(IntegralPayInfo response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.getResult().getCode() == 10000) {
                    showPaySuccessDialog();
                } else {
                    showToast(response.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast(context.getResources().getString(R.string.server_exception));
            }
        }, params, context);
        requestQueue.add(integralPayInfoGsonRequest);
    }

    private void showPaySuccessDialog() {
        // Both buttons finish the goods detail, this and web screens through ActivityStack by
        // class name; the cancel button, labelled with the payok text, also opens the order list
        // first.
        successDialog = new LoadingView(context, getResources().getString(R.string.order_dialogtitle), 2, new LoadingView.ConfirmListener() {
            @Override
            public void onCancel() {
                successDialog.dismiss();
                ActivityStack.finishActivity("GoodsDetailActivity");
                ActivityStack.finishActivity("ConfirmOrderFormActivity");
                ActivityStack.finishActivity("WebActivity");
                Intent intent = new Intent(context, OrderManagerActivity.class);
                intent.putExtra("from", "ConfirmQuickActivity");
                startActivity(intent);
                finish();
            }

            @Override
            public void onConfirm() {
                successDialog.dismiss();
                ActivityStack.finishActivity("GoodsDetailActivity");
                ActivityStack.finishActivity("ConfirmOrderFormActivity");
                ActivityStack.finishActivity("WebActivity");
                finish();
            }
        });
        TextView contentText = new TextView(context);    //自定义需要在dialog部位显示的内容
        contentText.setText(getResources().getString(R.string.payment_success) + "！");
        contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentText.setTextColor(ContextCompat.getColor(context, R.color.gray_999));
        successDialog.setButtonColor(2, (ContextCompat.getColor(context, R.color.orange_FF7400)));
        successDialog.setCancelText(getResources().getString(R.string.payok));
        successDialog.addContent(contentText);
    }

    private void loadBankCards() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // Asks for the user's bank cards with is_show set to 1; the sheet opens only when the list
        // is non-empty.
        params.put("is_show", "1");
        GsonRequest<BankCardListInfo> goodsOrdersBuyRequest = new GsonRequest<>(ApiUrls.customerInfoBankCard, BankCardListInfo.class, new Response.Listener<BankCardListInfo>() {
            @Override
            public void onResponse(BankCardListInfo response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.getResult().getCode() == 10000) {
                    BandCardListData data = response.getData();
                    if (data != null) {
                        // bankCards is the list the sheet's adapter holds, so it is cleared and
                        // refilled in place and then the adapter is notified.
                        bankCards.clear();
                        ArrayList<BankCard> bankcardinfo = data.getList();
                        if (bankcardinfo != null && bankcardinfo.size() > 0) {
                            for (int i = 0; i < bankcardinfo.size(); i++) {
                                BankCard bankCard = bankcardinfo.get(i);
                                bankCards.add(bankCard);
                            }
                            if (selectedCard != null) {
                                bankCardText.setText(selectedCard.getDesc());
                            }
                            bankCardAdapter.notifyDataSetChanged();
                            bankCardDialog.show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.load_bank_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.load_bank_error), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(goodsOrdersBuyRequest);
    }

    private void initBankCardDialog() {
        // The sheet is built once and reused; each loadBankCards success refreshes its list and
        // shows it.
        bankCardDialog = new Dialog(context, R.style.custom_dialog_for_action_sheet_style);
        Window dialogWindow = bankCardDialog.getWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        View bankCardView = inflater.inflate(R.layout.layout_bank_card_list, null);
        inflater = LayoutInflater.from(context);
        View lvHeadView = inflater.inflate(R.layout.layout_bankcard_select_list_head, null);
        bankCardText = (TextView) lvHeadView.findViewById(R.id.tv_bank_card_head_choose);
        ListView transferOrgsLv = (ListView) bankCardView.findViewById(R.id.lv_bank_card);
        bankCardAdapter = new BankCardAdapter2(context, bankCards, false);
        transferOrgsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row counts as position 0, so the header count is subtracted to index
                // bankCards, and out-of-range positions are ignored.
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (index >= 0 && index < bankCards.size()) {
                    BankCard card = bankCards.get(index);
                    // A row with a card number starts payment with that card; a row without one
                    // leads to adding a card when the profile state is "1" and to the verify
                    // dialog otherwise.
                    if (!"".equals(card.getCard_no())) {
                        bankCardDialog.dismiss();
                        requestSerialNumber(orderSn, card.getId());
                    } else {
                        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
                        if ("1".equals(state)) {
                            Intent intent = new Intent(context, AddBankActivity.class);
                            startActivityForResult(intent, addBankRequestCode);
                        } else {//未验证
                            showVerifyDialog();
                        }
                    }
                }
            }
        });
        // The header is added before setAdapter, which older platforms require, and is passed as
        // not selectable.
        transferOrgsLv.addHeaderView(lvHeadView, null, false);
        transferOrgsLv.setAdapter(bankCardAdapter);
        View closeBtn = bankCardView.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
            }
        });
        View tvAddBankCard = lvHeadView.findViewById(R.id.tv_add_bank);
        tvAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
                // progressDialog was created by submitOrder before this sheet could be shown, so
                // it can be shown here while AddBankActivity is open.
                progressDialog.show();
                Intent intent = new Intent(context, AddBankActivity.class);
                startActivityForResult(intent, addBankRequestCode);
            }
        });
        dialogWindow.setContentView(bankCardView);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The sheet spans the full width and half the screen height, centred.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels) / 2);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void showVerifyDialog() {
        final String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
        // The profile state must be an integer string or Integer.parseInt throws.
        bindCardHelper.dialog.setState(Integer.parseInt(state));
        bindCardHelper.dialog.show();
    }

    private void requestSerialNumber(String orderSn, String id) {
        // Sends the order number and the chosen card id; the response's tn value is passed to
        // UnionPayHelper.startPay with the fixed mode string "00".
        progressDialog.show();
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);
        params.put("credit_id", id);
        GsonRequest<SerialNumberInfo> request = new GsonRequest<>(ApiUrls.msPayPay, SerialNumberInfo.class, new Response.Listener<SerialNumberInfo>() {
            @Override
            public void onResponse(SerialNumberInfo response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.getResult().getCode() == 10000) {
                    SerialNumberData data = response.getData();
                    if (data != null) {
                        int result = UnionPayHelper.startPay(ConfirmOrderFormActivity.this, null, null, data
                                .getTn(), "00");
                        handlePayResult(result);
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.load_serialnumber_error),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.load_serialnumber_error),
                        Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    void handlePayResult(int result) {
        // Only results 2 and -1 open the dialog: the negative button runs
        // UnionPayHelper.installPlugin and the positive one just closes it, and both dismiss the
        // loading view.
        if (result == 2 || result == -1) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.order_dialogtitle));
                builder.setMessage(getResources().getString(R.string.mspay_abort_msg));
                builder.setNegativeButton(getResources().getString(R.string.mspay_abort_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UnionPayHelper.installPlugin(ConfirmOrderFormActivity.this);
                                dialog.dismiss();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                builder.setPositiveButton(getResources().getString(R.string.mspay_order_complte),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                // Any exception while building or showing the dialog is logged and not rethrown.
                Logger.error("dd222222" + e);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address replaces the consignee fields and addressId, turns points off, clears
        // payType and reloads prices, because the fee and points maximum can change with the
        // address.
        if (requestCode == 17 && resultCode == 17) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            street = data.getStringExtra("address");
            String receiverInfo = province + city + area + street;
            consigneeName = data.getStringExtra("name");
            mobile = data.getStringExtra("phone");
            addressId = data.getStringExtra("addressid");
            // The address block is shown only when the picker returned an area; the texts are set
            // either way.
            if (area != null) {
                tvNoDefaultAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
            }
            tvName.setText(consigneeName);
            tvPhoneNumber.setText(mobile);
            tvAddress.setText(receiverInfo);
            //更换地址后取消使用积分
            isIntegralChecked = true;
            toggleIntegral();
            payType = "";
            loadConfirmOrder();
        } else if (requestCode == 17 && resultCode == 18) {
            payType = "";
            //更换地址后取消使用积分
            isIntegralChecked = true;
            toggleIntegral();
            loadConfirmOrder();
        }
        switch (resultCode) {
            case RESULT_OK:
                // After a card was added, the card list is reloaded, which shows the sheet again
                // if it is non-empty.
                if (requestCode == addBankRequestCode) {
                    loadBankCards();
                }
                break;
            default:
                break;
        }
        // Any other result that carries data, such as request code 85 from ConfirmQuickActivity,
        // is read as a pay result; when pay_result is missing the default "str" matches none of
        // the three cases.
        if (data != null && requestCode != addBankRequestCode && requestCode != 17 && requestCode != 17) {//获取支付结果的回调
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result", "str");
            if (result.equalsIgnoreCase("success")) {
                String s = getResources().getString(R.string.payment_success) + "！";
                showPaySuccessDialog();
                Toast.makeText(this, s, Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("fail")) {
                String s = getResources().getString(R.string.payment_failure) + "！";
                Toast.makeText(this, s, Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("cancel")) {
                String s = getResources().getString(R.string.payment_abort) + "！";
                Toast.makeText(this, s, Toast.LENGTH_LONG).show();
            }
        }
    }
    private String goodsToJson(ArrayList<ComfirmOrderGoods> goodsList) {
        // The TypeToken keeps the element type of the generic list so Gson serializes each element
        // as ComfirmOrderGoods.
        Type type = new TypeToken<ArrayList<ComfirmOrderGoods>>() {
        }.getType();
        Gson gson = new Gson();
        String goodsStr = gson.toJson(goodsList, type);
        return goodsStr;
    }

    @OnClick
    public void onViewClicked() {
    }
}

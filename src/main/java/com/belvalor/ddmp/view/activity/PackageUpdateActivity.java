/*
 * Lets the user pick a package upgrade, choose a payment type and pay for it. On creation one
 * request fetches both the upgrade packages and the available pay types, filling the two lists
 * behind the list view and a bottom pay-type dialog. Tapping a package stores its type and price,
 * then shows the pay-type dialog. Pay ids "7" and "4" go through a bank-card dialog and a
 * service-number request, then a web page or UnionPayHelper. Other ids create an upgrade order and
 * hand it to WxPayManager, PayHelper or ConfirmQuickActivity. Outcomes come back through
 * onActivityResult or an Errcode event, and success closes the screen with RESULT_OK.
 */
package com.belvalor.ddmp.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.belvalor.ddmp.bean.PackageUpdateData;
import com.belvalor.ddmp.bean.PackageUpdateInfo;
import com.belvalor.ddmp.bean.PackageUpdateList;
import com.belvalor.ddmp.bean.QuickPayType;
import com.belvalor.ddmp.bean.SerialNumberData;
import com.belvalor.ddmp.bean.SerialNumberInfo;
import com.belvalor.ddmp.bean.UpdateOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.BankCardAdapter2;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.HashUtils;
import unnamed.GsonRequest;
import unnamed.PackageUpdateAdapter;
import unnamed.PayDialogHelper;
import unnamed.PayHelper;
import unnamed.WxPayManager;
import unnamed.UnionPayHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

/**
 * The activity handles its own title-bar clicks. Its fields carry the chosen package, pay type and
 * order numbers between dialogs and Volley callbacks, which Volley delivers on the main thread by
 * default.
 */
public class PackageUpdateActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView titleText,countTipText;
    private ListView packageListView;
    private PackageUpdateAdapter packageAdapter;

    private QuickPayTypeAdapter payTypeAdapter;
    private RecyclerView payTypeRecycler;
    private ConfirmDialog4 loadingDialog;
    private RequestQueue requestQueue;
    private Dialog payTypeDialog,bankCardDialog;
    private BankCard defaultCard;
    private BankCardAdapter2 bankCardAdapter;
    /**
     * Set from the upgrade-order response in submitUpdateOrder and again from the service-number
     * response in createServiceNo, so it holds whichever order was created last.
     */
    private String orderSn;
    /**
     * Both are set only when pay id "7" or "4" is picked. The bank-card click later passes them to
     * createServiceNo, and clientOrderSn is also returned as "ordernumber" in results.
     */
    private String payTypeId,clientOrderSn;
    /**
     * Copied from the tapped package row. packageType is sent as "type" when creating the upgrade
     * order. packagePrice is sent as "money" and shown as the amount in ConfirmQuickActivity.
     */
    private String packageType,packagePrice;
    private PayDialogHelper payDialogHelper;
    /**
     * Request code for AddBankActivity. On RESULT_OK the card list is reloaded, and
     * onActivityResult returns before reading any pay_result for this code.
     */
    private final int REQUEST_ADD_BANK = 34;


    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_update);
        context = this;
        // One queue per activity is shared by every request here, including the ones WxPayManager
        // and PayHelper send.
        requestQueue = Volley.newRequestQueue(context);
        // Registers for the @Subscribe events handled by onEvent; onDestroy unregisters the same
        // instance, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        initView();

    }

    /**
     * Receives every Errcode posted on the default bus while this screen is registered. Only code
     * 0 acts: it sets RESULT_OK and finishes. Any other code is ignored.
     */
    @Subscribe
    public void onEvent(final Errcode event){
        int code = event.getErrCode();
        if(code==0){
            setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * Handed to PackageUpdateAdapter in initView and only changed in place (clear/addAll),
     * followed by notifyDataSetChanged.
     */
    private ArrayList<PackageUpdateList> packageList = new ArrayList<>();
    /**
     * Filled by loadPackages and shown by QuickPayTypeAdapter. Positions reported by that adapter
     * index this list directly in the click handler and in submitUpdateOrder.
     */
    private ArrayList<QuickPayType> payTypes = new ArrayList<>();
    /**
     * Replaced wholesale by each successful loadBankCards. Item positions in the bank-card dialog
     * index this list, with the footer row following the last card.
     */
    private ArrayList<BankCard> bankCards = new ArrayList<>();
    //页面初始化
    private void initView(){
        payDialogHelper = new PayDialogHelper(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.button_upgrade));
        packageListView = (ListView)findViewById(R.id.listView);
        packageAdapter = new PackageUpdateAdapter(context,packageList);
        packageListView.setAdapter(packageAdapter);
        initPackageItemClick();
        loadingDialog = new ConfirmDialog4(context);
        // With page at 1, the package response clears both lists before adding, so a repeated load
        // replaces rather than appends.
        page = 1;
        loadPackages();
        initPayTypeDialog();
        initBankCardDialog();
    }
    private void initPackageItemClick(){
        packageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index i reads the same packageList the adapter shows. For example,
                // tapping the third row copies packageList.get(2)'s type and price, which the
                // later order or service-number request uses.
                packageType = packageList.get(i).getType();
                packagePrice = packageList.get(i).getPrice();
                payTypeDialog.show();
            }
        });
    }


    /**
     * Sends only the common parameters. On code 10000 with data, it adds the returned pay types
     * with their show flag cleared and the packages. Null data shows the no-connection message,
     * and any other code toasts the server message. Both adapters are refreshed in every
     * success-path case, so a failed code after the clear leaves both lists empty.
     */
    private void loadPackages() {
        HashMap<String, String> mParams = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<PackageUpdateInfo> request = new GsonRequest<PackageUpdateInfo>(ApiUrls.brandAgentPackageUpgrade,PackageUpdateInfo.class,
                new Response.Listener<PackageUpdateInfo>(){

                    @Override
                    public void onResponse(PackageUpdateInfo response) {
                        // This method never shows the loading dialog itself, so it is dismissed
                        // only if something else left it open.
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        if(page==1){
                            payTypes.clear();
                            packageList.clear();
                        }
                        int code = response.getResult().getCode();
                        if (code == 10000) {
                            PackageUpdateData data = response.getData();
                            if (data != null) {
                                ArrayList<QuickPayType> items = data.getPaytype();
                                if (items != null && items.size() > 0) {
                                    payTypes.addAll(items);
                                    // Resets the flag on every entry in payTypes, not only the new
                                    // items, so no pay type starts out marked as shown.
                                    for(int i=0;i<payTypes.size();i++){
                                        payTypes.get(i).setShow(false);
                                    }
                                }
                                ArrayList<PackageUpdateList> list = data.getList();
                                if (list != null && list.size() > 0)
                                    packageList.addAll(list);
                            }
                            else
                                showMessage(getResources().getString(R.string.no_connect));
                        }else{
                            Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        packageAdapter.notifyDataSetChanged();
                        payTypeAdapter.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError err) {
                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                showMessage(getResources().getString(R.string.no_connect));
            }

        },mParams,context);
        requestQueue.add(request);
    }


    /**
     * Builds the pay-type dialog once: full width, anchored to the bottom, with the current-tip
     * row hidden. A tap dismisses the dialog and routes by the pay type id.
     */
    private void initPayTypeDialog(){
        payTypeDialog = new Dialog(context, R.style.CommonDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.quickpay_dialog, null);
        payTypeRecycler = (RecyclerView)view.findViewById(R.id.quickPay);
        view.findViewById(R.id.ll_currentTip).setVisibility(View.GONE);
        payTypeAdapter = new QuickPayTypeAdapter(context, payTypes);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        payTypeRecycler.setLayoutManager(manager);
        payTypeRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.SetOnitemClickListener(new QuickPayTypeAdapter.QuickPayItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                payTypeDialog.dismiss();
                String id = payTypes.get(position).getId();
                // Ids "7" and "4" need a bank card first, so the id and a fresh client order
                // number are kept for the card click. Every other id creates the upgrade order
                // straight away.
                if(id.equals("7") || id.equals("4")){
                    payTypeId = id;
                    // The number is "NO" plus HashUtils.hash of the username joined with the
                    // current milliseconds. For example, user "u1" at 123 ms hashes "u1123".
                    // Tapping again later gives a different value.
                    clientOrderSn = "NO" + HashUtils.hash(AppPrefs.getInstance(context).getLoginBean().getBase().getUsername() + System.currentTimeMillis());
                    loadBankCards();
                }else {
                    submitUpdateOrder(position,id);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        Window window = payTypeDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates the upgrade order from the tapped pay type and the stored packageType. On code 10000
     * with data, it keeps the returned sn as orderSn and branches on pay_type. "22" goes to
     * WxPayManager, "24" goes to PayHelper, and anything else opens ConfirmQuickActivity with
     * request code 1. A non-10000 code shows the server message, and a network error shows the
     * error text.
     */
    private void submitUpdateOrder( final int position,final String pay_type){
        HashMap<String,String> params = CommonParamsBuilder.buildCommonParams(this);
        // pay_type was read from the same position, so ptid here and the branch below always refer
        // to the same pay type.
        params.put("ptid",payTypes.get(position).getId());
        params.put("type",packageType);
        VolleyLog.d("ptid3"+payTypes.get(position).getId()+"type4"+packageType+getResources().getString(R.string.ptid)+pay_type);

        // 1 为 POST 请求
        GsonRequest<UpdateOrderInfo> request = new GsonRequest<UpdateOrderInfo>(1,ApiUrls.brandAgentCreateUpgradeOrder,UpdateOrderInfo.class,new Response.Listener<UpdateOrderInfo>(){
            @Override
            public void onResponse(UpdateOrderInfo response) {
                if(response.getResult().getCode() == 10000) {
                    if(response.getData() != null) {
                        orderSn = response.getData().getSn();
                        if("22".equals(pay_type)){
                            WxPayManager.getInstance().pay(context, requestQueue, orderSn, loadingDialog);
                        }else if("24".equals(pay_type)){
                            PayHelper.getInstance(PackageUpdateActivity.this).requestPayInfo(context, requestQueue, orderSn, loadingDialog);
                        }else {
                            // ConfirmQuickActivity is started with request code 1. When it returns
                            // RESULT_OK, onActivityResult shows the success message, sets
                            // RESULT_OK and finishes.
                            final Bundle bundle = new Bundle();
                            Intent intent = new Intent(context, ConfirmQuickActivity.class);
                            bundle.putString("from_to_quickpay", "from_order_detail");
                            bundle.putString("money", packagePrice);
                            bundle.putString("order_number", orderSn);
                            bundle.putString("payname", payTypes.get(position).getName());
                            bundle.putString("buy_reason",getResources().getString(R.string.button_upgrade));
                            bundle.putString("ptid",payTypes.get(position).getId());
                            VolleyLog.d("ID"+payTypes.get(position).getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    showMessage(response.getResult().getMsg());
                }


            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError err) {
                showMessage(err.toString());
            }
        },params,this);
        requestQueue.add(request);
    }

    //获取用户银行卡
    private void loadBankCards(){
        loadingDialog.show();
        HashMap<String, String> mParams = CommonParamsBuilder.buildCommonParams(context);
        mParams.put("is_show","1");
        GsonRequest<BankCardListInfo> request = new GsonRequest<BankCardListInfo>(ApiUrls.customerInfoBankCard,BankCardListInfo.class,
                new Response.Listener<BankCardListInfo>(){

                    @Override
                    public void onResponse(BankCardListInfo response) {
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        if(response.getResult().getCode() == 10000) {
                            BandCardListData data = response.getData();
                            if (data != null) {
                                // Clearing first keeps a reload after AddBankActivity from listing
                                // the same cards twice.
                                bankCards.clear();
                                ArrayList<BankCard> items = data.getList();
                                if (items != null && items.size() > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        BankCard item = items.get(i);
                                        bankCards.add(item);
                                    }
                                    if (defaultCard != null) {
                                        countTipText.setText(defaultCard.getDesc());
                                    }
                                    bankCardAdapter.notifyDataSetChanged();
                                    bankCardDialog.show();
                                }


                            }else
                                Toast.makeText(context, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                        }


                    }

                }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError err) {
                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context,getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
            }

        },mParams,context);

        requestQueue.add(request);
    }





    //选择银行卡
    private void initBankCardDialog(){
        bankCardDialog = new Dialog(context, R.style.SelfMoneyDialog);
        Window window = bankCardDialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.select_bank_card, null);
        View viewFooter = LayoutInflater.from(context).inflate(R.layout.dialog_select_bank_card_foot, null);
        countTipText = (TextView) viewFooter.findViewById(R.id.tv_countTip);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        bankCardAdapter = new BankCardAdapter2(context, bankCards, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankCardDialog.dismiss();
                // The footer shares the list's positions. With 3 cards it sits at position 3, so
                // this check keeps it from indexing bankCards.
                if (position < bankCards.size()) {
                    BankCard item = bankCards.get(position);
                    // An empty card number marks a row that stands for "no card added yet" rather
                    // than a usable card.
                    if (!"".equals(item.getCard_no())) { // 银行卡存在
                        createServiceNo(payTypeId, clientOrderSn, item.getId(), item.getCard_no()); //生成流水号
                    } else {
                        //未添加银行卡
                        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
                        // Only profile state "1" may add a card directly. Any other state opens
                        // the verify dialog, which is given that state.
                        if("1".equals(state)){
                            Intent intent = new Intent(context,AddBankActivity.class);
                            startActivityForResult(intent, REQUEST_ADD_BANK);
                        } else {
                            showVerifyDialog();
                        }
                    }
                }

            }
        });
        // The footer is added before setAdapter, which older ListView versions require. Passing
        // false for isSelectable keeps the footer row itself from acting as a list item.
        listView.addFooterView(viewFooter, null, false);
        listView.setAdapter(bankCardAdapter);
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardDialog.dismiss();
            }
        });
        viewFooter.findViewById(R.id.btn_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankCardDialog.dismiss();
                loadingDialog.show();
                Intent intent = new Intent(context, AddBankActivity.class);
                startActivityForResult(intent,REQUEST_ADD_BANK);
            }
        });
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // Height is half the display in pixels. For example, a 1920 px tall screen gives a 960 px
        // dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, d.heightPixels / 2);
        window.setGravity(Gravity.CENTER);
    }

    //生成银联支付流水号
    private void createServiceNo(final String pay_type, final String order_sn, final String credit_id, final String card_no){

        // loadingDialog is created in initView, so normally the else branch runs and shows it. The
        // response or error listener dismisses it.
        if(loadingDialog==null) loadingDialog = new ConfirmDialog4(context);
        else loadingDialog.show();

        HashMap<String,String> mParams = CommonParamsBuilder.buildCommonParams(context);
        mParams.put("money",packagePrice);
        mParams.put("ptid",pay_type);
        if("4".equals(pay_type))
            mParams.put("ext",card_no);
        mParams.put("client_order_sn",order_sn);
        mParams.put("is_update","1");

        GsonRequest<CreateServiceNoInfo> request = new GsonRequest<CreateServiceNoInfo>(
                ApiUrls.orderFtfCreateOrder,CreateServiceNoInfo.class,
                new Response.Listener<CreateServiceNoInfo>(){

                    @Override
                    public void onResponse(CreateServiceNoInfo response) {

                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        CreateServiceNoData result = response.getData();
                        int code = response.getResult().getCode();
                        if(code == 10000){
                            if("4".equals(pay_type)){
                                Bundle bd = new Bundle();
                                bd.putString("url",result.getUrl());
                                bd.putString("title",getResources().getString(R.string.bank_payment));
                                BaseActivity.startActivityWithExtras(context, WebTitleActivity.class, bd);
                            }else {
                                orderSn = response.getData().getOrder_sn();
                                startUnionPay(result.getOrder_sn(),credit_id);
                            }
                        }else {
                            showMessage(response.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError err) {
                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                showMessage(getResources().getString(R.string.no_connect));
                // Unlike the other requests here, a network failure at this step closes the screen
                // without setting a result.
                finish();
            }
        },mParams,context);

        requestQueue.add(request);
    }
    //获取流水号并调起支付
    private void startUnionPay(String order_sn, String credit_id){
        loadingDialog.show();
        HashMap<String,String> mParams = CommonParamsBuilder.buildCommonParams(context);
        mParams.put("order_sn",order_sn);
        mParams.put("credit_id",credit_id);

        GsonRequest<SerialNumberInfo> request = new GsonRequest<SerialNumberInfo>(
                ApiUrls.msPayPay,SerialNumberInfo.class,new Response.Listener<SerialNumberInfo>(){

            @Override
            public void onResponse(SerialNumberInfo response) {
                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                int code = response.getResult().getCode();
                if(code == 10000) {
                    SerialNumberData result = response.getData();
                    if (result != null) {
                        // The return value is passed on as is. showPayResultDialog acts only when
                        // it is 2 or -1 and ignores every other value.
                        int resultCode = UnionPayHelper.startPay(PackageUpdateActivity.this, null, null, result.getTn(), "00");
                        showPayResultDialog(resultCode);
                    } else
                        Toast.makeText(context, getResources().getString(R.string.get_serialnumber_fail), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }


            }

        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError err) {
                if(loadingDialog.isShowing()) loadingDialog.dismiss();
                Toast.makeText(context,getResources().getString(R.string.get_serialnumber_fail),Toast.LENGTH_SHORT).show();
            }

        },mParams,context);
        requestQueue.add(request);
    }
    /**
     * With RESULT_OK, code 1 reports success and finishes, REQUEST_ADD_BANK reloads the cards, and
     * 85 returns clientOrderSn as "ordernumber" and finishes. finish() does not end this method,
     * so for codes 1 and 85 the pay_result check below still runs whenever data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            switch (requestCode){
                    case 1:
                        showMessage(getResources().getString(R.string.succeff_pay));
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case REQUEST_ADD_BANK:
                        loadBankCards(); //重新获取银行卡列表
                        break;
                case 85:
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    bd.putString("ordernumber",clientOrderSn);
                    intent.putExtras(bd);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }

        //获取支付结果
        if(data==null||requestCode==REQUEST_ADD_BANK){
            return;
        }

        // A missing pay_result falls back to "str", which matches none of the three branches, so
        // no toast is shown.
        String str = data.getExtras().getString("pay_result","str");
        // The match ignores case, so "SUCCESS" also counts. Only success sets RESULT_OK and
        // finishes. "fail" and "cancel" just show a toast and keep the screen open.
        if (str.equalsIgnoreCase("success")) {
            Toast.makeText(PackageUpdateActivity.this, getResources().getString(R.string.pay_success)+"！",Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();
        }else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(PackageUpdateActivity.this, getResources().getString(R.string.pay_fail)+"！",Toast.LENGTH_LONG).show();
        } else if (str.equalsIgnoreCase("cancel")) {

            Toast.makeText(PackageUpdateActivity.this, getResources().getString(R.string.pay_cancel)+"！",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows a confirm dialog only for results 2 and -1. Confirming stores a result with
     * "ordernumber" and back=1 but does not finish the screen. The other button calls UnionPayHelper.startPay and
     * closes the open dialogs.
     */
    void showPayResultDialog(int resultCode) {
        //支付控件返回 2 或 -1 时弹出确认对话框
        if(resultCode==2||resultCode==-1){
            try {
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.make_sure));
                builder.setMessage(getResources().getString(R.string.make_sure_pay));
                builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UnionPayHelper.startPay(PackageUpdateActivity.this);
                        dialog.dismiss();
                        if(payTypeDialog.isShowing()) payTypeDialog.dismiss();
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if(loadingDialog.isShowing()) loadingDialog.dismiss();
                        Intent intent = new Intent();
                        Bundle bd = new Bundle();
                        bd.putString("ordernumber",clientOrderSn);
                        bd.putInt("back",1);
                        intent.putExtras(bd);
                        setResult(RESULT_OK,intent);
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();

            } catch (Exception e) {
                // Any exception while building or showing the dialog is only logged, so the user
                // sees no prompt in that case.
                VolleyLog.d("dd222222"+e);
            }
        }

    }
    /**
     * Shown only for a profile state other than "1". The state string must parse as a decimal int,
     * or parseInt throws NumberFormatException before the dialog opens.
     */
    private void showVerifyDialog(){
        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
        payDialogHelper.dialog.setState(Integer.parseInt(state));
        payDialogHelper.dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the title-bar back button is wired to this listener, and it simply finishes the
        // screen without setting a result.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;

        }
    }

    /**
     * Read by the loadPackages response to decide whether to clear both lists. initView sets it to
     * 1 before loading.
     */
    private int page = 1;
    /**
     * Unregisters the instance registered in onCreate, so Errcode events stop reaching onEvent
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Drives one order screen from pricing to payment. onCreate reads the goods and group-buy extras,
 * wires the views and the pay type list, then calls loadOrder. loadOrder posts the goods to the
 * prepare endpoint and fills the address, goods rows, count, total and pay types from the answer.
 * Picking an address or changing a quantity updates the held state and calls loadOrder again, so
 * the screen shows the latest server pricing. The confirm button reaches submitOrder only once an
 * address and a pay type are held, and submitOrder posts everything to the order endpoint, then
 * branches on payType.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belvalor.ddmp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.AffirmOrderData;
import com.belvalor.ddmp.bean.AffirmOrderInfo;
import com.belvalor.ddmp.bean.ComfirmOrderGoods;
import com.belvalor.ddmp.bean.ConfirmOrderGoodsList;
import com.belvalor.ddmp.bean.CreatOrderInfo;
import com.belvalor.ddmp.bean.Pay_typeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.PayHelper;
import unnamed.PayTypeAdapter;
import unnamed.WxPayManager;

/**
 * 确认订单 of goods bought from a goods detail page, a cart or a web page (apppay): the goods
 * arrive as a JSON list of gpid and num under "goods", with is_team, team_ucid and team_series
 * for a group buy and is_cart when they come from a cart. The server prices them with the default
 * or a chosen address and offers the pay types; submitting creates the order and starts the
 * chosen payment: 22 WeChat, 24 Alipay, any other the quick pay screen. RESULT_OK is set once an
 * order exists, so a cart reloads.
 */
public class AllianceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Plays three roles: the request code, the "from" extra sent to the address list, and the
     * result code expected back. Changing it changes all three at once.
     */
    private static final int ADDRESS_REQUEST = 17;

    private Context context;
    private RequestQueue requestQueue;
    private LoadingView progressDialog;
    private PayTypeAdapter payAdapter;
    /**
     * Shared with payAdapter by reference, so it is cleared and refilled in place rather than
     * replaced. A new list object would leave the adapter showing the old one.
     */
    private ArrayList<Pay_typeInfo> payTypes = new ArrayList<>();

    /**
     * goodsJson is the single source of the goods for both requests, and onGoodsNumChanged
     * rewrites it.
     */
    private String goodsJson, isCart, isTeam, teamUcid, teamSeries;
    /**
     * A null consigneeName means no address is held; that hides the address rows and blocks
     * submitting. addressId stays null until the address list answers.
     */
    private String addressId, consigneeName, mobile, province, city, area, street;
    /**
     * A null payType means no pay type is chosen. Every successful pricing resets it, so each new
     * answer needs a fresh pick.
     */
    private String payType, payName;

    private LinearLayout addressLayout, goodsLayout;
    private TextView noAddressText, nameText, phoneText, addressText, goodsNumText, totalText;
    private EditText remarkEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance_order);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        Bundle extras = getIntent().getExtras();
        goodsJson = extras.getString("goods");
        // Missing keys fall back to "0" for is_cart and is_team and to "" for the team fields, so
        // both requests always send them; goods has no fallback.
        isCart = extras.getString("is_cart", "0");
        isTeam = extras.getString("is_team", "0");
        teamUcid = extras.getString("team_ucid", "");
        teamSeries = extras.getString("team_series", "");

        ((TextView) findViewById(R.id.head_text_title)).setText(getResources().getString(R.string.order_suredetail));
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        noAddressText = (TextView) findViewById(R.id.tv_no_default_address);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
        addressText = (TextView) findViewById(R.id.tv_address);
        goodsLayout = (LinearLayout) findViewById(R.id.alliance_order_goods);
        goodsNumText = (TextView) findViewById(R.id.tv_goodNum);
        totalText = (TextView) findViewById(R.id.tv_practicalPay);
        remarkEdit = (EditText) findViewById(R.id.tv_beizhu);
        findViewById(R.id.head_img_left).setOnClickListener(this);
        findViewById(R.id.al_address).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        payAdapter = new PayTypeAdapter(context, payTypes);
        ListView payList = (ListView) findViewById(R.id.pay_listview);
        payList.setAdapter(payAdapter);
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clearing every other entry keeps exactly one pay type selected. For example,
                // tapping position 2 of 3 leaves the flags false, false, true.
                for (int i = 0; i < payTypes.size(); i++) {
                    payTypes.get(i).setIsselected(i == position);
                }
                // The id goes out as paytype and decides the payment branch; the name is only
                // passed on to the quick pay screen.
                payType = payTypes.get(position).getId();
                payName = payTypes.get(position).getName();
                payAdapter.notifyDataSetChanged();
            }
        });
        loadOrder();
    }

    /**
     * Prices the goods; the answer's address (the chosen one, else the default) fills the address
     * rows, and without one the "add an address" row shows.
     */
    private void loadOrder() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("goods", goodsJson);
        params.put("is_team", isTeam);
        // addressId is set only in onActivityResult, so this parameter appears only after an
        // address has been picked.
        if (addressId != null) {
            params.put("address_id", addressId);
        }
        requestQueue.add(new GsonRequest<>(ApiUrls.orderGoodsPrepareV2, AffirmOrderInfo.class, new Response.Listener<AffirmOrderInfo>() {
            @Override
            public void onResponse(AffirmOrderInfo response) {
                // Any code other than 10000 shows the server's message and leaves the page as it
                // was, including the pay list and the chosen pay type.
                if (response.getResult().getCode() != 10000) {
                    showToast(response.getResult().getMsg());
                    return;
                }
                AffirmOrderData data = response.getData();
                // An answer without a name keeps whatever address is already held, so a picked
                // address survives repricing even if the answer omits one.
                if (data.getName() != null) {
                    consigneeName = data.getName();
                    mobile = data.getMobile();
                    province = data.getProvince();
                    city = data.getCity();
                    area = data.getArea();
                    street = data.getAddress();
                }
                showAddress();
                // Rows are rebuilt from scratch each time; without removeAllViews every repricing
                // would append a second copy. Only the first shop's goods are listed.
                goodsLayout.removeAllViews();
                for (ConfirmOrderGoodsList goods : data.getShop().get(0).getGoods()) {
                    TextView row = new TextView(context);
                    // For example, name "Tea", spec "500g", price "12.00" and num "2" give the row
                    // "Tea 500g ¥12.00 x2".
                    row.setText(goods.getName() + " " + goods.getSpec_name() + " ¥" + goods.getPrice() + " x" + goods.getNum());
                    goodsLayout.addView(row);
                }
                goodsNumText.setText(getResources().getString(R.string.order_goodsnum) + data.getNum() + getResources().getString(R.string.order_itemnum));
                // The total is shown exactly as the server sent it, and this same text later goes
                // to the quick pay screen as money.
                totalText.setText(data.getOrder_money());
                payTypes.clear();
                payTypes.addAll(data.getPaytype());
                // New pricing may bring different pay types, so the old choice is dropped and the
                // user must pick again before submitting.
                payType = null;
                payAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.server_exception));
            }
        }, params, context));
    }

    /**
     * A goods row's quantity changed: the goods list is priced again with the new number.
     */
    public void onGoodsNumChanged(String gpopenid, int num) {
        // Reads goodsJson back into objects, sets the new num on every entry whose gpid matches,
        // and writes the list back. Entries that don't match are left as they were.
        ArrayList<ComfirmOrderGoods> list = new Gson().fromJson(goodsJson, new TypeToken<ArrayList<ComfirmOrderGoods>>() {
        }.getType());
        for (ComfirmOrderGoods goods : list) {
            if (gpopenid.equals(goods.getGpid())) {
                // num is held as text, so for example 3 becomes "3".
                goods.setNum("" + num);
            }
        }
        goodsJson = new Gson().toJson(list);
        // The shown totals always come from the server's answer to the edited list; nothing is
        // computed here.
        loadOrder();
    }

    private void showAddress() {
        // consigneeName alone decides which view shows. The address parts are joined with no
        // separator; for example "P", "C", "A" and "Street 1" give "PCAStreet 1".
        if (consigneeName == null) {
            addressLayout.setVisibility(View.GONE);
            noAddressText.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            noAddressText.setVisibility(View.GONE);
            nameText.setText(consigneeName);
            phoneText.setText(mobile);
            addressText.setText(province + city + area + street);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.al_address:
                Intent intent = new Intent(context, MyAddressActivity.class);
                intent.putExtra("from", ADDRESS_REQUEST);
                startActivityForResult(intent, ADDRESS_REQUEST);
                break;
            case R.id.btn_confirm:
                // Address is checked before pay type, so with neither set only the address message
                // shows.
                if (consigneeName == null) {
                    showToast(getResources().getString(R.string.edit_address));
                } else if (payType == null) {
                    showToast(getResources().getString(R.string.select_paytype));
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /** Creates the order, then starts the payment of the chosen type. */
    private void submitOrder() {
        // The first submit only constructs the loading view; later submits call show() on the same
        // instance.
        if (progressDialog == null) {
            progressDialog = new LoadingView(context);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("name", consigneeName);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", street);
        // The remark is sent as typed, and is an empty string when left blank.
        params.put("message", remarkEdit.getText().toString());
        params.put("paytype", payType);
        params.put("goods", goodsJson);
        params.put("is_cart", isCart);
        params.put("is_team", isTeam);
        params.put("team_ucid", teamUcid);
        params.put("team_series", teamSeries);
        requestQueue.add(new GsonRequest<>(ApiUrls.orderGoodsAdd, CreatOrderInfo.class, new Response.Listener<CreatOrderInfo>() {
            @Override
            public void onResponse(CreatOrderInfo response) {
                if (response.getResult().getCode() != 10000) {
                    progressDialog.dismiss();
                    showToast(response.getResult().getMsg());
                    return;
                }
                // Set before any payment starts, so it holds even if the payment is cancelled or
                // fails.
                setResult(RESULT_OK);
                String orderSn = response.getData().getSn();
                // The loading view is handed to the payment helpers and is not dismissed here;
                // only the quick pay branch dismisses it before leaving.
                if (payType.equals("22")) {
                    WxPayManager.getInstance().pay(context, requestQueue, orderSn, progressDialog);
                } else if (payType.equals("24")) {
                    PayHelper.getInstance(AllianceOrderActivity.this).requestPayInfo(context, requestQueue, orderSn, progressDialog);
                } else {
                    progressDialog.dismiss();
                    Intent intent = new Intent(context, ConfirmQuickActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_number", orderSn);
                    // money is the displayed total text, and payname and ptid repeat the chosen
                    // pay type.
                    bundle.putString("money", totalText.getText().toString());
                    bundle.putString("from_to_quickpay", "from_confirm_order");
                    bundle.putString("payname", payName);
                    bundle.putString("ptid", payType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse failure the loading view is dismissed so the user can try
                // again; no order number is known at this point.
                progressDialog.dismiss();
                showToast(getResources().getString(R.string.server_exception));
            }
        }, params, context));
    }

    /** The address list answers 17 with the chosen address, which prices the order again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, not 17, so it changes nothing.
        if (requestCode == ADDRESS_REQUEST && resultCode == ADDRESS_REQUEST) {
            consigneeName = data.getStringExtra("name");
            mobile = data.getStringExtra("phone");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            street = data.getStringExtra("address");
            // Storing the id makes loadOrder send address_id, so the next pricing uses this
            // address.
            addressId = data.getStringExtra("addressid");
            // The address shows at once from the returned extras, before the repricing answer
            // arrives.
            showAddress();
            loadOrder();
        }
    }
}

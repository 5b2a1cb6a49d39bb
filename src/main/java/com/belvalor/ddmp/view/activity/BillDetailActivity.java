/*
 * Shows a single bill. It reads the "type" and "order_no" extras, queries the order-info endpoint
 * with them, and fills in the type, a signed amount, the status and a vertical list of detail
 * rows. The screen keeps its own request queue, created in onCreate and stopped in onDestroy
 * before the base cleanup runs.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.BillDetailadapter;
import com.belvalor.ddmp.bean.BillDetailData;
import com.belvalor.ddmp.bean.BillDetailInfo;
import com.belvalor.ddmp.bean.BillDetailItem;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 账单详情
 *
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Separate from the private queue in BaseActivity, so this screen has two queues during its
     * lifetime.
     */
    private RequestQueue requestQueue;
    private BillDetailadapter detailAdapter;
    /**
     * The default "" only survives when there are no extras at all. If the extras lack "type",
     * getString returns null, and the request later sends the text "null".
     */
    private String accountType = "";
    /**
     * The adapter receives this same list, so rows are refreshed in place with clear and addAll,
     * never by assigning a new list.
     */
    private ArrayList<BillDetailItem> detailItems = new ArrayList<BillDetailItem>();
    /**
     * Both response paths dismiss it only if it is showing.
     */
    private ConfirmDialog4 progressDialog;
    private String orderNo;
    private TextView titleText;
    private TextView typeText;
    private TextView amountText;
    private TextView statusText;
    private RecyclerView recyclerView;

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
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountType = bundle.getString("type");
            // Defaults to "" when the key is missing, but stays null when the intent has no extras
            // at all.
            orderNo = bundle.getString("order_no","");
        }

        // 返回
        findViewById(R.id.return_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.content_txt);
        titleText.setText(getResources().getString(R.string.bill_details));
        typeText = (TextView)findViewById(R.id.type_txt);
        amountText = (TextView)findViewById(R.id.cash_txt);
        statusText = (TextView)findViewById(R.id.status_txt);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        detailAdapter = new BillDetailadapter(context, detailItems);
        recyclerView.setAdapter(detailAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ConfirmDialog4(context);
        // Runs last, because the response handler writes to the views and the adapter set up
        // above.
        loadDetail();
    }



    /**
     * 查询账单详情
     */
    private void loadDetail() {
        HashMap<String, String> params = CommonParamsBuilder
                .buildCommonParams(context);
        // String concatenation turns a null type into the text "null" instead of throwing.
        params.put("account_type", ""+accountType);
        params.put("order_sn", orderNo);
        GsonRequest<BillDetailInfo> request = new GsonRequest<BillDetailInfo>(
                ApiUrls.orderInvestmentInfo,
                BillDetailInfo.class,
                new Response.Listener<BillDetailInfo>() {
                    @Override
                    public void onResponse(BillDetailInfo response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any code other than 10000 leaves the screen as it was, with no message;
                        // only a success with null data shows a toast.
                        if (response.getResult().getCode() == 10000) {
                            BillDetailData result = response.getData();
                            if (result != null) {
                              typeText.setText(result.getTypename());
                                // Only "in" gets a plus sign; any other value, including null,
                                // gets a minus. For example, money 12.50 with type out shows
                                // -12.50.
                                if ("in".equals(result.getMoneytype())){ //现金流向类型，in 为流入
                                    amountText.setText("+"+result.getMoney());
                                }else {
                                    amountText.setText("-"+result.getMoney());
                                }
                                statusText.setText(result.getStatusdesc());
                                detailItems.clear();
                                // A null list from the server makes addAll throw.
                                detailItems.addAll(result.getList());
                                detailAdapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(
                                        context,
                                        getResources().getString(
                                                R.string.company_profile_hint),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(
                        context,
                        getResources().getString(
                                R.string.company_profile_hint),
                        Toast.LENGTH_SHORT).show();

            }
        }, params, context);

        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;

        }
    }

}

/*
 * Shows a grid of bill types fetched from the server and lets the user pick one, pick a custom
 * date range, or go back with a result. The adapter is bound to an empty list in initViews, and
 * the network callback fills that same list and then refreshes the grid. Tapping a grid item marks
 * it as the only selected one and opens BillScreeningActivity with its type and name. The time
 * button opens BillTypeTimeActivity for a result, and the returned strings are kept in startDate
 * and endDate. The back button reads the selection flags and those dates to build the result it
 * returns.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BillType;
import com.belvalor.ddmp.bean.BillTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BillTypeAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class BillTypeActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private GridView gv_pop_gridview;
    private RequestQueue requestQueue;
    private BillTypeAdapter billTypeAdapter;
    /**
     * Set only by onActivityResult when it gets RESULT_OK, so both stay null until a range comes
     * back; hasValidSelection relies on that null.
     */
    private String startDate, endDate;
    private ConfirmDialog4 progressDialog;
    private TextView tv_title;
    /**
     * The adapter holds this exact list instance, so it is cleared and refilled in place rather
     * than replaced, or the grid would keep showing the old contents.
     */
    private ArrayList<BillType> billTypes = new ArrayList<BillType>();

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
        // The queue is created in onCreate; stopping it here halts its dispatchers so queued
        // requests are no longer processed after the activity goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 当Activity被加载到内存时会回调该方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_type);
        context = this;
        progressDialog = new ConfirmDialog4(context);
        requestQueue = Volley.newRequestQueue(context);

        initViews();
    }

    /**
     * 初始化页面信息
     */
    private void initViews() {
        //返回按钮
        findViewById(R.id.id_activity_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.id_activity_title);
        tv_title.setText(getResources().getString(R.string.gv_pop_account_type));
        //自定义时间按钮
        findViewById(R.id.tv_pop_screentm).setOnClickListener(this);

        //账户类型
        gv_pop_gridview = (GridView) findViewById(R.id.gv_pop_gridview);

        // The adapter is bound while the list is still empty; items appear only when
        // loadBillTypes' response arrives and calls notifyDataSetChanged.
        billTypeAdapter = new BillTypeAdapter(context, billTypes);
        gv_pop_gridview.setAdapter(billTypeAdapter);

        //账单类型的数据请求
        loadBillTypes();

        gv_pop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped position is flagged true, so tapping position
                // 2 of 5 leaves item 2 true and the other four false. These flags are what the
                // back button later reads.
                for (int i = 0; i < billTypes.size(); i++) {
                    BillType billType = billTypes.get(i);
                    if (i == position) {
                        billType.setSelect(true);
                    } else {
                        billType.setSelect(false);
                    }
                }
                billTypeAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putString("type", billTypes.get(position).getType() + "");
                bundle.putString("title", billTypes.get(position).getName());
                startActivityWithExtras(context, BillScreeningActivity.class, bundle);
            }
        });

    }

    /**
     * 账单类型
     */
    private void loadBillTypes() {
        // The request carries only the common parameters from CommonParamsBuilder; no type or date
        // filter is sent.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);

        GsonRequest<BillTypeInfo> gsonRequest = new GsonRequest<BillTypeInfo>(
                ApiUrls.accountType,
                BillTypeInfo.class,
                new Response.Listener<BillTypeInfo>() {
                    @Override
                    public void onResponse(BillTypeInfo response) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Only code 10000 counts as success; any other code shows the server's
                        // message and leaves the current list untouched.
                        if (response.getResult().getCode() == 10000) {
                            if (response.getData() != null) {
                                ArrayList<BillType> billtype = response.getData().getList();

                                // The list is cleared before refilling, so a null or empty list
                                // from the server leaves the grid empty.
                                billTypes.clear();
                                if (billtype != null && billtype.size() > 0) {
                                    billTypes.addAll(billtype);
                                }

                            } else {
                                Toast.makeText(context, getResources().getString(R.string.no_billtypes),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Runs on every branch, so the grid always reflects the list after a
                        // response.
                        billTypeAdapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On a network error the list keeps whatever it held before, and the
                        // refresh simply redraws that.
                        billTypeAdapter.notifyDataSetChanged();
                        Toast.makeText(context, getResources().getString(R.string.no_billtypes),
                                Toast.LENGTH_SHORT).show();
                    }
                }, params, context);

        requestQueue.add(gsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous dates in place; the keys read here match the
        // start_data and end_data extras that BillTypeTimeActivity puts in its result intent.
        if (resultCode == RESULT_OK) {
            startDate = data.getStringExtra("start_data");
            endDate = data.getStringExtra("end_data");
            Logger2.log("startTime" + startDate);
            Logger2.log("endTime" + endDate);
        }
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 跳转到自定义的时间选择页面
             */
            case R.id.tv_pop_screentm:
                Intent intent_date = new Intent(context, BillTypeTimeActivity.class);
                // The request code 0 is not checked in onActivityResult, which accepts any result
                // with RESULT_OK.
                startActivityForResult(intent_date, 0);
                break;
            case R.id.id_activity_back:
                // When nothing is selected and no range exists, the activity finishes without
                // setResult, so the caller gets the default cancelled result.
                if (hasValidSelection()) {
                    Intent intent = new Intent();
                    // If several items were flagged, the last one would win, but onItemClick keeps
                    // at most one flagged.
                    for (int i = 0; i < billTypes.size(); i++) {
                        if (billTypes.get(i).isSelect()) {
                            intent.putExtra("account_class", billTypes.get(i).getType() + "");
                        }
                    }
                    if (!"".equals(startDate) && !"".equals(endDate == null)) {
                        intent.putExtra("startTime", startDate);
                        intent.putExtra("endTime", endDate);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Returns true if any bill type is flagged, or otherwise if both dates are non-null. For
     * example, with no tap and no range returned it gives false.
     */
    private boolean hasValidSelection() {
        for (int i = 0; i < billTypes.size(); i++) {
            if (billTypes.get(i).isSelect()) {
                return true;
            }
        }
        Logger2.log("satrt_data" + startDate);
        Logger2.log("end_data" + endDate);
        if (startDate != null && endDate != null) {
            return true;
        }
        return false;
    }
}

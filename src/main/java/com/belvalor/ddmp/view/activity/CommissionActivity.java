/*
 * Shows a paged list of account income records of the type passed in the launching intent,
 * optionally limited to a date range picked in a filter screen. init binds the views and the
 * XRecyclerView, then calls loadCommissions, which sends the type, the optional start and end
 * times and page p over Volley. The response callback either replaces or extends the list,
 * advances p and sets rmore so that the next pull-up may fetch again. Pull-down refresh and a
 * returned filter both reset p to 1 before loading. Callbacks drop any response whose page no
 * longer matches p.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.CommissionAdapter;
import com.belvalor.ddmp.bean.Commission;
import com.belvalor.ddmp.bean.CommissionInfo;
import com.belvalor.ddmp.bean.CommissionListData;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class CommissionActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * The extra is sent unchanged as the "type" request parameter, and any value other than "1"
     * gets the second title.
     */
    private String type;//1佣金，2提现
    private TextView tvtitle;
    private ImageView right_image;
    private RequestQueue requestQueue;
    private ConfirmDialog4 progressDialog;
    private XRecyclerView mRecyclerView;
    private CommissionAdapter adapter;
    private ArrayList<Commission> commissions = new ArrayList<Commission>();
    private LinearLayoutManager mLayoutManager;
    private TextView empty;
    /**
     * Set true only when a non-empty page arrives, and cleared just before a load-more request, so
     * a page that comes back empty leaves it false and the next pull-up shows the no-more toast
     * instead of requesting.
     */
    private boolean rmore = false;
    /**
     * Page number the next request will send; it is advanced only after a non-empty page with code
     * 10000, so after pages 1 and 2 have loaded p is 3.
     */
    private int p = 1;//初始化分页
    /**
     * Null until the filter screen returns; null or empty values are left out of the request
     * parameters.
     */
    private String start_data, end_data;//时间段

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
        super.onDestroy();
        // Stops the queue created in onCreate so its dispatchers no longer process requests once
        // the activity is destroyed.
        requestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_commission);
        context = this;
        progressDialog = new ConfirmDialog4(this);
        // One queue per activity instance, shared by every loadCommissions call.
        requestQueue = Volley.newRequestQueue(context);

        init();

    }

    private void init() {
        type = getIntent().getStringExtra("type");
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        findViewById(R.id.back).setOnClickListener(this);
        if ("1".equals(type)) {
            tvtitle.setText(getResources().getString(R.string.pc_yj2));
        } else {
            tvtitle.setText(getResources().getString(R.string.pc_tx));
        }
        right_image = (ImageView) findViewById(R.id.right_image1);
        right_image.setImageResource(R.drawable.bill_filter_icon_b);
        right_image.setVisibility(View.VISIBLE);
        right_image.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.xrecy);
        empty = (TextView) findViewById(R.id.empty);
        adapter = new CommissionAdapter(context, commissions);
        mRecyclerView.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {  //下拉刷新
                // After a 1000 ms delay p goes back to 1, so the response clears the list before
                // adding page 1; the notifyDataSetChanged that follows runs at once and only
                // redraws the current rows, since the request is still pending.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        p = 1;
                        loadCommissions();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {  //上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag before sending means a second pull-up while this page
                        // is still pending takes the else branch.
                        if (rmore) {
                            rmore = false;
                            loadCommissions();
                        } else {
                            // Both completion calls are made because this path may end either
                            // indicator.
                            mRecyclerView.refreshComplete();
                            mRecyclerView.loadMoreComplete();
                            Toast.makeText(context, getResources().getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        adapter.SetOnitemClickListener(new CommissionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) { //item的点击事件
                // The adapter position is used directly as an index into commissions, and the
                // record's own type is passed on alongside its order number.
                Commission commission = commissions.get(position);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", commission.getOrder_sn());
                bundle.putString("type", commission.getType());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        loadCommissions();//加载数据
    }

    private void loadCommissions() {
        String url = ApiUrls.customerAccountIncomeList;
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", type);
        if (!TextUtils.isEmpty(start_data)) {
            params.put("startTime", start_data);
        }
        if (!TextUtils.isEmpty(end_data)) {
            params.put("endTime", end_data);
        }
        params.put("p", p + "");
        // Captures the page this request asked for; the callbacks compare it with the current p.
        // Example: a page-2 request is pending when a refresh sets p to 1, so its response sees 2
        // != 1 and is ignored.
        final int page = p;
        GsonRequest<CommissionInfo> request = new GsonRequest<CommissionInfo>(url, CommissionInfo.class,
                new Response.Listener<CommissionInfo>() {
                    @Override
                    public void onResponse(CommissionInfo response) {
                        if (page != p) {
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On page 1 the old rows are cleared even when the code is not 10000, so a
                        // failed first-page load shows an empty list.
                        if (p == 1) {
                            commissions.clear();
                        }
                        if (response.getResult().getCode() == 10000) {
                            CommissionListData data = response.getData();
                            if (data != null) {
                                ArrayList<Commission> tList = data.getList();
                                // A null or empty list leaves p and rmore unchanged, so after a
                                // load-more that returns nothing rmore stays false.
                                if (tList != null && tList.size() > 0) {
                                    p++;
                                    commissions.addAll(tList);
                                    rmore = true;
                                }
                            } else {
                                // A success code without a data block gets the generic error
                                // toast; any other code shows the server's own message.
                                Toast.makeText(context, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view follows the list size after every response, covering both
                        // a cleared first page and a list that never filled.
                        if (commissions.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (page != p) {
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                        // Mirrors the success path: only page 1 clears the list and p is not
                        // changed, so a failed load-more keeps the existing rows and leaves rmore
                        // false.
                        if (p == 1) {
                            commissions.clear();
                        }
                        adapter.notifyDataSetChanged();
                        if (commissions.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        Toast.makeText(context, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(request);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.right_image1: //筛选
                Intent intent1=new Intent(context,BillTypeTimeActivity.class);
                intent1.putExtra("frombillscreen","frombillscreen");
                // onActivityResult does not check the request code, so any OK result is read as
                // filter output.
                startActivityForResult(intent1,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // New values replace the previous filter; a missing extra becomes null, which
            // loadCommissions then omits.
            start_data = data.getStringExtra("start_data");
            end_data = data.getStringExtra("end_data");
            // a new filter starts again from the first page
            p = 1;
            loadCommissions();
        }
    }
}

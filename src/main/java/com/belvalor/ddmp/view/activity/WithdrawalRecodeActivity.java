/*
 * Shows withdrawal records in a paged XRecyclerView with pull-to-refresh and load-more, together
 * with order and amount totals taken from the same response. loadRecords posts the current page
 * number through a Volley queue that the activity owns. Its response handler clears the list when
 * page is 1, appends any returned items and advances page. The records list is shared by reference
 * with the adapter, so every change to it is followed by notifyDataSetChanged. hasMore gates
 * load-more: only a non-empty page sets it, and each load-more request clears it first.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.WithDrawRecoreAdapter;
import com.belvalor.ddmp.bean.WithdrawalRecode;
import com.belvalor.ddmp.bean.WithdrawalRecodeData;
import com.belvalor.ddmp.bean.WithdrawalRecodeInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.LoadingView;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * 提现记录Activity
 */

public class WithdrawalRecodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView emptyView, ordersText, moneysText, titleView;
    private LoadingView loadingDialog;
    private WithDrawRecoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private XRecyclerView recyclerView;
    /**
     * Next page number to request. It starts at 1, refresh resets it to 1, and it advances only
     * after a page returns at least one item. Example: the first load asks for p=1 and gets 10
     * rows, so page becomes 2.
     */
    private int page = 1;
    /**
     * Becomes true once a non-empty page arrives. Load-more clears it before requesting, so an
     * empty or failed next page leaves it false, and the following load-more only shows the
     * no-more-data toast.
     */
    private boolean hasMore;
    private View headerView;
    private View footerView;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * The same list instance is handed to the adapter in initViews, so clearing or appending here
     * changes what the adapter shows.
     */
    private ArrayList<WithdrawalRecode> records = new ArrayList<>();

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not processed after the activity is
        // destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_details_fragment);
        context = this;
        // One queue per activity; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.withdraw_item_record_detail_entering, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.recycler_footer_item, null);
        findViewById(R.id.layout_title_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.text_tixian_record));
        emptyView = (TextView) findViewById(R.id.tv_tishi);
        ordersText = (TextView) findViewById(R.id.tv_orders);
        moneysText = (TextView) findViewById(R.id.tv_Moneys);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new WithDrawRecoreAdapter(context, records);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.SetOnitemClickListener(new WithDrawRecoreAdapter.WithDrawClickListener() {
            @Override public void onItemClick(View view, int postion) {
                // The position indexes into records, which is the adapter's own list, so it
                // matches the tapped row. The order number and type go to the bill detail screen
                // under the keys order_no and type.
                WithdrawalRecode record = records.get(postion);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", record.getOrder_sn());
                bundle.putString("type", record.getType());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override public void onItemLongClick(View view, int postion) {

            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resetting page makes the response handler clear the list before adding
                        // page 1, instead of appending it after the old rows.
                        page = 1;
                        loadRecords();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            // 加载更多
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        if (hasMore) {
                            // Cleared before the request, so a second load-more during the wait
                            // cannot start another one; only a non-empty page sets it back.
                            hasMore = false;
                            loadRecords();
                        } else {
                            // Calling both completion methods ends whichever indicator the list is
                            // currently showing.
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            Toast.makeText(context, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        loadingDialog = new LoadingView(context);
        loadRecords();
    }

    //加载数据
    private void loadRecords() {
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        map.put("p", page + "");
        GsonRequest<WithdrawalRecodeInfo> request = new GsonRequest<>(ApiUrls.WITHDRAWAL_RECORD, WithdrawalRecodeInfo.class, new Response.Listener<WithdrawalRecodeInfo>() {
            @Override public void onResponse(WithdrawalRecodeInfo withdrawalRecodeInfo) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The first page replaces the list and later pages append. This runs before the
                // result code check, so a page-1 reply with an error code still empties the list.
                if (page == 1) {
                    records.clear();
                }
                // 10000 is the success code. Any other code shows the server's message and leaves
                // page and hasMore unchanged.
                if (withdrawalRecodeInfo.getResult().getCode() == 10000) {
                    WithdrawalRecodeData withdrawData = withdrawalRecodeInfo.getData();
                    if (withdrawData != null) {
                        ordersText.setText(withdrawData.getOrders());
                        moneysText.setText(withdrawData.getMoneys());
                        ArrayList<WithdrawalRecode> dataList = withdrawData.getList();
                        // An empty or missing list neither advances page nor sets hasMore.
                        if (dataList != null && dataList.size() > 0) {
                            hasMore = true;
                            page++;
                            records.addAll(dataList);
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.error_system), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, withdrawalRecodeInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                // The empty hint appears whenever no records remain after this response, including
                // a first page with no items.
                if (records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed first page also clears the list, so a failed refresh shows the empty
                // hint rather than stale rows. A failed later page keeps the rows already loaded.
                if (page == 1) {
                    records.clear();
                }
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                Toast.makeText(context, getResources().getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            }
        }, map, context);
        requestQueue.add(request);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
        }
    }
}

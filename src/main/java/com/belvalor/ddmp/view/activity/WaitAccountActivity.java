/*
 * Lists pending-income entries, fetched page by page with Volley from customerGetFreezeIncome into
 * the shared waitList shown in an XRecyclerView. loadData sends the current page number. A
 * successful non-empty reply appends the rows, sets hasMore and advances page, so page names the
 * next page to fetch. Pull-to-refresh resets page to 1, load-more fetches only while hasMore is
 * set, and both reply paths end the list's loading states and show or hide the empty text. Tapping
 * a row opens BillDetailActivity with the entry's order number and type.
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

import com.belvalor.ddmp.adapter.WaitAccountAdapter;
import com.belvalor.ddmp.bean.WealthWait;
import com.belvalor.ddmp.bean.WealthWaitData;
import com.belvalor.ddmp.bean.WealthWaitInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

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

public class WaitAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private Context context;

    private XRecyclerView listView;
    private View headerView;

    private ArrayList<WealthWait> waitList = new ArrayList<>();

    private WaitAccountAdapter adapter;
    /**
     * Starts at 1. loadData sends it as "p", and a successful non-empty reply increments it.
     */
    private int page = 1;
    /**
     * Created in onCreate and stopped in onDestroy; every request this screen makes goes through
     * it.
     */
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;
    private TextView emptyText;

    /**
     * Set when a non-empty page arrives or a later page fails, and cleared by onLoadMore before it
     * fetches, so another load-more does not start a fetch until a reply sets it again.
     */
    private boolean hasMore;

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
        // The queue is stopped before super.onDestroy so its dispatchers stop once the screen is
        // going away.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493054);
        context = this;
        loadingDialog = new ConfirmDialog4(context);
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }


    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(2131493250, null);
        findViewById(2131297282).setOnClickListener(this);
        titleText = (TextView) findViewById(2131297292);
        titleText.setText(getResources().getString(2131689978));
        emptyText = (TextView) findViewById(2131298153);
        listView = (XRecyclerView) findViewById(2131297714);
        adapter = new WaitAccountAdapter(context, waitList);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(25);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                page = page + 1;
                loadData();
            }

            @Override
            public void onRefresh() {
            }
        });
        adapter.SetOnitemClickListener(new WaitAccountAdapter.WaitItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                WealthWait wait = waitList.get(pos);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                // The order number and type are passed in a Bundle under the keys "order_no" and
                // "type".
                bundle.putString("order_no", wait.getOrder_sn());
                bundle.putString("type", wait.getType());
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });

        // onRefresh restarts from page 1, and onLoadMore fetches further only while hasMore is set.
        // Both wait 1000 ms on the main thread's handler.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData();
                        // This notify runs before the reply arrives; the response handler notifies
                        // again once the rows change.
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            // Clearing the flag before the fetch means a further scroll during the
                            // request takes the toast path instead of sending another request.
                            hasMore = false;
                            loadData();
                        } else {
                            // With nothing more to load, the same refreshComplete and loadMoreComplete
                            // calls the response handlers make end the loading states, and a toast is
                            // shown.
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                            Toast.makeText(context, getResources().getString(2131690874), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            }
        });
        loadData();
    }

    /**
     * 获取待入账信息
     */
    private void loadData() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("p", "" + page);
        // The page this request was sent for is captured so the reply can be matched against the
        // current page.
        final int requestPage = page;
        GsonRequest<WealthWaitInfo> gsonRequest = new GsonRequest<>(
                ApiUrls.customerGetFreezeIncome,
                WealthWaitInfo.class,
                new Response.Listener<WealthWaitInfo>() {
                    @Override
                    public void onResponse(WealthWaitInfo waitInfo) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A reply is dropped if page has changed since the request, for example a
                        // load-more for page 3 still in flight when a refresh sets page to 1.
                        // Dropping it also skips the refreshComplete and loadMoreComplete calls
                        // below.
                        if (requestPage != page) {
                            return;
                        }
                        // Page 1 clears the list before the result code is checked, so a refresh
                        // that gets a code other than 10000 leaves the list empty and shows the
                        // server message.
                        if (page == 1) {
                            waitList.clear();
                        }
                        if (waitInfo.getResult().getCode() == 10000) {
                            WealthWaitData waitData = waitInfo.getData();
                            if (waitData != null) {
                                ArrayList<WealthWait> listTemp = waitData.getList();
                                // An empty or null list leaves hasMore and page unchanged, so the
                                // next load-more shows the no-more toast. Example: page 1 returns
                                // rows and page becomes 2; page 2 returns none, so page stays 2
                                // and hasMore stays false.
                                if (listTemp != null && listTemp.size() > 0) {
                                    hasMore = true;
                                    page++;
                                    waitList.addAll(listTemp);
                                }
                            } else {
                                Toast.makeText(context, getResources().getString(2131690118), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, waitInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        // The empty text follows the list size after every reply that gets this
                        // far, whatever the result code.
                        if (waitList.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.loadMoreComplete();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                // On failure, page 1 clears the list, while later pages keep the rows already
                // loaded and may be requested again.
                if (page == 1) {
                    waitList.clear();
                } else {
                    hasMore = true;
                }
                adapter.notifyDataSetChanged();
                if (waitList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
                Toast.makeText(context, getResources().getString(2131690118), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(gsonRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131297282:
                finish();
                break;
        }
    }
}

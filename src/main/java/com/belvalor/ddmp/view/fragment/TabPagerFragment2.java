/*
 * Displays one account-list tab as a paged XRecyclerView that posts filter parameters to
 * ApiUrls.accountLists and shows the returned Bill items. onCreateView builds a fresh Volley queue
 * and calls initViews, which ties the adapter to bills, hooks pull-to-refresh and load-more, and
 * fires the first loadBills. loadBills reads pageIndex and the filter fields, and its callbacks
 * clear, extend and redraw bills, advance pageIndex and set hasMore, which the next load-more
 * checks. onDestroyView cancels and stops the queue so no request is delivered after the view is
 * gone. This tab's status filter is the fixed value "income".
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.AcccountListAdapter;
import com.belvalor.ddmp.bean.Bill;
import com.belvalor.ddmp.bean.BillListData;
import com.belvalor.ddmp.bean.BillListInfo;
import com.belvalor.ddmp.bean.BillType;
import com.belvalor.ddmp.view.activity.BillDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.wxop.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class TabPagerFragment2 extends Fragment implements View.OnClickListener {

    private Context context;
    private View rootView;
    private XRecyclerView recyclerView;// 滚动列表
    private AcccountListAdapter adapter;
    /**
     * Next page to request: set to 1 by initViews and by refresh, and raised by one after each
     * non-empty page.
     */
    private int pageIndex;// 页码
    /**
     * Set true by a non-empty page and false just before each load-more request, so an empty or
     * failed load-more page blocks further load-more until a later response brings data.
     */
    private boolean hasMore;// 是否还有更多数据
    private ConfirmDialog4 loadingDialog;
    /**
     * Static, so every instance of this class shares it; it is always sent as account_status.
     */
    private static String accountStatus = "income";

    /**
     * Optional filters: startTime and endTime are sent only when both are non-null, accountClass
     * only when non-null.
     */
    private String startTime;
    private String endTime;
    private String accountClass;
    private ArrayList<BillType> billTypes = new ArrayList<BillType>();
    /**
     * Handed to the adapter in initViews and changed in place by the load callbacks, which then
     * notify the adapter.
     */
    private ArrayList<Bill> bills = new ArrayList<Bill>();

    /**
     * Built per view in onCreateView and stopped in onDestroyView, so each new view gets its own
     * queue.
     */
    private RequestQueue requestQueue;
    private TextView emptyView;


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_tab, container, false);
        context = getActivity();
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter matches every request, so all pending loads are cancelled before the queue
        // stops and none of their callbacks reach the destroyed views.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        // initViews runs on every onCreateView, so a recreated view restarts paging from page 1.
        pageIndex = 1;
        loadingDialog = new ConfirmDialog4(context);
        emptyView = (TextView)rootView.findViewById(R.id.search_empty);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new AcccountListAdapter(context, bills);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.mipmap.xlistview_arrow);

        adapter.SetOnitemClickListener(new AcccountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes bills directly, so it must follow the adapter's ordering of
                // that list; the bill's order_sn is sent under the key order_no together with its
                // type.
                Bill bill = bills.get(position);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", bill.getOrder_sn());
                bundle.putString("type", bill.getType());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh() {
                // Waits one second before reloading; pageIndex is reset first so that the response
                // clears bills before adding page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadBills();
                        // Runs as soon as the request is queued, before any response arrives, so
                        // it redraws the current list; the new rows appear only when the response
                        // listener updates bills.
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

            // load the next page
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            // Clearing hasMore before sending means a second load-more while this
                            // one is pending shows the no-more toast instead of requesting the
                            // same page again.
                            hasMore = false;
                            loadBills();
                        } else {
                            // No request is sent on this path, so both indicators have to be
                            // stopped here.
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            Toast.makeText(context, context.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            }
        });
        // Initial load of page 1 when the view is built.
        loadBills();
    }

    private void loadBills() {

        // Starts from the common parameters, then adds the tab status, the optional filters and
        // the page number as p.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        Logger2.log("account_status" + accountStatus);
        Logger2.log("account_class" + accountClass);

        params.put("account_status", accountStatus);
        if (accountClass != null) {
            params.put("account_class", accountClass);
        }
        if (startTime != null && endTime != null) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        // The page goes out as a decimal string, for example p=2 for the second page.
        params.put("p", "" + pageIndex);

        // The local named bills is the request and hides the field, so the callbacks reach the
        // list through TabPagerFragment2.this.bills.
        GsonRequest bills = new GsonRequest<BillListInfo>(ApiUrls.accountLists, BillListInfo.class, new Response.Listener<BillListInfo>() {
            @Override
            public void onResponse(BillListInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // pageIndex is read when the response arrives; at 1 the list is replaced rather
                // than appended to.
                if (pageIndex == 1) {
                    TabPagerFragment2.this.bills.clear();
                }

                // Only result code 10000 takes the data path; any other code shows the server's
                // message and leaves pageIndex and hasMore unchanged.
                if (response.getResult().getCode() == 10000) {
                    BillListData billListData = response.getData();
                    if (billListData != null) {

                        ArrayList<Bill> bills = billListData.getList();
                        // A null or empty list leaves pageIndex and hasMore as they were. Example:
                        // page 1 with items sets hasMore and moves pageIndex to 2; an empty page 2
                        // then keeps pageIndex at 2 with hasMore false, so the next load-more
                        // shows the no-more toast.
                        if (bills != null && bills.size() > 0) {
                            hasMore = true;
                            pageIndex++;

                            TabPagerFragment2.this.bills.addAll(bills);
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.paramserror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

                // Both indicators are stopped whatever gesture started the load, since this
                // callback does not know which one did.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                adapter.notifyDataSetChanged();

                // The empty view follows the final list size, so a first page with no items shows
                // it.
                if (TabPagerFragment2.this.bills.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                // A failed first page empties the list so that the empty view appears; a failed
                // later page keeps the rows already shown.
                if (pageIndex == 1) {
                    TabPagerFragment2.this.bills.clear();
                }
                adapter.notifyDataSetChanged();

                if (TabPagerFragment2.this.bills.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                Toast.makeText(context, getResources().getString(R.string.paramserror), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(bills);

    }
}

/*
 * Shows a paged list of bills fetched with Volley from the account list API, in an XRecyclerView
 * with pull-to-refresh and load more. loadBills sends the common parameters, the filter fields and
 * the current page. Its response handler clears the list when page is 1, appends any returned
 * bills and then advances page. hasMore links load more to the previous result: it is set only
 * when a page brings bills and cleared before each load-more request. Each view gets its own
 * request queue, which onDestroyView stops, and tapping a bill opens BillDetailActivity with its
 * order number and type.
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
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class TabPagerFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private XRecyclerView recyclerView;
    private AcccountListAdapter adapter;
    /**
     * True only after a response that brought at least one bill; onLoadMore clears it before
     * asking for the next page.
     */
    private boolean hasMore;
    /**
     * Next page to request, starting at 1. It goes up only after a non-empty page, and page 1
     * tells the response handlers to clear the list.
     */
    private int page;
    private RequestQueue requestQueue;
    private TextView emptyText;
    private View rootView;
    // 账单类型
    private ArrayList<BillType> billTypes = new ArrayList<BillType>();
    // 当前显示的账单
    private ArrayList<Bill> bills = new ArrayList<Bill>();
    private ConfirmDialog4 loadingDialog;

    /**
     * Filters left null are not sent; startTime and endTime are sent only when both are set.
     */
    private String startTime;
    private String endTime;
    private String accountClass;

    /**
     * Static, so all instances share it; it is sent with every request.
     */
    private static String accountStatus = "all";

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
        //一个控件的布局
        rootView = inflater.inflate(R.layout.layout_fragemnet, container, false);
        //Fragment所在activity
        context = getActivity();
        // A new queue is created for each view and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(context);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    private void initView() {
        page = 1;
        loadingDialog = new ConfirmDialog4(context);
        emptyText = (TextView) rootView.findViewById(R.id.list_empty_text);
        //添加到要随之显示的控件中
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view_accoont);
        adapter = new AcccountListAdapter(context, bills);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(22);
        // 下拉刷新设置成新的动画
        recyclerView.setLoadingMoreProgressStyle(25);//上拉动画
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        adapter.SetOnitemClickListener(new AcccountListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position is used as a direct index into bills.
                Bill bill = bills.get(position);
                Intent intent = new Intent(context, BillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_no", bill.getOrder_sn());
                bundle.putString("type", bill.getType());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resetting page to 1 makes the response handler clear old bills. The
                        // notify right after only redraws the current list, because the request is
                        // asynchronous.
                        page = 1;
                        // 重置数据重新拉取
                        loadBills();

                        adapter.notifyDataSetChanged();
                    }

                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Example: page 1 returns 10 bills, so hasMore is true and page is 2. Load
                        // more clears hasMore and asks for page 2. If that comes back empty or
                        // fails, hasMore stays false, and the next load more only shows the
                        // no-more-data toast.
                        if (hasMore == true) {
                            hasMore = false;
                            loadBills();
                        } else {
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            Toast.makeText(context,
                                    context.getResources().getString(R.string.no_more_data),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        // First request, for page 1.
        loadBills();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadBills() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);

        Logger2.log("account_status" + accountStatus);
        Logger2.log("account_class" + accountClass);
        params.put("account_status", accountStatus);
        if (accountClass != null)
            params.put("account_class", accountClass);
        if (startTime != null && endTime != null) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        // Sends the page counter as "p", whatever its value after earlier responses.
        params.put("p", String.valueOf(page));
        GsonRequest getBills = new GsonRequest(ApiUrls.accountLists, BillListInfo.class, new Response.Listener<BillListInfo>() {
            @Override
            public void onResponse(final BillListInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The clear happens before the result code is checked, so a refresh with an error
                // code still empties the list.
                if (page == 1) {
                    bills.clear();
                }

                // Only result code 10000 counts as success; any other code shows the server
                // message.
                if (response.getResult().getCode() == 10000) {
                    BillListData billListData = response.getData();
                    if (billListData != null) {
                        ArrayList<Bill> newBills = billListData.getList();
                        // An empty or null list leaves hasMore and page unchanged, which ends
                        // paging.
                        if (newBills != null && newBills.size() > 0) {
                            hasMore = true;
                            page++;
                            bills.addAll(newBills);
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.data_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

                // Both indicators are stopped whichever one started this request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                adapter.notifyDataSetChanged();

                if (bills.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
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
                // A failed page-1 request empties the list, while a failed later page keeps the
                // bills already shown.
                if (page == 1) {
                    bills.clear();
                }
                adapter.notifyDataSetChanged();
                if (bills.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
                Toast.makeText(context, context.getResources().getString(R.string.data_null), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        // The request runs asynchronously, so the listeners above run later.
        requestQueue.add(getBills);
    }

}

/*
 * Shows a list of orders that it never fetches itself: data arrives through setOrderData or the
 * subscribed Event method, and the host then calls refreshList or appendList to copy that list
 * into the adapter. Pull-to-refresh and reaching the bottom of the scroll view each wait one
 * second and then post an OrderManagementMessageEvent on the EventBus ("refresh" or "loadMore"),
 * leaving the reload to whoever handles it. A cancel or pay click stores the row's order id (and
 * order number or position) in fields first. The confirm dialog then reads those fields and passes
 * them to the host, which must be an OrderManagementActitivy.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.OrderManagementAdapter;
import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementData;
import com.belvalor.ddmp.bean.OrderManagementMessageEvent;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.OrderManagementActitivy;

import java.util.ArrayList;

import unnamed.BaseDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.CallTipDialog;
import unnamed.PaymentConfirmDialog;
import org.greenrobot.eventbus.Subscribe;

public class OrderManagementPublishFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayout emptyView;


    /**
     * The same list instance is given to the adapter, so it is only ever cleared and refilled in
     * place, followed by notifyDataSetChanged; it is never reassigned.
     */
    private ArrayList<OrderManagementData> dataList = new ArrayList<>();

    private CallTipDialog cancelDialog;
    private PaymentConfirmDialog actionDialog;

    final private String orderType = "1";

    /**
     * orderId, orderNo and position hold the row last picked for cancel or pay, so the dialog
     * callbacks can use it; they keep these defaults until such a click.
     */
    private String orderId = "-1";
    private String orderNo = "";

    private int position = -1;

    /**
     * Stays null until setOrderData runs, so refreshList called before any data fails inside its
     * try block.
     */
    private OrderManagementBean orderBean;
    private OrderManagementAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_baomingdan;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        // The adapter must exist before initListeners attaches its click listener and before
        // initRecyclerView installs it, so this order matters.
        adapter = new OrderManagementAdapter(context, dataList, orderType);
        initListeners();
        initDialogs();
        initRecyclerView();
        refreshList();
    }

    /**
     * Replaces the whole list with orderBean's list and shows the empty view when the adapter then
     * has no rows. loadMoreFinish gets the argument order setLoadingState uses: refresh false,
     * hasMore true. Any exception is only printed. With a null orderBean the list is already
     * cleared when addAll throws, so the adapter is not notified.
     */
    public void refreshList() {
        try {
            dataList.clear();
            dataList.addAll(orderBean.getList());
            adapter.notifyDataSetChanged();
            recyclerView.loadMoreFinish(false, true);
            if (getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off here so the outer NestedScrollView does all scrolling,
        // and its bottom check in initListeners sees the full list height.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context,
                android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    private void initDialogs() {
        cancelDialog = new CallTipDialog(context);
        cancelDialog.setMessage("是否确认取消订单？");
        cancelDialog.setRightButtonText("确认");
        cancelDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            // Uses the orderId and orderNo stored by the most recent onCancelClick. The cast fails
            // if the host is any other activity.
            @Override
            public void onRightClick() {
                ((OrderManagementActitivy) getHostActivity()).filterOrders(orderId, orderNo);
                ((OrderManagementActitivy) getHostActivity()).setResult(Activity.RESULT_OK);

            }
        });

        actionDialog = new PaymentConfirmDialog(context);
        actionDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            // Sends only the stored orderId to the host; the position saved by onPayClick is not
            // read here.
            @Override
            public void onRightClick() {
                ((OrderManagementActitivy) getHostActivity()).searchOrders(orderId);
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The delay is one second; the refresh spinner keeps showing until refreshTask stops
            // it.
            recyclerView.postDelayed(refreshTask, 1000);
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            recyclerView.postDelayed(loadMoreTask, 1000);
        }
    };

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The spinner stops before the event is posted, so it does not wait for the new data.
            // Fresh rows appear only once setOrderData and refreshList run.
            refreshLayout.setRefreshing(false);
            EventBus.getDefault().post(new OrderManagementMessageEvent("refresh"));
        }
    };

    private Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new OrderManagementMessageEvent("loadMore"));
        }
    };

    private void initListeners() {
        refreshLayout.setOnRefreshListener(refreshListener);

        // load more once the scroll view reaches its bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Fires when the scroll offset equals content height minus viewport height,
                    // for example 2400 - 1600 = 800. The test is exact equality, so each time the
                    // view lands on that exact value it requests another page.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        loadMoreListener.onLoadMore();
                    }
                }
        );

        adapter.setOnItemClickListener(new OrderManagementAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View view, String orderNo, String orderId) {
                ((OrderManagementActitivy) getHostActivity()).startDetails(orderNo, orderId);
            }

            @Override
            public void onCancelClick(View view, String orderId, String orderNo) {
                // Both values must be stored before show(), because the dialog's right button
                // reads the fields, not these arguments.
                setOrderId(orderId);
                setOrderNo(orderNo);
                cancelDialog.show();
            }

            @Override
            public void onMessageClick(View view, String orderId) {

            }

            @Override
            public void onPayClick(View view, String orderId, int position) {
                // The position is kept alongside the id, although the pay dialog callback uses
                // only the id.
                setOrderId(orderId);
                setPosition(position);
                actionDialog.show();
            }
        });

    }

    private void initViews() {
        refreshLayout =rootView.findViewById(R.id.refresh_layout);
        scrollView = rootView.findViewById(R.id.scroll_view);
        recyclerView =rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.layout_empty);
    }


    /**
     * Adds orderBean's whole current list to the end without clearing. Calling it twice with the
     * same bean shows those rows twice.
     */
    public void appendList() {
        dataList.addAll(orderBean.getList());
        adapter.notifyDataSetChanged();
    }


    /**
     * Passes both flags straight to the recycler view's load-more footer.
     */
    public void setLoadingState(boolean refresh, boolean hasMore) {
        recyclerView.loadMoreFinish(refresh, hasMore);
    }

    private void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    public void setOrderData(OrderManagementBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * Only stores the event's list; nothing is redrawn until refreshList or appendList is called.
     */
    @Subscribe
    public void Event(OrderManagementMessageEvent event) {
        setOrderData(event.getList());
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

}

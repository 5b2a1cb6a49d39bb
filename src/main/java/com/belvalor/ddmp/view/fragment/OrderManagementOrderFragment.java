/*
 * Shows one order list on the order management screen as a non-scrolling RecyclerView inside a
 * NestedScrollView, and does no network work itself. Pull-to-refresh and reaching the bottom of
 * the scroll view each post an OrderManagementMessageEvent ("refresh" or "loadMore") after 1000
 * ms. An incoming event only stores its list in orderBean; the data reaches the screen when
 * refreshList (replace) or appendList (append) is called, with finishLoading passing the load-more
 * state to the recycler view. Item clicks open the order details through the host activity or
 * start a chat.
 */
package com.belvalor.ddmp.view.fragment;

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
import com.belvalor.ddmp.view.activity.ChatActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.OrderManagementActitivy;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderManagementOrderFragment extends BaseFragment{
    private SwipeMenuRecyclerView recyclerView;
    private OrderManagementBean orderBean;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private OrderManagementAdapter adapter;
    private LinearLayout emptyView;
    private final String orderType = "2";
    private String status = "-1";
    private String selectedSn = "-1";

    public OrderManagementOrderFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_management_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        // The adapter must exist before initListeners sets its click listener and initRecyclerView
        // attaches it; dataList is already built because field initializers run before initView.
        adapter = new OrderManagementAdapter(context, dataList, orderType);
        initListeners();
        initRecyclerView();
        refreshList();
    }

    public void refreshList(){
        try {
            // Replaces the whole list with orderBean's list; if orderBean is still null, the
            // exception is caught and logged after dataList was cleared, the adapter is not
            // notified and emptyView keeps its state.
            dataList.clear();
            dataList.addAll(orderBean.getList());
            adapter.notifyDataSetChanged();
            // Marks loading as finished without error and with more data expected.
            recyclerView.loadMoreFinish(false, true);
            if(getDataCount()>0){
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off so the outer NestedScrollView moves the whole content,
        // which is why bottom detection sits on the scroll view.
        recyclerView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));

        recyclerView.setAdapter(adapter);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After 1000 ms, refreshTask stops the spinner and posts the "refresh" event.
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

        // Bottom is reached when scrollY equals the child's height minus the viewport height, e.g.
        // 3000 - 1200 = 1800; each scroll event landing exactly there schedules another "loadMore"
        // post.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动到底部时加载更多
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) { //获取布局的总长度

                    loadMoreListener.onLoadMore();
                }
            }
        });

        // The host must be an OrderManagementActitivy for the cast in onItemClick to succeed; pay
        // and cancel clicks do nothing here.
        adapter.setOnItemClickListener(new OrderManagementAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View view, String orderSN, String teamSN) {
                ((OrderManagementActitivy) getHostActivity()).startDetails(orderSN, teamSN);
            }

            @Override
            public void onPayClick(View view, String orderSN, int position) {

            }
            @Override
            public void onCancelClick(View view, String orderSN, String order_goodsSN) {

            }

            @Override
            public void onMessageClick(View view, String shopSN) {
                // Stores the shop number before opening the chat screen for it.
                setSelectedSn(shopSN);
                startActivity(ChatActivity.createIntent(context, shopSN));
            }
        });
    }

    private void initViews() {
        refreshLayout =  rootView.findViewById(R.id.srlOrderManagement);
        scrollView =  rootView.findViewById(R.id.nsvRoot);
        recyclerView =  rootView.findViewById(R.id.rvOrderManagement);
        emptyView =  rootView.findViewById(R.id.ll_empty_view);
    }


    public void appendList(){
        // Adds orderBean's list to the end without clearing, for load-more results; orderBean must
        // be set first.
        dataList.addAll(orderBean.getList());
        adapter.notifyDataSetChanged();
    }

    public void finishLoading(boolean isError, boolean hasMore) {
        recyclerView.loadMoreFinish(isError, hasMore);
    }

    private void setSelectedSn(String selectedSn) {
        this.selectedSn = selectedSn;
    }

    private ArrayList<OrderManagementData> dataList = new ArrayList<>();

    @Subscribe
    public void Event(OrderManagementMessageEvent interactionMessageEvent) {
        setOrderBean(interactionMessageEvent.getList());
    }

    public void setOrderBean(OrderManagementBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * Reads the adapter's count rather than dataList's size.
     */
    public int getDataCount(){
        return adapter.getItemCount();
    }


}

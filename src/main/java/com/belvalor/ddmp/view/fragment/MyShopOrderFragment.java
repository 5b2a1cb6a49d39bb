/*
 * Shows a seller's shop orders for one status as a paged list, fetched with Volley and appended
 * page by page. The first page loads only once the view exists and the fragment is visible, with a
 * loading dialog on screen. Reaching the bottom of the scroll view then fetches the next page
 * behind a footer. The detail, delivery and after-sales screens all open with request code 89, and
 * an OK result from any of them reloads from page 1. The order list, the page counter and the
 * hasMore flag are shared by the response handlers and the scroll listener.
 */
package com.belvalor.ddmp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MyShopOrderData;
import com.belvalor.ddmp.bean.MyShopOrderInfo;
import com.belvalor.ddmp.bean.MyShopOrderList;
import com.belvalor.ddmp.view.activity.microShop.DeliverGoodsActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopSellerAfterSalesActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopSellerOrderDetailsActivity;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.MyScrollView;
import com.tencent.wxop.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.OrderListAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class MyShopOrderFragment extends Fragment {

    /**
     * Built anew in each onCreateView and stopped in onDestroyView.
     */
    private RequestQueue requestQueue;
    private Context context;
    private MyScrollView scrollView;
    private MyListView listView;
    private View loadingView;
    private LinearLayout emptyLayout;
    private View footerView;
    /**
     * Set true after a non-empty page arrives; the scroll listener clears it before fetching, so
     * repeated bottom events do not start a second load-more while one is pending.
     */
    private boolean hasMore;
    private LoadingView loadingDialog;

    private ArrayList<MyShopOrderList> orders = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    public static String defaultStatus = "-1";

    /**
     * Replaced in onCreateView by the "status" argument; it is sent as the "status" request
     * parameter and also given to the adapter.
     */
    private String status = "0";
    /**
     * Next page to request: reset to 1 for reloads and incremented only after a non-empty page, so
     * a failed or empty page keeps the same number.
     */
    private int page = 1;
    private View rootView;
    /**
     * Together with userVisible, gates scheduleLoad; the load runs from whichever of onViewCreated
     * or setUserVisibleHint sets its flag last.
     */
    private boolean viewCreated;
    private boolean userVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the page became visible before its view existed; scheduleLoad then
        // fires from here instead.
        viewCreated = true;
        scheduleLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page turns visible again while the view exists, scheduleLoad reloads from
        // page 1.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
        scheduleLoad();
    }

    // loads the first page once the view exists and the page is visible
    protected void scheduleLoad() {
        if (userVisible && viewCreated) {
            // The 260 ms delay is posted on a Handler tied to the calling thread's looper, the
            // main thread for these lifecycle callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            }, 260L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VolleyLog.d("onCreateView" + getActivity());

        context = getActivity();
        requestQueue = Volley.newRequestQueue(context);
        // getArguments() must hold a Bundle here, or this line throws.
        status = getArguments().getString("status");

        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.mine_order_list, null);
        loadingView = inflater.inflate(R.layout.custom_house_loading, null);
        scrollView = (MyScrollView) rootView.findViewById(R.id.order_scrollview);
        listView = (MyListView) rootView.findViewById(R.id.order_listview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.order_empty_layout);
        footerView = LayoutInflater.from(context).inflate(R.layout.custom_listview_footer, null);
        // The footer is added before setAdapter because older ListView versions only accept later
        // footers if one existed when the adapter was set; it is removed right after, so it
        // appears only during load-more.
        listView.addFooterView(footerView);

        // All three actions start their screen with request code 89, which onActivityResult treats
        // as the signal to reload page 1.
        orderAdapter = new OrderListAdapter(context, status, orders, new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onDetailClick(String oid) {
                Intent intent = new Intent(context, ShopSellerOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", oid);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            @Override
            public void onApplyAction(String oid, String consignee, String mobile, String consignee_address, String note) {
                Intent intent = new Intent(context, DeliverGoodsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", oid);//订单id
                bundle.putString("name", consignee);//联系人
                bundle.putString("phone", mobile);//手机号
                bundle.putString("address", consignee_address);//地址
                bundle.putString("message", note);//留言
                bundle.putString("from", "from_shoporder_list");
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            @Override
            public void onRefundClick(String oid) {
                Intent intent = new Intent(context, ShopSellerAfterSalesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", oid);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }
        });
        listView.setAdapter(orderAdapter);
        listView.removeFooterView(footerView);

        bindScrollListener();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    private void loadFirstPage() {
        // The first call creates the dialog, which shows itself. After that, the dialog is shown
        // whenever it is not already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(context);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Old rows stay in orders until the response arrives, where the page-1 branch clears them.
        page = 1;
        requestOrders();
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {//ok
            switch (requestCode) {
                // Matches the code used by all three child screens; any other code, or a result
                // other than OK, leaves the list as it is.
                case 89:
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingView(context);
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    page = 1;
                    requestOrders();
                    break;
            }
        }
    }

    private void requestOrders() {

        // Common parameters from CommonParamsBuilder, plus the status filter, the page number as
        // "p" and role "0".
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        map.put("status", status);
        map.put("p", page + "");
        map.put("role", "0");

        GsonRequest<MyShopOrderInfo> gsonRequest = new GsonRequest<>(ApiUrls.supportOrderLists, MyShopOrderInfo.class, new Response.Listener<MyShopOrderInfo>() {
            @Override
            public void onResponse(MyShopOrderInfo orderListInfo) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // Clearing here rather than before the request keeps the old rows on screen until
                // the new first page arrives.
                if (page == 1) {
                    orders.clear();
                }

                // 10000 is the success code; any other code shows the server's message and leaves
                // the list as it was, apart from the page-1 clear above.
                if (orderListInfo.getResult().getCode() == 10000) {

                    MyShopOrderData detailInfo = orderListInfo.getData();
                    if (detailInfo != null) {
                        ArrayList<MyShopOrderList> list = detailInfo.getList();

                        // Example: page 1 returns 10 rows, so page becomes 2 and hasMore true; if
                        // page 2 then comes back empty, the no-more-data toast shows, page stays 2
                        // and hasMore stays false, so scrolling starts no further loads until a
                        // page-1 reload.
                        if (list != null && list.size() > 0) {
                            orders.addAll(list);
                            page++;
                            hasMore = true;
                        } else {//order list is empty
                            // An empty first page shows no toast; the empty layout below covers
                            // that case.
                            if (page != 1) {
                                Toast.makeText(context, context.getResources().getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {//data is null
                        Toast.makeText(context, context.getResources().getString(R.string.empty_data_tip), Toast.LENGTH_SHORT).show();
                    }

                } else {//code is not 10000
                    Toast.makeText(context, orderListInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

                VolleyLog.d("orderlist size:" + orders.size());
                orderAdapter.notifyDataSetChanged();
                // Runs after every branch above, so the empty layout matches the list after
                // success, empty data or an error code.
                if (orders.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }

                // A failed page-1 load empties the list and shows the empty layout; on a later
                // page the rows stay, page is not advanced and hasMore stays false.
                if (page == 1) {
                    orders.clear();
                }

                orderAdapter.notifyDataSetChanged();
                if (orders.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }, map, context);
        requestQueue.add(gsonRequest);
    }

    private void bindScrollListener() {
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // hasMore is cleared at once, so bottom events during the 1 s delay and the
                // request start no further loads; the request uses page as it stands when the
                // delay ends.
                if (hasMore && isBottom) {
                    hasMore = false;
                    // Shows the loading footer; both response handlers remove it.
                    listView.addFooterView(footerView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrders();
                        }
                    }, 1000L);
                }
            }
        });
    }
}

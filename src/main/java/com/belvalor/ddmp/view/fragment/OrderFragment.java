/*
 * Shows one tab of the user's order list. It loads only once the fragment both has its view and is
 * visible to the user, then fetches pages from the server with Volley and appends them to orders,
 * which backs the OrderListAdapter2 list. The arguments bundle supplies status and from; a from of
 * "from_shop_type" switches the requests to the shop-side endpoints and opens the shop detail
 * screen. Scrolling the outer MyScrollView to the bottom fetches the next page. Successful results
 * from the detail and comment screens, and a successful receive call, reset page to 1 and reload.
 * Pending requests are cancelled when the view is destroyed.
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
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderShopListData;
import com.belvalor.ddmp.bean.OrderShopListInfo;
import com.belvalor.ddmp.bean.Order_ShopbaseInfo;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.view.activity.AfterTheDetailsActivity;
import com.belvalor.ddmp.view.activity.AllianceGoodsDetailActivity;
import com.belvalor.ddmp.view.activity.CommentActivity;
import com.belvalor.ddmp.view.activity.OrderMangeConfirmActivity;
import com.belvalor.ddmp.view.activity.SpellGroupOtherDetailActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopBuyerOrderDetailActivity;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.MyScrollView;
import com.tencent.wxop.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import unnamed.OrderListAdapter2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class OrderFragment extends Fragment {

    private MyListView listView;

    private MyScrollView scrollView;

    private View headerView;

    private LinearLayout emptyView;

    private View footerView;

    private Context context;

    private OrderListAdapter2 adapter;

    /**
     * Backing list shared with the adapter by reference; it is cleared only when a response for
     * page 1 arrives, and otherwise grows by each returned page.
     */
    private ArrayList<Order_ShopbaseInfo> orders = new ArrayList<>();

    /**
     * True after a page comes back non-empty; the scroll listener resets it to false before
     * requesting, so at most one next-page request is pending and an empty page stops further
     * paging.
     */
    private boolean hasMore;

    /**
     * Overwritten from the arguments in initData and sent as the "status" request parameter.
     */
    private String status = "0";

    /**
     * Read from the arguments in initData; "from_shop_type" selects the shop endpoints, the "role"
     * value 1 and ShopBuyerOrderDetailActivity, while any other value selects the buyer ones.
     */
    private String from = "";

    private ConfirmDialog4 confirmDialog, loadingDialog;

    private RequestQueue requestQueue;

    /**
     * Next page to request, starting at 1; it is incremented only after a non-empty successful
     * response, so after pages 1 and 2 each return items it is 3.
     */
    private int page = 1;

    /**
     * Static, so one value is shared by every instance of this fragment and sent as the "type"
     * parameter of each list request.
     */
    public static String orderType = "-1";

    private ConfirmDialog4 tipDialog;

    private View rootView;

    /**
     * Both flags must be true before tryLoadData starts a load, since either onViewCreated or
     * setUserVisibleHint can come first.
     */
    private boolean viewCreated, visibleToUser;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    /**
     * Called when the fragment becomes or stops being the page shown to the user; becoming visible
     * tries a load, which is skipped if the view does not exist yet and retried from
     * onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            lazyLoad();
        } else {
            visibleToUser = false;
            onUserInvisible();
        }
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        tryLoadData();
    }

    protected void onUserInvisible() {
    }

    /**
     * Runs initData 260 ms later through a Handler on the calling thread's looper; each call that
     * passes the check schedules its own reload, so showing the tab again refreshes it from page
     * 1.
     */
    protected void tryLoadData() {
        if (visibleToUser && viewCreated) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 260);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log("onCreateView" + getActivity());
        context = getActivity();
        // One queue per created view; onDestroyView cancels its requests and stops it.
        requestQueue = Volley.newRequestQueue(context);
        rootView = inflater.inflate(R.layout.order_fragment, null);
        headerView = inflater.inflate(R.layout.order_legacy_view, null);
        scrollView = (MyScrollView) rootView.findViewById(R.id.legacy_Scroll);
        listView = (MyListView) rootView.findViewById(R.id.lv_order);
        emptyView = (LinearLayout) rootView.findViewById(R.id.order_null_context);
        footerView = LayoutInflater.from(context).inflate(R.layout.order_footer_view, null);
        // The footer is attached before setAdapter and detached right after it, so it starts
        // hidden; the scroll listener adds it during a next-page load and the response handlers
        // remove it.
        listView.addFooterView(footerView);
        adapter = new OrderListAdapter2(context, orders, new OrderListAdapter2.OrderActionListener() {

            // 提醒发货、提醒收货
            @Override
            public void onSimpleAction(String id) {
                requestRcode(id);
            }

            @Override
            public void onCancelOrder(final String orderSn) {
                // Choosing the dialog's onCancel branch dismisses it and calls confirmOrder with
                // this order number; onConfirm only dismisses.
                confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.dismiss_order_confirm), 2, new ConfirmDialog4.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                        confirmOrder(orderSn);
                    }
                });
                TextView tv = new TextView(context);
                tv.setText(getResources().getString(R.string.dismiss_order_tip));
                tv.setTextColor(getResources().getColor(R.color.izyCoffee));
                confirmDialog.addContent(tv);
                confirmDialog.show();
            }


            // 订单评价
            @Override
            public void onPayAction(String orderSn, String shopName, String shopImg, String shopId) {
                // 跳转到评价页面
                Intent intent = new Intent(context, CommentActivity.class);
                // Extras for CommentActivity; from is fixed to "from_shop_type" here whatever this
                // fragment's own from is, and request code 88 makes a RESULT_OK return reload the
                // list.
                Bundle bundle = new Bundle();
                bundle.putString("sn", orderSn);
                bundle.putString("shop_name", shopName);
                bundle.putString("shop_img", shopImg);
                bundle.putString("umopenid", shopId);
                bundle.putString("from", "from_shop_type");
                intent.putExtras(bundle);
                startActivityForResult(intent, 88);
            }

            // 查看订单详情
            @Override
            public void onOrderAction(String id, int status, int commentStatus, String is_team, String status_team, String status_return) {
                // Same screen choice as onStatusAction; this path passes the team and return
                // states instead of status_send, and request code 89 reloads the list on
                // RESULT_OK.
                Intent intent;
                if (from.equals("from_shop_type")) {
                    intent = new Intent(context, ShopBuyerOrderDetailActivity.class);
                } else {
                    intent = new Intent(context, OrderMangeConfirmActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("sn", id);
                bundle.putInt("status", status);
                bundle.putInt("commentStatus", commentStatus);
                bundle.putString("is_team", is_team);
                bundle.putString("status_team", status_team);
                bundle.putString("status_return", status_return);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            @Override
            public void onStatusAction(int status, String id_order, int commentStatus, String status_send) {
                Intent intent;
                if (from.equals("from_shop_type")) {
                    intent = new Intent(context, ShopBuyerOrderDetailActivity.class);
                } else {
                    intent = new Intent(context, OrderMangeConfirmActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("sn", id_order);
                bundle.putInt("status", status);
                bundle.putInt("commentStatus", commentStatus);
                bundle.putString("status_send", status_send);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }

            // 查看拼团
            @Override
            public void onTeamAction(String teamSn, String teamUrl) {
                // Opens the group-buy detail with is_team forced to "1"; it is started without a
                // result, so coming back does not reload.
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("gid", teamSn);
                bundle.putString("url", teamUrl);
                bundle.putString("is_team", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onRemindSend(String orderSn) {
                // Started without a result code, so no reload follows when the user returns.
                Intent intent = new Intent(context, SpellGroupOtherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", orderSn);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onRefundAction(final String orderSn, String is_respond) {
                // Same button mapping as the cancel dialog: onCancel dismisses and calls
                // confirmOrder, onConfirm only dismisses.
                tipDialog = new ConfirmDialog4(context, 2, new ConfirmDialog4.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                        confirmOrder(orderSn);
                    }
                });
                TextView tv = new TextView(context);
                // is_respond "1" or "2" picks the message; any other value leaves the text view
                // empty, and is_respond must not be null because equals is called on it.
                if (is_respond.equals("1")) {
                    tv.setText(getResources().getString(R.string.refund_succuess));
                } else if (is_respond.equals("2")) {
                    tv.setText(getResources().getString(R.string.want_goods_back));
                }
                tv.setTextColor(getResources().getColor(R.color.izyCoffee));
                tipDialog.addContent(tv);
                tipDialog.show();
            }

            @Override
            public void onDeleteOrder(String orderSn) {
                // Uses code 89, so a RESULT_OK return from AfterTheDetailsActivity reloads from
                // page 1.
                Intent intent = new Intent(context, AfterTheDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", orderSn);
                intent.putExtras(bundle);
                startActivityForResult(intent, 89);
            }
        });
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);
        setScrollListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter accepts every request, so all pending list, remind and receive calls are
        // cancelled and Volley does not deliver their listeners against the destroyed views; stop
        // then ends the queue's dispatching.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }


    private void initData() {
        // Creates the dialog if none exists, otherwise shows it when hidden; the same pattern
        // precedes every full reload.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Resetting page makes the coming response clear orders before adding, so this is a full
        // refresh rather than an append.
        page = 1;
        Bundle fromBundle = getArguments();
        // getArguments() must be non-null here; status becomes null if its key is absent, while
        // from falls back to "".
        status = fromBundle.getString("status");
        from = fromBundle.getString("from", "");
        requestOrderList();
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
        // Only RESULT_OK triggers a reload; codes 88 and 89 come from the comment and detail
        // screens started here, and 94 is handled the same way.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 88:
                case 89:
                case 94:
                    if (loadingDialog == null) {
                        loadingDialog = new ConfirmDialog4(context);
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    page = 1;
                    requestOrderList();
                    break;
            }
        }
    }

    /*
     * 请求订单信息
     */

    private void requestOrderList() {
        // Common parameters plus status, page p, the shared orderType and role; for example a
        // shop-side tab asking for page 2 sends p="2" and role="1" to supportOrderListsAlt.
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(context);
        param.put("status", status);
        param.put("p", page + "");
        param.put("type", OrderFragment.orderType);
        String url = ApiUrls.orderGoodsLists;
        if (from.equals("from_shop_type")) {
            param.put("role", "1");
            url = ApiUrls.supportOrderListsAlt;
        } else {
            param.put("role", "0");
        }
        GsonRequest request = new GsonRequest<>(url,
                OrderShopListInfo.class, new Response.Listener<OrderShopListInfo>() {

            /**
             * Success Listener
             */
            @Override
            public void onResponse(OrderShopListInfo response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The footer is present only while a next-page load runs; removing it here ends
                // that loading indicator whatever the outcome.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // page still holds the requested page at this point, so a page-1 response replaces
                // the list rather than appending to it.
                if (page == 1) {
                    orders.clear();
                }
                // 10000 is the success code; any other code shows the server's message and leaves
                // orders as cleared or as it was.
                if (response.getResult().getCode() == 10000) {
                    OrderShopListData data = response.getData();
                    if (data != null) {
                        ArrayList<Order_ShopbaseInfo> datalist = data.getList();
                        // An empty later page shows the "no more" toast and leaves hasMore false,
                        // which stops further scroll loads; an empty first page shows no toast,
                        // only the empty view.
                        if (datalist != null && datalist.size() > 0) {
                            orders.addAll(datalist);
                            page++;
                            hasMore = true;
                        } else {
                            if (page != 1)
                                Toast.makeText(context, context.getString(R.string.no_more_order),
                                        Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.set_failure),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
                Logger2.log("orderlist size:" + orders.size());
                adapter.notifyDataSetChanged();
                // The empty view follows the final list size after every outcome, including
                // failures.
                if (orders.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {

            /**
             * Error Listener
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // On failure page is not advanced; page 1 empties the list, and for later pages
                // hasMore stays false, so scrolling does not retry until a full reload.
                if (page == 1) {
                    orders.clear();
                }
                adapter.notifyDataSetChanged();
                if (orders.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
            }

        }, param, context);

        requestQueue.add(request);

    }

    private void setScrollListener() {
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Fires once per page: hasMore is cleared before the delayed request, so repeated
                // bottom events during the 1000 ms wait or the request are ignored.
                if (hasMore && isBottom) {
                    hasMore = false;
                    listView.addFooterView(footerView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrderList();
                        }
                    }, 1000);

                }
            }
        });
    }

    /*
     * 提醒发货、提醒收货
     */
    private void requestRcode(String id) {
        // Sends only the order number to the remind endpoint, shop or buyer side by from, and
        // reports the outcome by toast; the list is not reloaded.
        HashMap<String, String> param = CommonParamsBuilder.buildCommonParams(context);
        param.put("order_sn", id);
        String url = ApiUrls.orderGoodsRemind;
        if (from.equals("from_shop_type")) {
            url = ApiUrls.supportOrderRemind;
        }
        GsonRequest request = new GsonRequest<>(url,
                RcodeInfo.class, new Response.Listener<RcodeInfo>() {

            @Override
            public void onResponse(RcodeInfo response) {
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(R.string.remind_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, getResources().getString(R.string.remind_failure),
                        Toast.LENGTH_SHORT).show();

            }
        }, param, context);

        requestQueue.add(request);

    }

    private void confirmOrder(String id) {
        // The shop side adds role "1" and uses supportOrderCollectGoods, while the buyer side
        // sends no role; on success the list reloads from page 1 so the order's new state shows.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", id);
        String url = ApiUrls.orderGoodsReceive;
        if (from.equals("from_shop_type")) {
            params.put("role", "1");
            url = ApiUrls.supportOrderCollectGoods;
        }
        GsonRequest request = new GsonRequest<>(url,
                RcodeInfo.class, new Response.Listener<RcodeInfo>() {

            @Override
            public void onResponse(RcodeInfo response) {
                if (response.getResult().getCode() == 10000) {
                    Toast.makeText(context, getResources().getString(R.string.order_success),
                            Toast.LENGTH_SHORT).show();
                    if (loadingDialog == null) {
                        loadingDialog = new ConfirmDialog4(context);
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    page = 1;
                    requestOrderList();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, getResources().getString(R.string.operation_failure),
                        Toast.LENGTH_SHORT).show();

            }
        }, params, context);

        requestQueue.add(request);

    }

}

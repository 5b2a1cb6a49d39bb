/*
 * Shows the user's orders in two tabs, a publish tab keyed "1" and an order tab keyed "2". Each
 * tab is a fragment in the same container, and only one is visible at a time. The presenter loads
 * a page for a tab and calls back showOrderBean, which passes the page to the current tab's
 * fragment and advances that tab's page counter. Reloads restart paging at page 1. They come from
 * EventBus refresh messages, the presenter's payment callback, onRefresh, and a successful return
 * from the details screen. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementData;
import com.belvalor.ddmp.bean.OrderManagementMessageEvent;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.fragment.OrderManagementOrderFragment;
import com.belvalor.ddmp.view.fragment.OrderManagementPublishFragment;

import java.util.ArrayList;

import unnamed.OrderManagementPresenter;
import unnamed.OrderManagementView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AutoLayoutHelper;

public class OrderManagementActitivy extends BaseActivity implements OrderManagementView {
    private Context context;

    private final int TYPE_ALL = 0;

    private final int TYPE_PENDING = 1;

    private final int TYPE_PAID = 2;

    private final int TYPE_DONE = 3;

    /**
     * Tab keys serve both as the value of currentTab and as the status sent to the presenter;
     * showOrderBean compares the returned status with currentTab.
     */
    private final String TAB_PUBLISH_TYPE = "1";

    private final String TAB_ORDER_TYPE = "2";

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.publish_tv)
    TextView publish_tv;

    @BindView(R.id.order_tv)
    TextView order_tv;

    private FragmentManager fragmentManager;

    private OrderManagementPublishFragment publishFragment;

    private OrderManagementOrderFragment orderFragment;

    /**
     * String form of the next page to request for the current tab. It is kept in step with
     * publishPage or orderPage by showOrderBean, the tab switches and resetPaging.
     */
    private String pageNum = "1";

    /**
     * Next page of the publish tab. It starts at 1 and grows by one after each non-empty page; at
     * 1, the next result replaces the list instead of appending.
     */
    private int publishPage = 1;

    private int orderPage = 1;

    private String currentTab = "1";

    /**
     * True until the publish tab has issued its first load. setupViews clears it because it loads
     * that tab itself.
     */
    private boolean firstPublishLoad = true;

    /**
     * The order tab loads lazily, the first time showOrderTab runs.
     */
    private boolean firstOrderLoad = true;

    private OrderManagementBean orderBean = new OrderManagementBean();

    private OrderManagementPaymentData paymentData = new OrderManagementPaymentData();

    private OrderManagementConfirmPaymentData confirmPaymentData = new OrderManagementConfirmPaymentData();

    private OrderManagementPresenter presenter;

    /**
     * The presenter is built in the constructor, so it exists before onCreate binds any views.
     */
    public OrderManagementActitivy() {
        presenter = new OrderManagementPresenter(this);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, OrderManagementActitivy.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493503);
        this.context = this;
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        // Binding must precede setupViews, which writes to head_text_title.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the registration from onCreate is in place.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            // Request code 0 is the code startDetails uses for the details screen.
            if (requestCode == 0) {
                // Reloads the current tab from page 1 after a 500 ms delay rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadOrders();
                    }
                }, 500);
                // The details screen's cancel dialog puts CANCEL_ORDER = 1. This screen then also
                // reports RESULT_OK, which its own caller receives when it finishes.
                if (b.getInt("CANCEL_ORDER", -1) == 1) {
                    setResult(RESULT_OK);
                }
            }
        }
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        head_text_title.setText("我的订单");
        setupPresenter();
        setupToolbar();
        fragmentManager = getSupportFragmentManager();

        // The order fragment is added and hidden before the publish fragment is added, so the
        // publish tab is what shows first.
        publishFragment = new OrderManagementPublishFragment();

        orderFragment = new OrderManagementOrderFragment();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_content, orderFragment)
                .hide(orderFragment)
                .add(R.id.fragment_content, publishFragment)
                .commit();
        // The first load is for the publish tab at page "1". Its flag is cleared so that
        // showPublishTab does not request it again.
        presenter.loadOrderManagement(pageNum, currentTab);
        firstPublishLoad = false;
    }

    /**
     * 显示订单信息
     */
    @Override
    public void showOrderBean(OrderManagementBean result, String status) {
        if (!currentTab.equals(status)) {
            return;
        }
        orderBean = result;
        ArrayList<OrderManagementData> data = result.getList();
        // The result goes to the current tab and is dropped when it was requested for another
        // tab. An empty or null list ends loading and returns before the page counter moves.
        switch (currentTab) {
            case TAB_PUBLISH_TYPE:
                if (data == null || data.size() <= 0) {
                    // 加载数据为空
                    publishFragment.setLoadingState(true, false);
                    return;
                }
                publishFragment.setOrderData(result);
                EventBus.getDefault().post(result);
                // Page 1 replaces the list and later pages append. For example, after the first
                // page publishPage becomes 2 and pageNum "2", so the next loadMore appends page 2.
                if (publishPage == 1) {
                    publishFragment.refreshList();
                } else {
                    publishFragment.appendList();
                }
                publishFragment.setLoadingState(false, true);

                publishPage++;
                pageNum = String.valueOf(publishPage);
                break;
            case TAB_ORDER_TYPE:
                if (data == null || data.size() <= 0) {
                    // 加载数据为空
                    orderFragment.finishLoading(true, false);
                    return;
                }
                orderFragment.setOrderBean(result);
                EventBus.getDefault().post(result);
                // The same paging rule as the publish branch, applied with orderPage.
                if (orderPage == 1) {
                    orderFragment.refreshList();
                } else {
                    orderFragment.appendList();
                }
                orderFragment.finishLoading(false, true);

                orderPage++;
                pageNum = String.valueOf(orderPage);
                break;
        }

    }


    /**
     * 付款后刷新列表
     */
    @Override
    public void onPaymentLoaded(OrderManagementPaymentData result) {
        // After a payment, the current tab is reloaded from page 1.
        paymentData = result;
        reloadOrders();
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        reloadOrders();
    }

    public void searchOrders(String pid) {
        presenter.requestPayment(pid);
    }

    public void filterOrders(String id, String status) {
        presenter.cancelOrder(id, status);
    }

    /**
     * 刷新订单列表
     */
    public void reloadOrders() {
        // Resets the counters of both tabs but reloads only the current one. The other tab's next
        // load starts at page 1 and replaces its list.
        resetPaging();
        presenter.loadOrderManagement(pageNum, currentTab);
    }

    /**
     * 跳入订单列表详情界面
     */
    public void startDetails(String orderType, String orderId) {
        // Request code 0 routes the result to the reload branch of onActivityResult.
        startActivityForResult(OrderManagementDetailsActivity.newIntent(context, orderType, orderId), 0);
    }

    public void resetPaging() {
        pageNum = "1";
        publishPage = 1;
        orderPage = 1;
    }

    /**
     * 显示发布界面
     */
    private void showPublishTab() {
        publish_tv.setBackgroundResource(2131230894);
        publish_tv.setTextColor(Color.parseColor("#ffffff"));
        order_tv.setBackgroundResource(2131230898);
        order_tv.setTextColor(Color.parseColor("#333333"));
        // Restores the page counter this tab had reached, so paging continues where the tab left
        // off.
        pageNum = String.valueOf(publishPage);
        currentTab = TAB_PUBLISH_TYPE;
        // Loads only on the first display; afterwards the fragment keeps its list across tab
        // switches.
        if (firstPublishLoad) {
            firstPublishLoad = false;
            presenter.loadOrderManagement(pageNum, currentTab);
        }
        fragmentManager.beginTransaction().hide(orderFragment).show(publishFragment).commit();
    }

    private void showOrderTab() {
        publish_tv.setBackgroundResource(2131230895);
        publish_tv.setTextColor(Color.parseColor("#333333"));
        order_tv.setBackgroundResource(2131230897);
        order_tv.setTextColor(Color.parseColor("#ffffff"));
        // Same counter restore and one-time lazy load as showPublishTab, for the order tab.
        pageNum = String.valueOf(orderPage);
        currentTab = TAB_ORDER_TYPE;
        if (firstOrderLoad) {
            firstOrderLoad = false;
            presenter.loadOrderManagement(pageNum, currentTab);
        }
        fragmentManager.beginTransaction().hide(publishFragment).show(orderFragment).commit();
    }

    /**
     * 消息事件处理
     */
    @Subscribe
    public void Event(OrderManagementMessageEvent messageEvent) {
        if (messageEvent.getMes() == "refresh") {
            // Restarts the current tab at page 1, so showOrderBean replaces its list.
            resetPaging();
            presenter.loadOrderManagement(pageNum, currentTab);
        } else if (messageEvent.getMes() == "loadMore") {
            // pageNum already holds the next page, which showOrderBean advanced after the last
            // non-empty result.
            presenter.loadOrderManagement(pageNum, currentTab);
        }
    }

    @OnClick({R.id.head_img_left, R.id.publish_tv, R.id.order_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                // The header's back image closes the screen.
                finish();
                break;
            case R.id.publish_tv:
                showPublishTab();
                break;
            case R.id.order_tv:
                showOrderTab();
                break;
        }
    }

    private void setupToolbar() {
    }

    private void setupPresenter() {
    }
}

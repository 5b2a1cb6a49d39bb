/*
 * Shows the membership screen with two tabs, each listing its privileges in a three-column grid,
 * and starts either a yearly membership payment or the enterprise application, depending on the
 * selected tab. onCreate fills the data lists first, then builds the views and adapters over them.
 * Switching tabs restyles both tabs and swaps the contents of the shared shownPrivileges list in
 * place. Payment runs through OpenVipPresenter: the pay button asks it for a year order, the
 * order-number callback requests pay info when the Alipay entry is selected, and the pay-info
 * callback hands the parsed order string to AlipayHelper. On success the cached login record is
 * marked VIP.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.PrivilegeAdapter;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.OrderInfoDataBean;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.PayWayDataBean;
import com.belvalor.ddmp.bean.PrivilegeDataBean;
import com.belvalor.ddmp.widget.LineDrawable2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlipayHelper;
import unnamed.AppPrefs;
import unnamed.OpenVipPresenter;
import unnamed.OpenVipView;
import unnamed.PayWayAdapter;

/**
 * 点亮会员
 * <p>
 */
public class LightenVIPActivity extends BaseActivity
        implements OpenVipView, View.OnClickListener {

    /**
     * Payment methods shown in the list, filled once in initData with a single entry.
     */
    private List<PayWayDataBean> payWays = new ArrayList<>();
    private PayWayAdapter payWayAdapter;
    /**
     * List that the privilege grid displays. switchTab clears and refills this same list instead
     * of replacing it, so the adapter built over it sees the change after notifyDataSetChanged.
     */
    private List<PrivilegeDataBean> shownPrivileges = new ArrayList<>();
    /**
     * 个人权益
     */
    private List<PrivilegeDataBean> firstTabPrivileges = new ArrayList<>();
    /**
     * 企业权益
     */
    private List<PrivilegeDataBean> secondTabPrivileges = new ArrayList<>();

    /**
     * Selected tab. 0 selects the first tab's privileges and the year payment, and 1 selects the
     * second tab and the enterprise application. It starts at 0, so the first tab is styled and
     * listed on creation.
     */
    private int currentTab = 0;

    private NestedScrollView scrollView;

    private LinearLayout firstTabLayout;
    private TextView firstTabTitle;
    private TextView firstTabBadge;
    private ImageView firstTabIcon;
    private TextView firstTabDesc;

    private LinearLayout secondTabLayout;
    private TextView secondTabTitle;
    private TextView secondTabBadge;
    private ImageView secondTabIcon;
    private TextView secondTabDesc;

    private ListView privilegeListView;
    private RecyclerView privilegeRecycler;
    private TextView payButton;
    private LinearLayout privilegeContainer;

    private PrivilegeAdapter privilegeAdapter;

    /**
     * Created with this activity as its view, so results reach the OpenVipView callbacks below;
     * onDestroy detaches it.
     */
    private OpenVipPresenter payManager = new OpenVipPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighten_vip);

        // initData must run before initViews, because the adapters created there are built over
        // payWays and shownPrivileges, and the first tab's entries must already be in
        // shownPrivileges.
        initData();
        initViews();

    }

    private void initViews() {
        ((TextView) findViewById(R.id.head_text_title)).setText(getString(R.string.title_open_member));
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        firstTabLayout = (LinearLayout) findViewById(R.id.first_tab_layout);
        firstTabTitle = (TextView) findViewById(R.id.first_tab_title);
        firstTabBadge = (TextView) findViewById(R.id.first_tab_badge);
        firstTabIcon = (ImageView) findViewById(R.id.first_tab_icon);
        firstTabDesc = (TextView) findViewById(R.id.first_tab_desc);

        secondTabLayout = (LinearLayout) findViewById(R.id.second_tab_layout);
        secondTabTitle = (TextView) findViewById(R.id.second_tab_title);
        secondTabBadge = (TextView) findViewById(R.id.second_tab_badge);
        secondTabIcon = (ImageView) findViewById(R.id.second_tab_icon);
        secondTabDesc = (TextView) findViewById(R.id.second_tab_desc);

        privilegeListView = (ListView) findViewById(R.id.privilege_pay_type);
        privilegeRecycler = (RecyclerView) findViewById(R.id.privilege_recycler);
        payButton = (TextView) findViewById(R.id.pay_tv);
        privilegeContainer = (LinearLayout) findViewById(R.id.privilege_list);

        payWayAdapter = new PayWayAdapter(payWays);
        privilegeListView.setAdapter(payWayAdapter);
        // A row tap only records the selected index in the adapter; onOrderNoLoaded later reads
        // the selected name to decide whether to pay.
        privilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payWayAdapter.setSelectedIndex(position);
            }
        });

        // Styles the tabs for currentTab, which is still 0 here, before any click can change it.
        applyTabStyle(currentTab);
        privilegeAdapter = new PrivilegeAdapter(shownPrivileges);
        // Three columns: the first tab's five entries fill two rows (3 + 2), and the second tab's
        // fourteen fill five rows.
        privilegeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        privilegeRecycler.setAdapter(privilegeAdapter);

        // 监听
        findViewById(R.id.back_lit).setOnClickListener(this);
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void initData() {
        PayWayDataBean bean = new PayWayDataBean(R.drawable.vector_payment_line_24dp, getString(R.string.payment_line));
        payWays.addAll(Arrays.asList(bean));

        // Arrays.asList replaces the field's initial ArrayList with a fixed-size list; afterwards
        // these two lists are only read, by addAll in switchTab.
        firstTabPrivileges = Arrays.asList(
                new PrivilegeDataBean(R.drawable.vector_deliver_24dp, getString(R.string.freight)),
                new PrivilegeDataBean(R.drawable.vector_bond_24dp, getString(R.string.bond)),
                new PrivilegeDataBean(R.drawable.vector_promotion_24dp, getString(R.string.promotion)),
                new PrivilegeDataBean(R.drawable.vector_gifts_24dp, getString(R.string.gifts)),
                new PrivilegeDataBean(R.drawable.vector_avatar_24dp, getString(R.string.avatar))
        );

        secondTabPrivileges = Arrays.asList(
                new PrivilegeDataBean(R.drawable.vector_multiple_task_24dp, getString(R.string.multiple_task)),
                new PrivilegeDataBean(R.drawable.vector_thread_24dp, getString(R.string.thread)),
                new PrivilegeDataBean(R.drawable.vector_add_member_24dp, getString(R.string.add_member)),
                new PrivilegeDataBean(R.drawable.vector_exclusive_distribution_24dp, getString(R.string.exclusive_distribution)),
                new PrivilegeDataBean(R.drawable.vector_exclusive_consultation_24dp, getString(R.string.exclusive_consultation)),
                new PrivilegeDataBean(R.drawable.vector_multi_level_distributor_24dp, getString(R.string.multi_level_distributor)),
                new PrivilegeDataBean(R.drawable.vector_privilege_storage_24dp, getString(R.string.privilege_storage)),
                new PrivilegeDataBean(R.drawable.vector_multi_ship_to_24dp, getString(R.string.multi_ship_to)),
                new PrivilegeDataBean(R.drawable.vector_high_discount_24dp, getString(R.string.high_discount)),
                new PrivilegeDataBean(R.drawable.vector_deliver_24dp, getString(R.string.enterprise_freight)),
                new PrivilegeDataBean(R.drawable.vector_bond_24dp, getString(R.string.enterprise_bond)),
                new PrivilegeDataBean(R.drawable.vector_promotion_24dp, getString(R.string.enterprise_promotion)),
                new PrivilegeDataBean(R.drawable.vector_gifts_24dp, getString(R.string.enterprise_gifts)),
                new PrivilegeDataBean(R.drawable.vector_avatar_24dp, getString(R.string.enterprise_avatar))
        );

        // The first tab is shown at start, matching currentTab = 0.
        shownPrivileges.addAll(firstTabPrivileges);
    }

    private void applyTabStyle(int tabIndex) {
        // Converts 15 dp and 25 dp to pixels and truncates the result; at a density of 2.0 these
        // give 30 px and 50 px. The selected tab gets the larger bottom padding.
        int defaultPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                getResources().getDisplayMetrics());
        int selectedBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f,
                getResources().getDisplayMetrics());
        // Each case styles both tabs, so the previous selection is fully undone. The selected tab
        // gets the LineDrawable2 background and white text, the other gets the unselected shape
        // and dark gray text, and the badge styles are swapped. Any other index changes nothing.
        switch (tabIndex) {
            case 0:
                firstTabLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, selectedBottomPadding);
                firstTabLayout.setBackground(new LineDrawable2(this));
                firstTabTitle.setTextColor(0xFFFFFFFF);
                firstTabBadge.setBackgroundResource(R.drawable.shape_tab_badge_unselected);
                firstTabBadge.setTextColor(0xFFFF8C68);
                firstTabIcon.setBackgroundResource(R.drawable.ic_personal_vip_selected);
                firstTabDesc.setTextColor(0xFFFFFFFF);

                secondTabLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                secondTabLayout.setBackgroundResource(R.drawable.shape_tab_unselected);
                secondTabTitle.setTextColor(0xFF333333);
                secondTabBadge.setBackgroundResource(R.drawable.shape_tab_badge_selected);
                secondTabBadge.setTextColor(0xFFFFFFFF);
                secondTabIcon.setBackgroundResource(R.drawable.ic_enterprise_vip_normal);
                secondTabDesc.setTextColor(0xFF333333);
                break;
            case 1:
                firstTabLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                firstTabLayout.setBackgroundResource(R.drawable.shape_tab_unselected);
                firstTabTitle.setTextColor(0xFF333333);
                firstTabBadge.setBackgroundResource(R.drawable.shape_tab_badge_selected);
                firstTabBadge.setTextColor(0xFFFFFFFF);
                firstTabIcon.setBackgroundResource(R.drawable.ic_personal_vip_normal);
                firstTabDesc.setTextColor(0xFF333333);

                secondTabLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, selectedBottomPadding);
                secondTabLayout.setBackground(new LineDrawable2(this));
                secondTabTitle.setTextColor(0xFFFFFFFF);
                secondTabBadge.setBackgroundResource(R.drawable.shape_tab_badge_unselected);
                secondTabBadge.setTextColor(0xFFFF8C68);
                secondTabIcon.setBackgroundResource(R.drawable.ic_enterprise_vip_selected);
                secondTabDesc.setTextColor(0xFFFFFFFF);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lit:
                finish();
                break;
            case R.id.first_tab_layout:
                switchTab(0);
                break;
            case R.id.second_tab_layout:
                switchTab(1);
                break;
            // The pay button's action depends on the tab: tab 0 requests the yearly order, and tab
            // 1 opens the enterprise application screen.
            case R.id.pay_tv:
                if (currentTab == 0) {
                    startYearPay();
                } else if (currentTab == 1) {
                    openApplyEnterprise();
                }
                break;
        }
    }

    private void startYearPay() {
        payManager.createVipOrder("year", null);
    }

    private void openApplyEnterprise() {
        startActivity(new Intent(this, ApplyEnterpriseActivity.class));
    }

    private void switchTab(int tabIndex) {
        // Tapping the tab that is already selected returns early, so the list is not rebuilt and
        // the adapter is not notified.
        if (currentTab == tabIndex) {
            return;
        }
        currentTab = tabIndex;
        switch (currentTab) {
            case 0:
                applyTabStyle(0);
                // The payment method list and the privilege container appear only on the first
                // tab; tab 1 hides them with GONE so they take no space.
                privilegeListView.setVisibility(View.VISIBLE);
                privilegeContainer.setVisibility(View.VISIBLE);

                // Refills the shared list in place and notifies the adapter, so the grid redraws
                // with the new tab's entries.
                shownPrivileges.clear();
                shownPrivileges.addAll(firstTabPrivileges);
                privilegeAdapter.notifyDataSetChanged();

                payButton.setText(getString(R.string.text_now_lighten_member));

                break;
            case 1:
                applyTabStyle(1);
                privilegeListView.setVisibility(View.GONE);
                privilegeContainer.setVisibility(View.GONE);

                shownPrivileges.clear();
                shownPrivileges.addAll(secondTabPrivileges);
                privilegeAdapter.notifyDataSetChanged();

                payButton.setText(getString(R.string.text_now_apply_enterprise));
                break;
        }
    }

    @Override
    public void onOrderNoLoaded(OrderNoDataBean data) {
        String selectedPayWayName = payWayAdapter.getSelectedPayWayName();
        // The order is paid through Alipay only when the selected payment method's name equals
        // this literal; for any other name nothing further happens here.
        if ("支付宝".equals(selectedPayWayName)) {
            payManager.payVipByAlipay(data.getOrderNo());
        }
    }

    @Override
    public void onPayInfoLoaded(PayInfoDataBean data) {
        // The pay info is a JSON string; Gson parses it into OrderInfoDataBean, whose order info
        // string is what AlipayHelper.pay takes.
        OrderInfoDataBean orderInfoData = new Gson()
                .fromJson(data.getPayInfo(), OrderInfoDataBean.class);

        AlipayHelper.getInstance().pay(this, orderInfoData.getOrderInfo(), new AlipayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                // After a 1000 ms delay, shows the success toast, sets is_vip to "1" on the stored
                // login record's getDangdang object and saves the record back. It then sets
                // RESULT_OK, so the caller sees success when this activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.support_pay_success));
                        LoginBean loginBean = AppPrefs.getInstance(getContext()).getLoginBean();
                        loginBean.getDangdang().setIs_vip("1");
                        AppPrefs.getInstance(getContext()).saveLoginBean(loginBean);
                        setResult(RESULT_OK);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the presenter before the base class teardown runs.
        payManager.detachView();
        super.onDestroy();
    }
}

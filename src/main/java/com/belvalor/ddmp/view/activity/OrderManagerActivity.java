/*
 * Lists the user's orders in five ViewPager pages of OrderFragment, one per status, with a
 * TabLayout bound to the pager. Each page receives its status code as a "status" argument taken
 * from statusCodes at the same index as its title. The starting page comes from the "from" and
 * "type" intent extras. The right title-bar icon opens OrderSearchActivity.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.OrderFragmentAdapter;
import com.belvalor.ddmp.view.fragment.OrderFragment;

import java.util.ArrayList;

import unnamed.ActivityStack;

public class OrderManagerActivity extends FragmentActivity implements View.OnClickListener {
    private Context context;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    OrderFragment currentFragment;
    private OrderFragmentAdapter pagerAdapter;
    private ArrayList<String> tabTitles;
    private String[] titles;
    /**
     * Index-aligned with titles and tabTitles: all "0", to send "7", to receive "1", completed
     * "3", after-sale "4". setupPages reads statusCodes[i] for each title, so it needs at least as
     * many entries as titles.
     */
    private String[] statusCodes = new String[]{"0", "7", "1", "3", "4"};// 对应titles，0：全部，7待发货，1待收货，3已完成，4售后

    private ImageView rightIcon;
    private TextView titleText;
    private TextView rightText;
    private String orderType;
    private String fromPage;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        context = this;
        initViews();
        // Registers this instance with ActivityStack under the key "OrderManagerActivity".
        ActivityStack.putActivity(this, "OrderManagerActivity");
    }

    private void initViews() {
        fromPage = getIntent().getStringExtra("from");
        orderType = getIntent().getStringExtra("type");
        titles = new String[]{getResources().getString(R.string.all_order), getResources().getString(R.string.order_tab_to_send),
                getResources().getString(R.string.to_be_receive), getResources().getString(R.string.completed), getResources().getString(R.string.order_tab_after_sale)};
        findViewById(R.id.iv_left).setOnClickListener(this);
        rightIcon = (ImageView) findViewById(R.id.iv_right_0);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.icon_book_more_search);

        rightIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.order_manager));
        rightText = (TextView) findViewById(R.id.tv_right);
        // The text and click listener are set, but the view stays hidden.
        rightText.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.setting));
        rightText.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.order_tl);

        // 页卡标题集合
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.all_order));
        tabTitles.add(getResources().getString(R.string.order_tab_to_send));
        tabTitles.add(getResources().getString(R.string.to_be_receive));
        tabTitles.add(getResources().getString(R.string.completed));
        tabTitles.add(getResources().getString(R.string.order_tab_after_sale));
        // setupWithViewPager in setupPages rebuilds the tab strip from the pager adapter,
        // replacing these hand-added tabs.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(4)));

        viewPager = (ViewPager) findViewById(R.id.order_vp);
        setupPages();
    }

    private void setupPages() {
        // 页卡视图集合
        int size = titles.length;
        ArrayList<OrderFragment> fragmentList = new ArrayList<>();
        // Builds one fragment per title; the field keeps only the last one built.
        for (int i = 0; i < size; i++) {
            currentFragment = new OrderFragment();

            Bundle bundle = new Bundle();
            bundle.putString("status", statusCodes[i]);// 0：全部，7待发货，1待收货，3已完成，4售后

            currentFragment.setArguments(bundle);
            fragmentList.add(currentFragment);
        }

        pagerAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        // ViewPager treats any limit below 1 as 1, so neighbouring pages are still created.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Opening from "ConfirmQuickActivity" starts on the to-send tab (index 1).
        if ("ConfirmQuickActivity".equals(fromPage)) {
            viewPager.setCurrentItem(1);
            tabLayout.getTabAt(1).select();
        }

        // Checked after "from", so a "type" of "0" to "4" overrides it and selects the tab at that
        // index. Any other value keeps the current page; for example, "from"=ConfirmQuickActivity
        // with "type"="3" ends on completed.
        if (orderType != null) {
            if (orderType.equals("0")) {
                viewPager.setCurrentItem(0);
                tabLayout.getTabAt(0).select();
            } else if (orderType.equals("1")) {
                viewPager.setCurrentItem(1);
                tabLayout.getTabAt(1).select();
            } else if (orderType.equals("2")) {
                viewPager.setCurrentItem(2);
                tabLayout.getTabAt(2).select();
            } else if (orderType.equals("3")) {
                viewPager.setCurrentItem(3);
                tabLayout.getTabAt(3).select();
            } else if (orderType.equals("4")) {
                viewPager.setCurrentItem(4);
                tabLayout.getTabAt(4).select();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right_0:
                // Search opens as a plain activity, with no result expected back.
                startActivity(new Intent(context, OrderSearchActivity.class));
                break;
            default:
                break;
        }
    }

}

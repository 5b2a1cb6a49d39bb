/*
 * Shows the shop's orders as five swipeable tabs, one order list fragment per status. initView
 * fills the status names and tab titles and adds the tabs, then initFragments makes one
 * MyShopOrderFragment per status name, passing the status code at the same index as its "status"
 * argument. The fragments and titles go to ShopOrderFragmentAdapter, and the TabLayout is bound to
 * the ViewPager. onCreate registers the activity in ActivityStack once the views are built.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ShopOrderFragmentAdapter;
import com.belvalor.ddmp.view.fragment.MyShopOrderFragment;

import java.util.ArrayList;

import unnamed.ActivityStack;
import unnamed.AppUtils;

public class ShopOrderManagerActivity extends FragmentActivity implements View.OnClickListener {

    private TextView titleTv;
    /**
     * After initFragments it refers to the last fragment created, the one for status "4".
     */
    MyShopOrderFragment currentFragment;
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ShopOrderFragmentAdapter pagerAdapter;
    /**
     * Only its length is used, as the fragment count; statusCodes must have at least that many
     * entries, matched by index.
     */
    private String[] statusNames;
    private String[] statusCodes = {"0", "1", "2", "3", "4"};
    /**
     * These labels, not statusNames, are given to the adapter as page titles.
     */
    private ArrayList<String> tabTitles;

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
        setContentView(R.layout.activity_activate_shop_list);
        context = this;
        initView();
        ActivityStack.putActivity(this, "ShopOrderManagerActivity");
    }

    private void initView() {
        statusNames = new String[]{getResources().getString(R.string.waitfororder),
                getResources().getString(R.string.processing),
                getResources().getString(R.string.completed),
                getResources().getString(R.string.refunding),
                getResources().getString(R.string.refunded)};
        findViewById(R.id.rtn_iv).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("微店订单");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.waitfororder));
        tabTitles.add(getResources().getString(R.string.processing));
        tabTitles.add(getResources().getString(R.string.waitForRefund));
        tabTitles.add(getResources().getString(R.string.refunding));
        tabTitles.add(getResources().getString(R.string.refunded));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(4)));
        viewPager = (ViewPager) findViewById(R.id.page);
        AppUtils.setTranslucentStatusBar(this, findViewById(R.id.main_layout), R.color.status_bar_bg);
        initFragments();
    }

    private void initFragments() {
        int fragCount = statusNames.length;
        ArrayList<MyShopOrderFragment> Fragments = new ArrayList<>();
        for (int i=0;i<fragCount;i++) {
            currentFragment = new MyShopOrderFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("status", statusCodes[i]);
            currentFragment.setArguments(mBundle);
            Fragments.add(currentFragment);
        }

        pagerAdapter = new ShopOrderFragmentAdapter(getSupportFragmentManager(), Fragments, tabTitles);
        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles come from tabTitles
        // through the adapter rather than from the tabs added in initView.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtn_iv:
                finish();
                break;
        }
    }

}

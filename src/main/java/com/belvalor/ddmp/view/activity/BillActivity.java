/*
 * Bill overview screen with four tabs. Each tab is backed by its own fragment in a ViewPager that
 * is linked to a TabLayout. The back button finishes the screen, and the filter action opens
 * BillTypeActivity for a result.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.TabPagerAdapter;
import com.belvalor.ddmp.view.fragment.TabPagerFragment;
import com.belvalor.ddmp.view.fragment.TabPagerFragment2;
import com.belvalor.ddmp.view.fragment.TabPagerFragment3;
import com.belvalor.ddmp.view.fragment.TabPagerFragment4;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 */
public class BillActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    /**
     * 第一个选项卡下标
     */
    private final int firstTab = 0;
    /**
     * 第二个选项卡下标
     */
    private final int secondTab = 1;
    /**
     * Indexes into tabTitles; they must follow the order in which the titles are added below.
     */
    private final int thirdTab = 2;
    private final int fourthTab = 3;
    private int scrollPosition = 0;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private int selectedPosition = 0;
    private Context context;
    private List<String> tabTitles;
    private TextView hintText;
    private TextView titleText;
    private TextView rightActionText;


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
        setContentView(R.layout.activity_account);
        // Kept so the click handler can build intents without referring to the outer class.
        context = this;
        initViews();
    }

    private void initViews() {
        // 返回
        findViewById(R.id.return_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.content_txt);
        titleText.setText(getResources().getString(R.string.bill_desc));
        // 筛选
        rightActionText = (TextView) findViewById(R.id.right_action);
        rightActionText.setText(getResources().getString(R.string.screen_bills));
        rightActionText.setVisibility(View.VISIBLE);
        rightActionText.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // 创建选项卡标题
        tabTitles = new ArrayList<String>();
        tabTitles.add(getResources().getString(R.string.bill_whole));
        tabTitles.add(getResources().getString(R.string.bill_Credit));
        tabTitles.add(getResources().getString(R.string.bill_Reduce));
        tabTitles.add(getResources().getString(R.string.bill_Buy_in));
        // setupWithViewPager later replaces these tabs with ones built from the adapter's page
        // titles, so the adapter's titles are the ones finally shown.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(firstTab)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(secondTab)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(thirdTab)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(fourthTab)));
        // 获取ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // 创建选项卡Fragment列表
        ArrayList<Fragment> items = new ArrayList<Fragment>();
        // The fragment order must match the order of tabTitles, so each tab shows its own page.
        items.add(0, new TabPagerFragment());
        items.add(1, new TabPagerFragment2());
        items.add(2, new TabPagerFragment3());
        items.add(3, new TabPagerFragment4());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                items, tabTitles);
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still created
        // ahead of time.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        // The adapter must already be set; the tab link reads its pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        hintText = (TextView) findViewById(R.id.hint_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.right_action:
                Intent mintent = new Intent(context, BillTypeActivity.class);
                // Started for a result under request code 0.
                startActivityForResult(mintent, 0);
                break;
            default:
                break;
        }
    }
}

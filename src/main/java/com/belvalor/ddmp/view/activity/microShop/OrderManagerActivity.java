/*
 * Shows orders in five status tabs, with one OrderFragment per tab inside a ViewPager linked to a
 * TabLayout. initViews reads the launching intent's extras, sets up the title bar and tabs, then
 * calls setupViewPager and setTabListener in that order, because the pager setup picks the
 * starting tab from those extras. onCreate registers the activity with ActivityStack under a key
 * chosen from the static from value, which initViews has just refreshed from the intent.
 */
package com.belvalor.ddmp.view.activity.microShop;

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
import com.belvalor.ddmp.view.activity.OrderSearchActivity;
import com.belvalor.ddmp.view.fragment.OrderFragment;

import java.util.ArrayList;

import unnamed.ActivityStack;

public class OrderManagerActivity extends FragmentActivity implements View.OnClickListener{
	OrderFragment fragment;
	private OrderFragmentAdapter adapter;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private String[] tabNames;
	private int position;
    /**
     * The status code sent to each fragment, by tab index. Tab 0 gets "0", tab 1 "7", tab 2 "1",
     * tab 3 "3" and tab 4 "4", so this array must keep the length and order of tabNames.
     */
    private String[] statusCodes = {"0", "7", "1", "3","4"};

	private ArrayList<String> tabTitles;

	private ImageView rightIv;
	private TextView titleTv;
	private TextView rightTv;
	private Context context;
	private String type;//用于区分（代办，待确认，代收货，代评价）等状态码
	/**
	 * Static, so every instance shares it and it keeps the last intent's value after the activity
	 * ends. Each onCreate overwrites it in initViews before reading it.
	 */
	public static String from = "";
	private String backStatus = "";
	/**
	 * Defaults to '0' when the intent has no "role" char extra, and is passed unchanged to every
	 * fragment.
	 */
	private char role = '0';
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
		context = OrderManagerActivity.this;
		initViews();
		// Checked after initViews, so the ActivityStack key reflects this intent's from extra
		// rather than a previous instance's.
		if("from_order_manager".equals(from)){
			ActivityStack.putActivity(OrderManagerActivity.this, "OrderManagerActivity1");
		}else{
			ActivityStack.putActivity(OrderManagerActivity.this, "OrderManagerActivity");
		}
	}
	private void initViews() {
		// Missing string extras come back as null, which is why the comparisons below put the
		// literal first. "po" defaults to 0.
		from = getIntent().getStringExtra("from");
		type = getIntent().getStringExtra("type");
		position = getIntent().getIntExtra("po", 0);
		backStatus = getIntent().getStringExtra("back_status");
		role = getIntent().getCharExtra("role",'0');
		// Holds the same five titles, in the same order, as tabTitles. The tab listener matches a
		// selected tab's text against this array to recover its index.
		tabNames = new String[]{OrderManagerActivity.this.getResources().getString(R.string.to_be_paid), OrderManagerActivity.this.getResources().getString(R.string.daiquerenguan),
								OrderManagerActivity.this.getResources().getString(R.string.to_be_receive), OrderManagerActivity.this.getResources().getString(R.string.to_be_evaluate), OrderManagerActivity.this.getResources().getString(R.string.daituikuan)};
		findViewById(R.id.back_btn).setOnClickListener(this);
		rightIv = (ImageView) findViewById(R.id.right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.mipmap.icon_history);
		rightIv.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.title_tv);
		rightTv = (TextView) findViewById(R.id.right_tv);
		rightTv.setVisibility(View.GONE);
		rightTv.setText(getResources().getString(R.string.finish));
		rightTv.setOnClickListener(this);
		
		// Launches from the micro shop get a fixed title and no history icon, so the history
		// search in onClick can't be reached from them.
		if("from_shop_type".equals(from)){//来自微店
			titleTv.setText("微店订单");
			rightIv.setVisibility(View.GONE);
		}else{
			titleTv.setText(getResources().getString(R.string.order_manager));
			rightIv.setVisibility(View.VISIBLE);
		}
		

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabTitles = new ArrayList<>();
		tabTitles.add(OrderManagerActivity.this.getResources().getString(R.string.to_be_paid));
		tabTitles.add(OrderManagerActivity.this.getResources().getString(R.string.daiquerenguan));
		tabTitles.add(OrderManagerActivity.this.getResources().getString(R.string.to_be_receive));
		tabTitles.add(OrderManagerActivity.this.getResources().getString(R.string.to_be_evaluate));
		tabTitles.add(OrderManagerActivity.this.getResources().getString(R.string.daituikuan));
		
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(4)));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager();
		setTabListener();
	}

	private void setupViewPager() {
		int size = tabNames.length;
		ArrayList<OrderFragment> fragments = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			fragment = new OrderFragment();
			Bundle val = new Bundle();
			val.putString("status", statusCodes[i]);
			val.putString("from", from);
			val.putChar("role",role);
			fragment.setArguments(val);
			fragments.add(fragment);
		}
		adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
		// ViewPager treats limits below 1 as 1, so one neighbouring page on each side is still
		// created and kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(adapter);
		// From here tabLayout follows the adapter's pages, so the getTabAt calls below address the
		// pager's tabs.
		tabLayout.setupWithViewPager(viewPager);
		// The starting-tab rules run in order and each later match overrides an earlier one. For
		// example, from "from_order_manager" with back_status "1" and type "3" first selects tab
		// 1, then the type block selects tab 3.
		if("ConfirmQuickActivity".equals(from)){
			viewPager.setCurrentItem(1);
			tabLayout.getTabAt(1).select();
		}
		if("from_order_manager".equals(from)){
			// A null back_status also passes this test. Since it matches none of "1", "2" or "4",
			// no tab is chosen here and the type and po branches are skipped.
			if(!"".equals(backStatus)){
				if("1".equals(backStatus)){
					viewPager.setCurrentItem(1);
					tabLayout.getTabAt(1).select();
				}else if("2".equals(backStatus)){
					viewPager.setCurrentItem(2);
					tabLayout.getTabAt(2).select();
				}else if("4".equals(backStatus)){
					viewPager.setCurrentItem(4);
					tabLayout.getTabAt(4).select();
				}
			}else if(!"".equals(type)){
				viewPager.setCurrentItem(Integer.parseInt(type));
				tabLayout.getTabAt(Integer.parseInt(type)).select();
			}else{
				// Falls back to the "po" extra, which is 0 when absent.
				viewPager.setCurrentItem(position);
				tabLayout.getTabAt(position).select(); 
			}
		}
		
		
		// type values "0" to "4" select the tab of the same index; any other value leaves the
		// current selection.
		if(type!=null){
			if(type.equals("0")){
				viewPager.setCurrentItem(0);
				tabLayout.getTabAt(0).select();
			}else if(type.equals("1")){//待确认
				viewPager.setCurrentItem(1);
				tabLayout.getTabAt(1).select();
			}else if(type.equals("2")){//代收货
				viewPager.setCurrentItem(2);
				tabLayout.getTabAt(2).select();
			}else if(type.equals("3")){//代评价
				viewPager.setCurrentItem(3);
				tabLayout.getTabAt(3).select();
			}else if(type.equals("4")){//代退款
				viewPager.setCurrentItem(4);
				tabLayout.getTabAt(4).select();
			}
		}

	};

	private void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
				// Recovers the tab index by comparing the tab's text with tabNames, stores it in
				// position and clears type. These fields then describe the user's choice rather
				// than the launch extras.
				for (int i = 0; i < tabNames.length; i++) {
					if (tab.getText().equals(tabNames[i])) {
						position = i;
						type = "";
					}
				}
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The history icon forwards the from extra to OrderSearchActivity. It reads it from the intent
	 * again rather than the static field, which another instance may have changed.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_iv:// 历史订单
			intent = new Intent(context, OrderSearchActivity.class);
			intent.putExtra("from", getIntent().getStringExtra("from"));
			startActivity(intent);
			break;
		}
	}
}

/*
 * Drives the address-book tab of the main screen: a banner of ads taken from the stored login
 * user, a card showing that user's name, position and company, and a tab strip that swaps child
 * fragments inside R.id.fl_content. The child fragments and their position tags are built once,
 * the first time the fragment is unhidden. After that, selectedTab gates both the indicator
 * animation and the fragment switch. Each resume or visibility change asks the children to reload
 * when their RefreshBean flag is set, and repaints the user card from AppPrefs.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.banner.BannerLayout;
import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AdDataBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.activity.SearchActivity;
import com.belvalor.ddmp.view.activity.TakeBusinessCardActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.BannerItem;
import unnamed.BannerItemListener;
import unnamed.ImageLoader5;
import unnamed.FragmentHelper;
import unnamed.ImageLoader2;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.ActivityIntents;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class TheAddressBookFragment extends BaseFragment implements View.OnClickListener,BannerItemListener,ImageLoader5 {
	//轮播图父容器
	private FrameLayout frameContainer;
	private BannerLayout bannerLayout;
	//拍名片和搜索父容器
	private LinearLayout ownCardContainer;
	//拍名片
	private LinearLayout takeCardLayout;
	//搜索
	private LinearLayout searchLayout;
	//机构名片layout
	private RelativeLayout myCardLayout;
	//当前用户信息区域
	private ImageView avatarImage;
	private ImageView backgroundImage;
	private TextView nameText;
	private TextView positionText;
	private TextView companyText;
	private TextView colleagueHint;
	//标签
	private TextView mineTab;
	private TextView colleagueTab;
	private TextView groupTab;
	/**
	 * Index of the visible tab. It starts at 0, matching the initial index passed to
	 * FragmentHelper.initFragments, and both moveIndicator and showTab compare against it.
	 */
	private int selectedTab;
	//标签指示器
	private View tabIndicator;

	//标签fragment集合
	private List<Fragment> tabFragments;

	//是否显示同事tab
	private boolean showColleagueTab = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_the_address_book;
	}



	@Override
	public void initView(Bundle savedInstanceState) {
		initViews();
	}

	private void initViews() {
		frameContainer = (FrameLayout) rootView.findViewById(R.id.fl_banner_container);
		bannerLayout = (BannerLayout) rootView.findViewById(R.id.banner_layout);
		ownCardContainer = (LinearLayout) rootView.findViewById(R.id.ll_own_card_container);
		takeCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_take_card);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
		myCardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_card);
		avatarImage = (ImageView) rootView.findViewById(R.id.riv_avatar);
		backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
		nameText = (TextView) rootView.findViewById(R.id.tv_name);
		positionText = (TextView) rootView.findViewById(R.id.tv_position);
		companyText = (TextView) rootView.findViewById(R.id.tv_company);
		colleagueHint = (TextView) rootView.findViewById(R.id.tv_colleague_hint);
		mineTab = (TextView) rootView.findViewById(R.id.tv_mine);
		colleagueTab = (TextView) rootView.findViewById(R.id.tv_colleague);
		groupTab = (TextView) rootView.findViewById(R.id.tv_group);
		tabIndicator = rootView.findViewById(R.id.indicator);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		rootView.findViewById(R.id.tv_my_home_page).setOnClickListener(this);
		//设置显示
		if (showColleagueTab){
			//需要显示同事
			colleagueTab.setVisibility(View.VISIBLE);
			// When the colleague tab is shown, the company line gives way to the colleague hint;
			// the else branch reverses both views.
			companyText.setVisibility(View.GONE);
			colleagueHint.setVisibility(View.VISIBLE);
		}else {
			//不需要显示同事
			colleagueTab.setVisibility(View.GONE);
			companyText.setVisibility(View.VISIBLE);
			colleagueHint.setVisibility(View.GONE);
		}
		//设置轮播图
		initBanner();
		//拍名片
		takeCardLayout.setOnClickListener(this);
		//搜索
		searchLayout.setOnClickListener(this);
		//机构名片
		myCardLayout.setOnClickListener(this);
		//标签点击
		mineTab.setOnClickListener(this);
		colleagueTab.setOnClickListener(this);
		groupTab.setOnClickListener(this);

	}

	//刷新用户信息
	private void refreshUserInfo(){
		// Reads the login bean on every call, so changes saved elsewhere appear on the next resume
		// or unhide. With no DDUserInfo, the previous texts and avatar stay as they were.
		DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
		if (null != userInfo){
			nameText.setText(userInfo.getName());
			positionText.setText(userInfo.getPosition());
			companyText.setText(userInfo.getCompany_name());
			ImageLoader2.getInstance().loadCircleImage(getContext(), userInfo.getPic(), avatarImage, R.drawable.morentouxiang);
		}
	}


	/**
	 * 初始化banner
	 */
	private void initBanner(){
		// Banner setup runs once, from initViews. Ads are narrowed with ListUtils.filterByBelong
		// using key "1", and nothing is configured when the user or the filtered list is missing.
		DDUserInfo userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
		if (null != userInfo) {
			List<AdDataBean> banners = ListUtils.filterByBelong(userInfo.getAd(),"1");
			if (!ListUtils.isNullOrEmpty(banners)){
				// AdDataBean items are BannerItem subtypes, so they are copied into a
				// List<BannerItem> for setBannerItems. This fragment is passed as the ImageLoader5
				// that draws each slide through displayImage.
				List<BannerItem> temp = new ArrayList<>();
				temp.addAll(banners);
				bannerLayout.setBannerItems(temp,this);
				bannerLayout.setPointColors(Color.WHITE,Color.WHITE);
				bannerLayout.setPointPotision(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
				bannerLayout.startAutoPlay(2000L,3000L);
				bannerLayout.setPointMargins(0,0,0,60);
				bannerLayout.setOnBannerClickListener(this);
			}
		}
	}


	/**
	 * 标签点击
	 */
	private void onTabClicked(View v){
		// The tag is the tab's index in tabFragments, set by initTabFragments. selectedTab is
		// updated only after moveIndicator and showTab, because both return early when pos equals
		// selectedTab.
		int pos = (Integer) v.getTag();
		moveIndicator(pos);
		showTab(pos);
		selectedTab = pos;
	}

	/**
	 * 初始化标签页
	 */
	private void initTabFragments(){
		// onHiddenChanged calls this on every unhide, so this guard makes later calls return here
		// and keeps the fragments and tags from being created twice.
		if (null != tabFragments){
			return;
		}
		tabFragments = new ArrayList<>();
		tabFragments.add(new TheAddressBookMineCardFragment());
		mineTab.setTag(0);
		if (showColleagueTab){
			tabFragments.add(new TheAddressBookColleagueFragment());
			colleagueTab.setTag(1);
		}
		tabFragments.add(new TheAddressBookGroupCardFragment());
		// Tags follow list order. With the colleague tab: mine=0, colleague=1, group=2. Without
		// it: mine=0, group=1, and the hidden colleague tab gets no tag.
		groupTab.setTag(showColleagueTab ? 2 : 1);
		// Installs the list into fl_content with index 0 shown first, then sizes the indicator for
		// the resulting tab count.
		FragmentHelper.initFragments(getChildFragmentManager(),tabFragments,0,R.id.fl_content);
		updateIndicatorPosition();
	}

	private void showTab(int pos){
		// A click on the current tab does nothing; otherwise every child fragment is hidden and
		// only the one at pos is shown again.
		if (selectedTab == pos){
			return;
		}
		//隐藏所有的fragments
		FragmentHelper.hideAll(getChildFragmentManager());
		for (int i = 0 ; i < tabFragments.size() ; i++){
			if (i == pos){
				//显示当前点击到的fragment
				FragmentHelper.showFragment(tabFragments.get(i));
			}
		}
	}



	private void openSearch(){
		Intent intent = new Intent(context, SearchActivity.class);
		// Passes this class's simple name under "type", so SearchActivity receives which screen
		// opened it.
		intent.putExtra("type",getClass().getSimpleName());
		startActivity(intent);
	}

	/**
	 * 更新指示器的位置
	 */
	private void updateIndicatorPosition(){
		int tabCount = tabFragments.size();
		// Each tab owns an equal slice of the screen width, and the indicator is that slice minus
		// 60dp on each side. Example: 1080px screen, density 3, two tabs gives sidePadding 180,
		// width 540 - 360 = 180, and initial x 1080/4 - 90 = 180, centered under tab 0.
		int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
		int indicatorWidth = (DisplayUtils.getScreenWidth(context) / tabCount) - 2 * sidePadding;
		int indicatorInitialX = (DisplayUtils.getScreenWidth(context) / (tabCount * 2)) - (indicatorWidth / 2);
		tabIndicator.getLayoutParams().width = indicatorWidth;
		tabIndicator.requestLayout();
		tabIndicator.setX(indicatorInitialX);
	}


	/**
	 * 移动指示器到指定标签
	 */
	private void moveIndicator(int pos){
		int tabCount = tabFragments.size();
		if (pos == selectedTab){
			return;
		}
		int screenWidth = DisplayUtils.getScreenWidth(context);
		// The measured width is the one set by updateIndicatorPosition, once layout has run.
		int indicatorHalfWidth = tabIndicator.getMeasuredWidth() / 2;
		for (int i = 0 ; i < tabCount ; i++){
			if (pos == i){
				// The center of tab i is the slice half-width times (2i+1); subtracting half the
				// indicator width gives its left edge. Example: 1080px, two tabs, half width 90,
				// pos 1 gives 270 * 3 - 90 = 720. This animates translationX, while
				// updateIndicatorPosition used setX.
				int distance = ((screenWidth / (2 * tabCount)) * ((i + 1) * 2 - 1)) - indicatorHalfWidth;
				tabIndicator.animate().translationX(distance);
			}
		}
	}
	


	@Override
	public void displayImage(String data, ImageView iv) {
		// Loads the URL as a bitmap, center-cropped into the banner's ImageView. Both listener
		// callbacks return false, which leaves Glide to set the image or handle the failure
		// itself.
		Glide.with(getContext()).load(data).asBitmap().listener(new RequestListener<String, Bitmap>() {
			@Override
			public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
				resource.getWidth();
				resource.getHeight();
				return false;
			}

			@Override
			public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
				return false;
			}
		}).centerCrop().into(iv);
	}

	@Override
	public void onBannerItem(int i, BannerItem bannerItem) {
		AdDataBean adDataBean = (AdDataBean) bannerItem;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Tab setup, refreshData and the bottom navigation run only when becoming visible; the
		// child refresh and user info run on both transitions.
		if (!hidden){
			initTabFragments();
			refreshData();
			enableMainActivityNav();
		}
		refreshChildCards();
		refreshUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same refresh as onHiddenChanged, so returning from another activity picks up changes.
		// refreshData runs only when needRefresh is set.
		refreshChildCards();
		refreshUserInfo();
		//显示导航
		enableMainActivityNav();
		if (needRefresh){
			refreshData();
		}
	}

	/**
	 * 显示导航
	 */
	private void enableMainActivityNav(){
		((MainActivity)getActivity()).setBottomLayoutVisible(true);
	}


	/**
	 * 刷新子fragment
	 */
	public void refreshChildCards(){
		// Each child reloads only when its class flag in RefreshBean is true, and the flag is
		// cleared right after, so one set flag triggers one reload. Other child fragment types are
		// skipped.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		for (Fragment fragment : fragments){
			if (fragment instanceof TheAddressBookMineCardFragment){
				//获取到MineFragment对象
				if (RefreshBean.get(TheAddressBookMineCardFragment.class)){
					((TheAddressBookMineCardFragment) fragment).reload();
					RefreshBean.set(TheAddressBookMineCardFragment.class,false);
				}
			}else if (fragment instanceof TheAddressBookGroupCardFragment){
				if (RefreshBean.get(TheAddressBookGroupCardFragment.class)){
					((TheAddressBookGroupCardFragment) fragment).reloadData();
					RefreshBean.set(TheAddressBookGroupCardFragment.class,false);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_take_card:
				//拍名片
				startActivity(new Intent(getActivity(), TakeBusinessCardActivity.class));
				break;
			case R.id.ll_search:
				openSearch();
				break;
			case R.id.rl_my_card:
				//机构名片
				DDUserInfo ownInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
				// Like refreshUserInfo, does nothing when no user info is stored.
				if (null == ownInfo){
					break;
				}
				// Opens the user's own card for editing, identified by card_id, with source "own".
				Intent intent = new Intent(context, EditCardActivity.class);
				intent.putExtra("cardid",ownInfo.getCard_id());
				intent.putExtra("source","own");
				startActivity(intent);
				break;
			case R.id.back:
				//返回
				getHostActivity().finish();
				break;
			case R.id.tv_mine:
			case R.id.tv_colleague:
			case R.id.tv_group:
				// All three tabs share onTabClicked, which reads the position from the view tag.
				onTabClicked(v);
				break;
			case R.id.tv_my_home_page:
				//我的主页
				startActivity(ActivityIntents.createMyHomePageIntent(getContext()));
				break;
		}
	}
}

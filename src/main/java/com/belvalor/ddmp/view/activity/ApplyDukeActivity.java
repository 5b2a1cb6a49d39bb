/*
 * Shows the city-lord application screen: the fee, three condition pages in web views, two paged
 * grids of direct and indirect referrals, and the payment path. onCreate asks the presenter for
 * page 1 of both lists. Results come back through showApplyDuke and showDepList, which replace the
 * list on page 1 and append on later pages, then record the page numbers and clear the loading
 * flag. Tapping any grid item asks for the next page of that grid. Choosing a pay type requests
 * pay info, whose callback hands the parsed order string to AlipayHelper and, on success, opens
 * MineCityLordActivity after a one-second delay.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ApplyDukeData;
import com.belvalor.ddmp.bean.ApplyDukeListBean;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.CityLordDepListData;
import com.belvalor.ddmp.bean.CityLordListData;
import com.belvalor.ddmp.bean.CityLordPayListBean;
import com.belvalor.ddmp.bean.OrderInfoDataBean;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.view.fragment.MeFragment;
import com.belvalor.ddmp.widget.MeGridView;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlipayHelper;
import unnamed.ApplyDukeAdapter;
import unnamed.ApplyDukePresenter;
import unnamed.ApplyDukeView;
import unnamed.DukeGridAdapter;
import unnamed.CityLordPayDialog;

/**
 * 申请公爵-activity
 */
public class ApplyDukeActivity extends BaseActivity implements ApplyDukeView, View.OnClickListener{
	/**
	 * The same list object is given to pidAdapter and is only cleared and refilled, never
	 * reassigned, so notifyDataSetChanged after a refill shows the new rows.
	 */
	private ArrayList<ApplyDukeListBean> pidList = new ArrayList<>();
	/**
	 * Backs depAdapter the same way pidList backs pidAdapter: cleared and refilled in place, never
	 * reassigned.
	 */
	private ArrayList<ApplyDukeListBean> depList = new ArrayList<>();

	private ApplyDukePresenter presenter;
	private CityLordPayDialog payTypeDialog;

	private MeGridView pidGrid;
	private MeGridView depGrid;
	private DukeGridAdapter pidAdapter;
	private ApplyDukeAdapter depAdapter;
	private LinearLayout pidEmptyView;
	private LinearLayout depEmptyView;


	// 分页参数-直接推广
	private int pidCurrentPage = 1;
	/**
	 * Stays 0 until the first page arrives, so the check pidCurrentPage < pidLastPage (1 < 0)
	 * blocks next-page requests before then.
	 */
	private int pidLastPage;
	/**
	 * Set before a next-page request and cleared by setPidPage or hideLoading, so repeated taps
	 * while a page is loading send only one request.
	 */
	private boolean pidLoading;

	//分页参数-间接推广
	private int depCurrentPage = 1;
	private int depLastPage;
	private boolean depLoading;


	private TextView directCountText;
	private TextView indirectCountText;
	private TextView payTypeButton;
	private TextView applyButton;
	private TextView payHintText;
	private TextView feeText;
	private TextView detailToggleText;

	private ProgressWebView conditionOneWeb;				//成为城主条件1web
	private ProgressWebView conditionOneDetailWeb;			//成为城主条件1详细描述的web
	private ProgressWebView conditionTwoWeb;				//成为城主条件2web
	private ImageView expandIcon;

	private boolean detailExpanded = false;

	/**
	 * Null until showApplyDuke runs, and passed to the pay-type dialog as it stands.
	 */
	private String payMoney;				//预缴金额
	/**
	 * Set by the pay-type dialog; onOrderNoLoaded goes on to pay only when it equals the Alipay
	 * label.
	 */
	private String payType;

	/**
	 * Refilled in place by each showApplyDuke and handed to the pay-type dialog.
	 */
	private List<CityLordPayListBean> payList	 = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_duke);

		presenter = new ApplyDukePresenter(this);
		initViews();

		// The views are looked up first because the result callbacks write to them.
		presenter.loadPidList(pidCurrentPage);
		presenter.loadDepList(depCurrentPage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		presenter.detach();
	}

	private void initViews(){
		ImageView backButton = (ImageView) findViewById(R.id.iv_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		backButton.setOnClickListener(this);
		titleView.setText("申请城主");

		pidEmptyView = (LinearLayout) findViewById(R.id.ll_pid_empty);
		depEmptyView = (LinearLayout) findViewById(R.id.ll_dep_empty);

		pidGrid = (MeGridView) findViewById(R.id.gv_pid);
		depGrid = (MeGridView) findViewById(R.id.gv_dep);

		pidAdapter = new DukeGridAdapter(getContext(), pidList);
		depAdapter = new ApplyDukeAdapter(getContext(), depList);

		pidGrid.setAdapter(pidAdapter);
		depGrid.setAdapter(depAdapter);
		// A transparent selector, so tapped cells get no highlight.
		pidGrid.setSelector(new ColorDrawable(0));
		depGrid.setSelector(new ColorDrawable(0));

		// The uid argument is ignored, so a tap on any cell requests the following page. Example:
		// on page 2 of 3 and not loading, a tap requests page 3; once setPidPage records page 3,
		// further taps do nothing.
		pidAdapter.setOnItemClickListener(new DukeGridAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int uid) {
				if (!pidLoading && pidCurrentPage < pidLastPage) {
					pidLoading = true;
					presenter.loadPidList(pidCurrentPage + 1);
				}
			}
		});

		depAdapter.setOnItemClickListener(new ApplyDukeAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int uid) {
				if (!depLoading && depCurrentPage < depLastPage) {
					depLoading = true;
					presenter.loadDepList(depCurrentPage + 1);
				}
			}
		});



		directCountText = (TextView) findViewById(R.id.tv_direct_count);
		indirectCountText = (TextView) findViewById(R.id.tv_indirect_count);
		payTypeButton = (TextView) findViewById(R.id.tv_pay_type);
		applyButton = (TextView) findViewById(R.id.tv_apply);
		payTypeButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		payHintText = (TextView) findViewById(R.id.tv_pay_duke_hint);
		feeText = (TextView) findViewById(R.id.tv_fee);
		detailToggleText = (TextView) findViewById(R.id.tv_detail_toggle);
		conditionOneWeb = (ProgressWebView) findViewById(R.id.wv_compant);
		conditionOneDetailWeb = (ProgressWebView) findViewById(R.id.wv_compant_lv);
		conditionTwoWeb = (ProgressWebView) findViewById(R.id.wv_compant_rv);
		setupWebView(conditionOneWeb);
		setupWebView(conditionOneDetailWeb);
		setupWebView(conditionTwoWeb);
		expandIcon = (ImageView) findViewById(R.id.iv_detail_expand_icon);
		LinearLayout detailToggleLayout = (LinearLayout) findViewById(R.id.ll_detail_toggle_layout);
		detailToggleLayout.setOnClickListener(this);
	}

	/**设置WebView配置*/
	private void setupWebView(ProgressWebView webView) {
		WebSettings settings = webView.getSettings();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if(metrics.densityDpi > 240){
			settings.setDefaultFontSize(36);
		}else {
			settings.setDefaultFontSize(36);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_detail_toggle_layout:
				// Swaps the short and the detailed condition-one pages, and changes the label and
				// arrow to match.
				if(detailExpanded == false){
					// 展开详情
					detailExpanded = true;
					detailToggleText.setText("收起");
					conditionOneWeb.setVisibility(View.GONE);
					conditionOneDetailWeb.setVisibility(View.VISIBLE);
					expandIcon.setImageResource(R.mipmap.arrow_big_up);

				}else {
					// 收起
					detailExpanded = false;
					detailToggleText.setText("查看详情");
					conditionOneDetailWeb.setVisibility(View.GONE);
					conditionOneWeb.setVisibility(View.VISIBLE);
					expandIcon.setImageResource(R.mipmap.arrow_down);

				}
				break;
			case R.id.tv_apply:
				// Reaches the presenter only when showApplyDuke has made the button clickable.
				presenter.applyDuke();
				break;
			case R.id.tv_pay_type:
				// A new dialog is made on each tap; the field keeps it so the selection callback
				// can dismiss it.
				payTypeDialog = new CityLordPayDialog();
				payTypeDialog.show(getContext(), payList,payMoney, new CityLordPayDialog.Callback() {
					@Override
					public void onSelected(String value) {
						payType = value;
						requestCityPayInfo();
						payTypeDialog.dismiss();
					}
				});
				break;
		}
	}
	/**支付*/
	private void requestCityPayInfo(){
		// Requests pay info of kind "city" with no second argument; the answer arrives in
		// onPayInfoLoaded.
		presenter.requestPayInfo("city",null);

	}

	@Override
	public void showApplyDuke(ApplyDukeData applyDukeData) {
		payMoney = applyDukeData.getPay_money();
		payHintText.setText("预缴" + applyDukeData.getPay_money() + "元成为城主");

		conditionOneWeb.loadUrl(applyDukeData.getCondition_one());
		conditionOneDetailWeb.loadUrl(applyDukeData.getCondition_one_detail());
		conditionTwoWeb.loadUrl(applyDukeData.getCondition_two());

		// Only the exact string "1" enables the button; any other value greys it out and makes it
		// unclickable.
		if (applyDukeData.getIs_apply().equals("1")) {
			applyButton.setBackground(getResources().getDrawable(R.drawable.button_long_orange_45_style));
			applyButton.setClickable(true);
		}else {
			applyButton.setBackground(getResources().getDrawable(R.drawable.button_long_gray_45_style));
			applyButton.setClickable(false);
		}

		directCountText.setText("直接推广（" + applyDukeData.getPid_num() + "人)");
		CityLordListData pidListData = applyDukeData.getPid_list();
		pidListData.getData();
		// Page 1 replaces the list and later pages append: a 10-item page 1 followed by a 10-item
		// page 2 leaves 20 rows.
		if (pidListData.current_page == 1) {
			pidList.clear();
			pidList.addAll(pidListData.getData());
		}else {
			pidList.addAll(pidListData.getData());
		}
		// The grid and its empty view are shown alternately, depending on whether any rows are
		// held after the merge.
		if(pidList.size()>0){
			pidGrid.setVisibility(View.VISIBLE);
			pidEmptyView.setVisibility(View.GONE);

		}else{
			pidGrid.setVisibility(View.GONE);
			pidEmptyView.setVisibility(View.VISIBLE);
		}

		// Records the page the response reports, not the one asked for, and clears pidLoading so
		// the next tap can load more.
		setPidPage(pidListData.current_page,pidListData.last_page);

		pidAdapter.notifyDataSetChanged();

		List<CityLordPayListBean> payListBeen = applyDukeData.getPay_list();
		payList.clear();
		// The pay options are replaced whole on every response, not paged.
		payList.addAll(payListBeen);

	}

	@Override
	public void showDepList(CityLordDepData cityLordDepData) {
		indirectCountText.setText("间接推广（" + cityLordDepData.getDep_count() + "人)");
		CityLordDepListData cityLordDepListBeens = cityLordDepData.getDep_list();
		// Uses the same merge as the direct list: page 1 replaces the rows and any other page
		// appends.
		if (cityLordDepListBeens.current_page == 1) {
			depList.clear();
			depList.addAll(cityLordDepListBeens.getData());
		}else {
			depList.addAll(cityLordDepListBeens.getData());
		}

		if(depList.size()>0){
			depGrid.setVisibility(View.VISIBLE);
			depEmptyView.setVisibility(View.GONE);

		}else{
			depGrid.setVisibility(View.GONE);
			depEmptyView.setVisibility(View.VISIBLE);
		}

		setDepPage(cityLordDepListBeens.current_page,cityLordDepListBeens.last_page);

		depAdapter.notifyDataSetChanged();

	}

	/**
	 * Only the Alipay pay type goes on to payOrder; for any other type nothing happens here.
	 */
	@Override
	public void onOrderNoLoaded(OrderNoDataBean bean) {
		//获取订单号成功,回调
		if("支付宝".equals(payType)){
			//支付宝支付
			presenter.payOrder(bean.getOrderNo());
		}
	}

	/**
	 * getPayInfo holds a JSON string. Gson parses it into OrderInfoDataBean, and that bean's
	 * order-info string goes to AlipayHelper.
	 */
	@Override
	public void onPayInfoLoaded(PayInfoDataBean payInfoDataBean) {
		//请求支付接口成功,回调
		OrderInfoDataBean orderInfoDataBean = (new Gson().fromJson(payInfoDataBean.getPayInfo(), OrderInfoDataBean.class));
		AlipayHelper.getInstance().pay(this, orderInfoDataBean.getOrderInfo(), new AlipayHelper.PayCallback() {
			@Override
			public void onPaySuccess() {
				// The new Handler is bound to the looper of the thread running onPaySuccess. After
				// 1000 ms it shows the hint, opens MineCityLordActivity and sets RESULT_OK,
				// without finishing this screen.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showHintDialog("支付成功");
						Intent intent = new Intent(getContext(), MineCityLordActivity.class);
						startActivity(intent);
						setResult(RESULT_OK);
					}
				},1000);
			}
		});
	}

	@Override
	public void onApplySuccess() {
		// The static notifier is null while MeFragment has not set it, so it is checked before
		// use.
		if(MeFragment.cityLordNotifier!=null){
			MeFragment.cityLordNotifier.notifyChanged();
		}
		startActivity(new Intent(getContext(),MineCityLordActivity.class));
		finish();
	}

	/**
	 * Called from showApplyDuke with the page numbers taken from the response.
	 */
	public void setPidPage(int current_page,int last_page){
		pidCurrentPage = current_page;
		pidLastPage = last_page;
		pidLoading = false;
	}

	public void setDepPage(int current_page,int last_page){
		depCurrentPage = current_page;
		depLastPage = last_page;
		depLoading = false;
	}

	/**
	 * Every page load ends here, failed or not, so a failed page can be asked for again.
	 */
	@Override
	public void hideLoading() {
		// Clears both flags, whichever list was loading.
		super.hideLoading();
		pidLoading = false;
		depLoading = false;
	}
	
}

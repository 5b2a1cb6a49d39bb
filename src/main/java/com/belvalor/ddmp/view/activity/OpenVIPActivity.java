/*
 * Runs the screen for buying a yearly VIP membership: the user picks a region, ticks the service
 * agreement, chooses a pay way and pays through Alipay. A pay click goes through checkAgreement
 * and then asks the presenter for an order. The presenter answers through onOrderNoLoaded, which
 * requests Alipay pay info, and then through onPayInfoLoaded, which hands the order string to
 * AlipayHelper. The presenter is built with the field initializers, attached in onCreate and
 * detached in onDestroy. regionCode is the one piece of state shared between region selection and
 * the order request.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.PrivilegeAdapter;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.OrderInfoDataBean;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.PayWayDataBean;
import com.belvalor.ddmp.bean.PrivilegeDataBean;
import com.belvalor.ddmp.bean.SelectRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlipayHelper;
import unnamed.OpenVipView;
import unnamed.PayWayAdapter;
import unnamed.OpenVipPresenter;
import unnamed.AppPrefs;

public class OpenVIPActivity extends BaseActivity implements OpenVipView,View.OnClickListener{

	private RelativeLayout bannerLayout;
	private LinearLayout regionLayout;
	private TextView regionText;
	private ImageView regionArrowIcon;

	private TextView payButton;
	private TextView protocolText;
	private ListView payWayList;
	private RecyclerView privilegeList;
	private CheckBox agreeCheckBox;
	private LinearLayout agreementLayout;

	private PayWayAdapter payWayAdapter;
	private PrivilegeAdapter privilegeAdapter;
	/**
	 * Mutable list given to PayWayAdapter by reference, so initData fills it before initViews
	 * builds the adapter.
	 */
	private List<PayWayDataBean> payWays = new ArrayList<>();
	/**
	 * Stays null until initData runs; Arrays.asList makes it fixed-size, so items cannot be added
	 * later.
	 */
	private List<PrivilegeDataBean> privileges;

	/**
	 * Comma-joined province, city and area ids from buildRegionCode, for example "11,101,1001". It
	 * stays null until a region comes back from AreaSelectActivity, and createVipOrder receives
	 * that null if none was picked.
	 */
	private String regionCode;

	private OpenVipPresenter presenter = new OpenVipPresenter(this);

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		presenter.attachView(this);
		setContentView(R.layout.activity_open_vip);
		// Must run before initViews, because both adapters are constructed from payWays and
		// privileges.
		initData();
		initViews();
	}

	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(getString(R.string.vip_open_open));
		bannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
		regionLayout = (LinearLayout) findViewById(R.id.layout_region);
		regionText = (TextView) findViewById(R.id.tv_region);
		regionArrowIcon = (ImageView) findViewById(R.id.iv_arrow);
		protocolText = (TextView) findViewById(R.id.tv_protocol);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		payWayList = (ListView) findViewById(R.id.lv_pay_way);
		privilegeList = (RecyclerView) findViewById(R.id.rv_privilege);
		payButton = (TextView) findViewById(R.id.tv_pay);
		agreementLayout = (LinearLayout) findViewById(R.id.layout_agreement);

		payWayAdapter = new PayWayAdapter(payWays);
		payWayList.setAdapter(payWayAdapter);
		payWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the adapter tracks the chosen row; onOrderNoLoaded reads it back through
				// getSelectedPayWayName.
				payWayAdapter.setSelectedIndex(position);
			}
		});

		initBannerHeight();

		privilegeAdapter = new PrivilegeAdapter(privileges);
		// Three columns, so the five privileges fill two rows, three and then two.
		privilegeList.setLayoutManager(new GridLayoutManager(getContext(), 3) {
			@Override
			public boolean canScrollVertically() {
				// Vertical scrolling is turned off here and nested scrolling is disabled below, so
				// the grid lays out all items and moves with the outer page.
				return false;
			}
		});
		privilegeList.setNestedScrollingEnabled(false);
		privilegeList.setHasFixedSize(true);
		privilegeList.setAdapter(privilegeAdapter);

		findViewById(R.id.iv_left).setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
	}

	private void initData() {
		payWays.addAll(Arrays.asList(
				new PayWayDataBean(R.drawable.icon_alipay, getString(R.string.pay_alipay))
		));

		privileges = Arrays.asList(
				new PrivilegeDataBean(R.drawable.privilege1_attendance_tracking, getString(R.string.vip_open_privilege1)),
				new PrivilegeDataBean(R.drawable.privilege2_consultation, getString(R.string.vip_open_privilege2)),
				new PrivilegeDataBean(R.drawable.privilege3_human_voice, getString(R.string.vip_open_privilege3)),
				new PrivilegeDataBean(R.drawable.privilege4_person_studio_management, getString(R.string.vip_open_privilege4)),
				new PrivilegeDataBean(R.drawable.privilege5_customer_value_analysis, getString(R.string.vip_open_privilege5))
		);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.layout_region:
				selectRegion();
				break;
			case R.id.tv_pay:
				// The order is only requested after the agreement box is ticked; otherwise
				// checkAgreement shows a prompt and nothing is sent.
				if (checkAgreement()) {
					submitPayment();
				}
				break;
			case R.id.tv_protocol:
				// The protocol URL comes from the login bean stored in AppPrefs, so this needs a
				// saved login.
				startActivity(RuleDescriptionActivity.createIntent(this, "\u7b5c\u7b5c\u751f\u6d3b\u4f1a\u5458\u670d\u52a1\u534f\u8bae",AppPrefs.getInstance(this).getLoginBean().getDangdang().getProtocol_url()));
				break;
			case R.id.layout_agreement:
				// A tap anywhere on the agreement row flips the checkbox, not just a tap on the
				// box itself.
				if (agreeCheckBox.isChecked()) {
					agreeCheckBox.setChecked(false);
				} else {
					agreeCheckBox.setChecked(true);
				}
				break;
		}
	}

	private void submitPayment() {
		// The plan is fixed to "year". The result arrives later in onOrderNoLoaded.
		presenter.createVipOrder("year",regionCode);
	}

	private boolean checkAgreement() {
		if (!agreeCheckBox.isChecked()) {
			showMessage("请阅读并勾选服务协议");
			return false;
		}
		return true;
	}

	private void showRegionText(String region) {
		// With no region the arrow stays visible as a hint. Once text is shown the arrow turns
		// INVISIBLE, which keeps its space, so the text does not shift.
		if (TextUtils.isEmpty(region)) {
			regionText.setText("");
			regionArrowIcon.setVisibility(View.VISIBLE);
		} else {
			regionText.setText(region);
			regionArrowIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void selectRegion() {
		// 66 is the request code that onActivityResult matches.
		startActivityForResult(new Intent(this, AreaSelectActivity.class), 66);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the request code and the presence of extras are checked, not resultCode. A result
		// without extras leaves the region unchanged.
		if (requestCode == 66 && intent != null && intent.getExtras() != null) {
			SelectRegion region = (SelectRegion) intent.getSerializableExtra("SelectRegion");
			showSelectedRegion(region, "-");
		}
	}

	@Override
	public void onOrderNoLoaded(OrderNoDataBean orderNumber) {
		// Payment only continues when the selected pay way name equals the pay_way_alipay string;
		// any other selection ends the flow here.
		if(getString(R.string.pay_way_alipay).equals(payWayAdapter.getSelectedPayWayName())){
			presenter.payVipByAlipay(orderNumber.getOrderNo());
		}
	}

	@Override
	public void onPayInfoLoaded(PayInfoDataBean payInfoDataBean) {
		Gson gson = new Gson();
		// payInfo is itself a JSON string, and Gson unpacks it to get the order string that Alipay
		// expects.
		OrderInfoDataBean orderInfoDataBean = gson.fromJson(payInfoDataBean.getPayInfo(), OrderInfoDataBean.class);

		AlipayHelper.getInstance().pay(this,orderInfoDataBean.getOrderInfo(), new AlipayHelper.PayCallback() {
			@Override
			public void onPaySuccess() {
				// Waits 1000 ms before saving the VIP flag and closing.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showMessage(getString(R.string.success_payment));
						DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
						// Marks the cached user as VIP locally, then saves it back, so later
						// screens reading AppPrefs see the change.
						userInfo.setIs_vip("1");
						AppPrefs.getInstance(getContext()).saveUserInfo(userInfo);
						// The result is set before finish so the calling screen receives
						// RESULT_OK.
						setResult(RESULT_OK);
						finish();
					}
				}, 1000);
			}
		});
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	private void initBannerHeight() {
		// Posted so it runs after layout, when the measured width is known.
		bannerLayout.post(new Runnable() {
			@Override
			public void run() {
				int bannerWidth = bannerLayout.getMeasuredWidth();
				// The height follows the width. For example, a width of 1080 gives 1080 /
				// 1.9953917050691243 ≈ 541.25, which truncates to 541.
				bannerLayout.getLayoutParams().height = (int) (bannerWidth / 1.9953917050691243);
				bannerLayout.requestLayout();
			}
		});
	}

	private void showSelectedRegion(SelectRegion selectRegion, String separator) {
		if (selectRegion == null) {
			return;
		}
		// Runs before the text is built, so regionCode is updated even when every name is empty.
		buildRegionCode(selectRegion);

		String proName = selectRegion.getProName();
		String cityName = selectRegion.getCityName();
		String areaName = selectRegion.getAreaName();

		StringBuilder region = new StringBuilder();
		// Empty parts are skipped, but the separator is written before city and area. Province
		// "A", city "B" and an empty area give "A-B". An empty province with city "B" and area "C"
		// gives "-B-C".
		if (!TextUtils.isEmpty(proName)) {
			region.append(proName);
		}
		if (!TextUtils.isEmpty(cityName)) {
			region.append(separator).append(cityName);
		}
		if (!TextUtils.isEmpty(areaName)) {
			region.append(separator).append(areaName);
		}

		showRegionText(region.toString());
	}

	private void buildRegionCode(SelectRegion selectRegion) {
		int proId = selectRegion.getProId();
		int cityId = selectRegion.getCityId();
		int areaId = selectRegion.getAreaId();

		StringBuilder regionCode = new StringBuilder();
		// A zero id leaves its slot empty, but both commas are always written. Province 11 with
		// city and area both 0 gives "11,,", and all zeros give ",,".
		if (proId != 0) {
			regionCode.append(proId);
		}
		regionCode.append(",");
		if (cityId != 0) {
			regionCode.append(cityId);
		}
		regionCode.append(",");
		if (areaId != 0) {
			regionCode.append(areaId);
		}
		this.regionCode = regionCode.toString();
	}

}

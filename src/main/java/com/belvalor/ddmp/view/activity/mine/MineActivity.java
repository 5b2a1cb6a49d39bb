/*
 * Builds the personal "mine" screen, which shows the user's name, level, avatar, VIP expiry, order
 * badges and area, plus two icon grids whose entries open other screens. Stored login data from
 * AppPrefs fills the header in initViews. The function grid is rebuilt from the balance result in
 * showUserBalance, and again when the static city-lord notifier fires. Each onResume reloads the
 * stored login data and asks for fresh user info. onUserInfoLoaded then redraws the area and the
 * service grid, whose VIP slot and provider slot change with VIP state and level. Presenters
 * report back through the MeView, MineOrderView, UploadPhotoView and UserLevelInfoView callbacks,
 * and both grids dispatch clicks by matching strings.
 */
package com.belvalor.ddmp.view.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustumerData;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.MineItemList;
import com.belvalor.ddmp.bean.MineOrderNumData;
import com.belvalor.ddmp.bean.QueryUserInfoData;
import com.belvalor.ddmp.bean.UserBalanceBean;
import com.belvalor.ddmp.bean.UserLevelBean;
import com.belvalor.ddmp.view.activity.AboutYJYActivity;
import com.belvalor.ddmp.view.activity.AccountManageActivity;
import com.belvalor.ddmp.view.activity.ApplyDukeActivity;
import com.belvalor.ddmp.view.activity.AuthenToAuditActivity;
import com.belvalor.ddmp.view.activity.AuthenticationActivity;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.BuildCardActivity;
import com.belvalor.ddmp.view.activity.BusinessCollegeActivity;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.CardMouldActivity;
import com.belvalor.ddmp.view.activity.CertificatingActivity;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.belvalor.ddmp.view.activity.DailyPostersActivity;
import com.belvalor.ddmp.view.activity.FailToAuthenActivity;
import com.belvalor.ddmp.view.activity.FeedBackActivity1;
import com.belvalor.ddmp.view.activity.IncomeActivity;
import com.belvalor.ddmp.view.activity.InviteAcitivty;
import com.belvalor.ddmp.view.activity.MineCityLordActivity;
import com.belvalor.ddmp.view.activity.MyAddressActivity;
import com.belvalor.ddmp.view.activity.MyBankManageActivity;
import com.belvalor.ddmp.view.activity.MyBrandTradersActivity;
import com.belvalor.ddmp.view.activity.MyTeamActivity;
import com.belvalor.ddmp.view.activity.OpenVIPActivity;
import com.belvalor.ddmp.view.activity.OrderManagerActivity;
import com.belvalor.ddmp.view.activity.PersonalMoneyActivity;
import com.belvalor.ddmp.view.activity.RecommendedUsersActivity;
import com.belvalor.ddmp.view.activity.RedWarsActivity;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;
import com.belvalor.ddmp.view.activity.SettingActivity;
import com.belvalor.ddmp.view.activity.VipInterestsActivity;
import com.belvalor.ddmp.view.activity.VisitorLogActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.QuotaManagementActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.ServicerRuleActivity2;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AddressResolver;
import unnamed.AppConstants;
import unnamed.ShareManager;
import unnamed.BaseDialog;
import unnamed.ChangeNotifier;
import unnamed.DialogFactory;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.MeActionListener;
import unnamed.MeView;
import unnamed.MineItemAdapter;
import unnamed.MineAdapter;
import unnamed.MineOrderPresenter;
import unnamed.MineOrderView;
import unnamed.MobileBindPresenter;
import unnamed.MePresenter;
import unnamed.PayDialogHelper;
import unnamed.PhoneCodeDialog;
import unnamed.ThemeManager;
import unnamed.UploadPhotoView;
import unnamed.UserLevelInfoPresenter;
import unnamed.UserLevelInfoView;
import unnamed.AppPrefs;

public class MineActivity extends BaseActivity implements MeView,
		MeActionListener, MineOrderView, UploadPhotoView,
		UserLevelInfoView, View.OnClickListener {
	private Context cachedContext;
	/**
	 * Set to this activity in onCreate. Most adapters, intents and AppPrefs lookups below use it.
	 */
	private Context activityContext;

	private ImageView backButton;
	private ImageView settingButton;
	private TextView nameView;
	private TextView levelView;
	private ImageView avatarView;
	private TextView shopOrderView, totalOrderView, weidianOrderView;
	private LinearLayout orderLayout, shareLayout, shopLayout;
	private MeGridView functionGrid;
	private MineAdapter functionAdapter;
	private TextView vipExpireView;
	private ImageView vipBadge;
	private TextView areaView;
	private LinearLayout areaLayout;
	/**
	 * Pieces of the profile area string split on commas, refreshed by each showArea call.
	 */
	String[] areaParts;

	private MobileBindPresenter bindPresenter;
	private PhoneCodeDialog barterLoginDialog;
	/**
	 * Latest balance result from showUserBalance. The city-lord observer edits it and rebuilds the
	 * function grid from it.
	 */
	private UserBalanceBean userBalance;

	private MePresenter cardPresenter;
	/**
	 * Read once in onCreate. The card-code and card-edit clicks take the card id and picture from
	 * it, unlike ddUserInfo, which loadUserData refreshes on every resume.
	 */
	private DDUserInfo userInfo;

	/**
	 * These four values are copied from the balance result in showUserBalance. The function-grid
	 * click handler reads them.
	 */
	private String cardName;
	private String cardPosition;
	private String authStatus;
	private String cityLordStatus;

	private MeGridView serviceGrid;
	private MineItemAdapter serviceAdapter;
	private LoginBase loginBase;
	private LoginProfiles profiles;
	private DDUserInfo ddUserInfo;
	private LoginBean loginBean;
	private final int defaultFlag = 1;
	private PayDialogHelper redEnvelopeHelper;
	/**
	 * Full set of service-grid entries, copied into serviceItems on every refresh. Items are
	 * copied by reference, so renames made through serviceItems also change these objects. Indices
	 * 0 and 1 stay fixed because refreshServiceItems only removes entries found later in the list.
	 * Its code renames index 0 and updateCardItem rewrites index 1.
	 */
	private final List<MineItemList> allMineItems = Arrays.asList(
			// 0
			new MineItemList(R.mipmap.open_vip, "开通VIP"),
			// 1
			new MineItemList(R.mipmap.open_business_on, "开通服务商"),
			// 2
			new MineItemList(R.mipmap.certification_on, "实名认证"),
			// 3
			new MineItemList(R.mipmap.bank, "银行卡管理"),
			// 4
			new MineItemList(R.mipmap.myteam, "我的团队"),
			// 5
			new MineItemList(R.mipmap.address_manage, "地址管理"),
			// 6
			new MineItemList(R.mipmap.account_management, "账号管理"),
			// 7
			new MineItemList(R.mipmap.web_4, "公司官网"),
			// 8
			new MineItemList(R.mipmap.business_college_1, "商学院"),
			// 9
			new MineItemList(R.mipmap.opinions_feedback, "意见反馈"),
			// 10
			new MineItemList(R.mipmap.my_brand_trader, "我的品牌商"),
			// 11
			new MineItemList(R.mipmap.incomes, "收益管理"),
			// 12
			new MineItemList(R.mipmap.invitation_registration, "邀请注册"),
			// 13
			new MineItemList(R.mipmap.about, "关于"));

	/**
	 * Backing list of serviceAdapter. It is cleared and refilled in place so the adapter keeps
	 * pointing at the same list.
	 */
	private ArrayList<MineItemList> serviceItems = new ArrayList<>();

	/**
	 * Backing list of functionAdapter, rebuilt in place by buildFunctionItems.
	 */
	private ArrayList<MineItemList> functionItems = new ArrayList<>();
	/**
	 * Icons matched by index to R.array.mine_function and the tag array in buildFunctionItems. The
	 * resource array must have at most eight entries or the build loop runs past this array.
	 */
	private int[] functionIcons = new int[] { R.mipmap.authencation, R.mipmap.generate_name,
			R.mipmap.business_city, R.mipmap.visitor_log, R.mipmap.poster,
			R.mipmap.red_envelope, R.mipmap.send_red_enevelope,
			R.mipmap.business_college};

	private UserLevelInfoPresenter userLevelPresenter = new UserLevelInfoPresenter(this);

	private MineOrderPresenter mePresenter;
	/**
	 * Public and static so code outside this activity can reach it and notify it. initViews
	 * replaces it with a fresh instance each time.
	 */
	public static ChangeNotifier cityLordObservable;
	private Observer cityLordObserver;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.fragment_mine_1);
		// Removes the window background, so only the inflated layout draws.
		getWindow().setBackgroundDrawable(null);
		ThemeManager.getInstance().applyTo(getWindow().getDecorView());
		initViews();
		bindPresenter = new MobileBindPresenter(this);
		cardPresenter = new MePresenter(this);
		// mePresenter is created inside initViews, so this call must come after initViews.
		mePresenter.attachView(this);
		userInfo = AppPrefs.getInstance(cachedContext).getLoginBean().getDangdang();
		// The balance is fetched once per creation, keyed by card id. The reply in showUserBalance
		// fills the function grid.
		cardPresenter.loadUserBalance(userInfo.getCard_id());

	}

	@Override
	protected void onStart() {
		autoShowLoading = false;
		hideLoading2();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from AppPrefs so changes saved elsewhere show up. loginBase must be current
		// before its username is used on the next line.
		loadUserData();
		// Fresh user info is requested on every resume. onUserInfoLoaded then updates the VIP
		// fields and area and rebuilds the service grid.
		mePresenter.infoSection.loadUserInfo(loginBase.getUsername());

	}

	@Override
	protected void onDestroy() {
		// Without this step, the static notifier would keep a reference to this finished activity
		// through its observer.
		if (cityLordObservable != null && cityLordObserver != null) {
			cityLordObservable.deleteObserver(cityLordObserver);
		}
		super.onDestroy();
	}

	/**
	 * Assumes a stored login bean whose base and profiles are present, since each getter is called
	 * on the previous result.
	 */
	private void loadUserData() {
		loginBean = AppPrefs.getInstance(activityContext).getLoginBean();
		loginBase = loginBean.getBase();
		profiles = loginBase.getProfiles();
		ddUserInfo = loginBean.getDangdang();
	}

	private void initViews() {
		// Must run first because the name, avatar and VIP views below read profiles, loginBase and
		// ddUserInfo.
		loadUserData();
		// The adapter has to be attached before showUserBalance can rebuild functionItems.
		findFunctionGrid();
		mePresenter = new MineOrderPresenter(this);
		redEnvelopeHelper = new PayDialogHelper(this);

		backButton = (ImageView) findViewById(R.id.iv_activity_back);
		backButton.setOnClickListener(this);

		settingButton = (ImageView) findViewById(R.id.iv_fragment_setting);
		nameView = (TextView) findViewById(R.id.tv_fragment_mine_name);
		levelView = (TextView) findViewById(R.id.tv_fragment_level);
		orderLayout = (LinearLayout) findViewById(R.id.ly_fragment_more_order);
		shareLayout = (LinearLayout) findViewById(R.id.rl_fragment_my_share_red_envelope);
		shopLayout = (LinearLayout) findViewById(R.id.ly_fragment_shop_order_fragment);
		serviceGrid = (MeGridView) findViewById(R.id.service_grid);

		// 头像、会员显示
		avatarView = (ImageView) findViewById(R.id.img_fragment_avatar);
		vipBadge = (ImageView) findViewById(R.id.vip_badge);
		avatarView.setOnClickListener(this);
		ImageLoader2.getInstance().loadCircleImage(activityContext,
				profiles.getHeadpic(), avatarView, R.mipmap.ease_default_avatar);

		shopOrderView = (TextView) findViewById(R.id.tv_fragment_all_order_red_point);
		totalOrderView = (TextView) findViewById(R.id.tv_fragment_rp);
		weidianOrderView = (TextView) findViewById(R.id.tv_fragment_weidian_rp);

		// 顶部开通VIP布局显示与隐藏
		vipExpireView = (TextView) findViewById(R.id.tv_fragment_vip);
		// VIP is shown only when is_vip equals "1". Missing user data hides both the expiry text
		// and the badge.
		if (ddUserInfo == null || !ddUserInfo.getIs_vip().equals("1")) {
			vipExpireView.setVisibility(View.GONE);
			vipBadge.setVisibility(View.GONE);
		} else {
			vipExpireView.setVisibility(View.VISIBLE);
			vipExpireView.setText(ddUserInfo.getVip_end() + "到期");
			vipBadge.setVisibility(View.VISIBLE);
		}

		shopOrderView.setText("筜筜优品订单");
		serviceAdapter = new MineItemAdapter(activityContext, serviceItems);
		serviceGrid.setAdapter(serviceAdapter);


		// A null or empty profile name falls back to the username.
		nameView.setText(profiles.getName());
		if (profiles.getName() == null || profiles.getName().isEmpty()) {
			nameView.setText(loginBase.getUsername());
		}
		levelView.setText(loginBase.getLevel_name());
		// Level id "1" shows the level name unless the user is also a VIP, which shows "VIP商户"
		// instead.
		if (loginBase != null && loginBase.getLevel_id().equals("1")) {
			if (ddUserInfo != null && ddUserInfo.getIs_vip().equals("1")) {
				levelView.setText("VIP商户");
			}
		}
		setupFunctionClicks();
		initBarterDialog();
		bindClickListeners();
		// Order counts arrive in onOrderNumLoaded.
		mePresenter.loadOrderNumber();
		// Notifying this object marks the user as city lord in both cityLordStatus and the cached
		// balance, then rebuilds the function grid.
		cityLordObservable = new ChangeNotifier();
		cityLordObserver = new Observer() {
			@Override
			public void update(Observable observable, Object o) {
				cityLordStatus = "1";
				userBalance.setIs_citylord("1");
				buildFunctionItems(userBalance);
			}
		};
		cityLordObservable.addObserver(cityLordObserver);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the avatar picker started in onClick. Only the first selected
		// path is uploaded, and onHeadpicUploaded then shows and saves the new picture.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (requestCode == 1) {
				ArrayList<ItemEntity> resultList = bundle
						.getParcelableArrayList("select_image");
				String path = resultList.get(0).getPath();
				mePresenter.orderSection.uploadImage(path);
			}
		}
	}

	/**
	 * The phone-binding dialog flow works in stages. A valid phone number requests an SMS code,
	 * and onVerifyCodeSent starts the countdown. A valid phone and code pair binds the mobile,
	 * then onMobileBound saves it and logs in. Finally onBarterLoginSuccess opens the personal
	 * money screen. The right button only closes the dialog.
	 */
	private void initBarterDialog() {
		barterLoginDialog = (PhoneCodeDialog) DialogFactory.getInstance()
				.createDialog(getContext(), DialogFactory.DialogType.BARTER_LOGIN_DIALOG);
		barterLoginDialog.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (barterLoginDialog.checkPhone()) {
							bindPresenter.getSmsCode(barterLoginDialog.getPhone());
						}
					}
				});
		barterLoginDialog.withListener(
				new BaseDialog.OnButtonClickListener() {
					@Override
					public void onLeftClick() {
						if (barterLoginDialog.checkInput()) {
							barterLoginDialog.dismiss();
							bindPresenter.bindMobile(barterLoginDialog.getPhone(), barterLoginDialog.getCode());
						}
					}
					@Override
					public void onRightClick() {
						barterLoginDialog.dismiss();
					}
				});
	}

	private void findFunctionGrid() {
		functionGrid = (MeGridView) findViewById(R.id.function_grid);
		functionAdapter = new MineAdapter(getContext(), functionItems);
		functionGrid.setAdapter(functionAdapter);
	}

	/**
	 * Rebuilds the function grid from the resource labels and the fixed tag array by index, then
	 * removes entries by tag. Loops that remove go backwards so removals do not skip the next
	 * entry. is_company, aut_status and is_vip must be non-null because equals is called on them.
	 * For example, is_company "1", aut_status "0" and is_vip "0" remove the tags "名片认证" and "商城",
	 * leaving six of the eight entries.
	 */
	private void buildFunctionItems(UserBalanceBean bean) {
		functionItems.clear();
		String[] mineFunction = getResources().getStringArray(R.array.mine_function);
		String[] fucFlag = new String[] { "名片认证", "生成名片图", "商城", "访客记录",
				"每日海报", "抢福包", "我要发福包", "隐私设置"};
		for (int i = 0; i < mineFunction.length; i++) {
			functionItems.add(new MineItemList(functionIcons[i], mineFunction[i], fucFlag[i]));
			functionAdapter.notifyDataSetChanged();
		}
		// A null city-lord value is treated like any value other than "0": a "申请城主" tag is
		// relabelled "城主" and "点亮会员" is dropped.
		if (bean.getIs_citylord() == null || !bean.getIs_citylord().equals("0")) {
			for (int i = functionItems.size() - 1; i >= 0; i--) {
				String flag = functionItems.get(i).getTag();
				if (flag.equals("申请城主")) {
					functionItems.get(i).setName("城主");
					functionAdapter.notifyDataSetChanged();
				}
				if (flag.equals("点亮会员")) {
					functionItems.remove(i);
					functionAdapter.notifyDataSetChanged();
				}
			}
		} else {
			for (int i = functionItems.size() - 1; i >= 0; i--) {
				String flag = functionItems.get(i).getTag();
				if (flag.equals("申请城主")) {
					functionItems.get(i).setName("申请城主");
					functionAdapter.notifyDataSetChanged();
				}

			}
		}
		if (bean.getIs_company().equals("1")) {
			for (int i = functionItems.size() - 1; i >= 0; i--) {
				String flag = functionItems.get(i).getTag();
				if (flag.equals("点亮会员") || flag.equals("名片认证") || flag.equals("商城") || flag.equals("官网")) {
					functionItems.remove(i);
					functionAdapter.notifyDataSetChanged();
				}
			}
			if (bean.getUser_auth().equals("admin") || bean.getUser_auth().equals("operate")) {

			}
		}

		// Authentication status "1" removes the card-authentication entry.
		if (bean.getAut_status().equals("1")) {
			for (int i = functionItems.size() - 1; i >= 0; i--) {
				if ("名片认证".equals(functionItems.get(i).getTag())) {
					functionItems.remove(i);
					functionAdapter.notifyDataSetChanged();
				}
			}
		}
		if (bean.getIs_vip().equals("1")) {
			for (int i = functionItems.size() - 1; i >= 0; i--) {
				if ("点亮会员".equals(functionItems.get(i).getTag())) {
					functionItems.remove(i);
					functionAdapter.notifyDataSetChanged();
				}
			}
		}
		// These three tags are removed whatever the balance says.
		for (int i = functionItems.size() - 1; i >= 0; i--) {
			if ("申请城主".equals(functionItems.get(i).getTag())
					|| "推荐用户".equals(functionItems.get(i).getTag())
					|| "点亮会员".equals(functionItems.get(i).getTag())) {
				functionItems.remove(i);
				functionAdapter.notifyDataSetChanged();
			}
		}

	}

	private void setupFunctionClicks() {
		functionGrid
				.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
								// Clicks are dispatched by tag, not by label or position, so
								// relabelling from the resource array does not change where an
								// entry leads.
								switch (functionItems.get(position).getTag()) {
									case "申请城主":
										if (cityLordStatus.equals("0")) {
											Intent intent = new Intent(getContext(),
													ApplyDukeActivity.class);
											startActivity(intent);
										} else {
											Intent intent = new Intent(getContext(), MineCityLordActivity.class);
											startActivity(intent);
										}
										break;
									case "收款码":
										// A stored bound mobile logs in directly. Otherwise the
										// binding dialog asks for a phone and a code first.
										DDUserInfo dduserInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
										if (dduserInfo.getYg_bind_mobile() != null && !dduserInfo.getYg_bind_mobile().isEmpty()) {
											bindPresenter.login(dduserInfo.getYg_bind_mobile());
										} else {
											barterLoginDialog.show();
										}
										break;
									case "名片码":
										Intent codeIntent = new Intent(getContext(), CardCodeActivity.class);
										// The card id and picture come from the login data read in
										// onCreate, while the name and position come from the
										// balance result.
										codeIntent.putExtra("card_id", userInfo.getCard_id());
										codeIntent.putExtra("pic", userInfo.getPic());
										codeIntent.putExtra("name", cardName);
										codeIntent.putExtra("position", cardPosition);
										codeIntent.putExtra("email", "");
										startActivity(codeIntent);
										break;
									case "商城":
										ShareManager.getInstance()
												.launchMiniProgram(getContext(),
														AppConstants.miniProgramIdB);
										break;
									case "生成名片图":
										Intent intent5 = new Intent(getContext(), BuildCardActivity.class);
										startActivity(intent5);
										break;
									case "每日海报":
										Intent intent6 = new Intent(getContext(),
												DailyPostersActivity.class);
										intent6.putExtra("name", cardName);
										startActivity(intent6);
										break;
									case "名片认证":
										// "-1" starts authentication, "0" shows the pending-review
										// screen and "2" shows the failure screen. Other values
										// open nothing. Status "1" has already removed this entry
										// in buildFunctionItems.
										if (authStatus.equals("-1")) {
											Intent intent = new Intent(getContext(),
													AuthenticationActivity.class);
											startActivity(intent);
										} else if (authStatus.equals("0")) {
											Intent intent = new Intent(getContext(),
													AuthenToAuditActivity.class);
											intent.putExtra("from", "authen_mefragment");
											startActivity(intent);
										} else if (authStatus.equals("2")) {
											Intent intent = new Intent(getContext(),
													FailToAuthenActivity.class);
											startActivity(intent);
										}
										break;
									case "个人名片":
										Intent peopleIntent = new Intent(getContext(),
												EditCardActivity.class);
										peopleIntent.putExtra("cardid",
												userInfo.getCard_id());
										peopleIntent.putExtra("source", "own");
										startActivity(peopleIntent);
										break;
									case "访客记录":
										Intent visitIntent = new Intent(getContext(),
												VisitorLogActivity.class);
										startActivity(visitIntent);
										break;
									case "名片模板":
										Intent catdItent = new Intent(getContext(),
												CardMouldActivity.class);
										startActivity(catdItent);

										break;
									case "隐私设置":
										// The stored version code must be numeric. Both branches
										// open SettingActivity, the app's one settings screen.
										int code = Integer.valueOf(AppPrefs.getInstance(getContext()).getVersionCode());
										if (code > 4) {
											Intent intent4 = new Intent(getContext(),
													SettingActivity.class);
											startActivity(intent4);
										} else {
											Intent intent3 = new Intent(getContext(),
													SettingActivity.class);
											startActivity(intent3);
										}
										break;
									case "抢福包":
										Intent redwar = new Intent(getContext(), RedWarsActivity.class);
										startActivity(redwar);
										break;
									case "我要发福包":
										redEnvelopeHelper.redEnvelopeDialog.show();
										break;
									case "官网":
										ShareManager.getInstance()
												.launchMiniProgram(getContext(),
														AppConstants.miniProgramIdC);
										break;
									case "推荐用户":
										Intent intent10 = new Intent(getContext(),
												RecommendedUsersActivity.class);
										startActivity(intent10);
										break;
									case "点亮会员":
										Intent intent1 = new Intent(getContext(), OpenVIPActivity.class);
										startActivity(intent1);
										break;
									default:
										break;
								}
							}
						});
	}

	private void bindClickListeners() {
		orderLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		setupServiceClicks();
		findViewById(R.id.ly_fragment_more_order).setOnClickListener(this);
	}

	/**
	 * Rebuilds the service grid from allMineItems using the freshly loaded profile, VIP and level
	 * data.
	 */
	private void refreshServiceItems() {
		serviceItems.clear();
		serviceItems.addAll(allMineItems);
		// Profile state "1" removes the real-name entry. Only the first match is removed.
		if ("1".equals(profiles.getState())) {
			for (int i = 0; i < serviceItems.size(); i++) {
				if ("实名认证".equals(serviceItems.get(i).getName())) {
					serviceItems.remove(i);
					break;
				}
			}
		}
		// The level result arrives in onUserLevel(), which may rename the provider slot
		// afterwards.
		userLevelPresenter.getUserLevel();
		// Index 0 is always the VIP slot here, because the only removal so far is at a later
		// index.
		if (ddUserInfo != null && ddUserInfo.getIs_vip().equals("1")) {
			serviceItems.get(0).setName("已开通VIP");
		} else {
			serviceItems.get(0).setName("开通VIP");
		}
		// Repeats the header VIP display from initViews with the refreshed ddUserInfo, since
		// onUserInfoLoaded may have changed is_vip or vip_end.
		vipExpireView = (TextView) findViewById(R.id.tv_fragment_vip);

		if (ddUserInfo != null && ddUserInfo.getIs_vip().equals("1")) {
			vipExpireView.setVisibility(View.VISIBLE);
			vipExpireView.setText(ddUserInfo.getVip_end() + "到期");
			vipBadge.setVisibility(View.VISIBLE);
		} else {
			vipExpireView.setVisibility(View.GONE);
			vipBadge.setVisibility(View.GONE);
		}

		// Level id must be numeric, or parseInt throws. Levels below 3 drop the entry tagged
		// "我的品牌商".
		if (loginBase != null && Integer.parseInt(loginBase.getLevel_id()) < 3) {
			for (int i = 0; i < serviceItems.size(); i++) {
				if ("我的品牌商".equals(serviceItems.get(i).getTag())) {
					serviceItems.remove(i);
					break;
				}
			}
		}
		// The provider slot follows the signed-in level too, not only a level that changes later.
		updateCardItem();
		serviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Index 1 is the provider slot. Level 3 or higher turns it into card management with its own
	 * icon, and lower levels keep the provider entry. For example, level "3" gives "名片管理", which
	 * setupServiceClicks routes to QuotaManagementActivity, while "2" gives "开通服务商".
	 */
	private void updateCardItem() {
		MineItemList mineItem = serviceItems.get(1);
		if (Integer.parseInt(loginBase.getLevel_id()) >= 3) {
			mineItem.setImg(R.mipmap.manage_bussiness_card);
			mineItem.setName("名片管理");
		} else {
			mineItem.setImg(R.mipmap.open_business_on);
			mineItem.setName("开通服务商");
		}
	}

	private void setupServiceClicks() {
		serviceGrid
				.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
								// Profile state is reread from AppPrefs on every click rather than
								// taken from the cached profiles.
								String Authentication = AppPrefs.getInstance(activityContext).getLoginBean().getBase().getProfiles().getState();
								// Dispatch is by displayed name, so the renamed VIP and provider
								// slots lead to different screens depending on the current state.
								switch (serviceItems.get(position).getName()) {
									case "开通VIP":
										Intent intent = new Intent(activityContext,
												OpenVIPActivity.class);
										startActivity(intent);
										break;
									case "开通服务商":
										startActivity(
												ServicerRuleActivity2.newIntent(
														activityContext));
										break;
									case "名片管理":
										startActivity(
												QuotaManagementActivity.newIntent(
														activityContext));
										break;
									case "实名认证":
										String nameHand = AppPrefs.getInstance(activityContext).getLoginBean().getBase().getProfiles().getState();
										// State "5" opens the in-progress screen. Any other state
										// opens certification with request code 1.
										if ("5".equals(nameHand)) {
											Intent inrent3 = new Intent(activityContext,
													CertificatingActivity.class);
											startActivity(inrent3);
										} else {
											Intent inrnt4 = new Intent(activityContext,
													CertificationActivity.class);
											startActivityForResult(inrnt4, 1);

										}
										break;
									case "收益管理":
										Intent intent3 = new Intent(activityContext,
												IncomeActivity.class);
										startActivity(intent3);
										break;
									case "商学院":
										startActivity(
												BusinessCollegeActivity.createIntent(activityContext));
										break;
									case "邀请注册":
										startActivity(
												InviteAcitivty.createIntent(
														activityContext));
										break;
									case "我的团队":
										Intent intent5 = new Intent(activityContext,
												MyTeamActivity.class);
										startActivity(intent5);
										break;
									case "账号管理":
										startActivity(
												new Intent(activityContext,
														AccountManageActivity.class));
										break;
									case "公司官网":
										Intent intent7 = new Intent(activityContext,
												RuleDescriptionActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("url",
												loginBean.getWebsite_url());
										bundle.putString("title", "公司官网");
										intent7.putExtras(bundle);
										startActivity(intent7);
										break;
									case "银行卡管理":
										// Bank-card management needs profile state "1". Any other
										// state opens the dialog for that state instead.
										if ("1".equals(Authentication)) {
											Intent intent9 = new Intent(activityContext,
													MyBankManageActivity.class);
											startActivity(intent9);
										} else {
											showPayPasswordDialog(Authentication);
										}
										break;
									case "意见反馈":
										Intent intent11 = new Intent(getContext(),
												FeedBackActivity1.class);
										startActivity(intent11);
										break;
									case "我的品牌商":
										Intent intent8 = new Intent(activityContext,
												MyBrandTradersActivity.class);
										startActivity(intent8);
										break;
									case "已开通VIP":
										startActivity(
												VipInterestsActivity.createIntent(
														activityContext));
										break;
									case "地址管理":
										Intent intent13 = new Intent(activityContext,
												MyAddressActivity.class);
										startActivity(intent13);
										break;
									case "关于":
										Intent intent14 = new Intent(activityContext,
												AboutYJYActivity.class);
										startActivity(intent14);
										break;
									default:
										break;
								}

							}
						});

	}


	private void showPayPasswordDialog(String Authentication) {
		// The state must be a numeric string, or parseInt throws NumberFormatException.
		redEnvelopeHelper.dialog.setState(Integer.parseInt(Authentication));
		redEnvelopeHelper.dialog.show();
	}

	@Override
	public void onOrderNumLoaded(MineOrderNumData mineOrderNumData) {
		// The total is an int, so it is joined with "" to call the CharSequence setText rather
		// than the resource-id overload.
		if (mineOrderNumData.getTotlaNumber() > 0) {
			totalOrderView.setVisibility(View.VISIBLE);
			totalOrderView.setText(mineOrderNumData.getTotlaNumber() + "");
		} else {
			totalOrderView.setVisibility(View.GONE);
		}
		// 微店订单
		if (Integer.valueOf(mineOrderNumData.getWeidianOrderNum()) > 0) {
			weidianOrderView.setVisibility(View.VISIBLE);
			weidianOrderView.setText(mineOrderNumData.getWeidianOrderNum());
		} else {
			weidianOrderView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHeadpicUploaded(CustumerData custumerData) {

		ImageLoader2.getInstance().loadCircleImage(activityContext, custumerData.getProfiles().getHeadpic(), avatarView, R.mipmap.ease_default_avatar);
		// The new picture is written into profiles, which belongs to loginBean, and the whole bean
		// is saved so the change survives the next loadUserData.
		profiles.setHeadpic(custumerData.getProfiles().getHeadpic());
		AppPrefs.getInstance(activityContext).saveLoginBean(loginBean);
	}


	@Override
	public void onUserLevel(UserLevelBean userLevelBean) {
		// Acts only when the level id changed. The new level lives only in the in-memory login
		// data, because nothing is saved to AppPrefs here.
		if (!userLevelBean.getLevel_id().equals(loginBase.getLevel_id())) {
			loginBase.setLevel_id(userLevelBean.getLevel_id());
			loginBase.setLevel_name(userLevelBean.getLevel_name());
			levelView.setText(loginBase.getLevel_name());
			updateCardItem();
			serviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserInfoLoaded(QueryUserInfoData queryUserInfoData) {
		// The VIP fields are updated in memory before refreshServiceItems reads them for the VIP
		// slot and header.
		ddUserInfo.setIs_vip(queryUserInfoData.getIs_vip());
		ddUserInfo.setVip_end(queryUserInfoData.getVip_end());
		profiles.setArea(queryUserInfoData.getArea());
		showArea();
		refreshServiceItems();
	}

	private void showArea() {
		areaView = (TextView) findViewById(R.id.rule_area);
		areaLayout = (LinearLayout) findViewById(R.id.area_item);
		// The area string must be non-null. String.split drops trailing empty strings, so "a,b,"
		// yields two parts.
		areaParts = profiles.getArea().split(",");
		if (isAreaValid(areaParts)) {
			areaLayout.setVisibility(View.VISIBLE);
			if (areaParts.length == 3) {
				String address = AddressResolver.getInstance(activityContext).getAddress(areaParts[0], areaParts[1], areaParts[2]);
				areaView.setText("所属地区 " + address);
			} else if (areaParts.length == 2) {
				String address = AddressResolver.getInstance(activityContext).getAddress(areaParts[0], areaParts[1], "");
				areaView.setText("所属地区 " + address);
			}
		} else {
			areaLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Accepts two or three non-empty parts. For example, "a,b" and "a,b,c" pass, while "a" and
	 * ",b" fail.
	 */
	private boolean isAreaValid(String[] parts) {
		if (parts.length < 2 || parts.length > 3) {
			return false;
		}
		if (parts[0] == null || parts[0].isEmpty()) {
			return false;
		}
		if (parts[1] == null || parts[1].isEmpty()) {
			return false;
		}
		if (parts.length == 3 && (parts[2] == null || parts[2].isEmpty())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_activity_back:
				finish();
				break;
			case R.id.iv_fragment_setting: //设置
				intent = new Intent(activityContext,
						SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.ly_fragment_more_order:
				// 全部订单
				intent = new Intent(activityContext, OrderManagerActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "0");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.ly_fragment_shop_order_fragment:
				// 微店订单
				intent = new Intent(activityContext, com.belvalor.ddmp.view.activity.microShop.OrderManagerActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "0");
				bundle.putString("from", "from_shop_type");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.rl_fragment_my_share_red_envelope:
				// 发红包
				redEnvelopeHelper.redEnvelopeDialog.show();
				break;
			case R.id.img_fragment_avatar:
				// One cropped image, with request code 1 so onActivityResult treats the result as
				// the new avatar.
				new ImagePicker()
						.with(this)
						.setMaxCount(1)
						.setRequestCode(1)
						.setStyle(ImagePicker.DEFAULT_STYLE)
						.setTitle("选择头像")
						.setCrop(true)
						.start();
				break;
			default:
				break;
		}

	}

	@Override
	public void onVerifyCodeSent() {
		barterLoginDialog.startCountdown();
	}

	@Override
	public void onMobileBound(String mobile) {
		// Saves the bound mobile into the stored login bean, so the next "收款码" click logs in
		// without the dialog.
		LoginBean loginBean = AppPrefs
				.getInstance(cachedContext).getLoginBean();
		loginBean.getDangdang().setYg_bind_mobile(mobile);
		AppPrefs.getInstance(cachedContext).saveLoginBean(loginBean);
		bindPresenter.login(mobile);
	}

	@Override
	public void onBarterLoginSuccess() {
		startActivity(new Intent(getContext(), PersonalMoneyActivity.class));
	}

	@Override
	public void showUserBalance(UserBalanceBean userBalanceBean) {
		// Caches the fields that the function-grid clicks need before the grid is rebuilt from the
		// same result.
		userBalance = userBalanceBean;
		cardName = userBalanceBean.getName();
		cardPosition = userBalanceBean.getPosition();
		authStatus = userBalanceBean.getAut_status();
		cityLordStatus = userBalanceBean.getIs_citylord();
		buildFunctionItems(userBalanceBean);
	}

	@Override
	public void onDdaPriceLoaded(DdaPriceBean bean) {

	}


	@Override
	public void resetLoading() {

	}
}

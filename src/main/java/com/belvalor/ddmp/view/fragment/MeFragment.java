/*
 * Shows the signed-in user's "me" page: a header with profile fields and two grids of function
 * entries, one personal and one for the company. Each time the fragment becomes visible, or
 * resumes after it was first shown, it rereads the stored login info, rebuilds its views and asks
 * MePresenter for the user's balance. showUserBalance then fills both grids, filtering entries by
 * company membership, role, VIP, auth and city-lord flags. Grid clicks dispatch on each item's tag
 * to screens, mini programs or dialogs. A phone-binding flow through MobileBindPresenter and a
 * code dialog sits in front of the "收款码" entry.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.view.CircleImageView;
import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.MineItemList;
import com.belvalor.ddmp.bean.UserBalanceBean;
import com.belvalor.ddmp.view.activity.ApplyDukeActivity;
import com.belvalor.ddmp.view.activity.ApplyEnterpriseActivity;
import com.belvalor.ddmp.view.activity.AuthenToAuditActivity;
import com.belvalor.ddmp.view.activity.AuthenticationActivity;
import com.belvalor.ddmp.view.activity.BuildCardActivity;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.CardMouldActivity;
import com.belvalor.ddmp.view.activity.CustomerManageActivity;
import com.belvalor.ddmp.view.activity.CustomerOceanActivity;
import com.belvalor.ddmp.view.activity.DailyPostersActivity;
import com.belvalor.ddmp.view.activity.DangDangRewardActivity;
import com.belvalor.ddmp.view.activity.DataBoardActivity2;
import com.belvalor.ddmp.view.activity.FailToAuthenActivity;
import com.belvalor.ddmp.view.activity.FeedBackActivity1;
import com.belvalor.ddmp.view.activity.MarketingRadarActivity;
import com.belvalor.ddmp.view.activity.MineCityLordActivity;
import com.belvalor.ddmp.view.activity.OpenVIPActivity;
import com.belvalor.ddmp.view.activity.PersonalMoneyActivity;
import com.belvalor.ddmp.view.activity.RecommendedUsersActivity;
import com.belvalor.ddmp.view.activity.RedWarsActivity;
import com.belvalor.ddmp.view.activity.SettingActivity;
import com.belvalor.ddmp.view.activity.VisitorLogActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.BaseDialog;
import unnamed.ChangeNotifier;
import unnamed.DialogFactory;
import unnamed.ImageLoader2;
import unnamed.Logger3;
import unnamed.MeActionListener;
import unnamed.MePresenter;
import unnamed.MeView;
import unnamed.MineAdapter;
import unnamed.MobileBindPresenter;
import unnamed.NoOpenCompanyDialog;
import unnamed.PhoneCodeDialog;
import unnamed.ShareManager;
import unnamed.TextTipDialog;
import unnamed.VipInfoDialog;

/**
 * The presenters report back through the interface methods near the end (showUserBalance,
 * resetLoading, onVerifyCodeSent, onMobileBound, onBarterLoginSuccess), and header views route
 * their taps to onClick.
 */
public class MeFragment extends BaseFragment implements MeView, MeActionListener, View.OnClickListener {

    private MeGridView functionGrid;
    private MineAdapter functionAdapter;
    /**
     * Backing list of functionAdapter; refreshPersonalItems clears and refills it, and the item
     * click handler indexes it by grid position, so the list order must match what the grid shows.
     */
    private ArrayList<MineItemList> personalItems = new ArrayList<>();
    private ArrayList<MineItemList> companyItems = new ArrayList<>();
    /**
     * Sixteen icons, parallel by index to the tag array ts in refreshPersonalItems and to the
     * person_list string resource: slot i pairs icon i, name i and tag i.
     */
    private int[] personalIcons = {R.mipmap.user_business_vip_3x, R.mipmap.user_edit_business_card_3x, R.mipmap.ic_barcode_red, R.mipmap.user_busines_card_3x, R.mipmap.user_shopping_mall_3x, R.mipmap.user_offical_site_3x, R.mipmap.user_red_envelope_3x, R.mipmap.user_apply_city_master_3x, R.mipmap.user_visit_record_3x, R.mipmap.user_autheticate_3x, R.mipmap.polite_ic_daily_posters_3x, R.mipmap.ic_card_sypte_red, R.mipmap.user_recommended_user_3x, R.mipmap.user_qrcode_3x, R.mipmap.user_feedback_3x, R.mipmap.user_setting_3x};
    private MeGridView companyGrid;
    private MineAdapter companyAdapter;
    /**
     * Icons for a user who belongs to a company; twelve entries, parallel by index to company_list
     * and the tag array in refreshCompanyItems.
     */
    private int[] companyIcons = {R.mipmap.open_business_3x, R.mipmap.enterprise_usersmarketing_3x, R.mipmap.company_usersleveldatareports_3x, R.mipmap.company_customer_3x, R.mipmap.company_customerpublic_3x, R.mipmap.user_shopping_mall_3x, R.mipmap.user_offical_site_3x, R.mipmap.company_recommended_user_3x, R.mipmap.company_register_tree_3x, R.mipmap.company_manager_settting_3x, R.mipmap.company_user_businessid_3x, R.mipmap.polite_ic_big_data_3x};

    /**
     * Same twelve slots and tags as companyIcons, but with the icon set used when the user has no
     * company.
     */
    private int[] nonCompanyIcons = {R.mipmap.open_business_3x, R.mipmap.polite_ico_administration_3x, R.mipmap.polite_co_detail_3x, R.mipmap.polite_ic_marketing_3x, R.mipmap.polite_ic_left_leaderboard_3x, R.mipmap.polite_ic_logistics_3x, R.mipmap.polite_ic_int_3x, R.mipmap.polite_ic_my_team_3x, R.mipmap.polite_ic_left_set_3x, R.mipmap.polite_ic_left_user_3x, R.mipmap.polite_ic_left_business_card_3x, R.mipmap.polite_ic_left_register_tree_3x};
    private TextView nameText, positionText, companyNameText, vipEndText, companyNumText, companyEndText;
    private CircleImageView avatarView;
    private DDUserInfo userInfo;
    private ImageView identityImage;
    private SwipeRefreshLayout refreshLayout;
    private MePresenter mePresenter;
    private LinearLayout adminLayout;
    /**
     * Static so other screens can reach it; initViews replaces it with a fresh instance on every
     * rebuild, and onDestroy clears its observers.
     */
    public static ChangeNotifier cityLordNotifier;
    private TextTipDialog functionNotOnlineDialog;
    private LinearLayout cardLayout;
    private ImageView authBadge;

    private String authStatus;

    /**
     * True while a balance request is outstanding; set before loadUserBalance and cleared by
     * resetLoading, or directly when there is no stored user, so repeated show/resume events do
     * not stack requests.
     */
    private boolean loading = false;

    private boolean hasShown = false;//页面初次显示之前，不需要执行隐藏状态切换为显示状态的逻辑，否则会重复加载数据

    private boolean hidden = true; //显示隐藏状态

    private String userName;

    private String userPosition;

    private String userArea;

    private String cityLordStatus;

    private MobileBindPresenter mobileBindPresenter;

    private PhoneCodeDialog barterLoginDialog;

    /**
     * Last bean passed to showUserBalance, null until the first load completes; the city-lord
     * observer mutates and re-renders it.
     */
    private UserBalanceBean userBalance;
    private NoOpenCompanyDialog companyNoOpenDialog;//未开通公司

    /**
     * 初始化一些数据，如create，presenter等
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Both presenters receive this fragment as their view; only mePresenter is attached here
        // and detached in onDestroy.
        mePresenter = new MePresenter(this);
        mobileBindPresenter = new MobileBindPresenter(this);
        mePresenter.attachView(this);
        // The phone-code dialog is built once per view creation, unlike the tip and company
        // dialogs, which initViews rebuilds on every reload.
        initLoginDialog();
    }

    /**
     * Wires the phone-code dialog: its send button requests an SMS code (onVerifyCodeSent then
     * starts the countdown), and the left button binds the phone, after which onMobileBound stores
     * it and logs in.
     */
    private void initLoginDialog(){
        barterLoginDialog = (PhoneCodeDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.BARTER_LOGIN_DIALOG);
        barterLoginDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An SMS code is only requested once the dialog accepts the phone number;
                // otherwise the click does nothing.
                if (barterLoginDialog.checkPhone()){
                    mobileBindPresenter.getSmsCode(barterLoginDialog.getPhone());
                }
            }
        });
        barterLoginDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                // The dialog closes before bindMobile runs, and only when checkInput passes; a
                // rejected input leaves it open for correction.
                if (barterLoginDialog.checkInput()){
                    barterLoginDialog.dismiss();
                    mobileBindPresenter.bindMobile(barterLoginDialog.getPhone(),barterLoginDialog.getCode());
                }
            }

            @Override
            public void onRightClick() {
                barterLoginDialog.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden2) {
        super.onHiddenChanged(hidden2);

        // Stored first so onResume knows whether the page is currently visible.
        hidden = hidden2;

        if (!hidden2) { //由隐藏到显示
            // Skips the reload while a previous balance request is still pending.
            if (!loading) {
                // Marks the first real display; from now on onResume is allowed to reload too.
                hasShown = true;
                loading = true;
                showLoading();
                // Reread from preferences on each show so profile edits made elsewhere reach the
                // header; getLoginBean() is expected to return a bean here.
                userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
                initViews();
                // Only a stored user has a card id to query; with none, no request is made and
                // loading is cleared here, otherwise it would stay true and block every later
                // reload.
                if (userInfo != null) {
                    mePresenter.loadUserBalance(userInfo.getCard_id());
                } else {
                    loading = false;
                    hideLoading();
                }
                showMainBottomLayout();
                Log.e("isLoading","1");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while visible and only after onHiddenChanged has shown the page
        // once, matching the rule in the hasShown comment.
        if (!hidden) {
            if (hasShown) { //避免初次显示就执行后面逻辑，其他时候在显示的时候执行后面逻辑。
                if (!loading) {
                    loading = true;
                    userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
                    initViews();
                    if (userInfo != null) {
                        mePresenter.loadUserBalance(userInfo.getCard_id());
                    } else {
                        loading = false;
                    }
                    showMainBottomLayout();
                    Logger3.logError("isLoading2");
                }
                // Shows the loading indicator when needReload is set; unlike onHiddenChanged, the
                // reload above does not show it by itself.
                if (needReload) {
                    showLoading();
                }
            }
        }
    }

    /**
     * This cast requires the fragment to be hosted by MainActivity.
     */
    private void showMainBottomLayout() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setBottomLayoutVisible(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter before dropping the notifier's observers, so neither can call
        // back into this destroyed fragment.
        mePresenter.detachView();
        if (cityLordNotifier != null) {
            cityLordNotifier.deleteObservers();
        }
    }


    /**
     * Runs on every show and resume: looks up views in rootView, binds fresh adapters to the same
     * item lists, recreates the tip and company dialogs and the city-lord notifier, and fills
     * header text from the stored userInfo.
     */
    private void initViews() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is stopped at once rather than when data arrives; this path also
                // leaves the loading flag untouched.
                refreshLayout.setRefreshing(false);
                if (userInfo != null) {
                    mePresenter.loadUserBalance(userInfo.getCard_id());
                }
            }
        });

        functionGrid = (MeGridView) rootView.findViewById(R.id.mineGrid);
        // A new adapter over the existing list, so the grid shows the previous items until
        // showUserBalance refreshes them.
        functionAdapter = new MineAdapter(getContext(), personalItems);
        functionGrid.setAdapter(functionAdapter);

        companyGrid = (MeGridView) rootView.findViewById(R.id.companyGrid);
        companyAdapter = new MineAdapter(getContext(), companyItems);
        companyGrid.setAdapter(companyAdapter);

        identityImage = (ImageView) rootView.findViewById(R.id.identityImage);
        avatarView = (CircleImageView) rootView.findViewById(R.id.avatarView);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        positionText = (TextView) rootView.findViewById(R.id.tv_post);
        companyNameText = (TextView) rootView.findViewById(R.id.tv_company_name);
        vipEndText = (TextView) rootView.findViewById(R.id.tv_vip_end);
        companyNumText = (TextView) rootView.findViewById(R.id.tv_company_num);
        companyEndText = (TextView) rootView.findViewById(R.id.tv_company_end);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.card_layout);
        authBadge = (ImageView) rootView.findViewById(R.id.author_badge);
        adminLayout = (LinearLayout) rootView.findViewById(R.id.admin_layout);

        //初始化功能点击事件
        initGridListeners();
        //初始化转赠抽月
        ((LinearLayout) rootView.findViewById(R.id.shareView)).setOnClickListener(this);
        //初始化功能提示
        initFunctionDialog();
        initCompanyDialog();
        // Only profile fields come from the stored login info; role- and status-driven parts of
        // the page wait for the balance response.
        if (userInfo != null) {
            ImageLoader2.getInstance().loadCircleImage(getContext(), userInfo.getPic(), avatarView, R.mipmap.avatar);
            // The VIP end value is shown with the suffix "到期" appended.
            vipEndText.setText(userInfo.getVip_end() + "到期");
            companyNumText.setText(userInfo.getCompany_num());
            companyEndText.setText(userInfo.getCompany_endtime());
            nameText.setText(userInfo.getName());
            positionText.setText(userInfo.getPosition());
            companyNameText.setText(userInfo.getCompany_name());
        }

        avatarView.setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.vipImage)).setOnClickListener(this);

        // A new notifier replaces the static one on each rebuild, so observers registered on an
        // earlier instance no longer receive its notifications.
        cityLordNotifier = new ChangeNotifier();
        cityLordNotifier.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Marks the user as city lord and redraws the personal grid; it dereferences
                // userBalance, so it relies on showUserBalance having run before any notification.
                cityLordStatus = "1";
                userBalance.setIs_citylord("1");
                refreshPersonalItems(userBalance);

            }
        });
    }

    /**
     * Rebuilds the personal grid from the full list, then removes entries by tag. With a 16-entry
     * person_list: a company member loses "点亮会员", "认证", "商城", "官网", "申请城主" and "推荐用户" and keeps
     * 10; a non-company VIP with aut_status "1" keeps 12; a non-company, non-VIP, unverified user
     * keeps 13.
     */
    private void refreshPersonalItems(UserBalanceBean userBalance) {
        personalItems.clear();
        int[] integers = personalIcons;
        String[] st = getResources().getStringArray(R.array.person_list);//个人功能列表
        // Tags for each slot; these strings are what the filters below and the click switch
        // compare with getTag().
        String[] ts = {"点亮会员", "个人名片", "名片码", "生成名片图", "商城", "官网", "抢福包", "申请城主", "访客记录", "认证", "每日海报", "名片模板", "推荐用户", "收款码", "意见反馈", "设置"};
        // Loops over the resource array's length while indexing the two 16-entry arrays, so
        // person_list must not have more than 16 entries.
        for (int i = 0; i < st.length; i++) {
            personalItems.add(new MineItemList(integers[i], st[i], ts[i]));
            functionAdapter.notifyDataSetChanged();
        }

        // Only an explicit "0" takes the first branch; a null is_citylord, like any other value,
        // goes to the else branch.
        if (userBalance.getIs_citylord() != null && userBalance.getIs_citylord().equals("0")) {
            // Every removal loop here walks backwards so that removing index i never shifts an
            // element that has yet to be checked.
            for (int i = personalItems.size() - 1; i >= 0; i--) {
                if (personalItems.get(i).getTag().equals("申请城主")) {
                    personalItems.get(i).setName("申请城主");
                    functionAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // Not "0": the "申请城主" entry is renamed and the "点亮会员" entry is removed.
            for (int i = personalItems.size() - 1; i >= 0; i--) {
                String tag = personalItems.get(i).getTag();
                if (tag.equals("申请城主")) {
                    personalItems.get(i).setName("城主");
                    functionAdapter.notifyDataSetChanged();
                }
                if (tag.equals("点亮会员")) {
                    personalItems.remove(i);
                    functionAdapter.notifyDataSetChanged();
                }

            }
        }

        // getIs_company() must be non-null; the same holds for getUser_auth, getIs_vip and
        // getAut_status in the branches below.
        if (userBalance.getIs_company().equals("1")) {
            for (int i = personalItems.size() - 1; i >= 0; i--) {
                String tag = personalItems.get(i).getTag();
                if (tag.equals("点亮会员") || tag.equals("认证") || tag.equals("商城") || tag.equals("官网")) {
                    personalItems.remove(i);
                    functionAdapter.notifyDataSetChanged();
                }
            }
            // Only admin and operate roles see the admin layout; any other role value hides it.
            if (userBalance.getUser_auth().equals("admin") || userBalance.getUser_auth().equals("operate")) {
                adminLayout.setVisibility(View.VISIBLE);
            } else {
                adminLayout.setVisibility(View.GONE);
            }
            authBadge.setVisibility(View.VISIBLE);
        } else {
            // A non-company VIP loses the "点亮会员" entry.
            if (userBalance.getIs_vip().equals("1")) {
                for (int i = personalItems.size() - 1; i >= 0; i--) {
                    if ("点亮会员".equals(personalItems.get(i).getTag())) {
                        personalItems.remove(i);
                        functionAdapter.notifyDataSetChanged();
                    }

                }


            }
            adminLayout.setVisibility(View.GONE);
            // aut_status "1" removes the "认证" entry and shows the badge; any other value keeps the
            // entry and hides the badge.
            if (userBalance.getAut_status().equals("1")) {
                for (int i = personalItems.size() - 1; i >= 0; i--) {
                    if ("认证".equals(personalItems.get(i).getTag())) {
                        personalItems.remove(i);
                        functionAdapter.notifyDataSetChanged();
                    }
                }
                authBadge.setVisibility(View.VISIBLE);
            } else {
                authBadge.setVisibility(View.GONE);
            }

        }

        //去除多余item
        for (int i = personalItems.size() - 1; i >= 0; i--) {
            // Runs for every user after the branches above, so no entry tagged "申请城主", "推荐用户" or
            // "点亮会员" remains whatever those branches did.
            if ("申请城主".equals(personalItems.get(i).getTag()) || "推荐用户".equals(personalItems.get(i).getTag()) || "点亮会员".equals(personalItems.get(i).getTag())) {
                personalItems.remove(i);
                functionAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Rebuilds the company grid. For a company member, role decides removals from the 12 entries:
     * admin keeps 11, operate keeps 9, staff keeps 7, and any other role keeps all 12. A
     * non-company user gets the alternate icons and keeps 10.
     */
    private void refreshCompanyItems(final UserBalanceBean userBalance) {

        companyItems.clear();
        String[] strings = getResources().getStringArray(R.array.company_list);
        String[] strings1 = {"开通企业", "营销雷达", "数据看板", "客户管理", "客户公海", "企业商城", "企业官网", "邀请成员", "组织架构", "管理员设置", "公司名片", "企业大数据"};
        // Also sets the identity image, company icon here and person icon in the else branch, so
        // the header follows the same flag as the grid.
        if (userBalance.getIs_company().equals("1")) {
            identityImage.setImageResource(R.mipmap.company_user_3x);

            for (int i = 0; i < strings.length; i++) {
                companyItems.add(new MineItemList(companyIcons[i], strings[i], strings1[i]));
                companyAdapter.notifyDataSetChanged();
            }

            if (userBalance.getUser_auth().equals("admin")) {
                for (int i = companyItems.size() - 1; i >= 0; i--) {
                    if (companyItems.get(i).getTag().equals("开通企业")) {
                        companyItems.remove(i);
                        companyAdapter.notifyDataSetChanged();
                    }
                }

            } else if (userBalance.getUser_auth().equals("operate")) {
                // Operate drops "开通企业", "企业大数据" and "管理员设置".
                for (int i = companyItems.size() - 1; i >= 0; i--) {
                    String tag = companyItems.get(i).getTag();
                    if (tag.equals("开通企业") || tag.equals("企业大数据") || tag.equals("管理员设置")) {
                        companyItems.remove(i);
                        companyAdapter.notifyDataSetChanged();
                    }
                }
            } else if (userBalance.getUser_auth().equals("staff")) {
                // Staff additionally loses "组织架构" and "公司名片".
                for (int i = companyItems.size() - 1; i >= 0; i--) {
                    String tag = companyItems.get(i).getTag();
                    if (tag.equals("开通企业") || tag.equals("组织架构") || tag.equals("管理员设置") || tag.equals("公司名片") || tag.equals("企业大数据")) {
                        companyItems.remove(i);
                        companyAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            identityImage.setImageResource(R.mipmap.person_user_3x);
            for (int i = 0; i < strings.length; i++) {
                companyItems.add(new MineItemList(nonCompanyIcons[i], strings[i], strings1[i]));
                companyAdapter.notifyDataSetChanged();
            }
            // Non-company users do not see "邀请成员" or "开通企业".
            for (int i = companyItems.size() - 1; i >= 0; i--) {
                String tag = companyItems.get(i).getTag();
                if (tag.equals("邀请成员") || tag.equals("开通企业")) {
                    companyItems.remove(i);
                    companyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化item点击监听
     */
    private void initGridListeners() {

        // position indexes personalItems directly, so this relies on the adapter showing that list
        // in the same order.
        functionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (personalItems.get(position).getTag()) {
                    case "个人名片": {
                        Intent intent = new Intent(context, EditCardActivity.class);
                        // Uses the userInfo field, which is null when no user is stored.
                        intent.putExtra("cardid", userInfo.getCard_id());
                        intent.putExtra("source", "own");
                        startActivity(intent);
                        break;
                    }
                    case "认证":
                        // Requires authStatus from a loaded balance; "-1", "0" and "2" open their
                        // screens, and any other value does nothing.
                        if (authStatus.equals("-1")) {
                            Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                            startActivity(intent);
                        } else if (authStatus.equals("0")) {
                            Intent intent = new Intent(getActivity(), AuthenToAuditActivity.class);
                            intent.putExtra("from", "authen_mefragment");
                            startActivity(intent);
                        } else if (authStatus.equals("2")) {
                            Intent intent = new Intent(getActivity(), FailToAuthenActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "申请城主": {
                        // "0" opens the apply screen and any other value the city-lord screen;
                        // cityLordStatus stays null until a balance has loaded.
                        if (cityLordStatus.equals("0")) {
                            Intent intent = new Intent(getContext(), ApplyDukeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), MineCityLordActivity.class);
                            startActivity(intent);
                        }
                        break;
                    }
                    case "设置": {

                        // The stored version code must parse as an integer or this throws. Both
                        // branches open SettingActivity, the app's one settings screen.
                        int i = Integer.valueOf(Integer.parseInt(AppPrefs.getInstance(context).getVersionCode()));

                        if (i > 4) {
                            Intent intent = new Intent(getActivity(), SettingActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), SettingActivity.class);
                            startActivity(intent);
                        }

                        break;
                    }
                    case "名片码": {
                        Intent intent = new Intent(getActivity(), CardCodeActivity.class);
                        // Card id and picture come from the stored userInfo, while name and
                        // position come from the last balance response; the email extra is always
                        // empty.
                        intent.putExtra("card_id", userInfo.getCard_id());
                        intent.putExtra("pic", userInfo.getPic());
                        intent.putExtra("name", userName);
                        intent.putExtra("position", userPosition);
                        intent.putExtra("email", "");
                        startActivity(intent);
                        break;
                    }
                    case "生成名片图": {
                        Intent intent = new Intent(getActivity(), BuildCardActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "每日海报": {
                        Intent intent = new Intent(getActivity(), DailyPostersActivity.class);
                        intent.putExtra("name", userName);
                        startActivity(intent);
                        break;
                    }
                    case "名片模板": {
                        Intent intent = new Intent(getActivity(), CardMouldActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "访客记录": {
                        Intent intent = new Intent(getActivity(), VisitorLogActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "意见反馈": {
                        Intent intent = new Intent(getActivity(), FeedBackActivity1.class);
                        startActivity(intent);
                        break;
                    }
                    case "抢福包": {
                        Intent intent = new Intent(getActivity(), RedWarsActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "点亮会员": {
                        startActivity(new Intent(getActivity(), OpenVIPActivity.class));
                        break;
                    }
                    case "商城": {
                        // Opens a mini program through ShareManager rather than starting an
                        // activity; "官网" does the same with a different id.
                        ShareManager.getInstance().launchMiniProgram(getContext(), AppConstants.miniProgramIdB);
                        break;
                    }
                    case "官网": {
                        ShareManager.getInstance().launchMiniProgram(getContext(), AppConstants.miniProgramIdC);
                        break;
                    }
                    case "推荐用户": {

                        Intent intent = new Intent(getActivity(), RecommendedUsersActivity.class);
                        startActivity(intent);

                        break;
                    }
                    case "收款码": {
                        // A local that shadows the field, reread so that a mobile bound since the
                        // last reload (saved in onMobileBound) is seen.
                        DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
                        // With no bound mobile the user first has to bind one through the code
                        // dialog; otherwise the stored number is used to log in directly.
                        if (userInfo.getYg_bind_mobile() == null || userInfo.getYg_bind_mobile().isEmpty()) {
                            barterLoginDialog.show();
                        } else {
                            mobileBindPresenter.login(userInfo.getYg_bind_mobile());
                        }
                        break;
                    }
                }
            }
        });

        companyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The customer items open their screens by tag; every other item shows the same
                // "not online" tip.
                switch (companyItems.get(position).getTag()) {
                    case "营销雷达":
                        startActivity(new Intent(getActivity(), MarketingRadarActivity.class));
                        break;
                    case "数据看板":
                        startActivity(new Intent(getActivity(), DataBoardActivity2.class));
                        break;
                    case "客户管理":
                        startActivity(new Intent(getActivity(), CustomerManageActivity.class));
                        break;
                    case "客户公海":
                        startActivity(new Intent(getActivity(), CustomerOceanActivity.class));
                        break;
                    default:
                        functionNotOnlineDialog.show();
                }
            }
        });


    }

    private void initCompanyDialog() {
        // Builds the dialog whose confirm action opens ApplyEnterpriseActivity.
        companyNoOpenDialog = (NoOpenCompanyDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.COMPANY_NO_OPEN_DIALOG);
        companyNoOpenDialog.setOnNoOpenCompanyListener(new NoOpenCompanyDialog.NoOpenCompanyListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(getContext(), ApplyEnterpriseActivity.class));
            }
        });
    }

    /**
     * 初始化功能提示
     */
    private void initFunctionDialog() {
        functionNotOnlineDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        functionNotOnlineDialog.setButtonMode(1);
        // Both buttons only dismiss; the dialog is purely informational.
        functionNotOnlineDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                functionNotOnlineDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                functionNotOnlineDialog.dismiss();
            }
        });
    }

    @Override
    public void showUserBalance(UserBalanceBean userBalance) {

        // Caches the bean and the values the click handlers and the VIP dialog read later; until
        // this runs, those fields are null.
        this.userBalance = userBalance;
        userName = userBalance.getName();
        userPosition = userBalance.getPosition();
        authStatus = userBalance.getAut_status();
        userArea = userBalance.getArea();
        cityLordStatus = userBalance.getIs_citylord();


        // refreshPersonalItems runs first, then refreshCompanyItems, both on this same bean.
        refreshPersonalItems(userBalance);
        refreshCompanyItems(userBalance);

    }

    @Override
    public void resetLoading() {
        // Lets the presenter clear the in-flight flag once a balance request ends, so the next
        // show or resume may load again.
        loading = false;
    }


    @Override
    public void onClick(View v) {

        // Only the three header views registered in initViews reach here; any other id falls
        // through silently.
        switch (v.getId()) {

            case R.id.shareView:
                Intent intent = new Intent(getContext(), DangDangRewardActivity.class);
                intent.putExtra("isCityLoad", true);
                startActivity(intent);
                break;
            case R.id.vipImage:
                // A new dialog is created on every tap; userArea is null if no balance has loaded
                // yet.
                VipInfoDialog vipInfoDialog = (VipInfoDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.MINE_VIP_DETAIL_DIALOG);
                vipInfoDialog.showTip(userArea);
                break;
            case R.id.iv_back:
                // Closes the host activity, not just this fragment.
                getHostActivity().finish();//最左边的返回按钮
                break;

        }
    }

    @Override
    public void onVerifyCodeSent() {
        // Called once an SMS code has been sent, to start the resend countdown in the dialog.
        barterLoginDialog.startCountdown();
    }

    @Override
    public void onMobileBound(String mobile) {
        // Persists the newly bound number into the stored login bean before logging in, so the
        // next "收款码" tap skips the binding dialog.
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        loginBean.getDangdang().setYg_bind_mobile(mobile);
        AppPrefs.getInstance(context).saveLoginBean(loginBean);
        mobileBindPresenter.login(mobile);
    }

    @Override
    public void onBarterLoginSuccess() {
        // End of the binding and login flow: a successful login opens the personal money screen.
        startActivity(new Intent(getContext(),PersonalMoneyActivity.class));
    }

    @Override
    public void onDdaPriceLoaded(DdaPriceBean ddaPriceBean) {

    }
}

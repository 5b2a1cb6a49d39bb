/*
 * Runs the seller's shop screen. Two fragments share one container and list goods on and off the
 * shelf, a sliding bar marks the active tab, and bottom buttons delete selected goods or move them
 * to the other shelf. Requests go through MyMicroShopPresenter, and its results come back through
 * the MyMicroShopView callbacks. The fragments talk back through EventBus events for refresh,
 * load-more and row actions. The string shelfStatus ("1" on shelf, "0" off) routes each list
 * response to one fragment and picks the rows that selection and bulk actions use, while upedPage
 * and downedPage hold each tab's next page.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MicroShopData;
import com.belvalor.ddmp.bean.MyMicroShopFragmentEvent;
import com.belvalor.ddmp.bean.MyMicroShopListEvent;
import com.belvalor.ddmp.bean.MyMicroShopMessageEvent;
import com.belvalor.ddmp.bean.MyShopGoods;
import com.belvalor.ddmp.bean.SupportGoodsIdInfo;
import com.belvalor.ddmp.bean.SupportGoodsListBean;
import com.belvalor.ddmp.bean.SupportGoodsListData;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;
import com.belvalor.ddmp.view.activity.WebActivity3;
import com.belvalor.ddmp.view.fragment.MyMicroShopDownedFragment;
import com.belvalor.ddmp.view.fragment.MyMicroShopUpedFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDialog;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BankCardHelper;
import unnamed.ConfirmDialog4;
import unnamed.DeleteProductDialog;
import unnamed.DisplayUtils;
import unnamed.ImageLoadUtils;
import unnamed.MyMicroShopPresenter;
import unnamed.MyMicroShopView;
import unnamed.PermissionCallback;
import unnamed.ShareDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements MyMicroShopView so that the presenter built with this instance can report results to
 * the callbacks below. The bound views are null until ButterKnife.bind runs in onCreate.
 */
public class MyMicroShopActivity extends BaseActivity implements MyMicroShopView {

    @BindView(R.id.up_down_fl)
    FrameLayout up_down_fl;
    @BindView(R.id.uped_tv)
    TextView uped_tv;
    @BindView(R.id.downed_tv)
    TextView downed_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.preview_ll)
    LinearLayout preview_ll;
    @BindView(R.id.publish_ll)
    LinearLayout publish_ll;
    @BindView(R.id.order_manage_ll)
    LinearLayout order_manage_ll;
    @BindView(R.id.setting_ll)
    LinearLayout setting_ll;
    @BindView(R.id.notice_ll)
    LinearLayout notice_ll;
    @BindView(R.id.v_scroller)
    View v_scroller;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.select_all_iv)
    ImageView select_all_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.down_tv)
    TextView down_tv;

    /**
     * Built during field initialisation with this activity as its view, but first called from
     * initView.
     */
    private MyMicroShopPresenter presenter = new MyMicroShopPresenter(this);

    /**
     * "1" selects the on-shelf tab and "0" the off-shelf tab. It starts at "1" to match the
     * fragment that initView shows first. It is sent with each list request and read again when
     * the response arrives.
     */
    private String shelfStatus = "1";

    /**
     * Assigned in onCreate, so anything that uses it for dialogs or intents must run after that
     * line.
     */
    private Context context;

    private FragmentManager fragmentManager;
    /**
     * Both fragments stay added for the activity's life, and switching tabs only hides one and
     * shows the other.
     */
    private MyMicroShopUpedFragment upedFragment; //已上架
    private MyMicroShopDownedFragment downedFragment;//已下架

    /**
     * A true flag means the tab's list is fetched on the next switch to it. Each flag is cleared
     * just before that request is made.
     */
    private boolean upedFirstLoad = true; //已上架是否第一次加载
    private boolean downedFirstLoad = true; //已下架是否第一次加载

    /**
     * The scroller index, 0 for on shelf and 1 for off shelf. It starts at 0 to match the first
     * tab shown and changes only through selectTab.
     */
    int selectedTab;//已上架0，已下架1

    /**
     * After a successful non-empty load this equals the next page of whichever tab loaded last. It
     * is what every reload requests.
     */
    private int currentPage = 1; //当前页
    /**
     * The next page each tab will request. A value of 1 makes the fragment replace its rows, and
     * any higher value makes it append them. Each value goes up by one after a non-empty page.
     */
    private int upedPage = 1; //上架当前页
    private int downedPage = 1; //下架当前页

    private boolean allSelected = false;//是否全选

    /**
     * Used for adding and for editing goods. The settings screen uses the literal 1, and both
     * codes are handled in onActivityResult.
     */
    private final int addGoodsRequestCode = 4; //跳转新增页面

    /**
     * Holds the latest response that was accepted and is posted whole in MyMicroShopListEvent for
     * the fragments to read.
     */
    private SupportGoodsListData goodsListData = new SupportGoodsListData(); //列表数据
    /**
     * Written just before a confirm dialog appears. The dialog listeners read the field when
     * confirm is pressed, so they send whatever value it holds then.
     */
    private String selectedGoodsIds; //选择的商品Id集合

    /**
     * Starts as an empty object so that shop_perfect checks made before the shop params arrive do
     * not dereference null. "1".equals returns false for a null flag, so those checks show the
     * setup dialog.
     */
    private MicroShopData shopData = new MicroShopData(); //微店信息

    DeleteProductDialog deleteDialog; //删除商品Dialog

    ConfirmDialog4 shopSetupDialog;

    private ArrayList<MyShopGoods> shopGoods = new ArrayList<>();

    /**
     * Each confirm dialog is created on first use and reused afterwards.
     */
    ActionDialog upConfirmDialog;
    ActionDialog downConfirmDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyMicroShopActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so a cancelled add, edit or settings screen leaves the
        // list and pages as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case addGoodsRequestCode://新增商品
                    // resetState sets currentPage to 1, so the reload fetches page 1 of the
                    // visible tab and replaces its rows.
                    resetState(shelfStatus);
                    presenter.getGoodsList(currentPage + "", shelfStatus);
                    break;
                // Code 1 comes from btn_set and from the setup dialog. Only the shop params are
                // fetched again, which updates shop_perfect, but resetState still clears
                // select-all and rewinds the pages.
                case 1://设置客服
                    resetState(shelfStatus);
                    presenter.getMicroShopParams();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. The check avoids unregistering a subscriber that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_mymicroshop);
        context = this;
        AutoLayoutHelper.getInstance().applyTo(this.getWindow().getDecorView());
        ButterKnife.bind(this);
        // Registered before initView, so fragment events posted from then on reach the @Subscribe
        // methods.
        EventBus.getDefault().register(this);
        // Runs after context is assigned, because the dialog is built with it.
        initDeleteDialog();
        initView();
    }

    private void initView() {
        title_tv.setText("我的微店");
        select_all_iv.setImageResource(R.mipmap.ic_select_no);
        fragmentManager = getSupportFragmentManager();
        upedFragment = new MyMicroShopUpedFragment();
        downedFragment = new MyMicroShopDownedFragment();
        // downedFragment is added and hidden in the same transaction that adds upedFragment, so
        // only the on-shelf list is visible at first.
        fragmentManager.beginTransaction()
                .add(R.id.up_down_fl, downedFragment).hide(downedFragment)
                .add(R.id.up_down_fl, upedFragment)
                .commit();
        // Fetches page 1 of the on-shelf tab. Its first-load flag is then cleared, so the first
        // switch back to that tab does not fetch it again.
        presenter.getGoodsList(currentPage + "", shelfStatus);
        upedFirstLoad = false;
        initScroller();
        // Until these params arrive, shopData is still empty and the gated buttons show the setup
        // dialog.
        presenter.getMicroShopParams();
    }

    private void initDeleteDialog() {
        deleteDialog = new DeleteProductDialog(context);
    }

    private void initScroller() {
        // COMPLEX_UNIT_PX returns its value unchanged, so scroller_width is 125 px. On a 1080 px
        // screen scroll_len = 540 − 250 = 290 and scroll_init = 270 − 145 = 125, which centres the
        // bar in the left half.
        int scroller_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 125, getResources().getDisplayMetrics());
        int scroll_len = DisplayUtils.getScreenWidth(context) / 2 - 2 * scroller_width;
        int scroll_init = DisplayUtils.getScreenWidth(context) / 4 - scroll_len / 2;
        ViewGroup.LayoutParams lp = v_scroller.getLayoutParams();
        lp.width = scroll_len;
        v_scroller.requestLayout();
        v_scroller.setX(scroll_init);
    }

    private void moveScroller(int selectTab) {
        // This relies on selectedTab still holding the previous tab, which selectTab ensures by
        // calling this method before it assigns the field.
        if (selectTab == selectedTab) {
            return;
        }
        int width = DisplayUtils.getScreenWidth(context);
        int halfScrollerWidth = v_scroller.getMeasuredWidth() / 2;
        for (int i = 0; i < 2; i++) {
            if (selectTab == i) {
                // The centre of tab i is width/4 × (2i + 1), and width/4 is divided as an integer
                // first. On a 1080 px screen with a 290 px bar, i = 1 gives 270 × 3 − 145 = 665.
                int x = width / 4 * (2 * (i + 1) - 1) - halfScrollerWidth;
                v_scroller.animate().translationX(x);
            }
        }
    }

    /**
     * 0已上架，1已下架
     */
    private void selectTab(int selectTab) {
        // This must come before the assignment below, or moveScroller would see the new tab as the
        // current one and return.
        moveScroller(selectTab);
        selectedTab = selectTab;
    }

    /**
     * data.getList() must be non-null, since addAll throws NullPointerException on null. Every
     * page loaded replaces goodsListData; selection and select-all work on the rows of the visible
     * tab (shownGoods), every page it has loaded.
     */
    @Override
    public void onGoodsListLoaded(SupportGoodsListData data) {
        List<SupportGoodsListBean> list = new ArrayList<>();
        // Copies the rows so their count can be checked without touching data.
        list.addAll(data.getList());
        // The avatar, the name and both tab counts are refreshed by every response, whichever tab
        // it belongs to.
        ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.logo, data.getHeadpic(), head_iv);
        name_tv.setText(data.getUsername());
        uped_tv.setText("已上架（" + data.getUpcount() + "）");
        downed_tv.setText("已下架（" + data.getDwcount() + "）");
        // Branches on shelfStatus as it is when the response arrives, so the tab showing at that
        // moment gets the rows.
        switch (shelfStatus) {
            case "1"://已上架
                if (list != null && list.size() > 0) {
                    // A non-empty page is stored and broadcast, and the fragment then replaces its
                    // rows on page 1 or appends them. For example, a first load with upedPage 1
                    // refreshes, then sets upedPage and currentPage to 2.
                    goodsListData = data;
                    EventBus.getDefault().post(new MyMicroShopListEvent(goodsListData));
                    if (upedPage == 1) {
                        upedFragment.refreshData();
                    } else {
                        upedFragment.appendData();
                    }
                    upedFragment.setRefreshState(false, true);
                    upedPage++;
                    currentPage = upedPage;
                } else {
                    // An empty page with an on-shelf count of "0" means the tab is truly empty, so
                    // the empty data is broadcast and the list is cleared. Any other empty page
                    // keeps the existing rows and leaves upedPage as it is. getUpcount must be
                    // non-null.
                    if (list.size() == 0 && data.getUpcount().equals("0")) {
                        goodsListData = data;
                        EventBus.getDefault().post(new MyMicroShopListEvent(goodsListData));
                        upedFragment.refreshData();
                    } else {
                        upedFragment.setRefreshState(true, false);
                    }
                }
                break;
            case "0"://已下架
                if (list != null && list.size() > 0) {
                    goodsListData = data;
                    EventBus.getDefault().post(new MyMicroShopListEvent(goodsListData));
                    if (downedPage == 1) {
                        downedFragment.refreshData();
                    } else {
                        downedFragment.appendData();
                    }
                    downedFragment.setRefreshState(false, true);
                    downedPage++;
                    currentPage = downedPage;
                } else {
                    // The same rule for the off-shelf tab, using its own count from getDwcount.
                    if (list.size() == 0 && data.getDwcount().equals("0")) {
                        goodsListData = data;
                        EventBus.getDefault().post(new MyMicroShopListEvent(data));
                        downedFragment.refreshData();
                    } else {
                        downedFragment.setRefreshState(true, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        showToast("删除成功");
        // The visible tab is reloaded from page 1, which drops the deleted rows and clears
        // select-all.
        resetState(shelfStatus);
        presenter.getGoodsList(currentPage + "", shelfStatus);
    }

    @Override
    public void onUpDownSuccess() {
        // On the on-shelf tab a shelf action takes goods down, so the toast is chosen from the
        // visible tab.
        if ("1".equals(shelfStatus)) {
            upedFragment.refreshAdapter();
            showToast("下架成功");
        } else {
            downedFragment.refreshAdapter();
            showToast("上架成功");
        }
        resetState(shelfStatus);
        presenter.getGoodsList(currentPage + "", shelfStatus);
    }

    @Override
    public void onMicroShopDataLoaded(MicroShopData data) {
        shopData = data;
        // Keeps the item list that comes with the shop params.
        shopGoods = shopData.getList();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_del,
            R.id.uped_tv, R.id.downed_tv,
            R.id.select_all_iv,
            R.id.btn_down, R.id.tv_share_detail, R.id.btn_preview, R.id.btn_publish, R.id.tv_share_app, R.id.btn_order_manage, R.id.btn_set})
    public void onClick(View view) {
        // Read from the stored login profile on every click before the switch, although only
        // publish and order management use it. "1" means verification passed.
        String state = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState();
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_cancel: //退出页面
                finish();
                break;
            case R.id.btn_set: //设置客服
                intent = new Intent(context, ShopServiceSetActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.uped_tv: //切换到已上架
                // Switching tabs is allowed only when shop_perfect is "1", and otherwise the setup
                // dialog is shown.
                if ("1".equals(shopData.getShop_perfect())) {
                    showUpedTab();
                    selectTab(0);
                } else {
                    showPerfectShopDialog();
                    return;
                }
                break;
            case R.id.downed_tv: //切换到已下架
                if ("1".equals(shopData.getShop_perfect())) {
                    showDownedTab();
                    selectTab(1);
                } else {
                    showPerfectShopDialog();
                    return;
                }
                break;
            case R.id.btn_preview: //预览
                // Preview opens the shop page in WebActivity3 with the shop's URL, name, logo and
                // share URL. The tabid value is passed through unchanged.
                if (!"1".equals(shopData.getShop_perfect())) { //是否完善设置
                    showPerfectShopDialog();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("url", shopData.getShop_url());
                bundle.putString("title", shopData.getName());
                bundle.putInt("tabid", 3);
                bundle.putString("share_title", shopData.getName());
                bundle.putString("share_img", shopData.getLogo());
                bundle.putString("share_url", shopData.getShop_url_share());
                startActivityWithExtras(context, WebActivity3.class, bundle);
                break;
            case R.id.btn_publish: //发布新商品
                // Verification is checked first and shop setup second. A failed verification shows
                // the certification prompt instead.
                if ("1".equals(state)) { //实名认证通过
                    if (!"1".equals(shopData.getShop_perfect())) { //是否完善设置
                        showPerfectShopDialog();
                        return;
                    }
                    intent = new Intent(context, MicroShopAddGoodsActivity.class);
                    // Uses addGoodsRequestCode so that a successful add reloads the list.
                    startActivityForResult(intent, addGoodsRequestCode);
                } else {
                    showShopStateDialog();
                }
                break;
            case R.id.btn_order_manage: //订单管理
                if ("1".equals(state)) { //实名认证通过
                    if (!"1".equals(shopData.getShop_perfect())) { //是否完善设置
                        showPerfectShopDialog();
                        return;
                    }
                    openActivity(context, ShopOrderManagerActivity.class);
                } else {
                    showShopStateDialog();
                }
                break;
            case R.id.tv_share_app://微店首页分享
                if (!"1".equals(shopData.getShop_perfect())) { //是否完善设置
                    showPerfectShopDialog();
                    return;
                }
                // A null or empty shop name falls back to a fixed title. The other share arguments
                // are the same in both branches.
                if (shopData.getName() == null || "".equals(shopData.getName())) {
                    ShareDialog.getInstance().showShareDialog(context, "晴川优选", shopData.getLogo(), shopData.getShop_url_share(), "", "我在晴川优选开了个店快来看看！");
                } else {
                    ShareDialog.getInstance().showShareDialog(context, shopData.getName(), shopData.getLogo(), shopData.getShop_url_share(), "", "我在晴川优选开了个店快来看看！");
                }
                break;
            case R.id.tv_share_detail://说明
                intent = new Intent(context, RuleDescriptionActivity.class);
                bundle = new Bundle();
                bundle.putString("url", "https://shop.example/activity/feenotice/index.html");
                bundle.putString("title", "关于调整手续费公告");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_del: //删除
                // Passing "" makes the IDs come from the selected rows of the visible tab.
                if (hasSelectedGoods()) {
                    //删除商品
                    showDeleteConfirm("");
                }
                break;
            case R.id.btn_down: //上下架
                if (hasSelectedGoods()) {
                    // The on-shelf tab asks to take goods down and the off-shelf tab asks to put
                    // them up.
                    if ("1".equals(shelfStatus)) {
                        showDownConfirm();
                    } else {
                        showUpConfirm();
                    }
                }
                break;
            case R.id.select_all_iv: //全选
                // Tab switches do not touch this flag, so it carries over to the other tab until
                // resetState or a row selection changes it.
                allSelected = !allSelected;
                if (allSelected) {
                    select_all_iv.setImageResource(R.mipmap.ic_select);
                } else {
                    select_all_iv.setImageResource(R.mipmap.ic_select_no);
                }
                // The rows of the visible tab are toggled, and its adapter is refreshed.
                for (SupportGoodsListBean bean : shownGoods()) {
                    bean.setSelect(allSelected);
                }
                if ("1".equals(shelfStatus)) {
                    upedFragment.refreshAdapter();
                } else {
                    downedFragment.refreshAdapter();
                }
                break;
        }
    }

    /**
     * 上架页面
     */
    private void showUpedTab() {
        uped_tv.setTextColor(Color.parseColor("#ca9b59"));
        downed_tv.setTextColor(Color.parseColor("#333333"));
        down_tv.setText("下架");
        // shelfStatus is set before the request because onGoodsListLoaded routes the response by
        // this value.
        shelfStatus = "1";
        if (upedFirstLoad) {
            upedFirstLoad = false;
            presenter.getGoodsList(upedPage + "", shelfStatus);
        }
        fragmentManager.beginTransaction().hide(downedFragment).show(upedFragment).commit();
    }

    /**
     * 下架页面
     */
    private void showDownedTab() {
        uped_tv.setTextColor(Color.parseColor("#333333"));
        downed_tv.setTextColor(Color.parseColor("#ca9b59"));
        down_tv.setText("上架");
        // The same order as in showUpedTab, so the off-shelf response reaches downedFragment.
        shelfStatus = "0";
        if (downedFirstLoad) {
            downedFirstLoad = false;
            presenter.getGoodsList(downedPage + "", shelfStatus);
        }
        fragmentManager.beginTransaction().hide(upedFragment).show(downedFragment).commit();
    }

    /**
     * 重置页面状态
     */
    private void resetState(String shelfstate) {
        // Both flags are set back to true, including the visible tab's flag. For example, after a
        // reload upedPage becomes 2, and switching away and back then requests page 2, which is
        // appended.
        upedFirstLoad = true;
        downedFirstLoad = true;
        allSelected = false;
        select_all_iv.setImageResource(R.mipmap.ic_select_no);
        // Every caller passes the current shelfStatus, so the visible tab stays the same.
        shelfStatus = shelfstate;
        downedPage = 1;
        upedPage = 1;
        currentPage = 1;
    }

    /**
     * 分享商品
     */
    private void shareGoodsNow(SupportGoodsListBean bean) {
        // Shares a link to the goods with a fixed title. The price and title come from the row.
        ShareDialog.getInstance().
                showDetailDialog(context,
                        "晴川优选",
                        bean.getGoods_url(),
                        bean.getGoods_url_share(),
                        bean.getPrice(),
                        null,
                        bean.getTitle());
    }

    private void shareGoodsWithPermission(final SupportGoodsListBean bean) {
        // Read before the permission request and captured as final values for the callback.
        final String name = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getName();
        final String headpic = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getHeadpic();
        // Storage permission is requested at runtime from API 23 onward. Older versions grant it
        // at install, so the poster is shown directly. A denial shows a notice dialog instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        ShareDialog.getInstance().showPosterDialog(
                                context,
                                bean.getTitle(),
                                bean.getImg(),
                                bean.getGoods_url_share(),
                                bean.getPrice(),
                                name,
                                headpic);
                    } else {
                        showNoticeDialog("读写");
                    }
                }
            });
        } else {
            ShareDialog.getInstance().showPosterDialog(
                    context,
                    bean.getTitle(),
                    bean.getImg(),
                    bean.getGoods_url_share(),
                    bean.getPrice(),
                    name,
                    headpic);
        }
    }

    /**
     * 删除商品
     */
    public void showDeleteConfirm(String goodsId) {
        // A non-empty goodsId deletes just that item, and "" deletes the selected rows. The dialog
        // built in onCreate is reused, and each call sets a new listener that replaces the last
        // one.
        selectedGoodsIds = buildGoodsIdsJson(goodsId);
        deleteDialog.show();
        deleteDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // Reads the field when confirm is pressed, so the IDs sent are those built by the
                // latest call.
                presenter.delGoods(selectedGoodsIds);
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 确认上架
     */
    private void showUpConfirm() {
        // The IDs are rebuilt on every call because the reused dialog's listener reads the field
        // rather than a captured value.
        selectedGoodsIds = buildGoodsIdsJson("");
        if (upConfirmDialog == null) {
            upConfirmDialog = new ActionDialog(context);
            upConfirmDialog.setMessageText("确定上架该商品？");
            upConfirmDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    // "1" asks the presenter to put the goods on the shelf.
                    presenter.upDownGoods("1", selectedGoodsIds);
                    upConfirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    upConfirmDialog.dismiss();
                }
            });
        }
        upConfirmDialog.show();
    }

    /**
     * 确认下架
     */
    private void showDownConfirm() {
        selectedGoodsIds = buildGoodsIdsJson("");
        if (downConfirmDialog == null) {
            downConfirmDialog = new ActionDialog(context);
            downConfirmDialog.setMessageText("确认下架该商品？");
            downConfirmDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    // "0" asks the presenter to take the goods off the shelf.
                    presenter.upDownGoods("0", selectedGoodsIds);
                    downConfirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    downConfirmDialog.dismiss();
                }
            });
        }
        downConfirmDialog.show();
    }

    /**
     * 拼接ID
     */
    private String buildGoodsIdsJson(String goodsId) {
        List<SupportGoodsIdInfo> infoList = new ArrayList<>();
        // Only "" selects the rows that are selected. Any other argument, including null, produces
        // a single entry with that ID.
        if (!"".equals(goodsId)) { //组装指定编号ID
            SupportGoodsIdInfo info = new SupportGoodsIdInfo();
            info.setId(goodsId);
            infoList.add(info);
        } else {  //组装选择ID
            for (SupportGoodsListBean bean : shownGoods()) {
                if (bean.isSelect()) {
                    SupportGoodsIdInfo info = new SupportGoodsIdInfo();
                    info.setId(bean.getId());
                    infoList.add(info);
                }
            }
        }
        // Gson writes the list as a JSON array of SupportGoodsIdInfo objects. Two selected rows
        // give a two-element array, and no selection gives "[]".
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<SupportGoodsIdInfo>>() {
        }.getType();
        String ids = gson.toJson(infoList, listType);
        return ids;
    }

    /**
     * The rows the visible tab shows (shelfStatus "1" is the on-shelf tab).
     */
    private List<SupportGoodsListBean> shownGoods() {
        // Any status other than "1" reads the off-shelf fragment.
        return "1".equals(shelfStatus) ? upedFragment.getGoodsList() : downedFragment.getGoodsList();
    }

    /**
     * 是否有选中的商品
     */
    private boolean hasSelectedGoods() {
        // This is true as soon as any row of the visible tab is selected. The toast appears only
        // when none is.
        boolean selected = false;
        // The loop runs through every row and can only turn selected from false to true.
        for (SupportGoodsListBean bean : shownGoods()) {
            if (bean.isSelect()) {
                selected = bean.isSelect();
            }
        }
        if (!selected) {
            showToast("请先选择商品");
        }
        return selected;
    }

    /**
     * 微店需要完善设置
     */
    private void showPerfectShopDialog() {
        // A new dialog is built on every call. Confirm only dismisses it, while the cancel button,
        // relabelled below, opens the settings screen with code 1 so that a successful return
        // reloads the shop params.
        shopSetupDialog = new ConfirmDialog4(context, getResources().getString(R.string.microshop_perfect), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                shopSetupDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Intent intent = new Intent(context, ShopServiceSetActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        TextView tv = new TextView(context);
        tv.setTextColor(getResources().getColor(R.color.text_color_2));
        tv.setText("请先完善微店设置");
        shopSetupDialog.addContent(tv);
        shopSetupDialog.setCancelText("去完善");
        shopSetupDialog.setButtonColor(2, ContextCompat.getColor(context, R.color.btn_green_click));
        shopSetupDialog.show();
    }

    /**
     * 微店实名认证状态
     */
    private void showShopStateDialog() {
        // Passes the current profile state so the prompt matches it.
        BankCardHelper.getInstance().showCertification(context, AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles().getState());
    }

    /**
     * getMes() must be non-null, because equals is called on it. "refresh" restarts from page 1,
     * while "loadMore" requests the visible tab's next page without resetting anything.
     */
    @Subscribe
    public void Event(MyMicroShopMessageEvent event) {
        if (event.getMes().equals("refresh")) {
            resetState(shelfStatus);
            presenter.getGoodsList(currentPage + "", shelfStatus);
        } else if (event.getMes().equals("loadMore")) {
            // Load-more uses the visible tab's own counter, because currentPage follows whichever
            // tab loaded last. With upedPage 3 and downedPage 2, load-more on the on-shelf tab
            // requests page 3.
            presenter.getGoodsList(("1".equals(shelfStatus) ? upedPage : downedPage) + "", shelfStatus);
        }
    }

    @Subscribe
    public void adpatemItemClickEvent(MyMicroShopFragmentEvent event) {
        Bundle bundle;
        Intent intent;
        // The row is looked up before the switch for every action, so getPos must be a valid index
        // into the event's list even for a selection change.
        SupportGoodsListBean bean = event.getData().get(event.getPos());
        switch (event.getAction()) {
            case 0: //选择Item
                // Counts the selected rows in the event's list. Three rows with two selected show
                // the unchecked icon, and an empty list counts as all selected because 0 equals 0.
                int selectedNum = 0;
                for (SupportGoodsListBean b : event.getData()) {
                    if (b.isSelect()) {
                        selectedNum++;
                    }
                }
                if (selectedNum != event.getData().size()) {
                    allSelected = false;
                    select_all_iv.setImageResource(R.mipmap.ic_select_no);
                } else {
                    allSelected = true;
                    select_all_iv.setImageResource(R.mipmap.ic_select);
                }
                break;
            case 1://详情
                bundle = new Bundle();
                intent = new Intent(context, SelfGoodsDetailActivity.class);
                bundle.putString("url", bean.getGoods_url());
                bundle.putString("shareurl", bean.getGoods_url_share());
                bundle.putString("img", bean.getImg());
                bundle.putString("title", bean.getTitle());
                bundle.putString("price", bean.getPrice());
                // Integer.valueOf turns shelfStatus into 1 for on shelf and 0 for off shelf.
                bundle.putInt("type", Integer.valueOf(shelfStatus));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2: //分享商品海报
                shareGoodsWithPermission(event.getData().get(event.getPos()));
                break;
            case 3: //分享
                shareGoodsNow(event.getData().get(event.getPos()));
                break;
            case 4: //修改商品
                bundle = new Bundle();
                // Opens the add screen with the item's gopenid and the add request code, so a
                // successful save reloads the list. Action 6 does the same.
                bundle.putString("gopenid", bean.getGopenid());
                intent = new Intent(context, MicroShopAddGoodsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, addGoodsRequestCode);
                break;
            case 5: //上架商品
                // The id is taken from the row in the event's list. This action puts the item on
                // the shelf with no confirmation dialog.
                selectedGoodsIds = buildGoodsIdsJson(bean.getId());
                presenter.upDownGoods("1", selectedGoodsIds);
                break;
            case 6:
                bundle = new Bundle();
                bundle.putString("gopenid", bean.getGopenid());
                intent = new Intent(context, MicroShopAddGoodsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, addGoodsRequestCode);
                break;
        }
    }
}

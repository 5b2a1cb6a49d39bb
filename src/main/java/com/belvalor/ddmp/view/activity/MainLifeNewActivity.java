package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MainLifeVerticalViewPagerAdapter;
import com.belvalor.ddmp.adapter.SlideMenuAdapter;
import com.belvalor.ddmp.bean.AddAndDeleteCardMessageEvent;
import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.EvenBusIMMessage;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.QueryUserInfoData;
import com.belvalor.ddmp.bean.SlideMenuData;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.config.Constants;
import com.belvalor.ddmp.dialog.product.RedPacketDialog;
import com.belvalor.ddmp.utils.WXUtils;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.activity.microShop.MicroShopMarketActivity;
import com.belvalor.ddmp.view.activity.microShop.MyMicroShopActivity;
import com.belvalor.ddmp.view.activity.mine.MineActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalProtectionActivity;
import com.belvalor.ddmp.view.widget.GifView;
import com.belvalor.ddmp.view.widget.MySlideView;
import com.belvalor.ddmp.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.MainLifeView;
import unnamed.MessageCountView;
import unnamed.BindMobileView;
import unnamed.UserInfoView;
import unnamed.ViewStateListener;
import unnamed.AppPrefs;
import unnamed.VipRequiredDialog;
import unnamed.WechatAuthDialog;
import unnamed.BaseDialog;
import unnamed.DialogManager;
import unnamed.MainLifePresenter;
import unnamed.ImageLoadUtils;
import unnamed.ActivityIntents;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AutoLayoutHelper;

public class MainLifeNewActivity extends BaseActivity
                                 implements MainLifeView,
                                            MessageCountView,
                                            BindMobileView,
                                            UserInfoView,
                                            ViewStateListener,
                                            View.OnClickListener {

    private static final String EXTRA_IS_BIND = "isBindMobile"; // 是否绑定成功
    /**
     * Setting this to true makes the next gate open the red packet dialog automatically again.
     */
    public static void setRedPacketPending(boolean firstRedPacketPending) {
        MainLifeNewActivity.firstRedPacketPending = firstRedPacketPending;
    }

    /**
     * Static, so it outlives this activity for the life of the process. Only the first red packet
     * gate shown after it is set to true pops the dialog on its own.
     */
    private static boolean firstRedPacketPending = true;
    /**
     * 创建启动本页的 Intent
     */
    public static Intent newIntent(Context context, boolean isBindMobile) {
        Intent intent = new Intent(context, MainLifeNewActivity.class);
        intent.putExtra(EXTRA_IS_BIND, isBindMobile);
        return intent;
    }

    private Context                          context;
    LinearLayout                             leftLayout;
    private View                             sideMenuView;
    private View                             mainContentView;
    private ImageView                        openMenuButton;
    private ImageView                        closeMenuButton;
    private ImageView                        mineButton;
    private ImageView                        helpButton;
    private LinearLayout                     cardPhotoLayout; // 名片的头像背景，头像
    private ImageView                        cardPhotoView;
    private FrameLayout                      messageLayout;
    private TextView                         unreadCountView; // 消息未读数
    private RecyclerView                     slideMenuList; // 侧滑菜单列表

    private ViewPager                        topPager;
    private VerticalViewPager                cardPager;
    private LinearLayout                     pageIndicators; // 名片页的圆点指示器
    private LinearLayout                     sideIndicators;
    private DisplayMetrics                   displayMetrics = new DisplayMetrics();
    private List<Integer>                    cardTabIcons = new ArrayList<>();
    private List<Integer>                    pageIconIds = new ArrayList<>(); // 圆点指示器的图标

    private MainLifeVerticalViewPagerAdapter cardPagerAdapter; // 垂直滑动的viewpage
    private MainLifePresenter                presenters;
    private DialogManager                    mainPresenter;
    private SlideMenuAdapter                 slideMenuAdapter;

    private VipRequiredDialog                vipDialog; // vip提示
    private RedPacketDialog                  redPacketDialog;
    private WechatAuthDialog                 bindDialog; // 绑定提示

    private LoginBean                        loginBean;
    private String                           userName, secretKey;
    private boolean                          cardsChanged = false;

    @BindView(R.id.horizontal_slide_view) MySlideView mSlideView;
    @BindView(R.id.horizontal_slide_view_head) View head;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. ButterKnife.bind fills mSlideView, which initViews adds views to.
        // initDialogs must precede initViews, which may show redPacketDialog through
        // showRedPacketGate. setupSlideMenu needs the views from initViews, and setupPagers needs
        // both adapters created in setupSlideMenu.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_life);

        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());

        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Set before initDialogs, which builds every dialog with this context.
        context = this;

        initDialogs();
        initViews();
        setLoadingVisible(false);
        setupSlideMenu();
        setupPagers(); // 事件处理

        updateIndicators();
    }

    /**
     * Rebuilds both dot rows from scratch. Card positions 0 and 1 are fixed pages, cards sit at 2
     * to size+1, and size+2 is the add-card page. So fewer than 5 cards gives size+3 dots (3
     * cards: 2+3+1 = 6), and exactly 5 cards gives 7 with no add page. The side row always has 2
     * dots, one per micro shop page.
     */
    private void updateIndicators() {
        pageIndicators.removeAllViews();
        sideIndicators.removeAllViews();
        int numPages = 2;
        // Must run after cardList changes, because the page listeners index dots with getChildAt.
        // A dot row shorter than the current position returns null there.
        if (cardList.size() < 5) {
            numPages = cardList.size() + 1 + 2;
        } else if (cardList.size() == 5) {
            numPages = cardList.size() + 2;
        }
        for(int i = 0; i < numPages; i++){
            ImageView indicator = new ImageView(this);
            // selectedCardIndex starts at 2, the first card page, so the first card's dot is lit
            // on a fresh screen.
            if(i == selectedCardIndex){
                indicator.setImageResource(R.drawable.page_indicator_icon);
            }else{
                indicator.setImageResource(R.drawable.page_indicator_noe_icon);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // A 22 px gap goes before every dot except the first.
                layoutParams.leftMargin = 22;
            }
            indicator.setLayoutParams(layoutParams);
            pageIndicators.addView(indicator);
        }
        for(int i = 0; i < 2; i++){
            ImageView indicator = new ImageView(this);
            if(i == selectedSideIndex){
                indicator.setImageResource(R.drawable.page_indicator_icon);
            }else{
                indicator.setImageResource(R.drawable.page_indicator_noe_icon);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                layoutParams.leftMargin = 22;
            }
            indicator.setLayoutParams(layoutParams);
            sideIndicators.addView(indicator);
        }
    }

    private void initDialogs() {
        bindDialog = new WechatAuthDialog(context);
        bindDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                // do nothing
            }

            @Override
            public void onRightClick() {
                initWeChatLogin();
            }
        });

        vipDialog = new VipRequiredDialog(context);
        vipDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                vipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                vipDialog.dismiss();
                startActivity(new Intent(context, OpenVIPActivity.class));
            }
        });

        redPacketDialog = new RedPacketDialog(context);
        redPacketDialog.setCanceledOnTouchOutside(true);
        redPacketDialog.withListener(new RedPacketDialog.RedPacketClickListener() {
            @Override
            public void onOpen() {
                // The dialog stays open when login is not ready, so the user can try again after
                // logging in or binding.
                if (checkLoginReady()) {
                    presenters.userInfoPresenter.loadUserInfo(loginBean.getBase().getUsername());
                    redPacketDialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                redPacketDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenters.imPresenter.unbindIm();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs into IM with the stored Dangdang id and sign key on every resume. Nothing happens
        // when there is no login or no Dangdang account.
        refreshUserStatus();
        if (bindMobile) {
            refreshLoginProfile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the red packet details page, opened from the gate, from this handler
        // and from onUserInfoLoaded. On RESULT_OK it must return an "isOpen" extra, since data is
        // read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1 :
                    String isOpen = data.getStringExtra("isOpen");
                    // Stored back on the login bean so a later showRedPacketGate picks the
                    // matching animation without a new login.
                    loginBean.getBase().setIs_open_redpacket(isOpen);
                    final FrameLayout mainRedPacketLayout = (FrameLayout) findViewById(R.id.main_red_packet_layout);
                    final GifView redPacketImage = (GifView) findViewById(R.id.main_red_packet);
                    if ("1".equals(isOpen)) {
                        redPacketImage.setMovieResource(R.drawable.red_packet_opened);
                    } else {
                        redPacketImage.setMovieResource(R.drawable.red_packet_not_open);
                    }
                    redPacketImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(RedPacketDetailsActivity.newIntent(context), 1);
                        }
                    });
                    mainRedPacketLayout.setVisibility(View.VISIBLE);
                    redPacketImage.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
        }
    }

    private void setupPagers() {
        slideMenuAdapter.setClickListener(new SlideMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(int lastSelectedPosition, int selectedPosition, int[] dragIcons, List<SlideMenuData> slideMenuData) {
                // Jumping to the card page (0) or the micro shop page (3) from more than one item
                // away resets the dots to the first card and first shop page.
                if((selectedPosition == 0 || selectedPosition == 3) && Math.abs(selectedPosition - lastSelectedPosition)>1){
                    selectedCardIndex = 2;
                    selectedSideIndex = 0;
                    updateIndicators();
                }
                slideMenuData.get(lastSelectedPosition).setSelected(false);
                slideMenuAdapter.notifyItemChanged(lastSelectedPosition);
                Math.abs(lastSelectedPosition - selectedPosition);
                slideMenuData.get(selectedPosition).setSelected(true);
                slideMenuAdapter.notifyItemChanged(selectedPosition);
                // Vertical pager pages line up one-to-one with the five slide menu items. Position
                // 0 is the card page and 3 is the micro shop page.
                cardPager.setCurrentItem(selectedPosition);

                if(selectedPosition == 0 && cardList.size() != 0){
                    if(cardPagerAdapter.getCardPosition()>=2&&cardPagerAdapter.getCardPosition() <(cardList.size() + 2)){
                        cardPhotoLayout.setVisibility(View.VISIBLE);
                        cardPhotoView.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageWithPlaceholder(context,
                                R.mipmap.default_avatar,
                                cardList.get(cardPagerAdapter.getCardPosition() - 2).getImg_url(),
                                cardPhotoView);
                    }else {
                        cardPhotoLayout.setVisibility(View.INVISIBLE);
                        cardPhotoView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
            }

            @Override // 页面切换时同步侧滑菜单、指示器和名片头像
            public void onPageSelected(int position) {
                // Keeps the menu highlight, the dot rows and the avatar in step when the pager is
                // swiped rather than tapped. Only page 0 shows card dots and only page 3 shows
                // side dots.
                int lastSelectedPosition = slideMenuAdapter.getSelectedPosition();
                if(position != 0) {
                    pageIndicators.setVisibility(View.INVISIBLE);
                }else {
                    selectedCardIndex = cardPagerAdapter.getCardPosition();
                    updateIndicators();
                    pageIndicators.setVisibility(View.VISIBLE);
                }
                if(position != 3) {
                    sideIndicators.setVisibility(View.INVISIBLE);
                }else {
                    selectedSideIndex = cardPagerAdapter.getMicroShopPosition();
                    updateIndicators();
                    sideIndicators.setVisibility(View.VISIBLE);
                }
                // The selected position in the adapter must be updated too, or the next change
                // would clear the wrong item.
                slideMenuItems.get(lastSelectedPosition).setSelected(false);
                slideMenuItems.get(position).setSelected(true);
                slideMenuAdapter.notifyItemChanged(lastSelectedPosition);
                slideMenuAdapter.notifyItemChanged(position);
                slideMenuAdapter.setSelectedPosition(position);

                if(position != 0){
                    cardPhotoLayout.setVisibility(View.INVISIBLE);
                    cardPhotoView.setVisibility(View.INVISIBLE);
                }else {
                    if(cardPagerAdapter.getCardPosition() >= 2
                            && cardPagerAdapter.getCardPosition() < (cardList.size() + 2)) {
                        cardPhotoLayout.setVisibility(View.VISIBLE);
                        cardPhotoView.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageWithPlaceholder(context,
                                R.mipmap.default_avatar,
                                cardList.get(cardPagerAdapter.getCardPosition()-2).getImg_url(),
                                cardPhotoView);
                    } else {
                        cardPhotoLayout.setVisibility(View.INVISIBLE);
                        cardPhotoView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        cardPagerAdapter.setPageListener(new MainLifeVerticalViewPagerAdapter.OnPageSelectListener() {
            @Override
            public void onMainPageSelected(int position) {
                // Swaps only the two affected dots instead of rebuilding. This relies on
                // pageIndicators already holding a child at both selectedCardIndex and position.
                if(selectedCardIndex != position) {
                    ImageView lastIndicateView = (ImageView)pageIndicators.getChildAt(selectedCardIndex);
                    ImageView currentIndicateView = (ImageView)pageIndicators.getChildAt(position);

                    lastIndicateView.setImageResource(R.drawable.page_indicator_noe_icon);
                    currentIndicateView.setImageResource(R.drawable.page_indicator_icon);

                    // Only positions 2 to size+1 are cards. Subtracting 2 gives the cardList
                    // index, e.g. position 4 shows the avatar of cardList.get(2).
                    if (position >= 2 && position < (2 + cardList.size())) {
                        cardPhotoLayout.setVisibility(View.VISIBLE);
                        cardPhotoView.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageWithPlaceholder(context,
                                R.mipmap.default_avatar,
                                cardList.get(position - 2).getImg_url(),
                                cardPhotoView);
                    } else {
                        cardPhotoLayout.setVisibility(View.INVISIBLE);
                        cardPhotoView.setVisibility(View.INVISIBLE);
                    }
                    selectedCardIndex = position;
                }
            }

            @Override
            public void onMicroShopPageSelected(int position) {
                // Side dots are indexed by micro shop page, 0 or 1, matching the two dots built in
                // updateIndicators.
                if(selectedSideIndex != position) {
                    ImageView lastIndicateView = (ImageView)sideIndicators.getChildAt(selectedSideIndex);
                    ImageView currentIndicateView = (ImageView)sideIndicators.getChildAt(position);

                    lastIndicateView.setImageResource(R.drawable.page_indicator_noe_icon);
                    currentIndicateView.setImageResource(R.drawable.page_indicator_icon);
                    selectedSideIndex = position;
                }
            }
        });

        cardPagerAdapter.setCardListener(new MainLifeVerticalViewPagerAdapter.CardActionListener() {
            @Override
            public void onCardItemClick(String cardId, String source, int position) {
                // Only card positions open the editor. Headimg_model must be numeric text for
                // Integer.valueOf, and the card id is passed as "cardid".
                if (position >= 2 && position < cardList.size() + 2) {
                    Intent intent = new Intent(context, EditCardActivity.class);
                    intent.putExtra("from", "editCard");
                    intent.putExtra("type", Integer.valueOf(cardList.get(position - 2).getHeadimg_model()));
                    intent.putExtra("cardid", cardId);
                    startActivity(intent);
                }
            }

            @Override
            public void onCardClick(int position) {
                if (position == 0) {
                    if (checkLoginReady()) {
                        startActivity(new Intent(context, NetworkMarketActivity.class));
                    }
                } else if (position == 1) {
                    if (checkLoginReady()) {
                        startActivity(CardActivity.createIntent(context));
                    }
                }
                // Checked separately from the fixed positions 0 and 1, because the add-card page's
                // position moves with the card count.
                if (position == (cardList.size() + 2)) {
                    if (checkLoginReady()) {
                        startActivity(CardMouldNewActivity.getStartIntent(context));
                    }
                }
            }

            @Override
            public void onImageClick(int position) {
                if (position == 1) {
                    if (checkLoginReady()) {
                        startActivity(BargainBuyActivity.getStartIntent(context));
                    }
                } else if (position == 2) {
                    if (checkLoginReady()) {
                        startActivity(BarterMallActivity.newIntent(context));
                    }
                } else if (position == 4){
                    if (checkLoginReady()) {
                        startActivity(EnvironmentalProtectionActivity.createIntent(context, loginBean.getTree_url()));
                    }
                }
            }

            @Override
            public void onMicroShopClick(int position) {
                if (position == 0) {
                    if (checkLoginReady()) {
                        startActivity(MyMicroShopActivity.getStartIntent(context));
                    }

                } else if (position == 1) {
                    if (checkLoginReady()) {
                        startActivity(MicroShopMarketActivity.newIntent(context));
                    }
                }
            }
        });
    }

    private void setupSlideMenu() {
        cardTabIcons.add(R.mipmap.tab_card_network);
        cardTabIcons.add(R.mipmap.tab_card_nearby);
        cardTabIcons.add(R.mipmap.tab_card_owner);
        cardTabIcons.add(R.mipmap.tab_card_invest);
        pageIconIds.add(R.mipmap.page_indicator_icon);
        pageIconIds.add(R.mipmap.page_indicator_noe_icon);
        cardPagerAdapter = new MainLifeVerticalViewPagerAdapter(this, cardTabIcons, topPager, pageIconIds,cardList);

        cardPager.setAdapter(cardPagerAdapter);
        fillSlideMenu(slideMenuItems, slideMenuNames, slideMenuIcons, slideMenuIconsSelected);
        slideMenuAdapter = new SlideMenuAdapter(context, slideMenuItems);
        // Vertical scrolling is turned off, so all menu items stay in place.
        slideMenuList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }
        });
        slideMenuList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
        slideMenuList.setAdapter(slideMenuAdapter);

        placeholderView = new ImageView(context);
        placeholderViewAlt = new ImageView(context);
    }

    private void initViews() {
        presenters = new MainLifePresenter(this);
        mainPresenter = new DialogManager(this, presenters);
        bindMobile = getIntent().getBooleanExtra(EXTRA_IS_BIND, false);
        loginBean = AppPrefs.getInstance(context).getLoginBean();
        // Unbound users start with no cards, so the card pages and dots show only the fixed pages
        // and the add-card page.
        if (!bindMobile) {
            cardList.clear();
        } else if (loginBean.getCard_list() != null) {
            cardList.addAll(loginBean.getCard_list());
        }

        // 侧滑
        sideMenuView = getLayoutInflater().inflate(R.layout.slide_menu_layout, null);
        mainContentView = getLayoutInflater().inflate(R.layout.activity_main_life_new_main,null);
        AutoLayoutHelper.getInstance().adapt(sideMenuView);
        AutoLayoutHelper.getInstance().adapt(mainContentView);
        openMenuButton = (ImageView) sideMenuView.findViewById(R.id.menu_open);
        closeMenuButton = (ImageView) sideMenuView.findViewById(R.id.menu_close);
        leftLayout = (LinearLayout) sideMenuView.findViewById(R.id.yewu);
        slideMenuList = (RecyclerView) sideMenuView.findViewById(R.id.my_recycler_view);

        messageLayout = (FrameLayout) mainContentView.findViewById(R.id.message_layout);
        unreadCountView = (TextView) mainContentView.findViewById(R.id.unread_message);
        cardPager = (VerticalViewPager) mainContentView.findViewById(R.id.vertical_viewpager);
        topPager = (ViewPager) mainContentView.findViewById(R.id.header_pager);

        pageIndicators = (LinearLayout) mainContentView.findViewById(R.id.main_page_indicators);
        sideIndicators = (LinearLayout) mainContentView.findViewById(R.id.main_side_indicators);

        cardPhotoLayout = (LinearLayout) mainContentView.findViewById(R.id.card_photo_layout);
        cardPhotoView = (ImageView) mainContentView.findViewById(R.id.card_photo);
        helpButton = (ImageView) mainContentView.findViewById(R.id.help);
        mineButton = (ImageView) mainContentView.findViewById(R.id.mine_button);
        messageLayout.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        openMenuButton.setOnClickListener(this);
        cardPhotoLayout.setOnClickListener(this);
        cardPhotoView.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        mineButton.setOnClickListener(this);

        if(cardList.size()!=0){
            cardPhotoLayout.setVisibility(View.VISIBLE);
            cardPhotoView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.default_avatar,
                    cardList.get(0).getImg_url(), cardPhotoView);
        }else {
            cardPhotoLayout.setVisibility(View.INVISIBLE);
            cardPhotoView.setVisibility(View.INVISIBLE);
        }

        closeMenuButton.setVisibility(View.VISIBLE);
        openMenuButton.setVisibility(View.GONE);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The side menu takes a quarter of the screen width (1080 px gives 270 px). The main
        // content takes the full width. The side menu is added first.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels*1 / 4, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(displayMetrics.widthPixels, FrameLayout.LayoutParams.MATCH_PARENT);
        mSlideView.addView(sideMenuView, layoutParams);
        mSlideView.addView(mainContentView, layoutParams2);

        // 未绑定手机时弹出绑定对话框
        if (!bindMobile) {
            mainPresenter.bindMobileDialog.show();
        } else {
            showRedPacketGate(loginBean);
        }
    }

    /**
     * Only "1" counts as VIP. VIPs go to the details page under request code 1 so the result
     * updates the gate. Others see the VIP dialog.
     */
    @Override
    public void onUserInfoLoaded(QueryUserInfoData userInfoBean) {
        // 查询是否是vip，vip进入详情页
        if("1".equals(userInfoBean.getIs_vip())) {
            startActivityForResult(RedPacketDetailsActivity.newIntent(context), 1);
        } else {
            vipDialog.show();
        }
    }

    @Override
    public void showLoading() {
        mainPresenter.bindMobileDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        mainPresenter.bindMobileDialog.hideLoading();
    }

    /**
     * bindMobile is set first so the resulting onLoginSuccess shows the red packet gate.
     */
    @Override
    public void onBindSuccess(String name, String key) {
        bindMobile = true;
        requestLogin(key, name, Constants.statusInactive);
    }

    @Override
    public void showBindMobileDialog() {
        mainPresenter.bindMobileDialog.show();
    }

    @Override
    public void onLoginSuccess(LoginBean bean, LoginParameter parameter) {
        loginBean = bean;
        // The adapter was built with the earlier list object. After this assignment it sees the
        // new list only through setCards below.
        cardList = bean.getCard_list();
        // Set only by addMessage, so indicators and pages are rebuilt only after a card was added,
        // deleted or edited. The flag is then cleared so a later plain login skips the rebuild.
        if (cardsChanged) {
            updateIndicators();
            cardPagerAdapter.setCards(cardList);
            cardPagerAdapter.refresh();
            cardsChanged = !cardsChanged;
        }
        refreshLoginProfile();
        // Unbound users see the bind dialog instead of the red packet gate.
        if (bindMobile) {
            showRedPacketGate(bean);
        }
    }

    @Override
    public void onLoginError(String key, String username, String mobile) {
        secretKey = key;
        userName = username;
        mainPresenter.loginConfirmDialog.setMobile(mobile);
        mainPresenter.loginConfirmDialog.show();
    }

    @Override
    public void onWXUserInfo(DDUserInfo userInfo) {
        LoginParameter loginParameter = AppPrefs.getInstance(context).getLoginParameter();
        // Uses the saved username with DEFAULT_STATUS, unlike the bind and login-ready paths,
        // which send STATUS_INACTIVE.
        requestLogin(userInfo.getSecretkey(), loginParameter.getUsername(), Constants.defaultStatus);
    }

    @Override
    public void onWXTokenReceived(WXAccessTokenBean accessTokenBean, WXUserInfoBean userInfoBean) {
        presenters.weChatLoginPresenter.login(loginBean.getBase().getUsername(), accessTokenBean, userInfoBean);
    }

    @Override
    public void onLoginSuccess() {
        presenters.imPresenter.loadUnreadCount();
    }

    @Override
    public void onUnreadCount(long unreadCount) {
        unreadCountView.setVisibility(View.VISIBLE);
        if(unreadCount > 99) {
            unreadCountView.setText(99 + "+");
        }else if(unreadCount > 0){
            unreadCountView.setText(unreadCount + "");
        }else{
            unreadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWXCancel() {

    }

    private void refreshLoginProfile() {
        loginBean = AppPrefs.getInstance(context).getLoginBean();
        if (loginBean != null){
            LoginBase base = loginBean.getBase();
            if (base != null) {
                LoginProfiles profile = base.getProfiles();
                if (profile != null) {
                    String name = profile.getName();
                    if (name != null && !name.isEmpty()) {
                    }
                }
            }
        }
    }

    /**
     * Reuses the saved parameter so other stored fields are kept. A new one is created when
     * nothing was saved. Key, type and username are always overwritten.
     */
    private void requestLogin(String secretKey, String username, String status) {
        LoginParameter loginParameter = AppPrefs.getInstance(context).getLoginParameter();
        if (loginParameter == null) {
            loginParameter = new LoginParameter();
        }
        loginParameter.setSecretkey(secretKey);
        loginParameter.setType(status);
        loginParameter.setUsername(username);
        presenters.loginPresenter.login(loginParameter);
    }

    private void refreshUserStatus() {
        loginBean = AppPrefs.getInstance(context).getLoginBean();
        if(loginBean != null){
            DDUserInfo dangdang = loginBean.getDangdang();
            if (dangdang != null) {
                presenters.imPresenter.bindIm(dangdang.getId(), dangdang.getSign_key());
            }
        }
    }

    /**
     * Needs loginBean to be non-null. Without a Yigou account it starts a login with the key and
     * name saved by onLoginRequired. Without a Dangdang account it offers WeChat binding. Either
     * way the caller's action is skipped.
     */
    private boolean checkLoginReady() {
        if (!hasYigouAccount()) {
            requestLogin(secretKey, userName, Constants.statusInactive);
            return false;
        } else if (!hasDangdangAccount()) {
            bindDialog.show();
            return false;
        }
        return true;
    }

    private void initWeChatLogin() {
        WXUtils.getInstance(context).setOnLgWXListener(new WXUtils.WXLoginListener() {
            @Override
            public void onSuccess(String code) {
                presenters.weChatLoginPresenter.fetchAccessToken(code);
            }

            @Override
            public void onFailure(String reason) {
                showToast(reason);
            }
        });
        // The listener is set before the request so the result callback reaches this screen.
        WXUtils.getInstance(context).sendLoginRequest();
    }

    private boolean hasDangdangAccount() {
        return loginBean.getDangdang() != null;
    }

    private boolean hasYigouAccount() {
        return loginBean.getYigou() != null;
    }

    /**
     * "1" flags are compared with equals on the constant, so a null flag counts as not set.
     * Received packets show the opened or unopened animation and lead to the details page.
     * Unreceived ones lead to the open dialog. The two inner branches differ only in that the
     * first pending gate also shows the dialog at once.
     */
    private void showRedPacketGate(LoginBean bean) {
        final FrameLayout mainRedPacketLayout = (FrameLayout) findViewById(R.id.main_red_packet_layout);
        final GifView redPacketImage = (GifView) findViewById(R.id.main_red_packet);
        String is_redpacket = bean.getBase().getIs_redpacket();
        if ("1".equals(is_redpacket)) {
            if (firstRedPacketPending) {
                String is_get_redpacket = bean.getBase().getIs_get_redpacket();
                if ("1".equals(is_get_redpacket)) {
                    String is_open_redpacket = bean.getBase().getIs_open_redpacket();
                    if ("1".equals(is_open_redpacket)) {
                        redPacketImage.setMovieResource(R.drawable.red_packet_opened);
                    } else {
                        redPacketImage.setMovieResource(R.drawable.red_packet_not_open);
                    }
                    redPacketImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(RedPacketDetailsActivity.newIntent(context), 1);
                        }
                    });
                    mainRedPacketLayout.setVisibility(View.VISIBLE);
                    redPacketImage.setVisibility(View.VISIBLE);
                } else {
                    redPacketImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkLoginReady()) {
                                redPacketDialog.show();
                            }
                        }
                    });
                    redPacketImage.setMovieResource(R.drawable.red_packet_not_open);
                    redPacketImage.setVisibility(View.VISIBLE);
                    mainRedPacketLayout.setVisibility(View.VISIBLE);
                    redPacketDialog.show();
                }
                // Cleared after the first gate with a packet, whichever branch ran, so the dialog
                // pops up by itself only once.
                firstRedPacketPending = false;
            } else {
                String is_get_redpacket = bean.getBase().getIs_get_redpacket();
                if ("1".equals(is_get_redpacket)) {
                    String is_open_redpacket = bean.getBase().getIs_open_redpacket();
                    if ("1".equals(is_open_redpacket)) {
                        redPacketImage.setMovieResource(R.drawable.red_packet_opened);
                    } else {
                        redPacketImage.setMovieResource(R.drawable.red_packet_not_open);
                    }
                    redPacketImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(RedPacketDetailsActivity.newIntent(context), 1);
                        }
                    });
                    mainRedPacketLayout.setVisibility(View.VISIBLE);
                    redPacketImage.setVisibility(View.VISIBLE);
                } else {
                    redPacketImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkLoginReady()) {
                                redPacketDialog.show();
                            }
                        }
                    });
                    redPacketImage.setMovieResource(R.drawable.red_packet_not_open);
                    redPacketImage.setVisibility(View.VISIBLE);
                    mainRedPacketLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Hidden entirely when the account has no red packet.
            mainRedPacketLayout.setVisibility(View.GONE);
            redPacketImage.setVisibility(View.GONE);
        }
    }

    private int selectedCardIndex = 2; // 名片页当前选中的圆点位置
    private int selectedSideIndex = 0;
    private boolean bindMobile = false;
    // slide menu
    private List<SlideMenuData> slideMenuItems = new ArrayList<>();
    private String[] slideMenuNames = {"我的名片", "筜筜优品", "易物商城", "微店", "奖励计划"};
    private int[] slideMenuIcons = {R.mipmap.ics_mp, R.mipmap.zhuzhu_unselect, R.mipmap.ics_mall_un, R.mipmap.ic_weidian_un, R.mipmap.slide_menu_activity};
    private int[] slideMenuIconsSelected = {R.mipmap.ics_business_index, R.mipmap.zhuzhu_select, R.mipmap.ics_mall, R.mipmap.ic_weidian, R.mipmap.slide_menu_activity_selected};
    private ArrayList<PhotoBean> selectedPhotos = new ArrayList<>();
    private float touchDownX, touchUpX, touchMoveX;
    private VelocityTracker velocityTracker;
    ImageView placeholderView, placeholderViewAlt;
    private ArrayList<CardList> cardList = new ArrayList<>();

    /**
     * 点击事件总处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_layout: // 消息
                if (checkLoginReady()) {
                    startActivity(MainActivity.createIntent(context));
                }
                break;

            case R.id.menu_close:
                // -1 slides the menu closed and 1 opens it, the same values the fling handling
                // uses.
                mSlideView.showTo(-1);
                closeMenuButton.setVisibility(View.GONE);
                openMenuButton.setVisibility(View.VISIBLE);
                break;

            case R.id.menu_open:
                mSlideView.showTo(1);
                closeMenuButton.setVisibility(View.VISIBLE);
                openMenuButton.setVisibility(View.GONE);
                break;

            case R.id.card_photo:
                // The list is cleared first so the image viewer gets just the current card's
                // photo, opened at index 0.
                selectedPhotos.clear();
                PhotoBean bean = new PhotoBean(8, cardPagerAdapter.getCurrentCard().getImg_url());
                selectedPhotos.add(bean);
                startActivity(ActivityIntents.createSeeBigImageIntent(context, selectedPhotos, 0));
                break;

            case R.id.help: // 帮助
                mainPresenter.helpDialog.show();
                break;

            case R.id.mine_button: // 我的
                if (checkLoginReady()) {
                    startActivity(new Intent(context, MineActivity.class));
                }
                break;
        }
    }

    private boolean backPressReady = true;
    /**
     * A second back press within 3 seconds of the first finishes the activity. Otherwise it only
     * shows the hint. A background thread re-arms the hint after 3000 ms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressReady) {
                showToast("再按一次退出筜筜生活");
                backPressReady = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            backPressReady = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                finish();
            }
            // Back is always consumed here, so super never sees KEYCODE_BACK.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Velocity is measured per 500 ms, so 1500 means 3000 px per second. A fast fling right opens
     * the menu and a fast fling left closes it. Slower releases let showJudge decide from the
     * drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(500);
        float velocityX = velocityTracker.getXVelocity();

        final int MAX_X_VELOCITY = 1500;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveX = event.getX();
            // The menu follows the finger by the distance moved since ACTION_DOWN.
            mSlideView.showView(touchMoveX - touchDownX);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (velocityX > MAX_X_VELOCITY) {
                mSlideView.showTo(1);
                // The open and close buttons follow getDirection() after each move: direction 1
                // shows the open button.
                if(mSlideView.getDirection()==1){
                    openMenuButton.setVisibility(View.VISIBLE);
                    closeMenuButton.setVisibility(View.GONE);
                }else {
                    openMenuButton.setVisibility(View.GONE);
                    closeMenuButton.setVisibility(View.VISIBLE);

                }
                return false;
            } else if (velocityX < -MAX_X_VELOCITY) {
                mSlideView.showTo(-1);
                if(mSlideView.getDirection()==1){
                    openMenuButton.setVisibility(View.VISIBLE);
                    closeMenuButton.setVisibility(View.GONE);
                }else {
                    openMenuButton.setVisibility(View.GONE);
                    closeMenuButton.setVisibility(View.VISIBLE);

                }
                return false;
            }
            touchUpX = event.getX();
            mSlideView.showJudge();
            if(mSlideView.getDirection()==1){
                openMenuButton.setVisibility(View.VISIBLE);
                closeMenuButton.setVisibility(View.GONE);
            }else {
                openMenuButton.setVisibility(View.GONE);
                closeMenuButton.setVisibility(View.VISIBLE);

            }

            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 侧滑菜单标题和图标
     */
    private void fillSlideMenu(List<SlideMenuData> bodyContent, String[] itemTitle, int[] itemPics, int[] dragIcons) {
        // itemPics and dragIcons must be at least as long as itemTitle. The first item starts
        // selected to match the pager's first page.
        for (int i = 0; i < itemTitle.length; i++) {
            SlideMenuData menuData = new SlideMenuData();
            menuData.setItemName(itemTitle[i]);
            menuData.setItemPic(itemPics[i]);
            menuData.setItemPicSelected(dragIcons[i]);
            if (i == 0) {
                menuData.setSelected(true);
            }
            bodyContent.add(i, menuData);
        }
    }

    /**
     * 收到新消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(EvenBusIMMessage event){
        presenters.imPresenter.loadUnreadCount();
    }

    /**
     * 卡片删除、添加和编辑
     */
    @Subscribe
    public void addMessage(AddAndDeleteCardMessageEvent addAndDeleteCardMessageEvent) {
        // Any of the three card changes re-runs login with the saved parameter. The flag set here
        // makes onLoginLoaded refresh the pages.
        if (addAndDeleteCardMessageEvent.getMessage().equals("addCard")
                || addAndDeleteCardMessageEvent.getMessage().equals("deleteCard")
                || addAndDeleteCardMessageEvent.getMessage().equals("editCard")){
            cardsChanged = true;
            LoginParameter loginparameter = AppPrefs.getInstance(context).getLoginParameter();
            presenters.loginPresenter.login(loginparameter);
        }
    }
}

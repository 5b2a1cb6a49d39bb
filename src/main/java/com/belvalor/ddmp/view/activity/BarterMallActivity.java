/*
 * Runs the barter mall screen: a banner, the user's two asset balances, shortcuts for payment, QR
 * scanning and mobile binding, and a paged post feed with pull-to-refresh and load-more. User
 * actions go to four presenters, and the presenters answer through the view callbacks implemented
 * here (onBlogListLoaded, showAssets, onMobileBound and the rest). All of those callbacks edit the
 * shared blogList and then notify the adapter. Row 0 of blogList is a header built from page info,
 * followed by posts and one trailing loading, complete or empty row. Screens started for a result
 * are matched back in onActivityResult by request codes 1, 9 and 11 to 14.
 */
package com.belvalor.ddmp.view.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.banner.BannerLayout;
import com.weltelio.basetool.library.function.zxing.android.BaseToolCaptureActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.BarterMallAdapter;
import com.belvalor.ddmp.bean.AssetTransformationBean;
import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.widget.CommonIndicator;
import com.belvalor.ddmp.widget.CustomRefreshHeader;
import com.belvalor.ddmp.widget.LoadMoreNestedScrollView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetTransformationView;
import unnamed.MeView;
import unnamed.ScanSuccessView;
import unnamed.BlogListView;
import unnamed.BodyClickListener;
import unnamed.HeadActionListener;
import unnamed.ReloadListener;
import unnamed.AppPrefs;
import unnamed.DialogFactory;
import unnamed.PhoneCodeDialog;
import unnamed.ComplaintDialog;
import unnamed.BaseDialog;
import unnamed.MessageDialog2;
import unnamed.TextTipDialog;
import unnamed.ReportBubbleDialog;
import unnamed.TipDialog;
import unnamed.AssetPresenter;
import unnamed.MobileBindPresenter;
import unnamed.ScanSuccessPresenter;
import unnamed.BlogPresenter;
import unnamed.CommentInputBar;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.DisplayUtils;
import unnamed.BlogDataHelper;
import unnamed.BlogListUpdater;
import unnamed.ActivityIntents;
import unnamed.BannerItemData;
import unnamed.BannerItem;
import unnamed.ImageLoader5;
import unnamed.PermissionResultListener;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionExecutor;
import unnamed.ThemeManager;

/**
 * Implements the view callbacks the asset, mobile-bind, scan and blog presenters call, plus the
 * click listener shared by the header views.
 */
public class BarterMallActivity extends BaseActivity
        implements AssetTransformationView, MeView, ScanSuccessView,BlogListView, View.OnClickListener{
    /**
     * A single animator reused by animateScrollTo; each call replaces its range and update
     * listener.
     */
    private ValueAnimator scrollAnimator = new ValueAnimator();
    private ImageView backButton;
    private TextView titleText;
    private View titleDivider;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LoadMoreNestedScrollView2 loadMoreScrollView;
    private LinearLayout contentLayout;
    private BannerLayout bannerLayout;
    private CommonIndicator bannerIndicator;
    /**
     * Filled once in initBannerIndicator; the same list is handed to the banner layout, and its
     * size sets the indicator's dot count.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();

    private RelativeLayout menuLayout;
    private TextTipDialog menuDialog;
    private PhoneCodeDialog loginDialog;
    private TextView ddaBalanceText;
    private TextView ddbBalanceText;
    private RelativeLayout bindMobileLayout;
    private CommentInputBar commentInput;
    /**
     * Edits items inside blogList in place (likes, comments, removals), while the static
     * BlogDataHelper builds new rows.
     */
    private BlogListUpdater blogDataHelper = BlogListUpdater.ofActivity(this);
    /**
     * Backing list of the adapter, which holds it directly, so every change here must be followed
     * by a matching adapter notification.
     */
    private ArrayList<BlogIndexDataBean> blogList = new ArrayList<>();
    private BarterMallAdapter adapter;
    private Handler handler = new Handler();
    private BlogPresenter blogPresenter = new BlogPresenter(this);
    /**
     * Page info from the last successful list load; it is null until the first onBlogListLoaded,
     * and the load-more and reload handlers read current_page from it.
     */
    private BlogIndexInfoBean currentBlogInfo;
    private ReportBubbleDialog moreMenuDialog = ReportBubbleDialog.create(2);
    private ComplaintDialog publishDialog = ComplaintDialog.create();
    private TipDialog deleteBlogDialog = TipDialog.create();
    private MessageDialog2 confirmDialog = new MessageDialog2();
    private AssetPresenter userPresenter = new AssetPresenter(this);
    /**
     * Request code shared by PersonalMoneyActivity and ScanSuccessPaymentActivity; an OK result
     * from either reloads the balances.
     */
    private final int personalMoneyRequestCode = 9;
    private Context context;
    /**
     * Sends the SMS code, binds the mobile number and performs the barter login; results come back
     * through onVerifyCodeSent, onMobileBound and onBarterLoginSuccess.
     */
    private MobileBindPresenter assetPresenter = new MobileBindPresenter(this);
    /**
     * Turns a scanned code into user info through loadUserInfo; the matching result arrives in
     * openPersonalMoney.
     */
    private ScanSuccessPresenter permissionHelper;
    private SmartRefreshLayout refreshLayout;


    public static Intent newIntent(Context context) {
        return new Intent(context,BarterMallActivity.class);
    }

    /**
     * Presenters are attached before any request is made, so their callbacks have a view to reach.
     * The layout is set before initViews looks up views, and the balance and first-page requests
     * are sent last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        blogPresenter.attachView(this);//blogListView
        assetPresenter.attachView(this);//mobileBindView
        permissionHelper = new ScanSuccessPresenter(this);

        // Drops the window background, so only the inflated layout draws the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_barterworld);
        // Applied after setContentView, so the decor view already contains the inflated content
        // when the theme is applied.
        ThemeManager.getInstance().applyTo(getWindow().getDecorView());
        initViews();
        userPresenter.loadAssets();
        blogPresenter.loadBlogList(1,null,false,false);
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart runs.
        autoShowLoading = false;
        super.onStart();
        // Colours the status bar white together with the title layout, then switches it to the
        // light style so its icons stay visible on white.
        DisplayUtils.setStatusBarColor2(this,findViewById(R.id.titleLayout), android.R.color.white, 1);
        DisplayUtils.setLightStatusBar(this);
    }

    /**
     * initDialogs also builds the comment bar and the feed adapter, so both exist once this
     * returns and before any scroll or refresh callback that uses them can fire.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backImg);
        backButton.setImageResource(R.mipmap.common_ic_back);
        titleText = (TextView) findViewById(R.id.titleText);
        titleDivider = findViewById(R.id.titleDivider);
        loadMoreScrollView = (LoadMoreNestedScrollView2) findViewById(R.id.loadMoreScrollView);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        bannerLayout = (BannerLayout) findViewById(R.id.bannerLayout);
        bannerIndicator = (CommonIndicator) findViewById(R.id.bannerIndicator);

        menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);
        bindMobileLayout = (RelativeLayout) findViewById(R.id.bindMobileLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ddaBalanceText = (TextView) findViewById(R.id.ddaBalanceText);
        ddbBalanceText = (TextView) findViewById(R.id.ddbBalanceText);
        // Both shortcuts are handled in onClick below, by view id.
        findViewById(R.id.myselfMoneyLayout).setOnClickListener(this);
        findViewById(R.id.scanQRCode).setOnClickListener(this);



        initDialogs();
        initRefresh();//刷新界面
        titleText.setText("易物商城");
        // INVISIBLE hides the divider but keeps its space in the title layout.
        titleDivider.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        // The content layout and the menu layout both open the same menuDialog.
        contentLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        bindMobileLayout.setOnClickListener(this);
    }

    /**
     * Adds one local banner image, so the indicator is sized to a single dot.
     */
    private void initBannerIndicator() {
        BannerItemData banner1 = new BannerItemData();
        banner1.setImgResid(R.mipmap.barter_bg_banner);
        bannerItems.add(banner1);
        bannerIndicator.setIndicatorSize(bannerItems.size());
    }



    /**
     * The image loader callback does nothing here; the only item carries a drawable resource id
     * set in initBannerIndicator.
     */
    private void setupBanner() {
        bannerLayout.setBannerItems(bannerItems, new ImageLoader5() {
            @Override
            public void displayImage(String imgRes, ImageView imageView) {
            }
        });
        bannerLayout.setPointColors( Color.WHITE, ContextCompat.getColor(this,R.color.cl_deep_white));
        bannerLayout.setPointPotision(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bannerLayout.startAutoPlay( 2000L, 3000);
    }

    /**
     * menuDialog is a plain tip whose two buttons only dismiss it. loginDialog drives mobile
     * binding: send a code, then confirm the phone number and code.
     */
    private void initDialogs() {
        menuDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(this, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        menuDialog.setButtonMode(1);
        menuDialog.setContentGravity(Gravity.START);
        menuDialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        menuDialog.setButtonMode(1);
        menuDialog.hideTitle();
        menuDialog.setIconRes(2131231312);
        menuDialog.setRightButtonTextColor(ContextCompat.getColor(this,R.color.cl_main_btn_clickable));
        menuDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                menuDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                menuDialog.dismiss();
            }
        });

        // Flow: this dialog sends the code, onVerifyCodeSent starts its countdown, the left button
        // binds, onMobileBound stores the number and logs in, and onBarterLoginSuccess opens the
        // asset screen.
        loginDialog = (PhoneCodeDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.BARTER_LOGIN_DIALOG);
        loginDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is requested only when checkPhone accepts the number entered.
                if(loginDialog.checkPhone()){//如果填写了手机号码
                    assetPresenter.getSmsCode(loginDialog.getPhone());//发送验证码
                }
            }
        });//发验证码
        loginDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                // The dialog stays open when checkInput fails, so the user can correct the phone
                // number or code.
                if (loginDialog.checkInput()) {
                    loginDialog.dismiss();
                    assetPresenter.bindMobile(loginDialog.getPhone(), loginDialog.getCode());
                }
            }

            @Override
            public void onRightClick() {
                loginDialog.dismiss();
            }
        });//确定的时候，绑定手机号

        initCommentInput();
        initBlogList();
    }

    /**
     * Presenter callback after a successful scan lookup; the payment screen gets the mobile number
     * and uses request code 9, so an OK return reloads the balances.
     */
    @Override
    public void openPersonalMoney(PersonalMoneyInfoBean personalMoneyInfo) {
        Intent intent = new Intent(context, ScanSuccessPaymentActivity.class);
        intent.putExtra("mobile", personalMoneyInfo.getMobile());
        startActivityForResult(intent, personalMoneyRequestCode);
    }

    /**
     * Wires load-more, touch handling and pull-to-refresh on the scroll view, then builds the
     * banner.
     */
    @SuppressLint("Range")
    private void initRefresh() {
        loadMoreScrollView.setLoadMoreListener(new LoadMoreNestedScrollView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page, with page 0 treated as 1: current_page 0 asks for page 2
                // and current_page 3 asks for page 4. currentBlogInfo must already hold a loaded
                // page.
                blogPresenter.loadBlogList((currentBlogInfo.current_page == 0 ? 1 : currentBlogInfo.current_page) + 1,null,false,false);
            }
        });
        loadMoreScrollView.setOnTouchDownListener(new LoadMoreNestedScrollView2.OnTouchDownListener() {
            @Override
            public void onTouchDown() {
                // Touching the feed resets the comment bar, closing any open input.
                commentInput.resetInputState();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderHeight(40.0f);
        refreshLayout.setHeaderInsetStart(10.0f);
        // A pull reloads page 1; onBlogListLoaded sees page 1 and rebuilds blogList from scratch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                blogPresenter.loadBlogList(1, null, false, false);
            }
        });
        initBannerIndicator();
        setupBanner();
    }

    private void initBlogList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new BarterMallAdapter(this, blogList);
        // Fired from the failed footer row: it asks for the next page again and turns the footer
        // back into a loading row at once.
        adapter.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload(int position) {
                blogPresenter.loadBlogList((currentBlogInfo.current_page == 0 ? 1 : currentBlogInfo.current_page) + 1,null,false,false);
                BlogDataHelper.setLoading(blogList, position);
                adapter.notifyItemChanged(position);
            }
        });
        // Header row actions: publishing returns with code 13 (scroll to top and reload), and
        // messages return with code 11 (read state).
        adapter.setHeadListener(new HeadActionListener() {
            @Override
            public void onMyPageClick() {
                startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
            }

            @Override
            public void onPublishClick() {
                startActivityForResult(ActivityIntents.createSendDynamicIntent(getContext()),13);
            }

            @Override
            public void onMessageClick() {
                startActivityForResult(ActivityIntents.createMessageIntent(getContext()),11);
            }
        });
        adapter.setOnBodyListener(new BodyClickListener() {
            @Override
            public void onBodyClick(int Position) {//看详情
                startActivityForResult(ActivityIntents.createMessageDetailIntent(getContext(),
                        blogList.get(Position).getId(),Position,"all",blogList.get(Position).isShowFullText()),12);

            }

            @Override
            public void onAvatarClick(int Position, BlogIndexDataBean item, String action) {//me or ta
                // "me" opens the user's own page and "ta" opens the poster's page by card id; any
                // other action is ignored.
                switch (action) {
                    case "me":
                        startActivity(ActivityIntents.createMarketWorldIntent(getContext()));
                        break;
                    case "ta":
                        startActivity(ActivityIntents.createOtherMarketWorldIntent(getContext(),blogList.get(Position).getCard_id()));
                        break;
                }
            }

            @Override
            public void onMoreMenuClick(int left, int top, int Position) {//moremenu
                // Id and uid are read before the bubble opens, so the choices below act on the
                // post that was tapped.
                final String blogId = blogList.get(Position).getId();
                final String uid = blogList.get(Position).getUid();
                moreMenuDialog.show(BarterMallActivity.this.getContext(), new ReportBubbleDialog.OnReportSelectListener() {
                    @Override
                    public void onSelect(String content) {
                        // The three choices are: block this post (id, flags "0","1"), block all
                        // posts from this person (uid, flags "1","1", only after the confirm
                        // dialog), and complain. Results arrive in onShieldResult and
                        // onComplainSuccess.
                        switch (content) {
                            case "屏蔽该条信息":
                                moreMenuDialog.dismiss();
                                blogPresenter.shieldComment(blogId,"0","1",Position);
                                break;

                            case "屏蔽此人所有信息":
                                moreMenuDialog.dismiss();
                                deleteBlogDialog.show(getContext(), new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteBlogDialog.dismissDialog();
                                        blogPresenter.shieldComment(uid,"1","1",Position);
                                    }
                                });
                                break;

                            case "投诉":
                                moreMenuDialog.dismiss();
                                publishDialog.show(getContext(), new ComplaintDialog.SubmitListener() {
                                    @Override
                                    public void onSubmit(String content) {
                                        // The dialog hides right after submitting; its text is
                                        // cleared only when onComplainSuccess arrives.
                                        blogPresenter.complainBlog(blogId,content);
                                                publishDialog.hideDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        publishDialog.hideDialog();
                                    }
                                }, new ComplaintDialog.VisibilityListener() {
                                    @Override
                                    public void onShow() {
                                        commentInput.setInputEnabled(false);
                                    }

                                    @Override
                                    public void onHide() {
                                        commentInput.setInputEnabled(true);
                                    }
                                });
                                break;
                        }
                    }
                }, left - DisplayUtils.getStatusBarHeight(BarterMallActivity.this.getContext()), top / 2);
            }

            @Override
            public void onFullTextClick(boolean action,BlogIndexDataBean item,int position) {//点全文
                // action true opens the text in a separate screen; false expands it in the row and
                // rebinds only that row.
                if (action) {
                    startActivity(ActivityIntents.createFullTextIntent(getContext(),item.getContent()));
                } else {
                    blogDataHelper.showFullTextAt(blogList, position);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onPhotoClick(ArrayList<PhotoBean> photos, int index) {
                startActivityForResult(ActivityIntents.createSeeBigImageIntent(getContext(),photos,index),17);
            }

            @Override
            public void onCommentClick(int position) {//评论
                // Comment position -1 marks a comment on the post itself rather than a reply; this
                // TransferData travels as the extra that onSend receives.
                TransferData transferData = new TransferData();
                transferData.setBlogPosition(position);
                transferData.setCommentPosition(-1);
                transferData.setHint("评论");
                commentInput.setExtra(transferData);
                KeyboardUtils.showSoftInput(getContext(), commentInput.getInputEditText());
            }

            @Override
            public void onReplyClick(int blogPosition, int commentPosition) {
                TransferData transferData = new TransferData();
                transferData.setBlogPosition(blogPosition);
                transferData.setCommentPosition(commentPosition);
                // The hint names the author of the comment being answered, read from the post's
                // loaded comment list at commentPosition.
                transferData.setHint("回复" +blogList.get(blogPosition).getComment().get(commentPosition).getName() +":");
                commentInput.setExtra(transferData);
                KeyboardUtils.showSoftInput(getContext(), commentInput.getInputEditText());
            }

            @Override
            public void onAddressClick(int position) {//查看地址
                BlogIndexDataBean item = blogList.get(position);
                startActivity(ActivityIntents.createMineLocationIntent(getContext(),
                        item.getAddress(),item.getLatitude(),item.getLongitude()));
            }

            @Override
            public void onLikeClick(ImageView likeIcon, int position) {//点赞
                BlogIndexDataBean item = blogList.get(position);
                // is_zan "1" means the current user already likes the post, so the request asks
                // for the opposite state; onLikeChanged reports which state it reached.
                boolean isSelf = "1".equals(item.getIs_zan());
                blogPresenter.likeBlog(likeIcon,!isSelf,position,item.getUid(),item.getId());
            }

            @Override
            public void onDeleteClick(String blogId,int position) {//删除
                confirmDeleteBlog(blogId,position);
            }

            @Override
            public void onChatClick(int Position) {//发送私信
                startActivity(ActivityIntents.createChatIntent(getContext(),blogList.get(Position).getUid()));
            }

            @Override
            public void onMoreLikesClick(int Position) {//更多赞
                // The full like list is fetched only once; later taps expand from the cached list.
                // With isUpdate false, onLikesLoaded applies the expand state.
                if (ListUtils.isNullOrEmpty(blogList.get(Position).getLikeAll())) {
                    blogPresenter.loadBlogLikes(blogList.get(Position).getId(),Position,false);
                } else {
                    blogDataHelper.expandLikeList(blogList, Position);
                    adapter.updateBodyState(recyclerView, blogList.get(Position).isLikeExpand(), Position);
                }
            }

            @Override
            public void onCollapseLikesClick(int Position) {//收起赞
                blogDataHelper.collapseLikeList(blogList, Position);
                adapter.updateBodyState(recyclerView, blogList.get(Position).isLikeExpand(), Position);
            }

            @Override
            public void onMoreCommentsClick(int Position) {//更多评论
                // Same pattern for comments: fetch the full list the first time (handled in
                // onCommentsLoaded), and expand from the cached list afterwards.
                if (ListUtils.isNullOrEmpty(blogList.get(Position).getCommentAll())) {
                    blogPresenter.loadBlogComments(blogList.get(Position).getId(), Position);
                } else {
                    blogDataHelper.expandComments(blogList, Position);
                    adapter.animateItem(Position);
                }
            }

            @Override
            public void onCollapseCommentsClick(int Position) {//收起评论
                blogDataHelper.collapseComments(blogList, Position);
                adapter.animateItem(Position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initCommentInput() {
        commentInput = new CommentInputBar(this, true, false);
        commentInput.setFaceWidthRate(3.0);
        commentInput.setSendListener(new CommentInputBar.CommentListener() {
            @Override
            public void onSend(String content, Object extra) {
                TransferData transferData = (TransferData) extra;
                int blogPosition = transferData.getBlogPosition();
                int commentPosition = transferData.getCommentPosition();
                blogPresenter.writeComment(blogPosition,BlogDataHelper.createComment(getContext(),
                        content,blogList,blogPosition,commentPosition));
            }

            // Keeps the post being commented on visible above the input panel. blogTop is really
            // the row's bottom edge on screen, and resi is how far that edge overlaps the panel.
            // Example: bottomLayout height 1800, row bottom 1500, distance 400 gives resi -100, so
            // the view scrolls from Y to Y + 100.
            @Override
            public void onHeightChanged(int distance, int blogPosition) {
                View view = layoutManager.findViewByPosition(blogPosition);
                // The row may be off screen and not laid out, in which case nothing is scrolled.
                if (view != null) {
                    int viewHeight = view.getHeight();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int blogTop = location[1] + viewHeight;
                    int resi = (findViewById(R.id.bottomLayout).getHeight()) - blogTop - distance;
                    if (resi < 0) {
                        int currentY = loadMoreScrollView.getScrollY();
                        animateScrollTo(loadMoreScrollView,currentY,currentY - resi);
                    }
                }
            }

            @Override
            public void onCollapse() {
                commentInput.setPanelVisible(false);
            }
        });
    }


    /**
     * Deletes only after confirmation; the server result arrives in onBlogDeleted.
     */
    private void confirmDeleteBlog(String blogId,int position) {

        confirmDialog.show(getContext(), "您确定要删除该条动态吗?", new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                blogPresenter.deleteBlog(blogId,position);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, except for the permission settings screen (14);
        // cancelled screens change nothing.
        if (resultCode == RESULT_OK || requestCode == 14) {
            // Codes 11, 12 and 13 read extras from data, which these screens supply with their OK
            // results.
            switch (requestCode) {
                case 1: // 扫描二维码
                    data.getExtras();
                    // The scanner returns the decoded text under "codedContent"; a missing or
                    // empty value only shows a toast.
                    String scanResult = data.getStringExtra("codedContent");
                    AppPrefs.getInstance(context).getUserInfo();
                    if (scanResult == null || scanResult.isEmpty()) {
                        showToast("未扫描到用户信息");
                    } else {
                        permissionHelper.loadUserInfo(scanResult);
                    }
                    break;
                case personalMoneyRequestCode:
                    userPresenter.loadAssets();
                    break;
                case 14: // 从权限设置页返回后重新申请相机权限
                    requestCameraPermission();
                    break;
                case 11:
                    // When every message was read, the header's unread marker is set to "0" and
                    // the whole list is rebound.
                    boolean isAllRead = data.getBooleanExtra("is_read",false);
                    if(isAllRead) {
                        blogDataHelper.setUnreadFirst(blogList, "0");
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 12:
                    String action = data.getStringExtra("action");
                    int position = data.getIntExtra("position",0);
                    BlogIndexDataBean blogItem = (BlogIndexDataBean) data.getSerializableExtra("data");
                    switch (action) {
                        // "update" merges the edited post returned by the detail screen into the
                        // row at position; "delete" removes that row.
                        case "update":
                            if (blogItem != null) {
                                BlogIndexDataBean originItem = blogList.get(position);
                                blogDataHelper.mergeBlog(blogList, position, originItem, blogItem);
                                adapter.notifyItemChanged(position);
                            }
                            break;
                        case "delete":
                            blogDataHelper.removeAt(blogList, position);
                            adapter.notifyItemRemoved(position);
                            // Rows after the removed one move up an index, so the rest of the list
                            // is rebound. Example: removing index 3 from 11 rows leaves 10, and
                            // rows 3 to 9 (7 rows) are rebound.
                            adapter.notifyItemRangeChanged(position, blogList.size() - position);
                            break;

                    }
                    break;
                // After publishing, the feed jumps to the top and reloads page 1, so the new post
                // appears first.
                case 13:
                    if (!ListUtils.isNullOrEmpty(blogList))
                    {
                        recyclerView.scrollToPosition(0);
                    }
                    blogPresenter.loadBlogList(1, null, false, false);
                    break;
            }

        }
    }

    /**
     * Pages numbered 0 count as 1, and load-more stays on only while currentPage is below
     * lastPage. Page 1 rebuilds the list as header, then posts plus a loading or complete footer,
     * or a single empty row when there are no posts. Later pages refresh the header's unread flag
     * and append posts after the old footer row is dealt with.
     */
    @Override
    public void onBlogListLoaded(BlogIndexInfoBean blogInfo) {
        // Both loading indicators are ended first, whichever way the list is then rebuilt.
        refreshLayout.finishRefresh(true);
        currentBlogInfo = blogInfo;
        int currentPage = blogInfo.current_page == 0 ? 1 : blogInfo.current_page;
        int lastPage = blogInfo.last_page == 0 ? 1 : blogInfo.last_page;
        loadMoreScrollView.completeLoading();
        if (currentPage >= lastPage) {
            loadMoreScrollView.setCanLoadMore(false);
        } else {
            loadMoreScrollView.setCanLoadMore(true);
        }
        if (currentPage == 1) {
            blogList.clear();
            blogList.add(BlogDataHelper.createIndexData(getContext(),blogInfo,"all"));
            if (ListUtils.isNullOrEmpty(blogInfo.getBlogList())) {
                blogList.add(BlogDataHelper.createEmptyItem());
            } else {
                blogList.addAll(BlogDataHelper.prepareBlogList(blogInfo.getBlogList()));
                if (currentPage < lastPage) {
                    BlogDataHelper.addLoadingItem(blogList);
                } else {
                    BlogDataHelper.addLoadCompleteItem(blogList);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            int sizeBefore = blogList.size();
            blogList.get(0).setUnread(blogInfo.getUnread());//刷新未读标识
            blogList.addAll(BlogDataHelper.prepareBlogList(blogInfo.getBlogList()));
            BlogDataHelper.removeLoading(blogList);
            if (currentPage < lastPage) {
                BlogDataHelper.addLoadingItem(blogList);
            } else {
                BlogDataHelper.addLoadCompleteItem(blogList);
            }
            int sizeAfter = blogList.size();
            int addCount = sizeAfter - sizeBefore;
            // Example: sizeBefore 12 and sizeAfter 22 give addCount 10, so row 11, where the old
            // footer sat, is rebound and rows 12 to 21 are reported as inserted.
            adapter.notifyItemChanged(sizeBefore - 1);
            adapter.notifyItemRangeInserted(sizeBefore, addCount);
        }

    }

    /**
     * Ends both indicators and turns the loading row into a failed row; tapping that row fires
     * onReload. An empty list has no row to mark.
     */
    @Override
    public void onBlogListLoadFailed() {
        loadMoreScrollView.completeLoading();
        refreshLayout.finishRefresh(false);
        if (!ListUtils.isNullOrEmpty(blogList)) {
            int loadIndex = BlogDataHelper.findLoadingIndex(blogList);
            BlogDataHelper.setLoadFailed(blogList, loadIndex);
            adapter.notifyItemChanged(loadIndex);
        }
    }

    /**
     * Same list update as a "delete" result from the detail screen.
     */
    @Override
    public void onBlogDeleted(int blogPosition) {
        showToast("删除动态成功");
        blogDataHelper.removeAt(blogList, blogPosition);//改变当前的列表
        adapter.notifyItemRemoved(blogPosition);
        adapter.notifyItemRangeChanged(blogPosition, blogList.size() - blogPosition);
    }

    @Override
    public void onCommentWritten(int blogPosition, BlogCommentDataBean result) {//添加后进行局部刷新
        showToast("评论成功");
        // When the server has more comments ("1") and the full list was never loaded, the full
        // list is fetched so the new comment shows among the rest; otherwise it is appended
        // locally.
        if ("1".equals(blogList.get(blogPosition).getComment_more()) && ListUtils.isNullOrEmpty(blogList.get(blogPosition).getCommentAll())) {
            blogPresenter.loadBlogComments(blogList.get(blogPosition).getId(), blogPosition);
        } else {
            blogDataHelper.addComment(blogList, blogPosition, result);
            adapter.notifyItemChanged(blogPosition);
        }

    }

    @Override
    public void onLikeChanged(boolean isAdd,int blogPosition) {
        if(isAdd) {
            showToast("点赞成功");
            blogDataHelper.likeItem(blogList, blogPosition);
            adapter.animateItem(blogPosition);
        } else {
            showToast("取消点赞");
            // If the helper finds the user's own like through onSelfLikeFound, the likes are
            // refetched with isUpdate true, so onLikesLoaded animates the row.
            blogDataHelper.unlikeItem(blogList, blogPosition, new BlogListUpdater.ActionCallback() {
                @Override
                public void onSelfLikeFound() {
                    blogPresenter.loadBlogLikes(blogList.get(blogPosition).getId(), blogPosition,true);
                }

                @Override
                public void onDone() {
                    adapter.animateItem(blogPosition);

                }
            });
        }

    }
    @Override
    public void onShieldResult(boolean shieldAll,int likePosition,String isCheck) {
        // isCheck "1" is a blocking result; any other value means posts were re-enabled, which
        // shows the header's top item again.
        if ("1".equals(isCheck)){
            if(shieldAll) {
                // The name is read before the row is removed; whole-list refreshes are used
                // because blocking a user can remove several rows.
                showToast("已屏蔽 " + blogList.get(likePosition).getName() + " 的所有动态");

                blogDataHelper.removeByUid(blogList, likePosition);//根据id删除
                adapter.notifyDataSetChanged();
            } else {
                showToast("已屏蔽此条动态");
                blogList.remove(likePosition);
                adapter.notifyDataSetChanged();
            }
        } else {
            blogDataHelper.showTopItem(blogList);
            adapter.notifyItemChanged(0);
            showToast("开启动态成功");
        }
    }

    @Override
    public void onComplainSuccess() {
        showToast("投诉成功");
        publishDialog.clearInput();
    }

    /**
     * isUpdate true (after an unlike) animates the row; false applies the row's current expand
     * state to the like area.
     */
    @Override
    public void onLikesLoaded(BlogLikeInfoBean likes, int blogPosition, boolean isUpdate) {
        blogDataHelper.updateLikeList(blogList,likes,blogPosition);
        if(isUpdate) {
            adapter.animateItem(blogPosition);
        } else {
            adapter.updateBodyState(recyclerView, blogList.get(blogPosition).isLikeExpand(), blogPosition);
        }
    }

    @Override
    public void onCommentsLoaded(BlogCommentInfoBean comments, int blogPosition) {
        blogDataHelper.updateComments(blogList, comments,blogPosition);
        adapter.animateItem(blogPosition);
    }

    /**
     * Required by an implemented view interface; this screen does not show the price.
     */
    @Override
    public void onDdaPriceLoaded(DdaPriceBean bean) {

    }

    /**
     * Shows the usable amounts of the two assets in the balance texts.
     */
    @Override
    public void showAssets(AssetTransformationBean asset) {
        ddaBalanceText.setText(asset.getDda_usable());
        ddbBalanceText.setText(asset.getDdb_usable());
    }

    @Override
    public void onVerifyCodeSent() {
        loginDialog.startCountdown();
    }

    /**
     * Stores the bound number in the saved user info, so the next tap on bindMobileLayout skips
     * the dialog, then logs in with it.
     */
    @Override
    public void onMobileBound(String mobile) {
        DDUserInfo userInfo = AppPrefs.getInstance(this).getUserInfo();
        userInfo.setYg_bind_mobile(mobile);
        AppPrefs.getInstance(this).saveUserInfo(userInfo);
        assetPresenter.login(mobile);
    }

    @Override
    public void onBarterLoginSuccess() {
        startActivity(new Intent(this, AssetTransformationActivity.class));
    }

    /**
     * Presenters are detached before the activity is torn down, so late responses do not call into
     * it.
     */
    @Override
    protected void onDestroy() {
        blogPresenter.detachView();
        assetPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.myselfMoneyLayout:
                startActivityForResult(new Intent(this, PersonalMoneyActivity.class), personalMoneyRequestCode);
                break;
            case R.id.contentLayout:
                menuDialog.show();
                break;
            case R.id.menuLayout:
                menuDialog.show();
                break;
            case R.id.bindMobileLayout:
                // A bound number leads straight to login, ending in onBarterLoginSuccess;
                // otherwise the bind dialog collects one first.
                DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
                if (userInfo.getYg_bind_mobile() == null || userInfo.getYg_bind_mobile().isEmpty()) {
                    loginDialog.show();
                } else {
                    assetPresenter.login(userInfo.getYg_bind_mobile());
                }
                break;
            case R.id.scanQRCode:
                requestCameraPermission();
        }
    }

    /**
     * If the camera permission is granted, the scanner starts with request code 1. If it is
     * denied, a settings dialog opens with code 14, whose return calls this method again. The
     * rationale dialog gets the executor callback, so the user can continue or cancel the request.
     */
    private void requestCameraPermission() {
        PermissionManager.requesterForContext(context)
                .permission(Manifest.permission.CAMERA)
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> denyPermissions) {
                        PermissionManager.createSettingDialogForRequest(BarterMallActivity.this, 14).show();
                    }
                }).onGranted(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> grantedPermissions) {
                Intent intent = new Intent(BarterMallActivity.this.context, BaseToolCaptureActivity.class);
                startActivityForResult(intent, 1);
            }
        })
                .rationale(new PermissionRationale() {
                    @Override
                    public void showRationale(Context context, List<String> denyPermissions, PermissionExecutor callback) {
                        PermissionManager.createRationaleDialog(BarterMallActivity.this.context, callback).show();
                    }
                })
                .start();
    }
    /**
     * Scrolls the view linearly from start to end in 200 ms. Old update listeners are removed
     * first, so earlier calls cannot keep driving a view, and start restarts an animation that is
     * still running.
     */
    private void animateScrollTo(final View view, int start, int end) {
        scrollAnimator.setIntValues(start, end);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setDuration(200);
        scrollAnimator.removeAllUpdateListeners();
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.scrollTo(0, value);
            }
        });
        scrollAnimator.start();
    }

}

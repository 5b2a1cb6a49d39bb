/*
 * Shows one red-packet war, picked by the "rp_id" extra, as a list with a header. The header holds
 * the owner, the cover, the totals and two sort tabs. RedWarsDetailPresenter delivers the entries
 * page by page to onDetailLoaded. The selected tab decides whether each page request passes "" or
 * "num" as the order, and every tab switch restarts at page 1. RedWarsPresenter2 runs the grab
 * flow (check, then loadRedWars) and fetches the share image, calling back into onCheckSuccess,
 * onCheckFailure and onRedPacketLoaded. The poster share reads coverUrl and shareTitle, which are
 * set only in onDetailLoaded, so it has nothing to load until a detail page has arrived.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.RedPacked;
import com.belvalor.ddmp.bean.RedWarsCheckBean;
import com.belvalor.ddmp.bean.RedWarsDetailData;
import com.belvalor.ddmp.bean.RedWarsDetailListBean;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.widget.LoadMoreListView1;
import com.belvalor.ddmp.widget.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.BitmapUtils;
import unnamed.DialogFactory;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.ImageUtils2;
import unnamed.RedPacketListener;
import unnamed.RedWarsDetailAdapter;
import unnamed.RedWarsDetailPresenter;
import unnamed.RedWarsDetailView;
import unnamed.RedWarsPresenter2;
import unnamed.RedWarsResultDialog;
import unnamed.ShareManager;

public class RedWarsDetailActivity extends BaseActivity implements RedPacketListener, RedWarsDetailView, View.OnClickListener {
    private RedWarsDetailPresenter presenter;
    private RedWarsPresenter2 sharePresenter;

    private LoadMoreListView1 listView;
    private TextView headerTitleText;
    private ShapedImageView coverImage;
    private TextView nameText;
    private TextView companyText;
    private TextView totalText;
    private TextView moneyText;

    /**
     * Number of sort tabs; the screen width is split into this many equal slots when the indicator
     * is sized and moved.
     */
    private int tabCount = 2;
    /**
     * Index of the highlighted tab. It starts at 0, which matches the tag given to the
     * default-sort tab.
     */
    private int selectedTab;
    private View tabIndicator;
    private TextView defaultSortTab;
    private TextView numberSortTab;

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged picks up every clear
     * and append.
     */
    private List<RedWarsDetailListBean> dataList = new ArrayList<>();
    private RedWarsDetailAdapter listAdapter;
    /**
     * True for the default tab. Load-more reads it to keep paging in the order the user chose.
     */
    private boolean sortByDefault = true;
    private ImageView randomBadge;
    private TextView introText;

    private String coverUrl;
    private String shareTitle;
    /**
     * Stays null when the intent has no extras; it is "" when the bundle lacks the key.
     */
    private String rpId;
    private String cardId;

    private DDUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_wars_detail);
        // Both presenters are built before the extras are read, because the grab branch below
        // calls sharePresenter at once.
        presenter = new RedWarsDetailPresenter(this);
        sharePresenter = new RedWarsPresenter2(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rpId = bundle.getString("rp_id", "");
            cardId = bundle.getString("card_id", "");
            // Opened from 抢 (through the owner's card): check the war, then grab it.
            if (bundle.getBoolean("isGrabBag")) {
                sharePresenter.loadRedWarsCheck(rpId, bundle.getString("rp_uid"));
            }
        }

        // The views must exist before the first load, since onDetailLoaded writes straight into
        // them.
        initViews();
        presenter.loadRedWarsDetail(rpId, "", 1);

        // userInfo is read only by shareActivityPoster, where its uid goes into the mini-program
        // path.
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        listView = (LoadMoreListView1) findViewById(R.id.list_view);
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // entries. Its children must be found through header.findViewById, not the activity's
        // findViewById.
        View header = getLayoutInflater().inflate(R.layout.layout_red_wars_detail_header, null);
        tabIndicator = header.findViewById(R.id.tab_indicator);
        defaultSortTab = (TextView) header.findViewById(R.id.default_sort_tab);
        numberSortTab = (TextView) header.findViewById(R.id.number_sort_tab);

        defaultSortTab.setOnClickListener(this);
        numberSortTab.setOnClickListener(this);
        // The tags are the tab indices that selectTab reads back and compares with selectedTab.
        defaultSortTab.setTag(0);
        numberSortTab.setTag(1);
        // Places the indicator under tab 0 before any tab has been clicked.
        setIndicatorWidth();

        listView.addHeaderView(header);

        ImageView backButton = (ImageView) header.findViewById(R.id.btn_back);
        LinearLayout logButton = (LinearLayout) header.findViewById(R.id.log_button);
        LinearLayout withdrawButton = (LinearLayout) header.findViewById(R.id.withdraw_button);
        LinearLayout sharePosterLayout = (LinearLayout) header.findViewById(R.id.poster_button);

        backButton.setOnClickListener(this);
        logButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        sharePosterLayout.setOnClickListener(this);

        headerTitleText = (TextView) header.findViewById(R.id.header_title_tv);
        coverImage = (ShapedImageView) header.findViewById(R.id.cover_image);
        nameText = (TextView) header.findViewById(R.id.name_tv);
        companyText = (TextView) header.findViewById(R.id.company_tv);
        totalText = (TextView) header.findViewById(R.id.total_tv);
        moneyText = (TextView) header.findViewById(R.id.num_tv);

        listAdapter = new RedWarsDetailAdapter(getContext(), dataList);
        listView.setAdapter(listAdapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageIndex) {
                // Keeps the current tab's order key and asks for pageIndex + 1; for example,
                // pageIndex 1 requests page 2.
                if (sortByDefault) {
                    presenter.loadRedWarsDetail(rpId, "", pageIndex+1);
                } else {
                    presenter.loadRedWarsDetail(rpId, "num", pageIndex+1);
                }
            }
        });

        // The share buttons, badge and intro live in the activity layout, not in the list header.
        TextView shareButton1 = (TextView) findViewById(R.id.share_button_1);
        TextView shareButton2 = (TextView) findViewById(R.id.share_button_2);
        shareButton1.setOnClickListener(this);
        shareButton2.setOnClickListener(this);

        randomBadge = (ImageView) findViewById(R.id.random_badge);
        introText = (TextView) findViewById(R.id.intro_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_sort_tab:
                // The flag is set before the load so that later load-more pages use the same ""
                // order.
                sortByDefault = true;
                defaultSortTab.setTextColor(getResources().getColor(R.color.red));
                numberSortTab.setTextColor(getResources().getColor(R.color.app_text_color));
                selectTab(v);
                // Page 1 makes onDetailLoaded clear the list instead of appending to it.
                presenter.loadRedWarsDetail(rpId, "", 1);
                break;
            case R.id.number_sort_tab:
                sortByDefault = false;
                defaultSortTab.setTextColor(getResources().getColor(R.color.app_text_color));
                numberSortTab.setTextColor(getResources().getColor(R.color.red));
                selectTab(v);
                // Same as the default tab but with the "num" order key.
                presenter.loadRedWarsDetail(rpId, "num", 1);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.log_button:
                startActivity(new Intent(this, MineRedWarsLogActivity.class));
                break;
            case R.id.withdraw_button:
                startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
            case R.id.poster_button:
                shareActivityPoster();
                break;
            // Does the same as the header's poster button.
            case R.id.share_button_1:
                shareActivityPoster();
                break;
            case R.id.share_button_2:
                // Only requests the image; the share itself happens in onRedPacketLoaded.
                sharePresenter.loadRedWarsImage(rpId);
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the cover on a worker thread, then builds and sends the mini-program share on the
     * UI thread. If the bitmap cannot be loaded, nothing is shared and hideLoading is not called.
     */
    private void shareActivityPoster() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(getContext(), coverUrl);
                if (bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The arguments fill the format string in the order card id, war id,
                            // user uid, so they must match the placeholders in the resource.
                            String miniProgramPath = String.format(getResources().getString(R.string.red_wars_mini_program_path), cardId, rpId, userInfo.getUid());
                            String title = getResources().getString(R.string.red_wars_tip);
                            // The share carries a compressed byte copy of the cover, not the
                            // Bitmap itself.
                            byte[] imageData = BitmapUtils.compressToSize(bitmap, 100);
                            SmallProgramShareBean smallProgramShareBean = new SmallProgramShareBean("http://www.qq.com",
                                    AppConstants.miniProgramIdD, miniProgramPath, shareTitle, title, imageData);
                            ShareManager.getInstance().shareMiniProgram(getContext(), smallProgramShareBean);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * moveIndicator runs before selectedTab is updated, because it compares the new index with the
     * old one to skip a no-op move.
     */
    private void selectTab(View v) {
        int position = (int) v.getTag();
        Log.e("RedWarsDetailActivity", "跳转POSITION:" + position);
        moveIndicator(position);
        selectedTab = position;
    }

    /**
     * Example: a 1080 px screen and 2 tabs give a 540 px slot. At density 3, 50 dp is 150 px, so
     * the width is 540 − 300 = 240. The start is 1080/4 − 120 = 150, which centres the indicator
     * under tab 0.
     */
    private void setIndicatorWidth() {
        int width = DisplayUtils.getScreenWidth(getContext()) / tabCount;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        width = width - (padding * 2);
        int startPosition = (DisplayUtils.getScreenWidth(getContext()) / (tabCount * 2)) -
                (width / 2);
        tabIndicator.getLayoutParams().width = width;
        tabIndicator.requestLayout();
        tabIndicator.setX(startPosition);
    }

    /**
     * Centres the indicator under the given tab with an animated translation. Example: a 1080 px
     * screen, 2 tabs and a 240 px indicator give, for tab 1, 270 × 3 − 120 = 690, and for tab 0,
     * 270 × 1 − 120 = 150, which matches setIndicatorWidth's start.
     */
    private void moveIndicator(int newPosition) {
        if (newPosition == selectedTab) {
            return;
        }
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int centerPadding = tabIndicator.getMeasuredWidth() / 2;
        for (int i = 0; i < tabCount; i++) {
            if (newPosition == i) {
                int px = (screenWidth / (tabCount * 2)) * ((i + 1) * 2 - 1) - centerPadding;
                tabIndicator.animate().translationX(px);
                return;
            }
        }
    }

    @Override
    public void onDetailLoaded(RedWarsDetailData redWarsDetailData) {
        coverUrl = redWarsDetailData.getCover();
        shareTitle = redWarsDetailData.getTitle();
        List<RedWarsDetailListBean> data = redWarsDetailData.getList().getData();
        introText.setText(redWarsDetailData.getIntro());
        // Only the exact type "random" shows the badge; any other value hides it.
        if (redWarsDetailData.getType().equals("random")) {
            randomBadge.setVisibility(View.VISIBLE);
        } else {
            randomBadge.setVisibility(View.GONE);
        }
        // The header title and the name line both show the owner's name followed by the same
        // suffix.
        headerTitleText.setText(redWarsDetailData.getName() + "的福包");
        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), redWarsDetailData.getPic(), coverImage, R.mipmap.default_avatar);
        nameText.setText(redWarsDetailData.getName() + "的福包");
        companyText.setText(redWarsDetailData.getCompany());
        totalText.setText(redWarsDetailData.getTotal());
        // Shows the total money in yuan and the claimed count over the total count.
        moneyText.setText("共" + redWarsDetailData.getMoney() + "元，已领取" + redWarsDetailData.getGet_num() + "/" + redWarsDetailData.getNum() + "个");
        // Page 1 replaces the rows, and any later page is appended, so a refresh or tab switch
        // never mixes orders.
        if (redWarsDetailData.getList().current_page == 1) {
            dataList.clear();
            dataList.addAll(data);
        } else {
            dataList.addAll(data);
        }
        listAdapter.notifyDataSetChanged();
        // Reports the current and last page to the list, which passes its page index back through
        // onLoadMore.
        listView.setPage(redWarsDetailData.getList().current_page, redWarsDetailData.getList().last_page);
    }

    @Override
    public void onRedPacketLoaded(final RedPacked redPacked) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(getContext(), redPacked.getUrl());
                if (bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ShareManager.getInstance().shareBitmap(getContext(), bitmap, 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onCheckSuccess(RedWarsCheckBean redWarsCheckBean) {
        // The grab call reuses the "rp_uid" extra from the launching intent rather than a stored
        // field.
        sharePresenter.loadRedWars(rpId, getIntent().getStringExtra("rp_uid"));
    }

    /** The grab's answer (loadRedWars hands it here): the amount, or none left; the list follows. */
    @Override
    public void onCheckFailure(RedWarsCheckBean redWarsCheckBean) {
        ((RedWarsResultDialog) DialogFactory.getInstance().createDialog(this, DialogFactory.DialogType.GRAB_THE_BAG)).showResult(redWarsCheckBean);
        // Keeps the current tab's order key and restarts at page 1, so the list is replaced rather
        // than appended.
        presenter.loadRedWarsDetail(rpId, sortByDefault ? "" : "num", 1);
    }
}

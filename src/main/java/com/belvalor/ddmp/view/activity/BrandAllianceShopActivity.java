/*
 * Shows a goods grid for a shop, a category or a keyword, fetched page by page in a chosen sort
 * order. The intent extras decide which filters (umopenid, gcopenid, keyword, is_team) go into
 * every request, and whether the shop banner or the info and tab bars are visible. loadGoods is
 * the single fetch path. A tab click sets sortType and sortOrder and resets page to 1 before
 * calling it; the scroll listener calls it with the current page once the bottom is reached. Each
 * response replaces the list on page 1, appends items and advances page, and hasMore controls
 * whether the next scroll triggers another load.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAllianceShopInfo;
import com.belvalor.ddmp.bean.ComGoods;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ComGoodsAdapter;
import unnamed.ConfirmDialog4;
import unnamed.DisplayUtils;
import unnamed.GsonRequest;
import unnamed.ImageLoadUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.RequestQueue;

/**
 * 联盟商家
 */
public class BrandAllianceShopActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView titleView;
    private View shopActionView;
    private View shopInfoView;
    private ImageView shopImage;
    /**
     * Volley queue owned by this activity; every goods request is tagged getgoods so it can be
     * cancelled on a new load and in onDestroy.
     */
    private RequestQueue requestManager;

    // get info
    private String from;
    private String brandKey;
    private String umopenid; //品牌商家
    private String kindName; //分类名称
    private String goodsOpenId; //分类id
    private String keyword;//搜索关键词
    private String shopName;//商家名称
    private String shopImg;//商家图片
    private String isTeam;

    // scrolled, load more
    private NestedScrollView scrollView;
    private MeGridView goodsGrid;
    private ComGoodsAdapter goodsAdapter;
    private ArrayList<ComGoods> goodsList = new ArrayList<>();
    /**
     * Starts false, so scrolling loads nothing until a page returns items. It becomes true after
     * each non-empty page and false when a scroll load starts or a later page comes back empty,
     * which stops repeated touches at the bottom from queuing several loads.
     */
    private boolean hasMore;
    /**
     * Next page number to request: starts at 1, is reset to 1 by every tab click and is
     * incremented by each non-empty response.
     */
    private int page = 1;

    private TextView newTab;
    private TextView priceTab;
    private TextView salesTab;
    private ImageView priceUpArrow;
    private ImageView priceDownArrow;
    private View loadingView;

    /**
     * Sent as the type parameter; the tab clicks set it to new, price or sales_num.
     */
    private String sortType = "new";
    /**
     * Sent as order only when non-empty; only the price tab sets it, to asc or desc.
     */
    private String sortOrder = "";//asc,desc
    /**
     * Direction the next price-tab click will use, not the one currently shown: a price click
     * sorts by it and then flips it, and the new and sales tabs reset it to true.
     */
    private boolean sortAscending = true;  //true：↑；false：↓

    private TextView newIndicator;
    private TextView priceIndicator;
    private TextView salesIndicator;

    private ConfirmDialog4 loadingDialog;
    private View emptyView;

    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_alliance_shop_test);

        // Read before initViews because the banner height is derived from the screen width there.
        screenWidth = DisplayUtils.getScreenWidth(BrandAllianceShopActivity.this);
        context = this;
        requestManager = Volley.newRequestQueue(context);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending goods request before the queue stops, so its response is not delivered
        // to this finished screen.
        requestManager.cancelAll("getgoods");
        requestManager.stop();
        super.onDestroy();
    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        // With no extras every filter stays null and the request is sent with only the shared
        // parameters, type and page.
        if (extras != null) {
            from = extras.getString("from");

            // param for 商家
            umopenid = extras.getString("umopenid");

            // param for 分类
            goodsOpenId = extras.getString("gcopenid");

            // param for 搜索
            keyword = extras.getString("keyword");

            // 分类名称
            kindName = extras.getString("kindname");
            //商家名称
            shopName = extras.getString("shopname");
            shopImg = extras.getString("shopimg");

            isTeam = extras.getString("is_team","");
        }

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        findViewById(R.id.back_iv).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_text_title);
        titleView.setText(shopName);
        shopInfoView = findViewById(R.id.info_container);
        shopActionView = findViewById(R.id.tab_container);
        shopImage = (ImageView) findViewById(R.id.image_brand_top);
        // The banner keeps a 125:76 width-to-height ratio. A 1080 px screen gives 76 * 1080 / 125
        // = 656 px, since integer division truncates 656.64. Multiplying first keeps precision,
        // because 76 / 125 alone would be 0 in int arithmetic.
        shopImage.getLayoutParams().height = 76 * screenWidth / 125;

        // Only an empty string gets the placeholder image; any other value, including null, is
        // passed to ImageLoadUtils.
        if ("".equals(shopImg)){
            shopImage.setImageResource(R.mipmap.icon_empty_picture);
        }else {
            ImageLoadUtils.loadImageDefault(context, shopImg, shopImage);
        }

        findViewById(R.id.rl_new).setOnClickListener(this);
        findViewById(R.id.rl_price).setOnClickListener(this);

        findViewById(R.id.rl_sales).setOnClickListener(this);
        salesTab = (TextView) findViewById(R.id.tv_sales);
        salesTab.setText(getResources().getString(R.string.sales_num));
        newTab = (TextView) findViewById(R.id.tv_new);
        priceTab = (TextView) findViewById(R.id.tv_price);
        priceUpArrow = (ImageView) findViewById(R.id.image_scroll_view_arrow_up);
        priceDownArrow = (ImageView) findViewById(R.id.image_scroll_view_arrow_down);
        newIndicator = (TextView) findViewById(R.id.indicator_new);
        salesIndicator = (TextView) findViewById(R.id.indicator_sales);
        priceIndicator = (TextView) findViewById(R.id.indicator_price);

        emptyView = findViewById(R.id.no_data_ll);

        // Must run after the extras are read and the banner and bar views are looked up, because
        // it reads both.
        updateLayoutVisibility();
        scrollView = (NestedScrollView) findViewById(R.id.nested_container);
        goodsGrid = (MeGridView) findViewById(R.id.grid_goods);
        loadingView = findViewById(R.id.relative_layout_list_view_footer_progress_bar);
        // The click handler indexes goodsList by position, so it depends on the adapter showing
        // that same list in order.
        goodsAdapter = new ComGoodsAdapter(context, goodsList, new ComGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putString("url", goodsList.get(position).getGoods_url());
                extras.putString("gid", goodsList.get(position).getGopenid());
                // is_team is forwarded only when it equals "1", matching how it is sent in the
                // request.
                if ("1".equals(isTeam)){
                    extras.putString("is_team",isTeam);
                }
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        goodsGrid.setAdapter(goodsAdapter);
        setupScrollListener();

        // On this first pass loadingDialog is still null, so it is only created here; show is
        // reached only if a dialog already exists.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }

        loadGoods();
    }

    private void loadGoods() {
        // Cancelling the tagged request first means that after a quick tab switch only the latest
        // load delivers a response; Volley does not deliver cancelled requests.
        requestManager.cancelAll("getgoods");
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        // Each filter is added only when its extra was present, so any combination of shop,
        // category and keyword may be sent together.
        if (umopenid != null) {//根据商户获取商品
            map.put("umopenid", umopenid);
        }
        if (goodsOpenId != null) {//根据分类获取商户获取商品
            map.put("gcopenid", goodsOpenId);
        }
        if (keyword != null) {//根据关键词获取商户获取商品
            map.put("keyword", keyword);
        }
        map.put("type", "" + sortType);
        if (!sortOrder.equals("")) {
            map.put("order", sortOrder);
        }
        if ("1".equals(isTeam)){
            map.put("is_team",isTeam);
        }
        // The current page goes out as p; after two non-empty pages this sends p=3.
        map.put("p", "" + page);

        GsonRequest request = new GsonRequest<>(ApiUrls.supplySearch, BrandAllianceShopInfo.class,
                new Response.Listener<BrandAllianceShopInfo>() {
                    @Override
                    public void onResponse(BrandAllianceShopInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // A page-1 response replaces the old results, so a new sort starts from an
                        // empty grid instead of appending to the previous order.
                        if (page == 1) {
                            goodsList.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }
                        loadingView.setVisibility(View.GONE);
                        // For any other result code only the dialog and footer are hidden, which
                        // happens above, and the list keeps what it had.
                        if (response.getResult().getCode() == 10000) {

                            ArrayList<ComGoods> items = response.getData().getList();
                            if (items != null && items.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                goodsList.addAll(items);
                                goodsAdapter.notifyDataSetChanged();
                                // For example, after the first non-empty response page becomes 2,
                                // and the next bottom scroll is allowed to load it.
                                hasMore = true;
                                page += 1;
                            } else {
                                // An empty later page ends paging and shows the no-more toast; an
                                // empty first page shows the empty view instead.
                                if (page != 1) {
                                    hasMore = false;
                                    showToast(getResources().getString(R.string.no_more_info));
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure page does not advance and hasMore is left unchanged; the adapter is
                // refreshed so the grid redraws with the current list.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingView.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.network_err));
                goodsAdapter.notifyDataSetChanged();
            }
        }, map, context);

        request.setTag("getgoods");
        requestManager.add(request);
    }

    private void updateLayoutVisibility() {
        // A shop id shows only the banner. Every other case shows the info and tab bars and hides
        // the banner, and the last two branches do the same thing.
        if (umopenid != null) {//根据商户获取商品
            shopImage.setVisibility(View.VISIBLE);
            shopInfoView.setVisibility(View.GONE);
            shopActionView.setVisibility(View.GONE);
        } else if (goodsOpenId == null && keyword == null && brandKey == null) {
            shopInfoView.setVisibility(View.VISIBLE);
            shopActionView.setVisibility(View.VISIBLE);
            shopImage.setVisibility(View.GONE);
            
        } else {
            shopInfoView.setVisibility(View.VISIBLE);
            shopActionView.setVisibility(View.VISIBLE);
            shopImage.setVisibility(View.GONE);
        }
    }

    private void setupScrollListener() {
        // Checked on every touch event, not only on scroll changes; returning false lets the
        // scroll view handle the touch as usual.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The largest vertical scroll offset: child height minus viewport height. It equals
                // scrollY only at the very bottom.
                int maxScrollY = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                int scrollY = scrollView.getScrollY();
                // reached the bottom: load the next page after a short delay
                if (maxScrollY == scrollY && hasMore) {
                    // Cleared before the delayed load so that more touches at the bottom during
                    // the one-second wait do not schedule extra loads.
                    hasMore = false;
                    loadingView.setVisibility(View.VISIBLE);

                    // The Handler is created on the UI thread, so loadGoods runs there 1000 ms
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadGoods();
                        }
                    }, 1000);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.rl_new) {
            // The new tab greys both price arrows and resets sortAscending, so the next price
            // click sorts ascending.
            highlightTab(newTab);
            showIndicator(newIndicator);
            priceUpArrow.setImageResource(R.mipmap.icon_arrow_up_no);
            priceDownArrow.setImageResource(R.mipmap.icon_arrow_down_no);
            loadingDialog.show();
            sortAscending = true;
            sortType = "new";
            sortOrder = "";
            page = 1;
            loadGoods();
            // Scrolls back to the top because the page-1 response replaces the whole list.
            scrollView.smoothScrollTo(0, 0);

        } else if (i == R.id.rl_price) {
            highlightTab(priceTab);
            showIndicator(priceIndicator);

            // Repeated price clicks alternate: first ascending, then descending, then ascending
            // again, each time from page 1.
            if (sortAscending) {
                priceUpArrow.setImageResource(R.mipmap.icon_arrow_up_yes);
                priceDownArrow.setImageResource(R.mipmap.icon_arrow_down_no);
                loadingDialog.show();
                sortType = "price";
                sortOrder = "asc";
                page = 1;
                loadGoods();
                scrollView.smoothScrollTo(0, 0);

            } else {
                priceUpArrow.setImageResource(R.mipmap.icon_arrow_up_no);
                priceDownArrow.setImageResource(R.mipmap.icon_arrow_down_yes);
                loadingDialog.show();
                sortType = "price";
                sortOrder = "desc";
                page = 1;
                loadGoods();
                scrollView.smoothScrollTo(0, 0);
            }

            // Flipped after the request is built, so it always holds the direction for the next
            // price click.
            sortAscending = !sortAscending;
        } else if (i == R.id.rl_sales) {
            highlightTab(salesTab);
            showIndicator(salesIndicator);
            priceUpArrow.setImageResource(R.mipmap.icon_arrow_up_no);
            priceDownArrow.setImageResource(R.mipmap.icon_arrow_down_no);
            loadingDialog.show();
            sortAscending = true;
            sortType = "sales_num";
            sortOrder = "";
            page = 1;
            loadGoods();
            scrollView.smoothScrollTo(0, 0);

        }
    }

    /**
     * Resets all three tabs to the unselected colour, then colours the one matching by reference;
     * a view that is none of the three leaves all unselected.
     */
    private void highlightTab(TextView tabTextView) {
        newTab.setTextColor(getResources().getColor(R.color.tab_unselected_text_color));
        priceTab.setTextColor(getResources().getColor(R.color.tab_unselected_text_color));
        salesTab.setTextColor(getResources().getColor(R.color.tab_unselected_text_color));

        if (tabTextView == newTab) {
            newTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        } else if (tabTextView == priceTab) {
            priceTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        } else if (tabTextView == salesTab) {
            salesTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        }
    }

    /**
     * Same pattern as highlightTab: hides all three indicators, then shows only the one that
     * matches by reference.
     */
    private void showIndicator(TextView indicatorTextView) {
        newIndicator.setVisibility(View.GONE);
        salesIndicator.setVisibility(View.GONE);
        priceIndicator.setVisibility(View.GONE);

        if (indicatorTextView == newIndicator) {
            newIndicator.setVisibility(View.VISIBLE);
        } else if (indicatorTextView == salesIndicator) {
            salesIndicator.setVisibility(View.VISIBLE);
        } else if (indicatorTextView == priceIndicator) {
            priceIndicator.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Shows a paged grid of goods from the brand-agent list endpoint, filtered by whichever of the
 * ptopenid, umopenid, gcopenid or keyword extras the launching intent supplies. initView reads the
 * extras, sets which header parts are visible and starts loadGoods for page 1. The sort tabs in
 * onClick reset page to 1 and change sortType and sortOrder before reloading. The scroll view's
 * touch listener appends the next page once the bottom is reached. goodsList is shared by the
 * adapter, the response handler, the item-click handler and onEvent, and each change to it is
 * followed by notifyDataSetChanged.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ComDetailEvent;
import com.belvalor.ddmp.bean.ComGoods;
import com.belvalor.ddmp.bean.ComGoodsData;
import com.belvalor.ddmp.bean.ComGoodsInfo;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ComGoodsAdapter2;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoadUtils;
import unnamed.GsonRequest;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class ComGoodsListActivity extends BaseActivity implements View.OnClickListener {

    private View loadingView;
    private View emptyView;

    /**
     * Optional filter ids from the intent extras; each non-null one is added to the request
     * parameters and also decides which header parts updateHeaderVisibility shows.
     */
    private String ptOpenId;
    private String umOpenId;
    private String gcOpenId;
    private String keyword; //搜索关键字
    private Context context;

    private TextView titleView;
    private ImageView headerImage;
    private ImageView searchButton;
    private NestedScrollView scrollView;
    private MeGridView gridView;
    private ComGoodsAdapter2 goodsAdapter;

    private TextView defaultTab, priceTab, salesTab;
    private TextView defaultIndicator, priceIndicator, salesIndicator;
    private ImageView priceUpArrow, priceDownArrow;
    /**
     * Used only as a title fallback when the reply has no company name and neither keyword nor
     * ptOpenId is set.
     */
    private String kindName;

    private ConfirmDialog4 loadingDialog;
    private RequestQueue requestQueue;
    private String from;
    private int screenWidth;

    private View filterLayout;
    private View extraLayout;

    /**
     * The order the next price-tab tap requests: true means that tap asks for asc, after which the
     * flag flips.
     */
    private boolean priceAscending = true;
    /**
     * Next page to request; starts at 1, is reset to 1 by every sort tab, and increments only
     * after a response brings a non-empty list.
     */
    private int page = 1;
    /**
     * Set true when a non-empty page arrives and cleared before a load-more is scheduled, so
     * touches at the bottom trigger at most one pending page load.
     */
    private boolean hasMore;
    /**
     * Owned by this activity and passed to the adapter; page-1 responses clear it and later pages
     * append to it.
     */
    private ArrayList<ComGoods> goodsList = new ArrayList<>();
    private int sortType = 1; //default sort
    /**
     * Sent as the sort parameter: empty for the default and sales tabs, asc or desc for the price
     * tab.
     */
    private String sortOrder = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492938);
        screenWidth = DisplayUtils.getScreenWidth(this);
        context = this;
        // Each instance creates its own Volley queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(context);
        // Paired with unregister in onDestroy; while registered, ComDetailEvent posts reach
        // onEvent.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            from = data.getString("from");
            ptOpenId = data.getString("ptopenid");
            umOpenId = data.getString("umopenid");
            gcOpenId = data.getString("gcopenid");
            keyword = data.getString("keyword");
            kindName = data.getString("kindname");
        }

        findViewById(R.id.top_back_nail).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title_tv);
        searchButton = (ImageView) findViewById(R.id.top_right_nail);
        searchButton.setImageResource(2131559320);
        searchButton.setOnClickListener(this);
        filterLayout = findViewById(R.id.filter_layout);
        extraLayout = findViewById(R.id.extra_layout);

        headerImage = (ImageView) findViewById(R.id.com_goods_list_header_image);
        // Keeps the header at a 125:76 width-to-height ratio, e.g. a 1080-pixel screen gives 1080
        // * 76 / 125 = 656 pixels after integer division.
        headerImage.getLayoutParams().height = screenWidth * 76 / 125;
        findViewById(R.id.com_goods_list_price_def_lay).setOnClickListener(this); //default
        findViewById(R.id.com_goods_list_prince_sort).setOnClickListener(this); //price
        findViewById(R.id.com_goods_list_sales_lay_2).setOnClickListener(this); //sales

        defaultTab = (TextView) findViewById(R.id.com_goods_list_price_def);
        priceTab = (TextView) findViewById(R.id.com_goods_list_prince_sort_tv);
        salesTab = (TextView) findViewById(R.id.com_goods_list_sales_tv_2);
        priceUpArrow = (ImageView) findViewById(R.id.com_goods_list_price_sort_up_iv);
        priceDownArrow = (ImageView) findViewById(R.id.com_goods_list_price_sort_down_iv);

        defaultIndicator = (TextView) findViewById(R.id.com_goods_list_price_def_indicator);
        salesIndicator =(TextView) findViewById(R.id.com_goods_list_sales_indicator_2);
        priceIndicator = (TextView) findViewById(R.id.com_goods_list_price_sort_indicator);

        emptyView = findViewById(R.id.company_goods_empty_view);

        // Must run after searchButton, headerImage, filterLayout and extraLayout are looked up,
        // because it sets their visibility.
        updateHeaderVisibility();

        scrollView = (NestedScrollView) findViewById(R.id.company_goods_scrollview);
        gridView = (MeGridView) findViewById(R.id.company_goods_grid_view);
        loadingView = findViewById(R.id.company_goods_loading_view);
        goodsAdapter = new ComGoodsAdapter2(gridView, context, goodsList);
        gridView.setAdapter(goodsAdapter);

        setupListeners();
        loadingDialog = new ConfirmDialog4(context);
        // The first load uses page 1 and sortType 1 from the field initialisers and does not show
        // the loading dialog, unlike tab taps.
        loadGoods();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the detail screen opened from a grid item returns RESULT_OK under request code 1,
        // the same result is set for this activity's caller.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
        }
    }

    /**
     * A umopenid list shows only the header image, and the early return gives it priority over the
     * other ids. A list filtered by gcopenid, keyword or ptopenid shows the filter bar without
     * search. An unfiltered list shows both the filter bar and the search button.
     */
    private void updateHeaderVisibility() {
        if (umOpenId != null) {
            searchButton.setVisibility(View.GONE);
            headerImage.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            return;
        }
        if (gcOpenId != null || keyword != null || ptOpenId != null) {
            searchButton.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // load the next page once the scroll view reaches its bottom
                if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight()
                        == scrollView.getScrollY() && hasMore) {
                    // Cleared before the delayed load so repeated touch events at the bottom queue
                    // no further loads; onResponse sets it again only if the page was non-empty.
                    hasMore = false;
                    loadingView.setVisibility(View.VISIBLE);
                    // The next page is requested after a 1000 ms delay while loadingView is
                    // visible.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadGoods();
                        }
                    }, 1000);
                }
                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes goodsList, the list given to the adapter, to get the item's
                // url and gopenid.
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", goodsList.get(i).getGoods_url());
                bundle.putString("gid", goodsList.get(i).getGopenid());
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void loadGoods() {
        // Cancelling any request tagged getgoods stops an older page or sort order from being
        // delivered after a newer request, e.g. when a tab is tapped during a load-more.
        requestQueue.cancelAll("getgoods");
        // Common params come first; the filter ids are added only when non-null, while type, sort
        // and p are always sent.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        if (ptOpenId != null) {
            params.put("ptopenid", ptOpenId);
        }
        if (umOpenId != null) {
            params.put("umopenid", umOpenId);
        }
        if (gcOpenId != null) {
            params.put("gcopenid", gcOpenId);
        }
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("type", "" + sortType);
        params.put("sort", sortOrder);
        params.put("p", "" + page);
        GsonRequest<ComGoodsInfo> request = new GsonRequest<>(ApiUrls.brandAgentLists, ComGoodsInfo.class, new Response.Listener<ComGoodsInfo>() {
            @Override
            public void onResponse(ComGoodsInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A page-1 reply replaces the list; later pages append to it.
                if (page == 1) {
                    goodsList.clear();
                }
                loadingView.setVisibility(View.GONE);
                // Code 10000 takes the success branch; any other code shows the server's own
                // message.
                if (response.getResult().getCode() == 10000) {
                    ComGoodsData goodsData = response.getData();
                    if (goodsData != null) {
                        if (page == 1) { //set title and image
                            // Title precedence: company name from the reply, then the keyword in
                            // quotes, then a fixed title when ptopenid is set, then kindName, then
                            // a default string.
                            if (goodsData.getCompany() != null) {
                                titleView.setText(goodsData.getCompany());
                            } else if (keyword != null) {
                                titleView.setText(getResources().getString(2131689774) + "“" + keyword + "”");
                            } else if (ptOpenId != null) {
                                titleView.setText(getResources().getString(2131689896));
                            } else if (kindName != null){
                                titleView.setText(kindName);
                            } else {
                                titleView.setText(getResources().getString(2131689793));
                            }

                            // A null img leaves the header as it is; an empty string shows a
                            // bundled image instead of loading a URL.
                            if (goodsData.getImg() != null) { //set banner image
                                if (!goodsData.getImg().equals("")) {
                                    ImageLoadUtils.loadBitmap(context, headerImage, goodsData.getImg());
                                } else {
                                    headerImage.setImageResource(2131558835);
                                }
                            }
                        }
                        ArrayList<ComGoods> list = goodsData.getGoods_list();
                        // A non-empty page enables the next load-more and advances page, e.g.
                        // after page 1 arrives with items, the next scroll asks for page 2.
                        if (list != null && list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            goodsList.addAll(list);
                            hasMore = true;
                            page++;
                        } else {
                            // An empty later page ends paging with a message; an empty first page
                            // shows the empty view instead.
                            if (page != 1) {
                                hasMore = false;
                                showMessage(getResources().getString(2131690874));
                            } else {
                                emptyView.setVisibility(View.VISIBLE); //no data
                            }
                        }
                    } else {
                        showMessage(getResources().getString(2131690338));
                    }
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every reply so the grid reflects the cleared or extended list.
                goodsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors leave page and hasMore unchanged; after a failed load-more hasMore stays
                // false, so scrolling does not request again until a tab tap reloads page 1.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingView.setVisibility(View.GONE);
                showMessage(getResources().getString(2131690126));
                goodsAdapter.notifyDataSetChanged();
            }
        }, params, context);
        // The tag is what cancelAll matches here and in onDestroy.
        request.setTag("getgoods");
        requestQueue.add(request);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_nail:
                finish();
                break;

            // Each sort tab follows the same order: restyle tabs and indicator, show the loading
            // dialog, set the sort fields, reset page to 1, reload, then scroll to the top.
            case R.id.com_goods_list_price_def_lay:
                highlightTab(defaultTab);
                showTabIndicator(defaultIndicator);

                priceUpArrow.setImageResource(2131558705);
                priceDownArrow.setImageResource(2131558706);

                loadingDialog.show();
                // Leaving the price tab resets it, so the next price tap sorts ascending again.
                priceAscending = true;
                sortType = 1; //change sort type to default
                sortOrder = "";
                page = 1;
                loadGoods();
                scrollView.smoothScrollTo(0,0);
                break;

            case R.id.com_goods_list_sales_lay_2:
                highlightTab(salesTab);
                showTabIndicator(salesIndicator);

                priceUpArrow.setImageResource(2131558705);
                priceDownArrow.setImageResource(2131558706);

                loadingDialog.show();
                priceAscending = true;
                sortType = 2; //change sort type to sales
                sortOrder = "";
                page = 1;
                loadGoods();
                scrollView.smoothScrollTo(0,0);
                break;

            case R.id.com_goods_list_prince_sort:
                highlightTab(priceTab);
                showTabIndicator(priceIndicator);

                // priceAscending is the order this tap requests and flips afterwards, so repeated
                // taps go asc, desc, asc starting from true.
                if (priceAscending) { //change buttons
                    priceUpArrow.setImageResource(2131558704);
                    priceDownArrow.setImageResource(2131558706);

                    loadingDialog.show();
                    sortType = 3;
                    sortOrder = "asc";
                    page = 1;
                    loadGoods();
                    scrollView.smoothScrollTo(0,0);
                } else {
                    priceUpArrow.setImageResource(2131558705);
                    priceDownArrow.setImageResource(2131558707);

                    loadingDialog.show();
                    sortType = 3;
                    sortOrder = "desc";
                    page = 1;
                    loadGoods();
                    scrollView.smoothScrollTo(0,0);
                }
                priceAscending = !priceAscending;
                break;

            case R.id.top_right_nail:
                // RESULT_OK is set before search opens; the caller only receives it once this
                // activity finishes.
                setResult(RESULT_OK);
                Intent intent = new Intent(context, BrandAgencySearchActivity.class);
                intent.putExtra("from", "agency");
                startActivity(intent);
                break;
        }
    }

    /**
     * Resets all three tab colours, then recolours the one matching targetTV by reference; any
     * other view leaves all three in the base colour.
     */
    private void highlightTab(TextView targetTV) {
        defaultTab.setTextColor(getResources().getColor(2131099776));
        priceTab.setTextColor(getResources().getColor(2131099776));
        salesTab.setTextColor(getResources().getColor(2131099776));

        if (targetTV == defaultTab) {
            defaultTab.setTextColor(getResources().getColor(2131099778));
        } else if (targetTV == priceTab) {
            priceTab.setTextColor(getResources().getColor(2131099778));
        } else if (targetTV == salesTab){
            salesTab.setTextColor(getResources().getColor(2131099778));
        }
    }

    /**
     * Same reset-then-select pattern as highlightTab, applied to the indicators' visibility.
     */
    private void showTabIndicator(TextView targetIndicator) {
        defaultIndicator.setVisibility(View.GONE);
        salesIndicator.setVisibility(View.GONE);
        priceIndicator.setVisibility(View.GONE);

        if (targetIndicator == defaultIndicator) {
            defaultIndicator.setVisibility(View.VISIBLE);
        } else if (targetIndicator == salesIndicator) {
            salesIndicator.setVisibility(View.VISIBLE);
        } else if (targetIndicator == priceIndicator) {
            priceIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(ComDetailEvent data) {
        // Every item whose gopenid matches is marked chosen and its agent_num is incremented, e.g.
        // 4 becomes 5; the loop does not stop at the first match, so duplicates are each updated.
        String agentValue = data.getgopenid();
        for (int i = 0; i < goodsList.size(); i++) {
            if (agentValue.equals(goodsList.get(i).getGopenid())) {
                goodsList.get(i).setIs_choose(1);
                // agent_num is held as a string, so it is parsed, incremented and written back as
                // text; a non-numeric value throws NumberFormatException.
                int n = Integer.parseInt(goodsList.get(i).getAgent_num()) + 1;
                goodsList.get(i).setAgent_num("" + n);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching a destroyed activity; pending list requests
        // are then cancelled and the queue stopped.
        EventBus.getDefault().unregister(this);
        requestQueue.cancelAll("getgoods");
        requestQueue.stop();
        super.onDestroy();
    }
}

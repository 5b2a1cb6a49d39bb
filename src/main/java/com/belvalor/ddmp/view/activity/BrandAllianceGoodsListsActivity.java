/*
 * Pages through supply goods, loading the next page when a touch finds the scroll view at its
 * bottom. initViews reads the extras, sets the title, binds an empty goodsList to the adapter, and
 * shows the loading dialog. It then loads page 1 from supplySearch when from is "search",
 * otherwise from supplyIndexPage. Each non-empty page is appended and advances pageNo. hasMore
 * gates the touch listener so only one delayed load is pending at a time. Tapping a row opens
 * AllianceGoodsDetailActivity with that row's url and gid.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAllianceListBean;
import com.belvalor.ddmp.bean.BrandAllianceListInfo;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BrandAllianceListAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 供货商品列表
 */
public class BrandAllianceGoodsListsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;

    private MyListView goodsListView;
    private BrandAllianceListAdapter goodsAdapter;

    private ArrayList<BrandAllianceListBean> goodsList;

    /**
     * The next page to request, sent as "p". It starts at 1 and rises only after a non-empty page.
     * For example, pages 1 and 2 returning items leave it at 3; an empty page 3 keeps it at 3 and
     * shows no_more.
     */
    private int pageNo = 1;
    /**
     * This gates the scroll-triggered load. A load clears it, and a page with items, a failed
     * load or a non-success reply sets it again.
     */
    private boolean hasMore = true;

    private ScrollView scrollView;
    private View loadingFooter;
    /**
     * Chosen once in initViews and reused by every scroll-triggered load, so all pages come from
     * the same endpoint.
     */
    private String requestUrl = "";
    private String from;
    private String keyword;
    private View emptyView;


    private String type;
    private String gcopenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_alliance_goods_lists);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads; pending requests are not cancelled by tag first.
        requestQueue.stop();
    }

    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            type = bundle.getString("type");
            from = bundle.getString("from");
            gcopenid = bundle.getString("gcopenid");
            keyword = bundle.getString("keyword");
            // For a search, the title becomes the search_result string plus the quoted keyword. A
            // non-null topname then overrides it.
            if (from.equals("search")) {
                String searchTopname = bundle.getString("topname");
                String keyworkTitle = bundle.getString("keyword"); //供货联盟搜索标题
                if (keyworkTitle != null) {
                    titleTv.setText(getResources().getString(R.string.search_result) + "\"" + keyworkTitle + "\"");
                }
                if (searchTopname != null) {
                    titleTv.setText(searchTopname);
                }
            } else {
                // Outside search, the from value itself is the title text.
                titleTv.setText(from);
            }
        }


        scrollView = (ScrollView) findViewById(R.id.list_scroll_view);
        loadingFooter = findViewById(R.id.loading_footer_refresh);

        goodsList = new ArrayList<BrandAllianceListBean>();
        goodsListView = (MyListView) findViewById(R.id.goods_lists_view);
        goodsAdapter = new BrandAllianceListAdapter(context, goodsList);
        emptyView = findViewById(R.id.empty_ll);
        goodsListView.setAdapter(goodsAdapter);
        loadingDialog = new ConfirmDialog4(context);
        loadingDialog.show();
        if (from.equals("search")) { //搜索商品
            requestUrl = ApiUrls.supplySearch;
            loadGoods(requestUrl);
        } else { //首页，分类商品列表
            requestUrl = ApiUrls.supplyIndexPage;
            loadGoods(requestUrl);
        }

    }

    private void loadGoods(String requestUrl) {
        // type, keyword and gcopenid are sent only when present; the page number "p" is always
        // sent.
        HashMap map = CommonParamsBuilder.buildCommonParams(context);
        if (type != null) {
            map.put("type", type);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        if (gcopenid != null) {
            map.put("gcopenid", gcopenid);
        }
        map.put("p", pageNo + "");
        GsonRequest<BrandAllianceListInfo> gsonRequest = new GsonRequest<BrandAllianceListInfo>(requestUrl,
                BrandAllianceListInfo.class, new Response.Listener<BrandAllianceListInfo>() {
            @Override
            public void onResponse(BrandAllianceListInfo info) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The footer is hidden for every reply, successful or not.
                loadingFooter.setVisibility(View.GONE);
                if (info.getResult().getCode() == 10000) {
                    ArrayList<BrandAllianceListBean> listBeen = info.getData().getList();
                    // Only a non-empty page advances pageNo and re-arms hasMore for the next
                    // scroll load.
                    if (null != listBeen && listBeen.size() > 0) {
                        goodsList.addAll(listBeen);
                        pageNo++;
                        hasMore = true;
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                        // An empty page stops further scroll loads. Past page 1 it shows the
                        // no_more message; on page 1 it reveals the empty view.
                        if (pageNo != 1) { //不是第一页
                            showMessage(getResources().getString(R.string.no_more));
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // A non-success code re-arms loading without advancing pageNo, so the next
                    // scroll to the bottom retries the same page.
                    hasMore = true;
                    if (pageNo == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingFooter.setVisibility(View.GONE);
                // A network error also re-arms loading, again retrying the same page number.
                hasMore = true;
            }
        }, map, context);
        requestQueue.add(gsonRequest);
    }

    private void setListeners() {
        findViewById(R.id.top_left_back_layout).setOnClickListener(this);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The goods URL and gopenid go to the detail screen as "url" and "gid".
                String goodsUrl = goodsList.get(position).getGoods_url();
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", goodsUrl);
                bundle.putString("gid", goodsList.get(position).getGopenid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.getScaleY();
                // The scroll offset equals child height minus viewport height exactly at the
                // bottom. For example, content 2400 with viewport 1600 is at the bottom when
                // scrollY is 800. Clearing hasMore first stops later touches from queuing more
                // loads during the delay and the request.
                if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight()
                        == scrollView.getScrollY() && hasMore) {//已经到底部了
                    hasMore = false;
                    loadingFooter.setVisibility(View.VISIBLE);

                    // The Handler binds to the main thread, where touch callbacks run, so
                    // loadGoods runs there after 1000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadGoods(requestUrl); //加载商品
                        }
                    }, 1000);

                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back_layout:
                finish();
                break;
        }
    }
}

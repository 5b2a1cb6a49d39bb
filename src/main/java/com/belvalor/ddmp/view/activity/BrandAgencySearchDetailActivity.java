/*
 * Shows search results for the keyword passed in the "keyword" extra. onCreate runs initViews
 * (queue, keyword, views), then initAdapters (title, empty list bound to its adapter, loading
 * dialog, then searchGoods), then setListeners. searchGoods sends one request to brandAgentLists,
 * and on success appends the returned goods to goodsList. An empty result or a network error
 * reveals the empty view instead. Tapping a row opens ComGoodsListActivity with that row's
 * umopenid.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BrandAgencyGoodsBean;
import com.belvalor.ddmp.bean.BrandAgencyMainPageInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BrandAgencyGoodsAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 代理搜索结果界面
 */
public class BrandAgencySearchDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;
    private TextView titleView;
    private ListView resultListView;

    private String keyword;
    private ArrayList<BrandAgencyGoodsBean> goodsList;
    private BrandAgencyGoodsAdapter resultAdapter;

    private View emptyView;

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
        super.onDestroy();
        // Only stops the queue's threads; requests here carry no tag, so there is nothing to
        // cancel by tag.
        requestQueue.stop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_agency_search_detail);

        initViews();
        initAdapters();
        setListeners();
    }

    private void initViews() {
        // context and requestQueue are set here because initAdapters and searchGoods both rely on
        // them.
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }
        resultListView = (ListView) findViewById(R.id.brand_lists);
        titleView = (TextView) findViewById(R.id.title_tv);
        emptyView = findViewById(R.id.empty_ll);
    }

    private void initAdapters() {
        // For a keyword "tea" the title reads the search_result string followed by “tea”. A
        // missing extra leaves keyword null, which the concatenation prints as null.
        titleView.setText(getResources().getString(R.string.search_result) + "“" + keyword + "”");
        goodsList = new ArrayList<BrandAgencyGoodsBean>();
        resultAdapter = new BrandAgencyGoodsAdapter(context, goodsList, keyword);
        resultListView.setAdapter(resultAdapter);

        loadingDialog = new ConfirmDialog4(context);
        loadingDialog.show();

        searchGoods();
    }

    private void setListeners() {
        findViewById(R.id.top_left_back_layout).setOnClickListener(this);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly, which matches the adapter's rows one to
                // one.
                String umopenid = goodsList.get(position).getUmopenid();
                Intent intent = new Intent(context, ComGoodsListActivity.class);
                intent.putExtra("umopenid", umopenid);
                startActivity(intent);
            }
        });

    }

    /**
     * 代理搜索
     */
    private void searchGoods() {
        // Common parameters plus the keyword, with keyword_type fixed at "2".
        HashMap map = CommonParamsBuilder.buildCommonParams(context);
        map.put("keyword", keyword);
        map.put("keyword_type", "2");
        GsonRequest<BrandAgencyMainPageInfo> gsonRequest = new GsonRequest<BrandAgencyMainPageInfo>(ApiUrls.brandAgentLists,
                BrandAgencyMainPageInfo.class, new Response.Listener<BrandAgencyMainPageInfo>() {
            @Override
            public void onResponse(BrandAgencyMainPageInfo info) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // 10000 is the success code; any other code shows the server message without
                // revealing the empty view.
                if (info.getResult().getCode() == 10000) {
                    ArrayList<BrandAgencyGoodsBean> brandLists = info.getData().getGoods_list();
                    // A null or empty list reveals the empty view and returns before touching the
                    // adapter.
                    if (null == brandLists || brandLists.size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Appends rather than replaces; this screen makes only one request, so the
                    // list starts empty.
                    goodsList.addAll(brandLists);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    showMessage(info.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors close the dialog and show the empty view.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        }, map, context);
        requestQueue.add(gsonRequest);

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

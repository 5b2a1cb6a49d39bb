/*
 * Shows the shops returned for one keyword search. onCreate reads the keyword and an optional
 * is_team flag from the intent extras, fills in the title, and sends one Volley request whose
 * results are appended to the shared shops list behind the adapter. initViews must run before
 * bindData, because bindData reads the keyword, title view and list view that initViews assigns;
 * setListeners reads the same shops list when a row is tapped. A tap opens
 * BrandAllianceShopActivity for that shop, and the queue created in initViews is stopped in
 * onDestroy.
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
import com.belvalor.ddmp.bean.BrandAllianceSearchDetailInfo;
import com.belvalor.ddmp.bean.BrandAllianceSearchShopBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BrandAllianceSearchShopAdapter;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.RequestQueue;

/**
 * 搜索结果
 */
public class BrandAllianceSearchDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Volley queue owned by this activity: created in initViews and stopped in onDestroy, so
     * onDestroy relies on onCreate having run.
     */
    private RequestQueue requestManager;

    private TextView titleText;
    private String keyword;
    /**
     * Set to an empty string when the extra is absent, but left null when the intent carries no
     * extras at all; every read compares it with "1" through "1".equals, so either form is handled
     * without an exception.
     */
    private String isTeam;

    private ListView listView;
    /**
     * Shared by the adapter and the click listener: responses append to this same instance, and a
     * tapped row's position is used as an index into it.
     */
    private ArrayList<BrandAllianceSearchShopBean> shops;
    private BrandAllianceSearchShopAdapter shopAdapter;
    private ConfirmDialog4 loadingDialog;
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
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // activity is going away.
        requestManager.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_alliance_search_detail);

        initViews();
        bindData();
        setListeners();
    }

    private void initViews() {
        context = this;
        requestManager = Volley.newRequestQueue(context);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            keyword = extras.getString("keyword");
            isTeam = extras.getString("is_team","");
        }

        listView = (ListView) findViewById(R.id.list_view);
        titleText = (TextView) findViewById(R.id.head_text_title);
        emptyView = findViewById(R.id.no_data_ll);
    }

    private void bindData() {
        // The title is the search_result string followed by the keyword in curly quotes; for the
        // keyword tea it reads search_result + “tea”.
        titleText.setText(getResources().getString(R.string.search_result) + "“" + keyword + "”");

        shops = new ArrayList<>();
        shopAdapter = new BrandAllianceSearchShopAdapter(context, shops,keyword);
        listView.setAdapter(shopAdapter);

        // The dialog is shown before the request goes out, and both the success and error
        // listeners dismiss it if it is still showing.
        loadingDialog = new ConfirmDialog4(context);
        loadingDialog.show();

        requestSearch();
    }

    private void setListeners() {
        findViewById(R.id.back_iv).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so the click position indexes straight
                // into shops.
                String umopenid = shops.get(position).getUmopenid();
                Intent intent = new Intent(context, BrandAllianceShopActivity.class);
                intent.putExtra("shopname", shops.get(position).getName());
                intent.putExtra("shopimg", shops.get(position).getImg());
                intent.putExtra("umopenid", umopenid);
                // is_team is forwarded only when it equals "1", so the next screen receives the
                // extra only for team searches.
                if ("1".equals(isTeam)){
                    intent.putExtra("is_team",isTeam);
                }
                startActivity(intent);

            }
        });

    }

    private void requestSearch() {
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        // The shared parameters come from CommonParamsBuilder; the keyword is always added, and
        // is_team only for team searches.
        map.put("keyword", keyword);
        if ("1".equals(isTeam)){
            map.put("is_team",isTeam);
        }

        GsonRequest request = new GsonRequest<>(ApiUrls.supplyUmList, BrandAllianceSearchDetailInfo.class,
                new Response.Listener<BrandAllianceSearchDetailInfo>() {
                    @Override
                    public void onResponse(BrandAllianceSearchDetailInfo response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Only result code 10000 fills the list. Any other code shows the server's
                        // message as a toast and leaves the list and empty view unchanged.
                        if (response.getResult().getCode() == 10000) {
                            // Marks the result OK for any caller that started this screen for a
                            // result.
                            setResult(RESULT_OK);

                            ArrayList<BrandAllianceSearchShopBean> items = response.getData().getList();
                            // A null or empty list shows the empty view instead of leaving a blank
                            // list.
                            if (items != null && items.size() > 0) {
                                shops.addAll(items);
                                shopAdapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(response.getResult().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is dismissed and the empty view is shown.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        }, map, context);

        requestManager.add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so the id check has just one case.
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();

        }
    }
}

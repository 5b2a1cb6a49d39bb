/*
 * Shows a list of rate entries fetched once in onCreate with a Volley GsonRequest to
 * ApiUrls.wealthCashFree, sending the common parameters built from the context. A response with
 * code 10000 appends its list to rates, which backs RateAdapter. Any other code shows the server's
 * message. A network error shows a generic error toast. The request queue is created in onCreate
 * and stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.RateAdapter;
import com.belvalor.ddmp.bean.Rate;
import com.belvalor.ddmp.bean.RateInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class RateActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private Context context;
    /**
     * Each activity creates its own queue in onCreate, and onDestroy stops it before
     * super.onDestroy().
     */
    private RequestQueue requestQueue;
    /**
     * Both response callbacks dismiss this dialog only if it is showing.
     */
    private ConfirmDialog4 loadingDialog;
    private RecyclerView rateList;
    private RateAdapter rateAdapter;
    /**
     * Handed to RateAdapter. Successful loads append to it rather than replace it, so calling
     * loadRates twice would repeat the rows.
     */
    private ArrayList<Rate> rates=new ArrayList<>();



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
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rate);


        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }


    private void initViews() {
        findViewById(R.id.iv_title_imgleft).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_center);
        titleView.setText(getResources().getString(R.string.rate_instructions));
        rateList=(RecyclerView)findViewById(R.id.rv_rate);
        rateAdapter = new RateAdapter(context,rates);
        rateList.setAdapter(rateAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rateList.setLayoutManager(manager);
        loadingDialog = new ConfirmDialog4(context);
        loadRates();
    }

    private void loadRates() {
        HashMap<String, String> map = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<RateInfo> getUserRequest = new GsonRequest<RateInfo>(ApiUrls.wealthCashFree, RateInfo.class, new Response.Listener<RateInfo>() {
            @Override
            public void onResponse(RateInfo info) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Code 10000 means success. On success, a null data object or a null or empty list
                // leaves the list unchanged. Any other code shows the server's message.
                if(info.getResult().getCode()==10000){
                    if(info.getData()!=null){
                        ArrayList<Rate> list = info.getData().getList();
                        if(list!=null&&list.size()>0){
                            rates.addAll(list);
                        }
                    }
                }else {
                    Toast.makeText(context,info.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
                // The adapter is refreshed on every outcome, including failures, so the list
                // always redraws after a response.
                rateAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyeError) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A network failure shows a generic error toast and adds no rows.
                Toast.makeText(context, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                rateAdapter.notifyDataSetChanged();
            }
        }, map, context);
        requestQueue.add(getUserRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_imgleft:
                this.finish();
                break;
        }
    }
}

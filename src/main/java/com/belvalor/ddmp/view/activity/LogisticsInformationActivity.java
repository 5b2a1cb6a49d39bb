/*
 * Shows a shipment's courier and tracking number from the intent extras and lists its tracking
 * entries. onCreate fills the two labels and attaches an adapter over traces, then calls
 * loadTraces. loadTraces sends the common parameters plus both values to the express-info endpoint
 * through a Volley queue. On result code 10000 with a non-null list, the entries replace traces
 * and the adapter is notified; otherwise the server's message, or a generic error string on a
 * network failure, is toasted. onDestroy stops the queue.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ExpressInfo;
import com.belvalor.ddmp.bean.ExpressListInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;

/**
 * 物流信息：the courier ("logistics") and tracking number ("logistics_no") from the extras, and the
 * tracking entries the express query answers for them.
 */
public class LogisticsInformationActivity extends BaseActivity {
    private Context context;
    /**
     * Backing list of the adapter, changed in place so notifyDataSetChanged shows the new rows.
     */
    private ArrayList<String> traces = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_information);
        context = this;
        String logistics = getIntent().getStringExtra("logistics");
        String logisticsNo = getIntent().getStringExtra("logistics_no");
        ((TextView) findViewById(R.id.logistics_company_tv)).setText(logistics);
        ((TextView) findViewById(R.id.logistics_no_tv)).setText(logisticsNo);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, traces);
        ((ListView) findViewById(R.id.logistics_list)).setAdapter(adapter);
        loadTraces(logistics, logisticsNo);
    }

    private void loadTraces(String logistics, String logisticsNo) {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("logistics", logistics);
        params.put("logistics_no", logisticsNo);
        GsonRequest<ExpressInfo> request = new GsonRequest<>(ApiUrls.expressInfo, ExpressInfo.class, new Response.Listener<ExpressInfo>() {
            @Override
            public void onResponse(ExpressInfo response) {
                // Each check guards the getter after it; a success code with null data or a null
                // list still goes to the else branch and toasts the server message.
                if (response.getResult().getCode() == 10000 && response.getData() != null && response.getData().getList() != null) {
                    traces.clear();
                    for (ExpressListInfo item : response.getData().getList()) {
                        // Each row puts the entry's time on the first line and its description on
                        // the second.
                        traces.add(item.getTime() + "\n" + item.getContext());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, getResources().getString(R.string.error_system), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        // A new queue is made for this request and kept in the field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The guard covers the field being unset when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

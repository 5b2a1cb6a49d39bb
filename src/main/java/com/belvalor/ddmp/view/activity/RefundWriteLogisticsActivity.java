package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RcodeInfo;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;

/**
 * Sends the courier and tracking number of a returned parcel for the return "sn". A success
 * answer closes the screen with RESULT_OK.
 */
public class RefundWriteLogisticsActivity extends BaseActivity {
    private Context context;
    private EditText companyEdit;
    private EditText numberEdit;
    private String sn;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_write_logistics);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        sn = getIntent().getStringExtra("sn");
        companyEdit = (EditText) findViewById(R.id.return_logistics_et);
        numberEdit = (EditText) findViewById(R.id.return_logistics_no_et);
        findViewById(R.id.return_logistics_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    private void submit() {
        String company = companyEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        if (company.isEmpty() || number.isEmpty()) {
            showToast("请填写完整");
            return;
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", sn);
        params.put("return_logistics", company);
        params.put("return_logistics_no", number);
        requestQueue.add(new GsonRequest<>(ApiUrls.orderReturnSend, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
            @Override
            public void onResponse(RcodeInfo response) {
                if (response.getResult().getCode() == 10000) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(response.getResult().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.server_exception));
            }
        }, params, context));
    }
}

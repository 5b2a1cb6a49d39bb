package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * Refuses a refund or return request ("sn") with the reason typed in; the screen's title comes
 * from the "title" extra. A success answer closes it with RESULT_OK.
 */
public class RefuseRefundOrReturnActivity extends BaseActivity {
    private Context context;
    private EditText reasonEdit;
    private String sn;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_refund_or_return);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        sn = getIntent().getStringExtra("sn");
        ((TextView) findViewById(R.id.refuse_title_tv)).setText(getIntent().getStringExtra("title"));
        reasonEdit = (EditText) findViewById(R.id.refuse_reason_et);
        findViewById(R.id.refuse_submit_btn).setOnClickListener(new View.OnClickListener() {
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
        String reason = reasonEdit.getText().toString().trim();
        if (reason.isEmpty()) {
            showToast("请填写完整");
            return;
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", sn);
        params.put("reason", reason);
        requestQueue.add(new GsonRequest<>(ApiUrls.orderReturnRefuse, RcodeInfo.class, new Response.Listener<RcodeInfo>() {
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

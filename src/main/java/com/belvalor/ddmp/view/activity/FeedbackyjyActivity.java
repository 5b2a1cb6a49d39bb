/*
 * Runs the feedback form: the user picks one of six category rows, types the feedback and a phone
 * number, then taps the top-bar text to submit. onClick routes each tap. A category tap goes to
 * selectFeedbackType, which sets the shared feedbackType code and shows that row's check icon. A
 * submit tap runs validateInput and then submitFeedback, which posts the common parameters plus
 * type, content and mobile through the Volley queue. The queue is created in onCreate and stopped
 * in onDestroy, so requests can only be queued between those two calls.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;

public class FeedbackyjyActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    private ImageView typeIcon1, typeIcon2, typeIcon3, typeIcon4, typeIcon0, typeIcon5;

    private EditText contentEdit;
    private EditText phoneEdit;

    private RequestQueue requestQueue;
    private ConfirmDialog4 loadingDialog;
    private Context context;

    /**
     * Category code sent as the "type" parameter. It starts at "1", the same code
     * selectFeedbackType assigns for rl_yzxt, so a submit with no row tapped reports that
     * category.
     */
    private String feedbackType = "1";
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
        // Stops the dispatchers of the queue built in onCreate once the screen is gone. The null
        // check covers a destroy that comes before onCreate reached the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;

        // Each screen instance gets its own queue; submitFeedback only adds to it.
        requestQueue = Volley.newRequestQueue(context);
        initViews();

        SoftKeyboardResizer.attach(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.top_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_top_title);
        titleView.setText(getResources().getString(R.string.order_work_cause));

        contentEdit = findViewById(R.id.et_feedback);
        phoneEdit = findViewById(R.id.et_phone);


        // The fields and layout ids are offset from each other: typeIcon1..typeIcon4 hold
        // iv_check0..iv_check3, typeIcon0 holds iv_check4 and typeIcon5 holds iv_check5.
        // selectFeedbackType works through these field names, so a change to the layout ids must
        // keep this pairing.
        typeIcon1 = findViewById(R.id.iv_check0);
        typeIcon2 = findViewById(R.id.iv_check1);
        typeIcon3 = findViewById(R.id.iv_check2);
        typeIcon4 = findViewById(R.id.iv_check3);
        typeIcon0 = findViewById(R.id.iv_check4);
        typeIcon5 = findViewById(R.id.iv_check5);

        findViewById(R.id.rl_yzxt).setOnClickListener(this);
        findViewById(R.id.rl_xzgn).setOnClickListener(this);
        findViewById(R.id.rl_swhy).setOnClickListener(this);
        findViewById(R.id.rl_ptyj).setOnClickListener(this);
        findViewById(R.id.rl_qt).setOnClickListener(this);
        findViewById(R.id.rl_hgy).setOnClickListener(this);

        // The top bar's right-hand text view is reused as the submit button, restyled black on
        // white.
        submitButton = findViewById(R.id.top_bar_right_text);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(getResources().getString(R.string.submit));
        submitButton.setBackgroundColor(Color.WHITE);
        submitButton.setTextColor(Color.BLACK);
        submitButton.setOnClickListener(this);

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message per
     * tap: empty feedback, then empty phone, then phone length.
     */
    private boolean validateInput() {
        if (contentEdit.getText().toString().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.opinion_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        String phone = phoneEdit.getText().toString();
        if (phone.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is the only format rule applied to the number. For example, a 10-digit entry is
        // rejected here and any 11-character entry passes.
        if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    private void submitFeedback() {
        // One dialog instance is kept for the life of the screen; later submits call show on the
        // existing instance.
        if(loadingDialog == null){
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        // The type, content and mobile entries are added after the common parameters, so they
        // replace any same-named keys the builder returned.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", ""+feedbackType);
        params.put("content", contentEdit.getText().toString());
        params.put("mobile", phoneEdit.getText().toString());

        GsonRequest<ResultInfo> request = new GsonRequest<ResultInfo>(ApiUrls.msgOpinionAdd,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        // Both callbacks dismiss only a dialog that is showing, because dismissing
                        // a hidden one is not needed.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Code 10000 is the only success: a toast is shown and the screen closes.
                        // Any other code leaves the form open and shows the server's own message.
                        if(response.getResult().getCode() == 10000){
                            Toast.makeText(context, getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Every Volley error, whatever its cause, gets the same timeout-style
                        // message, and the form stays filled for a retry.
                        Toast.makeText(context, getResources().getString(R.string.buffer_timeout), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);

        requestQueue.add(request);

    }

    @Override
    public void onClick(View view) {
        // The six category rows share one branch that passes the clicked id on. Back closes the
        // screen without sending anything.
        switch (view.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.top_bar_right_text:
                if (validateInput()) {
                    submitFeedback();
                }
                break;
            case R.id.rl_swhy:
            case R.id.rl_yzxt:
            case R.id.rl_qt:
            case R.id.rl_ptyj:
            case R.id.rl_hgy:
            case R.id.rl_xzgn:
                selectFeedbackType(view.getId());
                break;
        }
    }

    /**
     * Maps each row to its code and shows exactly one check icon: rl_yzxt→"1"/typeIcon1,
     * rl_xzgn→"2"/typeIcon2, rl_swhy→"3"/typeIcon3, rl_ptyj→"4"/typeIcon4, rl_hgy→"5"/typeIcon5,
     * rl_qt→"0"/typeIcon0. An id outside these six changes nothing.
     */
    void selectFeedbackType(int id) {
        switch (id) {
            case R.id.rl_hgy:
                feedbackType = "5";
                typeIcon1.setVisibility(View.GONE);
                typeIcon2.setVisibility(View.GONE);
                typeIcon3.setVisibility(View.GONE);
                typeIcon4.setVisibility(View.GONE);
                typeIcon0.setVisibility(View.GONE);
                typeIcon5.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_yzxt:
                feedbackType = "1";
                typeIcon1.setVisibility(View.VISIBLE);
                typeIcon2.setVisibility(View.GONE);
                typeIcon3.setVisibility(View.GONE);
                typeIcon4.setVisibility(View.GONE);
                typeIcon0.setVisibility(View.GONE);
                typeIcon5.setVisibility(View.GONE);
                break;
            case R.id.rl_swhy:
                feedbackType = "3";
                typeIcon1.setVisibility(View.GONE);
                typeIcon2.setVisibility(View.GONE);
                typeIcon3.setVisibility(View.VISIBLE);
                typeIcon4.setVisibility(View.GONE);
                typeIcon0.setVisibility(View.GONE);
                typeIcon5.setVisibility(View.GONE);
                break;
            case R.id.rl_xzgn:
                feedbackType = "2";
                typeIcon1.setVisibility(View.GONE);
                typeIcon2.setVisibility(View.VISIBLE);
                typeIcon3.setVisibility(View.GONE);
                typeIcon4.setVisibility(View.GONE);
                typeIcon0.setVisibility(View.GONE);
                typeIcon5.setVisibility(View.GONE);
                break;
            case R.id.rl_ptyj:
                feedbackType = "4";
                typeIcon1.setVisibility(View.GONE);
                typeIcon2.setVisibility(View.GONE);
                typeIcon3.setVisibility(View.GONE);
                typeIcon4.setVisibility(View.VISIBLE);
                typeIcon0.setVisibility(View.GONE);
                typeIcon5.setVisibility(View.GONE);

                break;
            case R.id.rl_qt:
                feedbackType = "0";
                typeIcon1.setVisibility(View.GONE);
                typeIcon2.setVisibility(View.GONE);
                typeIcon3.setVisibility(View.GONE);
                typeIcon4.setVisibility(View.GONE);
                typeIcon0.setVisibility(View.VISIBLE);
                typeIcon5.setVisibility(View.GONE);
                break;
        }
    }
}

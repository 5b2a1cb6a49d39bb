/*
 * Collects an 11-character inviter mobile number, checks it with the server using type "1", and on
 * a successful reply shows a confirm dialog whose text and mode depend on the code returned. When
 * that code is 1 and the user confirms, bindInviter sends the same number with type "2" to the
 * same endpoint, then stores it as introducer in the saved login bean, sets result 1001 and
 * closes. The fields mobile, inviterType and tipView carry state from the query reply to the
 * dialog and to the bind call, so bindInviter relies on queryInviter having run first. One Volley
 * queue created in onCreate carries both requests and is stopped in onDestroy.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.InviterInfo;
import com.belvalor.ddmp.bean.LoginBean;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog;
import unnamed.GsonRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;
import unnamed.AppPrefs;
import com.android.volley.VolleyError;

/**
 * 填写邀请人
 */
public class MineInviterActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private RequestQueue requestQueue;
    private EditText mobileInput;
    private String title;
    private TextView submitButton;
    /**
     * Trimmed text taken by checkMobileInput; both queryInviter and bindInviter send this same
     * value, so the bound number is the one that was queried.
     */
    private String mobile;
    /**
     * Created anew on each valid submit; both listeners of the query dismiss it only when
     * isShowing() reports true.
     */
    private ConfirmDialog loadingDialog;
    private TextView tipView;
    /**
     * Code from the last successful query reply; it picks the dialog mode and decides whether
     * confirming binds.
     */
    private int inviterType;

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
        // Stops the queue's dispatchers so no further queued request runs once the activity is
        // going away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_inviter);
        context = this;
        // One queue per activity instance; both the query and the bind request are added to it.
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    private void initViews() {
        // The header title comes from the launching intent's "title" extra.
        title = getIntent().getStringExtra("title");
        findViewById(R.id.mine_finish).setOnClickListener(this);
        TextView titleText = (TextView)findViewById(R.id.head_text_title);
        titleText.setText(title);
        mobileInput = findViewById(R.id.mine_inviter_number);
        // Caps typing at 11 characters, the exact length checkMobileInput demands, so a longer
        // number cannot be entered from the keyboard.
        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        submitButton = findViewById(R.id.mine_inviter_ok);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_finish:
                finish();
                break;
            case R.id.mine_inviter_ok:
                //校验输入是否合法
                if(checkMobileInput()){
                    // A fresh dialog per submit, so the listeners of this query work on the
                    // instance created here.
                    loadingDialog = new ConfirmDialog(context);
                    queryInviter();
                }
                break;
        }
    }

    private boolean checkMobileInput() {
        // Only the length is checked, not the characters; for example a trimmed 10-character entry
        // gets the "short" toast and returns false, while any 11 characters pass.
        mobile = mobileInput.getText().toString().trim();
        if(mobile.length() == 0||mobile == null){
            showToast(getResources().getString(R.string.toast_inviter_number_null));
            return false;
        }else{
            if(mobile.length() > 0 && mobile.length() < 11){
                showToast(getResources().getString(R.string.toast_inviter_number_short));
                return false;
            }
        }
        // Reached only with 11 or more characters; the length filter keeps typed input at no more
        // than 11.
        return mobile.length() == 11;
    }

    private void queryInviter() {
        // Common parameters come first, then mobile and type "1"; type "1" is the query step,
        // while bindInviter sends type "2" to the same URL for the binding step.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("mobile",mobile);
        params.put("type","1");
        GsonRequest<InviterInfo> request = new GsonRequest<>(ApiUrls.customerInfoSetPid, InviterInfo.class,
                new Response.Listener<InviterInfo>() {
                    @Override
                    public void onResponse(InviterInfo response) {
                        // Dismissed before any branch, so the dialog never stays up whatever the
                        // reply holds.
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // Only result code 10000 goes on to read the data; any other code shows
                        // the server's message as a toast.
                        if(response.getResult().getCode() == 10000){
                            String inviterName = response.getData().getName();
                            inviterType = response.getData().getCode();
                            // A new TextView per reply; showConfirmDialog reads this field as the
                            // dialog content, so it must be set before that call.
                            tipView = new TextView(context);
                            // Codes 1 and 2 each lead to a dialog; any other code builds nothing
                            // further and shows nothing.
                            if(inviterType == 1){
                                // With mobile M and name N the text is prefix + M + "(" + N + ")"
                                // + suffix; an empty name drops the bracketed part.
                                if("".equals(inviterName)){
                                    tipView.setText(getResources().getString(R.string.toast_main_inviter)+mobile
                                            +getResources().getString(R.string.toast_main_inviter2));
                                }else{
                                    tipView.setText(getResources().getString(R.string.toast_main_inviter)+mobile
                                            +"("+inviterName+")"
                                            +getResources().getString(R.string.toast_main_inviter2));
                                }
                                //code为1时，dialog模式为2
                                showConfirmDialog(2);
                            }else if(inviterType == 2){
                                //code为2时，dialog模式为1
                                tipView.setText(getResources().getString(R.string.toast_mine_inviter)+mobile
                                        +getResources().getString(R.string.toast_mine_inviter2));
                                showConfirmDialog(1);
                            }

                        }else{
                            showToast(response.getResult().getMsg());
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse failure only the dialog is dismissed; no message is shown
                // to the user.
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        },params,context);
        requestQueue.add(request);

    }

    private void showConfirmDialog(final int dialogType){
        // dialogType goes straight to ConfirmDialog; the caller chose 2 for inviter code 1 and 1
        // for inviter code 2.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, getResources().getString(R.string.confirm_main_inviter), dialogType, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //只有code为1时，确定后设置邀请人
                if(inviterType == 1){
                    Log.d("haha", "confirm: 1111111111111111111111111111111");
                    bindInviter();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // tipView is the view built in queryInviter's response listener for this same reply.
        confirmDialog.addContentView(tipView);
        confirmDialog.show();
    }

    private void bindInviter() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("mobile",mobile);
        // Same endpoint and number as the query, with type "2" for the binding step.
        params.put("type","2");
        GsonRequest<InviterInfo> request = new GsonRequest<>(ApiUrls.customerInfoSetPid, InviterInfo.class,
                new Response.Listener<InviterInfo>() {
                    @Override
                    public void onResponse(InviterInfo response) {
                        if(response.getResult().getCode() == 10000){
                            // Result 1001 tells the calling activity that the inviter was bound.
                            setResult(1001);

                            LoginBean loginBean = AppPrefs.getInstance(context)
                                    .getLoginBean();
                            // The cached login bean is updated with the same mobile and saved
                            // back, so later reads see the new introducer without another request.
                            loginBean.getBase().setIntroducer(mobile);
                            AppPrefs.getInstance(context).saveLoginBean(loginBean);
                            finish();
                        }else{
                            showToast(response.getResult().getMsg());
                        }
                    }
                },new Response.ErrorListener() {
            // Failures are silent: the activity stays open and nothing is saved.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        },params,context);
        requestQueue.add(request);

    }
}

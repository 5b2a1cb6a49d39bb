/*
 * Lets the user set a transaction password and sends it to the server. A tap on the top-right view
 * runs validateInput, and only if every check passes does submitTransPwd send the password with
 * the common parameters through a Volley queue owned by this activity. On success code 10000 the
 * cached login is marked as having a transaction password and the screen finishes with a result.
 * Any other code or a network error shows a toast and leaves the screen open, and the optional
 * type extra decides which result code the caller receives.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.HashMap;

import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.SoftKeyboardResizer;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * 交易密码
 */

public class SetTransPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView titleView;
    private RequestQueue requestQueue;
    private Context context;
    private ConfirmDialog4 progressDialog;
    /**
     * Read from the launching intent's extras; stays null when no extras are passed, which takes
     * the plain finish path on success.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_trans_pwd);
        context = this;
        // The queue is created per activity and stopped in onDestroy, so queued requests end with
        // the screen.
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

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

    private void initViews() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            type = bundle.getString("type");
        }
        backButton = (ImageView) findViewById(R.id.top_navi_left_back);
        backButton.setImageResource(R.mipmap.ic_back_btn);
        backButton.setOnClickListener(this);

        // The top-right view acts as the submit button; see onClick.
        findViewById(R.id.top_navi_right).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.top_navi_text);
        titleView.setText(getResources().getString(R.string.set_trans_pwd_title));

        passwordInput = (EditText) findViewById(R.id.passwordInput);
        confirmInput = (EditText) findViewById(R.id.confirmInput);
    }

    private void submitTransPwd() {
        // A fresh dialog per submission; both callbacks dismiss it only if it is showing.
        progressDialog = new ConfirmDialog4(context);
        // Common parameters are built first and the password is put on top, so HashMap.put
        // replaces any common entry with the same key.
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("password", passwordInput.getText().toString());

        GsonRequest<ResultInfo> getFundDetailRequest = new GsonRequest<ResultInfo>(ApiUrls.gethSetPwd, ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any code other than 10000 shows the server's own message and keeps the
                        // screen open.
                        if (response.getResult().getCode() == 10000) {
                            // The result is first set to 1; when type is "1" it is replaced by
                            // RESULT_OK (-1) before finishing, otherwise the caller receives 1.
                            setResult(1);
                            Toast.makeText(context,getResources().getString(R.string.set_trans_pwd_success),Toast.LENGTH_SHORT).show();
                            // Marks the cached login as having a transaction password ("1") and
                            // saves it back, so later reads of the stored login see the change;
                            // skipped when nothing is cached.
                            LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
                            if (loginBean != null) {
                                loginBean.setTrans_pwd("1");
                                AppPrefs.getInstance(context).saveLoginBean(loginBean);
                            }
                            if ("1".equals(type)) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else {
                                finish();
                            }
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or parse failures show a generic failure toast and keep the screen open
                // for another try.
                Toast.makeText(context,getResources().getString(R.string.set_trans_pwd_fail),Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(getFundDetailRequest);
    }


    /**
     * Checks run in order and stop at the first failure with its own toast: empty password, fewer
     * than six characters, empty confirmation, mismatch. Example: "12345" fails the length check,
     * "123456" with "123457" fails the match, and "123456" twice passes.
     */
    private boolean validateInput() {
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        if (password.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.pwd_empty), Toast.LENGTH_SHORT).show();
            return false;
        }else if (password.length() < 6) {
            Toast.makeText(context, getResources().getString(R.string.pwd_length), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (confirm.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.pwd_confirm_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!password.equals(confirm)) {
            Toast.makeText(context, getResources().getString(R.string.pwd_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_navi_left_back:
                finish();
                break;
            case R.id.top_navi_right:
                // submitTransPwd is called only from here, so the request goes out only after
                // every check has passed.
                if (validateInput()) {
                    submitTransPwd();
                }
                break;
        }
    }

}

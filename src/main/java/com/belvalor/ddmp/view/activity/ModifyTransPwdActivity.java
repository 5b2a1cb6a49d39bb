/*
 * Lets the user set a new transaction password confirmed by an SMS code. Clicks go through
 * onClick: the send-code button validates both password fields, sets the sending flag and calls
 * sendCode, which queues the SMS request on the activity's Volley queue and starts a 120-second
 * countdown. The confirm button validates again, requires a code and calls submitChange. A Timer
 * posts one message per second to handler, whose callback updates the button label and clears the
 * sending flag when the count reaches zero. onDestroy stops the timer, drops queued messages and
 * stops the request queue.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog4;
import unnamed.SoftKeyboardResizer;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger2;
import com.android.volley.toolbox.Volley;

/**
 * desc: 修改交易密码界面
 */
public class ModifyTransPwdActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private ImageView backButton;
    private TextView titleView;
    private TextView sendCodeButton;
    private EditText passwordInput, confirmInput;
    private EditText codeInput;                     // 验证码

    /**
     * Set in onClick before sendCode and cleared when the countdown ends or the SMS request fails,
     * so the button cannot start a second request while a countdown runs.
     */
    private boolean sending;                        // 是否发送验证码中
    /**
     * Seconds before another code can be requested. It is reset to 120 when a countdown starts and
     * when the count reaches zero.
     */
    private int countdown = 120;                    // 重新发送倒计时（秒）
    private Timer timer;
    private TimerTask timerTask;
    private ConfirmDialog4 progressDialog;
    private RequestQueue requestQueue;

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
        stopCountdown();
        // Removing pending messages keeps ticks already posted by the timer from updating the
        // views after destroy; stopping the queue halts its dispatchers so no further requests are
        // processed.
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_trans_pwd);
        context = this;
        // One queue per activity, shared by both requests and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    /**
     * initViews
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setImageResource(R.drawable.btn_nav_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.modify_trans_pwd_title));

        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.et_password1);
        confirmInput = (EditText) findViewById(R.id.et_password2);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * submitChange 提交修改
     */
    private void submitChange(){
        progressDialog = new ConfirmDialog4(context);   // 进度条
        // The common parameters are extended with the new password and the SMS code; the
        // confirmation field is only compared locally and is not sent.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("password", passwordInput.getText().toString());
        params.put("code", codeInput.getText().toString());
        GsonRequest request = new GsonRequest<>(ApiUrls.gethResetPwd, ResultInfo.class, new Response.Listener<ResultInfo>() {
            @Override   // 请求成功
            public void onResponse(ResultInfo response) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A result code of 10000 counts as success: the activity reports result 1 to its
                // caller, records trans_pwd as "1" in the stored login bean when one exists, and
                // closes. Any other code keeps the screen open and shows the server's message.
                if(response.getResult().getCode() == 10000){
                    setResult(1);
                    Toast.makeText(context, getResources().getString(R.string.modify_trans_password_success), Toast.LENGTH_SHORT).show();
                    LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
                    if(loginBean != null){
                        loginBean.setTrans_pwd("1");
                        AppPrefs.getInstance(context).saveLoginBean(loginBean);
                    }
                    finish();
                }else{
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override   // 请求出错
            public void onErrorResponse(VolleyError error) {
                // A network failure dismisses the dialog and shows a toast, leaving the inputs in
                // place for another attempt.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestQueue.add(request);
    }

    /**
     * sendCode 发送验证码
     */
    private  void sendCode(){
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", "2");
        GsonRequest request = new GsonRequest<>(ApiUrls.msgSms,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override   // 请求成功
                    public void onResponse(ResultInfo response) {
                        // On success only a toast is shown and the countdown keeps running. On any
                        // other code the countdown is cancelled, the label reset and sending
                        // cleared, so the user can request again at once.
                        if(response.getResult().getCode() == 10000){
                            Toast.makeText(context, getResources().getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
                        }else{
                            Logger2.e("code" + response.getResult().getMsg());
                            stopCountdown();
                            sendCodeButton.setText(getResources().getString(R.string.send_code));
                            sending = false;
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override   // 请求出错
                    public void onErrorResponse(VolleyError error) {
                        sendCodeButton.setText(getResources().getString(R.string.send_code));
                        stopCountdown();
                        sending = false;
                        Toast.makeText(context, getResources().getString(R.string.send_code_failed), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(request);
        // The countdown starts as soon as the request is queued, before any reply, so the button
        // stays locked while the request is in flight; both listeners undo this on failure.
        startCountdown();
    }

    /**
     * startCountdown 开始倒计时
     */
    private void startCountdown(){
        // Reset to 120 on each start. With zero delay and a one-second period the first tick fires
        // at once, so the label reads 119s immediately and reaches 0 about 119 seconds later.
        countdown = 120;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so it only posts a message; handler was
                // created on the thread that built the activity and runs the callback there, where
                // the views may be changed.
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * stopCountdown 停止倒计时
     */
    private void stopCountdown(){
        // Both fields are nulled, so a second call, such as the one in onDestroy after the count
        // has already finished, does nothing.
        if(timer != null){
            timer.cancel();
            timer = null;
            if(timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {   // 每秒刷新倒计时
            // Each message takes one second off the count. At zero the timer is stopped, the label
            // returns to the send-code text, countdown goes back to 120 and sending is cleared.
            // Returning false lets the Handler's own handleMessage run as well.
            countdown--;
            sendCodeButton.setText(getResources().getString(R.string.reset) + "(" + countdown + "s)");
            if(countdown == 0){
                stopCountdown();
                sendCodeButton.setText(getResources().getString(R.string.send_code));
                countdown = 120;
                sending = false;
            }
            return false;
        }
    };
    private Handler handler = new Handler(callback);

    /**
     * validateInput
     */
    private boolean validateInput(){
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // password, fewer than 6 characters, empty confirmation, then mismatch. For example,
        // "12345" fails the length check before the confirmation is looked at.
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();

        if(password.isEmpty()){
            Toast.makeText(context, getResources().getString(R.string.enter_new_password), Toast.LENGTH_SHORT).show();
            return false;
        }else if(password.length() < 6){
            Toast.makeText(context, getResources().getString(R.string.password_requirement), Toast.LENGTH_SHORT).show();
            return false;
        }else if(confirm.isEmpty()){
            Toast.makeText(context, getResources().getString(R.string.confirm_new_password), Toast.LENGTH_SHORT).show();
            return false;
        }else if(!password.equals(confirm)){
            Toast.makeText(context, getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send_code:
                // validateInput runs first and shows its toast even while sending is true; a code
                // is requested only when the passwords pass and no countdown is active.
                if(validateInput() && !sending){
                    sending = true;
                    sendCode();
                }
                break;
            case R.id.btn_confirm:
                if(validateInput()){
                    // The code field is checked only here, so requesting a code never needs one.
                    if(codeInput.getText().toString().isEmpty()){
                        Toast.makeText(context, getResources().getString(R.string.input_code_hint), Toast.LENGTH_SHORT).show();
                    }else{
                        submitChange();
                    }
                }
                break;
        }
    }
}

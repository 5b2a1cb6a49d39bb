/*
 * Last step of adding a bank card: it takes the card details passed in by the previous screen,
 * lets the user request an SMS code for the given mobile, and submits the details plus the typed
 * code as step "3". A press on the code button sets isSending, queues the SMS request and starts a
 * java.util.Timer. Once a second the timer posts a message to a main-thread Handler, which counts
 * the button down and unlocks it at zero. A failed SMS request also unlocks it early. On a
 * successful submit it closes the two earlier add-card screens through ActivityStack and then
 * finishes itself.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class AddBankGetCodeActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private TextView getCodeButton;   //获取验证码按钮
    private RequestQueue requestQueue;
    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds before the code button can be used again. It is set back to 120 when the
     * countdown reaches zero or the SMS request fails.
     */
    private int countdown = 120; //倒计时时长
    private String cardName;  //真实姓名
    private String cardNo;
    private String name;
    /**
     * Sent as the "step" value to the add-card URL, which the previous screen also calls with "2".
     */
    private String step = "3"; //提交信用卡信息第三步
    private String cardType;
    private String creditTime;
    private String mobile;
    private EditText codeInput;//验证码输入框
    private LoadingView loadingDialog;
    private boolean isOther;  //是否代办用户
    /**
     * Read from the intent only when isOther is true and sent only in that case; otherwise it
     * stays null.
     */
    private String idCard;
    /**
     * Set in onClick before the SMS request is made and cleared when the countdown ends or the
     * request fails, so only one countdown and one Timer run at a time.
     */
    private boolean isSending;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before pending messages are removed, so no new tick can be queued
        // after the purge and later touch the button of a destroyed activity.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        // Stops the queue's dispatcher threads for this screen's requests.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_get_code);
        context = this;
        //请求队列初始化
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews(){
        Intent intent = getIntent();
        isOther = intent.getBooleanExtra("other",false);
        if(isOther){  //代办用户
            idCard = intent.getStringExtra("idcard");
        }
        cardName = intent.getStringExtra("card_name");
        cardNo = intent.getStringExtra("card_no");
        name = intent.getStringExtra("name");
        cardType = intent.getStringExtra("type");
        creditTime = intent.getStringExtra("credit_time");
        mobile = intent.getStringExtra("mobile");
        titleView = (TextView) findViewById(R.id.tv_common_header_title);
        titleView.setText(getResources().getString(R.string.creditinfo_header));
        getCodeButton = (TextView) findViewById(R.id.tv_add_credit_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_common_header_back).setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_add_credit_code);
        findViewById(R.id.btn_credit_info_submit).setOnClickListener(this);
    }

    /**
     * Only emptiness is checked here; the code's format and length are left to the server's reply.
     */
    private boolean checkCodeInput(){
        if(TextUtils.isEmpty(codeInput.getText().toString())){
            showHintDialog(getResources().getString(R.string.creditinfo_empty_code));
            return false;
        }
        return true;
    }

    //获取验证码
    private void requestSmsCode(String mobile){
        // The countdown starts as soon as the request is queued, without waiting for the reply;
        // both failure paths undo it by stopping the timer, restoring the button text, resetting
        // countdown to 120 and clearing isSending.
        HashMap<String, String> bodyParams = CommonParamsBuilder.buildCommonParams(context);
        bodyParams.put("mobile",mobile);
        GsonRequest<ResultInfo> creditInfoSmsRequest = new GsonRequest<>(ApiUrls.customerInfoAddBankSms, ResultInfo.class, new Response.Listener<ResultInfo>() {

            @Override
            public void onResponse(ResultInfo returnMsg) {
                // Any result code other than 10000 counts as a failure and shows the server's
                // message.
                if(returnMsg.getResult().getCode() == 10000){
                    Toast.makeText(context,getResources().getString(R.string.look_sendok_message),Toast.LENGTH_SHORT).show();
                }else{
                    stopTimer();
                    getCodeButton.setText(getResources().getString(R.string.creditinfo_get_code));
                    countdown = 120;
                    isSending = false;
                    Toast.makeText(context,returnMsg.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getCodeButton.setText(getResources().getString(R.string.creditinfo_get_code));
                stopTimer();
                countdown = 120;
                isSending = false;
                Toast.makeText(context,getResources().getString(R.string.net_unconnect),Toast.LENGTH_SHORT).show();
            }
        }, bodyParams,context);
        requestQueue.add(creditInfoSmsRequest);
        startTimer();
    }

    //计时器
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The first tick runs with no delay, so the button shows "119s" right after the press;
            // the 120th tick brings countdown to 0, which restores the label and unlocks the
            // button.
            countdown--;
            getCodeButton.setText(countdown + "s");
            if(countdown == 0){
                stopTimer();
                getCodeButton.setText(getResources().getString(R.string.creditinfo_get_code));
                countdown = 120;
                isSending = false;
            }
            return false;
        }
    };

    //在主线程更新倒计时
    private Handler handler = new Handler(callback);

    private void startTimer(){
        // A cancelled Timer cannot be scheduled again, so each countdown builds a new Timer and
        // TimerTask, delayed 0 ms and repeating every 1000 ms.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask,0,1000);
    }

    private void stopTimer(){
        // Does nothing when no timer is running, so onDestroy and the reset paths can call it in
        // any state.
        if(timer != null){
            timer.cancel();
            timer = null;
            if(timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    //提交信用卡信息
    private void submitBankCard(){
        loadingDialog = new LoadingView(context);
        HashMap<String, String> bodyParams = CommonParamsBuilder.buildCommonParams(context);
        bodyParams.put("card_name",cardName);
        bodyParams.put("card_no",cardNo);
        // String concatenation turns a null extra into the text "null" instead of leaving the
        // entry null.
        bodyParams.put("name",name + "");
        bodyParams.put("type",cardType + "");
        // The repayment day is left out when empty, as it is for a type "2" card coming from the
        // previous screen.
        if(!TextUtils.isEmpty(creditTime)){
            bodyParams.put("credit_time",creditTime);
        }
        bodyParams.put("mobile",mobile);
        bodyParams.put("code",codeInput.getText().toString());
        bodyParams.put("step",step);
        if(isOther){
            bodyParams.put("is_others","1");
            bodyParams.put("idcard",idCard);
        }
        GsonRequest<ResultInfo> creditInfoRequest = new GsonRequest<>(ApiUrls.customerInfoAddBankCard, ResultInfo.class, new Response.Listener<ResultInfo>() {

            @Override
            public void onResponse(ResultInfo returnMsg) {
                if(returnMsg.getResult().getCode() == 10000){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context,getResources().getString(R.string.creditinfo_add_success),Toast.LENGTH_SHORT).show();
                    //关闭添加银行卡的两个界面
                    ActivityStack.finishActivity("AddBankActivity");
                    ActivityStack.finishActivity("AddBankStep2Activity");
                    finish();
                }else{
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(context,returnMsg.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(context,getResources().getString(R.string.net_connect_error),Toast.LENGTH_SHORT).show();
            }
        }, bodyParams,context);
        requestQueue.add(creditInfoRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_common_header_back:
                finish();
                break;
            case R.id.tv_add_credit_get_code:   //获取验证码
                // Repeated presses during a countdown are ignored until isSending is cleared.
                if(!isSending){
                    isSending = true;
                    requestSmsCode(mobile);
                }
                break;
            case R.id.btn_credit_info_submit:
                if(checkCodeInput()){
                    submitBankCard();
                }
                break;
        }
    }
}

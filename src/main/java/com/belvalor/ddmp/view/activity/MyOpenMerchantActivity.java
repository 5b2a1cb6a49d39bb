/*
 * Collects a phone number and an SMS code to open a new merchant. The send-code button checks for
 * an 11-character number, sets isCounting, queues the SMS request and at once starts a 120-second
 * countdown. The countdown is a Timer whose background thread posts a message to countdownHandler
 * each second, and the handler updates the button on the main thread. A failed SMS request cancels
 * the countdown and re-enables sending. Submit validates both fields and posts them. On success it
 * preselects the first pay type of each level, passes phone, code, levels and isReg to
 * ConfirmOpenMerchantActivity and finishes.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OpenMerchantBase;
import com.belvalor.ddmp.bean.OpenMerchantInfo;
import com.belvalor.ddmp.bean.OpenMerchantLevel;
import com.belvalor.ddmp.bean.OpenMerchantPayType;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class MyOpenMerchantActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private RequestQueue requestManager;

    private ConfirmDialog4 loadingDialog;
    
    

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;

    /**
     * Seconds left before another code may be sent. It is reset to 120 when a countdown starts and
     * when it reaches 0.
     */
    private int countdownSeconds = 120;
    /**
     * Guards against a second SMS request while a countdown runs. onClick sets it before sending;
     * it is cleared when the countdown ends or the request fails.
     */
    private boolean isCounting;

    /**
     * The Timer runs its task on its own background thread, so the task only posts to
     * countdownHandler and never touches views.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    

    private ArrayList<OpenMerchantLevel> levels = new ArrayList<>();
    private ArrayList<OpenMerchantPayType> payTypes = new ArrayList<>();

    // Ticks once a second until a new code may be requested
    private Handler.Callback countdownCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            
            // The first tick fires at once (delay 0), so the button shows 119s straight away. The
            // 120th tick reaches 0.
            countdownSeconds -= 1;
            sendCodeButton.setText(getResources().getString(2131690808) + "(" + countdownSeconds + "s)");
            // At 0 the timer is cancelled, the button text is restored and the counter is reset,
            // so the next tap can send again.
            if(countdownSeconds == 0) {
                
                cancelCountdown();
                sendCodeButton.setText(getResources().getString(2131690130));
                countdownSeconds = 120;
                
                isCounting = false;
            }
            return false;
        }
    };

    /**
     * Bound to the activity's thread, so each tick's view update runs there rather than on the
     * Timer thread.
     */
    private Handler countdownHandler = new Handler(countdownCallback);

    private TextView titleText;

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
        // Cancels the timer first, then removes any tick it already posted, so no queued tick
        // updates the button after destroy.
        cancelCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        requestManager.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493478);
        context = this;
        requestManager = Volley.newRequestQueue(context);
        initViews();
    }

    private void initViews() {

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(2131690378));

        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.code_input);

        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * The caller must set isCounting first; the listeners below clear it on failure.
     */
    private void requestSmsCode(String mobile) {
        
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("mobile", mobile);
        
        GsonRequest<ResultInfo> request = new GsonRequest<>(ApiUrls.customerCreateSms,
                ResultInfo.class, new Response.Listener<ResultInfo>() {
            @Override
            public void onResponse(ResultInfo response) {

                // On success only a toast is shown; the countdown started below keeps running.
                if(response.getResult().getCode() == 10000) {

                    Toast.makeText(context, getResources().getString(2131690278), Toast.LENGTH_SHORT).show();

                } else {

                    Logger2.debug("code"+response.getResult().getMsg());
                    cancelCountdown();
                    
                    sendCodeButton.setText(getResources().getString(2131690130));
                    isCounting = false;

                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                
                sendCodeButton.setText(getResources().getString(2131690130));

                cancelCountdown();
                isCounting = false;
                
                Toast.makeText(context, getResources().getString(2131690123), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestManager.add(request);

        // The countdown starts when the request is queued, not when it is answered. Both failure
        // paths therefore cancel it.
        startCountdown();
    }

    private void startCountdown() {
        
        // Reset here as well, so a countdown started after an earlier cancel begins from 120.
        countdownSeconds = 120;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                
                countdownHandler.sendEmptyMessage(0);
            }
        };
        // Delay 0 and period 1000 ms: one tick now, then one every second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Checks for null and nulls the fields after cancelling, so a second call, or a call before
     * any countdown, does nothing.
     */
    private void cancelCountdown() {
        
        if(countdownTimer != null) {
    
            countdownTimer.cancel();
            countdownTimer = null;
            
            if(countdownTask != null) {
                
                countdownTask.cancel();
                countdownTask = null;
            }
        }
    }

    private void submitOpenMerchant() {

        // The first submit creates the dialog; later submits reuse it and call show() on it.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("mobile", phoneInput.getText().toString());
        params.put("code", codeInput.getText().toString());
        
        GsonRequest<OpenMerchantInfo> request = new GsonRequest<>(ApiUrls.customerCreateUser,
                OpenMerchantInfo.class, new Response.Listener<OpenMerchantInfo>() {
            @Override
            public void onResponse(OpenMerchantInfo response) {
                
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if(response.getResult().getCode() == 10000) {
                    setResult(RESULT_OK);
                    OpenMerchantBase base = response.getData().getBase();
                    // When base is null, RESULT_OK is set but the activity stays open and nothing
                    // is opened.
                    if(null != base){
                        levels = base.getLevel();

                        // Preselect the first pay type of every level
                        for(int i=0; i<levels.size();i++){
                            // Levels with a null or empty pay-type list are passed on with nothing
                            // selected.
                            if(null != levels.get(i).getPayType() && levels.get(i).getPayType().size()>0){
                                levels.get(i).getPayType().get(0).setSelect(true);
                            }

                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phoneInput.getText().toString());
                        bundle.putString("code",codeInput.getText().toString());
                        // The bundle keys "phone", "code", "level" and "isReg" are read by the
                        // next activity.
                        bundle.putParcelableArrayList("level",levels);
                        bundle.putString("isReg",base.getIsReg());
                        BaseActivity.startActivityWithExtras(context,ConfirmOpenMerchantActivity.class,bundle);
                        // Finishing removes this screen, so going back from the next one skips it.
                        finish();
                    }

                } else {
                    
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                
                Toast.makeText(context, getResources().getString(2131690126), Toast.LENGTH_SHORT).show();
            }
        }, params, context);
        requestManager.add(request);
    }

    @Override
    public void onClick(View v) {
        
        String phone = "";

        switch(v.getId()) {

            case R.id.btn_back:

                finish();
                break;

            case R.id.btn_send_code:

                phone = phoneInput.getText().toString();
                // Only the length is checked: exactly 11 characters passes. A failure shows a
                // toast and sends nothing.
                if(phone.isEmpty() || phone.length() != 11) {

                    showToast(getResources().getString(2131690434));
                    break;
                }

                // Taps during a countdown are ignored, so only one code request is in flight per
                // countdown.
                if(!isCounting) {

                    isCounting = true;
                    requestSmsCode(phone);
                }
                break;
            
            case R.id.btn_submit:

                if(validateInput()) {
                    submitOpenMerchant();
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its own toast and returns false: phone
     * empty, phone not 11 characters, code empty.
     */
    private boolean validateInput() {

        String phone = phoneInput.getText().toString();
        if(phone.isEmpty()) {

            Toast.makeText(context, getResources().getString(2131690433), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(phone.length() != 11) {

            Toast.makeText(context, getResources().getString(2131690434), Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = codeInput.getText().toString();

        if(code.isEmpty()) { 
        
            Toast.makeText(context, getResources().getString(2131690476), Toast.LENGTH_SHORT).show();
            return false;
        }
        
        return true;
    }
}

/*
 * Second step of adding a bank card: it shows the holder's bank name and card type from the intent
 * and lets the user change both through ChooseBankTypeActivity. For card type "1" it also shows
 * the repayment day and mobile fields; for type "2" it hides them. After checkInput passes, it
 * posts the details as step "2" to the add-card URL. On success it opens AddBankGetCodeActivity
 * with the same values. It stays in the back stack until that screen closes it by name.
 * onActivityResult is the only path that changes the type and bank after start-up, and each change
 * is mirrored on screen through updateBankType.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ResultInfo;

import java.util.HashMap;

import unnamed.CreditConfig;
import unnamed.ApiUrls;
import unnamed.LoadingView;
import unnamed.CommonParamsBuilder;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class AddBankStep2Activity extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private EditText creditTimeInput;  //还款日输入框
    private EditText mobileInput; //手机号输入框
    private RequestQueue requestQueue;
    private Context context;
    private View  creditTimeLayout;
    private View  mobileLayout;
    private TextView bankTypeText;
    private TextView bankNameText;
    private String cardName; //持卡人姓名
    private String cardNo; //银行卡卡号
    private String bankName; //银行名称
    private String newBankName;
    private String bankType; //银行卡类型
    private String creditTime; //还款日
    private String mobile; //手机号
    private String bankId;
    /**
     * Sent as the "step" value; the code screen reuses the same URL with "3".
     */
    private String step = "2"; //提交银行卡信息第二步
    private Intent chooseBankIntent;
    /**
     * Only checked for null when opening the chooser; the value then passed on is
     * CreditConfig.creditType, not this extra's own text.
     */
    private String directAddCredit;
    /**
     * Only one activity is started for a result in this class, and onActivityResult does not
     * compare the code, so any RESULT_OK reply is read as a bank choice.
     */
    private int requestCode = 0;
    private LoadingView loadingDialog;
    private Dialog tipDialog; // 提示信息dialog
    private boolean isOther;  //是否代办用户
    private String idCard;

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
        super.onDestroy();
        // Guarded because the queue is created in onCreate and may not exist if the activity ends
        // earlier.
        if(requestQueue != null){
            requestQueue.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_step2);
        context = this;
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
        bankName = intent.getStringExtra("bank_name");
        bankType = intent.getStringExtra("bank_type");
        directAddCredit = intent.getStringExtra("directaddcredit");
        titleView = (TextView) findViewById(R.id.tv_common_header_title);
        titleView.setText(getResources().getString(R.string.creditinfo_header));
        findViewById(R.id.tv_common_header_back).setOnClickListener(this);
        creditTimeInput = (EditText) findViewById(R.id.et_add_credit_time);
        mobileInput = (EditText) findViewById(R.id.et_name_info_mobile);
        findViewById(R.id.iv_add_credit_reason).setOnClickListener(this);
        findViewById(R.id.ll_add_credit_type).setOnClickListener(this);
        findViewById(R.id.btn_credit_info_next_step).setOnClickListener(this);
        bankNameText = (TextView) findViewById(R.id.tv_bank_step2_bankname);
        bankTypeText = (TextView) findViewById(R.id.tv_bank_step2_type);
        creditTimeLayout = findViewById(R.id.ll_add_credit_time);
        mobileLayout = findViewById(R.id.ll_name_info_mobile);
        // A type other than "1" or "2", null included, leaves the type text and field visibility
        // as the layout defines them, and an empty type text then fails checkInput.
        updateBankType(bankType);
        bankNameText.setText(bankName);
    }

    //输入检查
    private boolean checkInput(){
        // An empty bank name or empty type text shows the same generic hint; the two cases are not
        // told apart.
        if(bankNameText.getText().toString().isEmpty()){
            showHintDialog(getResources().getString(R.string.creditinfo_empty_content));
            return false;
        }
        if(bankTypeText.getText().toString().isEmpty()){
            showHintDialog(getResources().getString(R.string.creditinfo_empty_content));
            return false;
        }
        // The repayment day is required only for type "1".
        if("1".equals(bankType) && creditTimeInput.getText().toString().isEmpty()){
            showHintDialog(getResources().getString(R.string.creditinfo_empty_credittime));
            return false;
        }
        // The mobile checks run for every card type, even though updateBankType hides the mobile
        // row for type "2".
        if(mobileInput.getText().toString().isEmpty()){
            showHintDialog(getResources().getString(R.string.creditinfo_empty_mobile));
            return false;
        }
        // Only the character count is tested: "1380013800" (10 characters) is rejected and any 11
        // characters pass.
        if(mobileInput.getText().length() != 11){
            showHintDialog(getResources().getString(R.string.creditinfo_mobile_error));
            return false;
        }
        return true;
    }
    /**
     * The two branches set the visibility of both rows together, so a switch from type "1" to "2"
     * and back restores them; other values change nothing.
     */
    private void updateBankType(String bankType){
        if("1".equals(bankType)){
            bankTypeText.setText(getResources().getString(R.string.creditinfo_credit));
            creditTimeLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);
        }else if("2".equals(bankType)){
            bankTypeText.setText(getResources().getString(R.string.creditinfo_save));
            creditTimeLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);
        }
    }

    //提交银行卡信息
    private void submitBankCard(){
        loadingDialog = new LoadingView(context);
        // The inputs are copied into fields here so the success callback forwards exactly the
        // values that were sent.
        creditTime = creditTimeInput.getText().toString();
        mobile = mobileInput.getText().toString();
        HashMap<String, String> bodyParams = CommonParamsBuilder.buildCommonParams(context);
        bodyParams.put("card_name",cardName);
        bodyParams.put("card_no",cardNo);
        // The bank name is left out of the request when it is null.
        if(bankName != null){
            bodyParams.put("name",bankName);
        }
        bodyParams.put("type",bankType);
        // An empty repayment day is left out of the request, so for a type "2" card no credit_time
        // entry is sent.
        if(!TextUtils.isEmpty(creditTime)){
            bodyParams.put("credit_time",creditTime);
        }
        bodyParams.put("mobile",mobile);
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
                    //发送验证码成功，跳入输入验证码界面
                    Intent intent = new Intent(context,AddBankGetCodeActivity.class);
                    intent.putExtra("card_name",cardName);
                    intent.putExtra("card_no",cardNo);
                    intent.putExtra("name",bankName);
                    intent.putExtra("type",bankType);
                    // This may be an empty string for a type "2" card; the next screen then leaves
                    // it out again.
                    intent.putExtra("credit_time",creditTime);
                    intent.putExtra("mobile",mobile);
                    intent.putExtra("other",isOther);
                    if(isOther){
                        intent.putExtra("idcard",idCard);
                    }
                    startActivity(intent);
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

    //显示提示框
    private void showTipDialog(){
        // The Dialog object is kept and reused, but a fresh view is inflated and given a new
        // confirm listener on every call, replacing the window's previous content.
        if(tipDialog == null){
            tipDialog = new Dialog(context, R.style.CustomDialog);
        }
        tipDialog.setCancelable(true);
        Window dialogWindow = tipDialog.getWindow();
        View showView = LayoutInflater.from(context).inflate(R.layout.reason_tip_dialog, null);
        showView.findViewById(R.id.tv_tip_makesure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        dialogWindow.setGravity(Gravity.CENTER);
        //设置布局
        dialogWindow.setContentView(showView);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_common_header_back:
                finish();
                break;
            case R.id.iv_add_credit_reason:   //显示提示框
                showTipDialog();
                break;
            case R.id.ll_add_credit_type:    //选择银行卡类型,银行
                chooseBankIntent = new Intent(context,ChooseBankTypeActivity.class);
                Bundle bundle = new Bundle();
                // The current type and bank name are put in the bundle only when non-empty.
                if(!TextUtils.isEmpty(bankType)){
                    bundle.putString("type",bankType);
                }
                if(!TextUtils.isEmpty(bankName)){
                    bundle.putString("bank_name",bankName);
                }
                if(directAddCredit != null){
                    bundle.putString("directaddcredit", CreditConfig.creditType);
                }
                chooseBankIntent.putExtras(bundle);
                startActivityForResult(chooseBankIntent,requestCode);
                break;
            case R.id.btn_credit_info_next_step:   //下一步
                if(checkInput()){
                    submitBankCard();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result is OK, data is read without a null check, so the chooser must always
        // return an Intent.
        if(resultCode == RESULT_OK){
            // The type is always overwritten, even with null, while the bank name is replaced only
            // when the reply carries a non-empty one.
            bankType = data.getStringExtra("type");
            bankId = data.getStringExtra("bank_id");
            newBankName = data.getStringExtra("bank_name");
            if(!TextUtils.isEmpty(newBankName)){
                bankName = newBankName;
                bankNameText.setText(bankName);
            }
            // When the returned type is neither "1" nor "2", the screen keeps showing the old type
            // while bankType now holds the new value.
            updateBankType(bankType);
        }
    }
}

/*
 * Shows the user's wallet figures fetched from the server and sends taps on its rows and buttons
 * to other screens. onCreate builds one Volley queue and a loading dialog. onStart runs each time
 * the screen becomes visible; it re-reads the stored login profile, rebinds the views and sends a
 * new wallet request, so the numbers and the account state refresh on every return. The cached
 * state string decides whether withdrawal and card binding open their screens or show a state
 * dialog instead. onDestroy stops the queue.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginProfiles;
import com.belvalor.ddmp.bean.WealthIncomeData;
import com.belvalor.ddmp.bean.WealthInfo;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.BankCardHelper;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.PayDialogHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class IncomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText;
    private TextView totalText;
    private TextView unconfirmText;
    private TextView benefitText;
    private TextView commissionText;
    public Context context;
    /**
     * Created in onCreate and stopped in onDestroy; every request of this screen goes through it.
     */
    private RequestQueue requester;
    private ConfirmDialog4 loadingDialog;
    private WealthIncomeData income;
    private LoginProfiles profiles;
    /**
     * Copied from the login profile on every onStart. onClick compares it against "1" and "5", and
     * showStateDialog parses it as an integer.
     */
    private String state;
    /**
     * Rebuilt on each setupViews call, so it always reflects the profile read in the same pass.
     */
    private PayDialogHelper stateDialog;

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
        requester.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        context = this;
        requester = Volley.newRequestQueue(context);
        loadingDialog = new ConfirmDialog4(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
        // Running setup here rather than in onCreate reloads the profile, the state and the
        // figures whenever the user comes back from a screen opened from here.
        setupViews();
    }

    private void setupViews() {
        stateDialog = new PayDialogHelper(this);
        // Needs a saved login with a base and profiles; a null anywhere along this chain throws
        // NullPointerException.
        profiles = AppPrefs.getInstance(context).getLoginBean().getBase().getProfiles();
        state = profiles.getState();
        balanceText = (TextView) findViewById(R.id.account_balance_tv);
        balanceText.getPaint().setFakeBoldText(true);
        totalText = (TextView) findViewById(R.id.total_income_tv);
        unconfirmText = (TextView) findViewById(R.id.unconfirm_income_tv);
        benefitText = (TextView) findViewById(R.id.total_benefit_tv);
        commissionText = (TextView) findViewById(R.id.total_deduct_tv);

        findViewById(R.id.back_finish_btn).setOnClickListener(this);
        findViewById(R.id.top_right_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_record_tv).setOnClickListener(this);
        findViewById(R.id.withdraw_tv).setOnClickListener(this);
        findViewById(R.id.account_balance_layout).setOnClickListener(this);
        findViewById(R.id.accounting_record_layout).setOnClickListener(this);
        findViewById(R.id.unconfirm_income_layout).setOnClickListener(this);
        findViewById(R.id.accounting_record_tv).setOnClickListener(this);
        findViewById(R.id.total_benefit_layout).setOnClickListener(this);
        findViewById(R.id.total_deduct_layout).setOnClickListener(this);
        findViewById(R.id.account_bind_tv).setOnClickListener(this);

        // The request is asynchronous, so the text views keep their previous text until the
        // response arrives.
        loadWealthInfo();
    }

    // 加载钱包信息
    private void loadWealthInfo() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);

        GsonRequest<WealthInfo> request = new GsonRequest<WealthInfo>(
                ApiUrls.customerIncome, WealthInfo.class,
                new Response.Listener<WealthInfo>() {

                    @Override
                    public void onResponse(WealthInfo info) {
                        // The dialog is closed first in both callbacks, whatever the outcome.
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        // Only result code 10000 fills the five text views; any other code shows
                        // the server's message as a toast.
                        if (info.getResult().getCode() == 10000) {
                            income = info.getData().getIncome();
                            // A success code without income data also falls back to the server
                            // message.
                            if (income != null) {
                                balanceText.setText(income.getBlance());
                                totalText.setText(income.getTotal());
                                unconfirmText.setText(income.getUnconfirm());
                                benefitText.setText(income.getBenefit());
                                commissionText.setText(income.getCommission());
                            } else {
                                Toast.makeText(context, info.getResult().getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, info.getResult().getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // Network or parse failures show a fixed resource string, because there is no
                // server message to show.
                Toast.makeText(context, getResources().getString(R.string.main_list_tip_text4),
                        Toast.LENGTH_SHORT).show();
            }
        }, params, context);

        requester.add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_btn:
                // 重要客户
                fetchAndOpenUrl(context, "8", getResources().getString(R.string.title_important_user));
                break;
            case R.id.back_finish_btn:
                finish();
                break;
            case R.id.account_balance_layout:
                // 账户余额
                startActivity(new Intent(context, AccountBalanceActivity.class));
                break;
            case R.id.account_bind_tv:
                // Card binding opens for state "1" or "5"; any other state shows the state dialog.
                if ("1".equals(state) || "5".equals(state)) {
                    openActivity(context, WithDrawBankActivity.class);
                } else {
                    showStateDialog();
                }
                break;
            case R.id.accounting_record_layout:
                // 入账记录
                startActivity(new Intent(context, BillActivity.class));
                break;
            case R.id.total_benefit_layout:
                // 累计奖励
                Intent benefitIntent = new Intent(context, CommissionActivity.class);
                benefitIntent.putExtra("type", "1");
                startActivity(benefitIntent);
                break;
            case R.id.total_deduct_layout:
                // 累计提成
                Intent commisionIntent = new Intent(context, CommissionActivity.class);
                commisionIntent.putExtra("type", "2");
                startActivity(commisionIntent);
                break;
            case R.id.withdraw_tv:
                // 提现
                if ("1".equals(state)) {
                    if ("".equals(profiles.getBank_no())) {
                        BankCardHelper.getInstance().showBankCardTip(context);
                    } else {
                        startActivity(new Intent(context, WithdrawalActivity.class));
                    }
                } else {
                    showStateDialog();
                }
                break;
            case R.id.accounting_record_tv:
                // 入账记录
                startActivity(new Intent(context, BillActivity.class));
                break;
            case R.id.withdraw_record_tv:
                // 提现记录
                startActivity(new Intent(context, WithdrawalRecodeActivity.class));
                break;
            case R.id.unconfirm_income_layout:
                // 待入账
                startActivity(new Intent(context, WaitAccountActivity.class));
                break;

            default:
                break;
        }
    }

    private void showStateDialog() {
        // Integer.parseInt throws NumberFormatException if the profile state is null or not
        // numeric, so this dialog depends on a numeric state.
        stateDialog.dialog.setState(Integer.parseInt(profiles.getState()));
        stateDialog.dialog.show();
    }
}

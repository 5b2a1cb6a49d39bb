/*
 * Shows a quota summary and an embedded web page. initView asks the presenter for index data.
 * onRechargeCardIndex fills the total and usable amounts and loads the returned URL through
 * BaseWebActivity's loadUrl. Header and body buttons open prepaid records, the top-up screen or
 * the credit record. The top-up screen starts with request code 0, and when it returns RESULT_OK
 * the same index request runs again, so the numbers refresh.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RechargeCardIndexData;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import unnamed.AutoLayoutHelper;
import unnamed.QuotaManagementPresenter;
import unnamed.RechargeCardIndexCallback;

public class QuotaManagementActivity extends BaseWebActivity implements RechargeCardIndexCallback {

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.head_text_right)
    TextView head_text_right;

    @BindView(R.id.historical_combination_tv)
    TextView historical_combination_tv;

    @BindView(R.id.the_remaining_amount_tv)
    TextView the_remaining_amount_tv;

    @BindView(R.id.web_pwv)
    ProgressWebView web_pwv;

    /**
     * Created during construction with this activity as its callback; both initView and
     * onActivityResult use it.
     */
    private QuotaManagementPresenter presenter = new QuotaManagementPresenter(this);

    private Context context;

    public static Intent newIntent(Context context) {
        return new Intent(context, QuotaManagementActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_management);
        context = this;
        AutoLayoutHelper.getInstance().adjustView(getWindow().getDecorView());
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        head_text_title.setText(getResources().getString(R.string.quota_management));
        // The right header text is shown and labelled as the prepaid-records entry; onClick
        // handles it under head_text_right.
        head_text_right.setVisibility(View.VISIBLE);
        head_text_right.setText(getResources().getString(R.string.prepaid_records));
        presenter.rechargeCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return with request code 0 refreshes the index; a cancelled top-up
        // leaves the current values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    presenter.rechargeCard();
                    break;
            }
        }
    }

    @Override
    public void onRechargeCardIndex(RechargeCardIndexData rechargeCardIndexData) {
        historical_combination_tv.setText(rechargeCardIndexData.getTotal());
        the_remaining_amount_tv.setText(rechargeCardIndexData.getUsable());
        // Each index response reloads the page, so a refresh after a top-up reloads the web
        // content too.
        loadUrl(web_pwv, rechargeCardIndexData.getWeb_url());
    }

    @OnClick({R.id.head_back_iv, R.id.head_text_right, R.id.lines_top_up_tv, R.id.credit_record_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
            case R.id.head_text_right:
                startActivity(PrepaidRecordsActivity.newIntent(context));
                break;
            case R.id.lines_top_up_tv:
                // Request code 0 here must match the case in onActivityResult, or a finished
                // top-up will not refresh the amounts.
                startActivityForResult(LinesTopUpActivity.newIntent(context), 0);
                break;
            case R.id.credit_record_ll:
                startActivity(CreditRecordActivity.newIntent(context));
                break;
        }
    }
}

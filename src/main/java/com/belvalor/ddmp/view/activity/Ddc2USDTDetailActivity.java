/*
 * Shows one DDC-to-USDT transfer record. createIntent stores the record id under "id"; onCreate
 * inflates the layout, lets AutoLayoutHelper adjust the decor view, binds views with ButterKnife
 * and then initViews asks the presenter for the record. onDetailLoaded fills the fields and picks
 * which rows to show from the record's status. Back returns RESULT_OK, and the trade link opens a
 * web screen with the trade URL of the last loaded record.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Ddc2USDTDetail;

import unnamed.AutoLayoutHelper;
import unnamed.DateFormatUtil;
import unnamed.Ddc2UsdtDetailPresenter;
import unnamed.Ddc2UsdtDetailView;

public class Ddc2USDTDetailActivity extends BaseActivity implements Ddc2UsdtDetailView {

    @BindView(R.id.ddc_num_tv)
    TextView ddc_num_tv;
    @BindView(R.id.payment_address_ll)
    LinearLayout payment_address_ll;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.payment_address_tv)
    TextView payment_address_tv;
    @BindView(R.id.trade_no_ll)
    LinearLayout trade_no_ll;
    @BindView(R.id.trade_no_tv)
    TextView trade_no_tv;
    @BindView(R.id.finishtime_ll)
    LinearLayout finishtime_ll;
    @BindView(R.id.finishtime_tv)
    TextView finishtime_tv;
    @BindView(R.id.receive_address_tv)
    TextView receive_address_tv;
    @BindView(R.id.fee_tv)
    TextView fee_tv;
    @BindView(R.id.addtime_tv)
    TextView addtime_tv;
    @BindView(R.id.remark_ll)
    LinearLayout remark_ll;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.trade_url_tv)
    TextView trade_url_tv;
    @BindView(R.id.head_text_title)
    TextView head_text_title;

    /**
     * Reports back through onDetailLoaded.
     */
    private Ddc2UsdtDetailPresenter presenter = new Ddc2UsdtDetailPresenter(this);
    private Context context;
    /**
     * Starts as an empty record so a tap on the trade link before loading ends reads this default
     * rather than a null reference.
     */
    private Ddc2USDTDetail detail = new Ddc2USDTDetail();

    /**
     * The id is packed under "id" in a Bundle, the only key initViews reads back.
     */
    public static Intent createIntent(Context context, String param_id) {
        Intent intent = new Intent(context, Ddc2USDTDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", param_id);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddc2usd_detail);

        // Kept for the click handler, which builds the next screen's intent from it.
        context = this;
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        // Binding comes after setContentView and before initViews, which writes to the bound
        // views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews() {
        head_text_title.setText("详情");
        initData();
        initListeners();

        // getExtras is used without a null check, so the screen must be started with an intent
        // carrying an "id" extra, as createIntent builds.
        presenter.loadDdc2UsdtDetail(getIntent().getExtras().getString("id"));
    }

    @Override
    public void onDetailLoaded(Ddc2USDTDetail detail) {
        this.detail = detail;

        // The amount is shown as an outgoing value, for example a ddc_num of 12.5 shows "-12.5
        // DDC".
        ddc_num_tv.setText("-" + this.detail.getDdc_num() + " DDC");

        // Status "0" is a pending transfer: the payment address, status icon, trade number and
        // finish time are hidden. Status "1" is a finished one: the icon and those details are
        // filled in and shown. Other values leave these views as they were; a null status throws
        // NullPointerException, since switching on a null String does.
        switch (this.detail.getStatus()) {
            case "0":
                payment_address_ll.setVisibility(View.GONE);

                status_iv.setVisibility(View.GONE);
                status_tv.setTextColor(Color.parseColor("#999999"));
                status_tv.setText("转出待审核···");

                trade_no_ll.setVisibility(View.GONE);
                finishtime_ll.setVisibility(View.GONE);
                break;
            case "1":
                status_iv.setVisibility(View.VISIBLE);
                status_tv.setTextColor(Color.parseColor("#ff8c68"));
                status_tv.setText("转出成功");

                payment_address_tv.setText(this.detail.getPayment_address());
                trade_no_ll.setVisibility(View.VISIBLE);
                trade_no_tv.setText(this.detail.getTrade_no());
                finishtime_ll.setVisibility(View.VISIBLE);
                finishtime_tv.setText(DateFormatUtil.formatTimestamp(this.detail.getFinishtime()));
                break;
        }

        receive_address_tv.setText(this.detail.getReceive_address());

        // Concatenating with "" turns the fee into text whatever its type.
        fee_tv.setText("" + this.detail.getFee() + " DDC");
        addtime_tv.setText(DateFormatUtil.formatTimestamp(this.detail.getAddtime()));

        // Only an exact empty string hides the remark row; a null remark is not equal to "" and
        // still shows it.
        if (!"".equals(this.detail.getRemark())) {
            remark_ll.setVisibility(View.VISIBLE);
            remark_tv.setText(this.detail.getRemark());
        } else {
            remark_ll.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.back_rl, R.id.trade_url_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                // RESULT_OK is set before finishing so a caller that started this screen for a
                // result receives it.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.trade_url_tv:
                // Uses the trade URL of whatever record is held in detail, the default empty one
                // if loading has not finished.
                startActivity(Ddc2USDTDetailWebActivity.newIntent(context, detail.getTrade_url()));
                break;
        }
    }

    private void initListeners() {

    }

    private void initData() {

    }

}

/*
 * Screen for exchanging DDA into DDB under one rule. initData shows a zero usable amount and fee,
 * then asks balancePresenter for the rule. onPayInfoLoaded stores the rule in payInfo, shows its
 * usable amount and resets the fee. Until payInfo is set, amount edits show a no-rule message
 * instead of a fee, and the max and submit buttons stop with a tip. Submit checks the amount
 * against the rule's minimum and usable values, then shows the confirm dialog, whose confirmation
 * hands the exchange to exchangePresenter. onSuccess finishes with RESULT_OK, and onError shows
 * the message in tipDialog.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.ConfirmDialog2;
import unnamed.ExchangeDDBPresenterCallback;
import unnamed.ExchangeDDBView;
import unnamed.ExchangeDdaToDdbPresenter;
import com.belvalor.ddmp.bean.DdaToDdbRuleBean;
import unnamed.ExchangeRulePresenter;
import unnamed.PaymentMethodView;
import unnamed.ErrorDialog;
import unnamed.AutoLayoutHelper;
import unnamed.DecimalDigitsInputFilter;

//DDA置换为DDB
public class ExchangeDDBActivity extends BaseActivity implements ExchangeDDBView, ExchangeDDBPresenterCallback {
    private Context context;
    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.hint_number_tv)
    TextView hint_number_tv;
    @BindView(R.id.into_number_et)
    EditText into_number_et;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    private DecimalFormat format=new DecimalFormat("0.00000000");//数量格式化
    /**
     * Null until onPayInfoLoaded; every path that reads min_change, usable or change_scale tests
     * it first.
     */
    private DdaToDdbRuleBean payInfo;//兑换规则
    private ConfirmDialog2 confirmDialog;//兑换确认框
    private ExchangeDdaToDdbPresenter exchangePresenter=new ExchangeDdaToDdbPresenter(this);//兑换提交接口
    private ExchangeRulePresenter balancePresenter=new ExchangeRulePresenter(this);//兑换规则接口（获取可置换额度）
    /**
     * Stays "0.00000000" until updateFee runs. It is the fee the confirm dialog shows.
     */
    private String feeText = "0.00000000";//计算得到的手续费(用于提交置换申请)
    private PaymentMethodView feeCalculator;//手续费计算器
    private ErrorDialog tipDialog;


    public static Intent getStartIntent(Context context) {
        return new Intent(context,ExchangeDDBActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_ddb);
        this.context = this;
        AutoLayoutHelper.getAutoLayoutHelper().adjustView(getWindow().getDecorView());
        ButterKnife.bind(this);
        this.initData();
    }

    private void initData() {
        // Created first because the updateFee(0) call at the end of initData uses it.
        this.feeCalculator=new PaymentMethodView(context);
        this.head_text_title.setText(getResources().getString(R.string.exchangeDDB));
        // Shows 0.00000000 as the usable amount until the rule arrives.
        this.hint_number_tv.setText(String.format(getResources().getString(R.string.usable_number),"0.00000000"));
        this.into_number_et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
        this.initListeners();
        this.initDialogs();
        this.updateFee(0);
        balancePresenter.loadRule();//请求规则
    }

    private void initDialogs() {
        this.tipDialog = new ErrorDialog(this.context);
        this.confirmDialog=new ConfirmDialog2(this.context);
        confirmDialog.setMode(1);
        this.confirmDialog.withListener(new ConfirmDialog2.ConfirmListener() {
            // type and actId are ignored; every confirmation goes to exchangePresenter.exchange
            // with the dialog's third argument.
            @Override
            public void onConfirm(int type, String actId,String tip) {
                // tip is the amount that submit_btn handed to setDetails.
                exchangePresenter.exchange(tip);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initListeners() {
        //输入金额变化监听:用于显示手续费文本
        this.into_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double value;
                String valueText=s.toString();
                if(!valueText.isEmpty()){
                    try{
                        value=Double.parseDouble(valueText);
                    }catch(NumberFormatException e){
                        value=0;
                    }
                }else{
                    value=0;
                }
                // Without a rule the fee is not recomputed, and isEmpty2 receives the no-rule text
                // on each keystroke.
                if(payInfo!=null){
                    updateFee(value);
                }else{
                    isEmpty2(ExchangeDDBActivity.this.getResources().getString(R.string.no_exchange_rule));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override public void onSuccess() {
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override public void onError(String tip) {
        showTip(tip);
    }

    @Override
    public void onPayInfoLoaded(DdaToDdbRuleBean payInfo) {
        this.payInfo=payInfo;
        // The usable string is passed to the format unchanged, whereas the max button reformats it
        // to 8 places.
        this.hint_number_tv.setText(String.format(getResources().getString(R.string.usable_number),payInfo.getUsable()));
        this.updateFee(0);
    }

    /**
     * The fee rate is fixed at "0" for this direction; only change_scale comes from the rule,
     * defaulting to "1" before it loads.
     */
    private void updateFee(double amount) {
        String changeScale="1";
        if(this.payInfo!=null){
            changeScale=payInfo.getChange_scale();
        }
        this.feeText = this.feeCalculator.calculateFee(amount, "DDA", "DDB", "0",changeScale, this.hint_tv);
    }

    //检测状态和输入
    private boolean checkInput() {
        if(this.payInfo==null){
            this.showTip(getResources().getString(R.string.no_exchange_rule));
            return false;
        }
        String numText = this.into_number_et.getText().toString();
        if (numText.isEmpty()) {
            this.showTip("请输入置换数量");
            return false;
        }
        double num;//兑换数量
        try{
            num=Double.parseDouble(numText);
        }catch(NumberFormatException e){
            num=0;
        }
        double minChange=Double.parseDouble(payInfo.getMin_change());//兑换最低数量
        if(num<=0){
            this.isEmpty2("置换数量不能为0");
            return false;
        }
        if (num < minChange) {
            this.showTip("置换资产数量不能小于" + new BigDecimal(minChange).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString());
            return false;
        }
        double usable =Double.parseDouble(payInfo.getUsable());
        if (num > usable) {
            this.showTip("你最多可置换" + new BigDecimal(usable).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString() + "DDA");
            // Replaces an oversized amount with usable via Double.toString, for example "5.0",
            // which also refires the fee watcher.
            this.into_number_et.setText("" + usable);
            into_number_et.setSelection(into_number_et.getText().toString().length());//光标定位到输入框的尾部
            return false;
        }
        return true;
    }

    private void showTip(String msg) {
        this.tipDialog.setMessage(msg);
        this.tipDialog.show();
    }

    //点击事件
    @OnClick({R.id.back_ib, R.id.transactionRecords_tv, R.id.submit_btn,R.id.max_btn})
    public void onClick(View view) {
        int viewId=view.getId();
        switch (viewId){
            case R.id.back_ib://返回
                // Leaves without setting a result, unlike a successful exchange.
                this.finish();
                break;
            case R.id.max_btn://点击最大按钮
                if(this.payInfo==null){//规则尚未获取
                    this.showTip(getResources().getString(R.string.no_exchange_rule));
                    break;
                }
                // Example: usable "2" fills the field with 2.00000000.
                this.into_number_et.setText(this.format.format(Double.parseDouble(this.payInfo.getUsable())));
                into_number_et.setSelection(into_number_et.getText().toString().length());//光标定位到输入框的尾部
                break;
            case R.id.transactionRecords_tv://前往交易流水界面
                this.startActivity(TranscationRecordsActivity.createIntent(this.context,"2"));
                break;
            case R.id.submit_btn://提交
                if(checkInput()){//检测输入是否有效
                    // The amount goes to the dialog exactly as typed, not reformatted.
                    this.confirmDialog.setDetails("DDA","DDB",this.feeText,this.into_number_et.getText().toString());
                    this.confirmDialog.show();
                }
                break;
        }
    }
}

/*
 * Screen for exchanging a chosen asset type into DDA. onCreate asks ratePresenter for the
 * exchangeable types, and onPayTypesLoaded fills payTypes and selects the first one. A list click
 * leaves only the clicked item selected. Each amount edit and each type switch recomputes the fee
 * from the selected type's name, fee rate and change scale, and stores the result in feeText.
 * Submit runs checkInput against that type's minimum and usable amounts, then shows the confirm
 * dialog, whose confirmation calls typePresenter. onSuccess and onFailure both finish with
 * RESULT_OK.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ChangeDdbPayType;
import com.belvalor.ddmp.bean.ChangeDdbPayTypeBean;
import com.belvalor.ddmp.view.widget.MyListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ChangeDdbPayTypeAdapter;
import unnamed.ConfirmDialog2;
import unnamed.ExchangeDDAPresenterCallback;
import unnamed.ExchangeDDAView;
import unnamed.ExchangeDdbToDdaPresenter;
import unnamed.ExchangePayTypePresenter;
import unnamed.PaymentMethodView;
import unnamed.SoftKeyboardResizer;
import unnamed.ErrorDialog;
import unnamed.AutoLayoutHelper;
import unnamed.DecimalDigitsInputFilter;

//所选资产置换为DDA
public class ExchangeDDAActivity extends BaseActivity implements ExchangeDDAView, ExchangeDDAPresenterCallback {

    private Context context;
    @BindView(R.id.head_text_title)
    TextView head_text_title;
    private ChangeDdbPayTypeAdapter payTypeAdapter;//换汇类型选择框
    @BindView(R.id.type_lv)
    MyListView type_lv;
    @BindView(R.id.into_number_et)
    EditText into_number_et;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    /**
     * Shared by the adapter and every selection lookup; the item whose isSelect is true is the
     * current type, and after a load or a click exactly one is set.
     */
    private ArrayList<ChangeDdbPayType> payTypes=new ArrayList<>();//可置换的资产类型
    /**
     * Example: 2.5 formats as 2.50000000; the max button uses this to fill the field.
     */
    private DecimalFormat feeFormat=new DecimalFormat("0.00000000");//数量格式化
    private ConfirmDialog2 transferDialog;
    private ExchangeDdbToDdaPresenter typePresenter=new ExchangeDdbToDdaPresenter(this);//置换请求
    private ExchangePayTypePresenter ratePresenter=new ExchangePayTypePresenter(this);//置换列表和费率
    /**
     * Overwritten on every updateFee call; submit passes its current value to the confirm dialog.
     */
    private String feeText = "0.00000000";//计算得到的手续费(用于提交置换申请)
    private ErrorDialog tipDialog;
    private PaymentMethodView feeCalculator;//手续费计算器

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ExchangeDDAActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_dda);
        this.context = this;
        AutoLayoutHelper.getAutoLayoutHelper().adjustView(getWindow().getDecorView());
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        SoftKeyboardResizer.attach(this);//软键盘监听
        // Created before initViews, because both the text watcher and the pay-type callback call
        // updateFee, which needs it.
        this.feeCalculator=new PaymentMethodView(context);//计算器
        initViews();
    }

    private void initViews() {
        this.head_text_title.setText(getResources().getString(R.string.exchangeDDA));//标题
        this.into_number_et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});//设置输入框小数位数
        this.payTypeAdapter = new ChangeDdbPayTypeAdapter(this.context,this.payTypes);
        this.type_lv.setAdapter(this.payTypeAdapter);//设置适配器
        this.initListeners();
        this.initDialogs();
        //发起换汇列表请求和费率请求
        this.ratePresenter.loadPayTypes();
    }

    private void initDialogs() {//置换确认弹框和提示弹框
        transferDialog = new ConfirmDialog2(this.context);
        transferDialog.setMode(1);
        transferDialog.withListener(new ConfirmDialog2.ConfirmListener() {
            // Routes by actId. "1" calls exchange with incomeStatus only, while "3" and "4" pass
            // the id to exchangeWithType. Any other non-null id does nothing, and null shows a
            // missing-type message through isEmpty2.
            @Override
            public void onConfirm(int type, String actId, String incomeStatus) {
                if (actId != null) {
                    if ("1".equals(actId)) {
                        typePresenter.exchange(incomeStatus);
                    } else if ("3".equals(actId)) {
                        typePresenter.exchangeWithType("3", incomeStatus);
                    } else if ("4".equals(actId)) {
                        typePresenter.exchangeWithType("4", incomeStatus);
                    }
                } else {
                    ExchangeDDAActivity.this.isEmpty2("未获取到置换类型数据");
                }

            }

            @Override
            public void onCancel() {

            }
        });
        this.tipDialog = new ErrorDialog(this.context);
    }

    //监听器：用于计算汇率;选择兑换类型的列表监听;
    private void initListeners() {
        //输入金额变化监听:用于显示手续费文本
        this.into_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Empty or unparsable text counts as 0; for example "." and "abc" both give
            // updateFee(0).
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String valueText=s.toString();
                double value=0;
                if(!valueText.isEmpty()){
                    try{
                        value=Double.parseDouble(valueText);
                    }catch(NumberFormatException e){
                        value=0;
                    }
                }
                updateFee(value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //选择兑换类型的列表监听:更新所选置换类型,不同则清空输入框,更新列表重绘;
        this.type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Example with A selected and B not: clicking B clears A, sets B and empties the
            // amount; clicking A again changes nothing but the redraw. Emptying the field already
            // fires the watcher, so the fee is recomputed for the new type before the explicit
            // updateFee(0).
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isClickOtherType=false;
                for(int i=0;i<payTypes.size();i++){
                    ChangeDdbPayType type=payTypes.get(i);
                    if(i==position){//点中的
                        if(!type.isSelect()){//之前未选中
                            isClickOtherType=true;
                        }
                        type.setSelect(true);
                    }else{//其他的
                        type.setSelect(false);
                    }
                }
                if(isClickOtherType){//切换货币
                    into_number_et.setText("");//清空已输入额度
                    updateFee(0);//重置手续费
                }
                payTypeAdapter.notifyDataSetChanged();//更新列表绘制
            }
        });
    }

    @Override
    public void onSuccess() {
        finishWithResult();
    }

    @Override
    public void onFailure() {
        finishWithResult();
    }

    /**
     * A null or empty list leaves payTypes untouched, but the fee is still reset to 0. A non-empty
     * list replaces everything, so any earlier selection is lost and the first item becomes
     * selected.
     */
    @Override
    public void onPayTypesLoaded(ChangeDdbPayTypeBean payTypeBean) {
        ArrayList<ChangeDdbPayType> list = payTypeBean.getList();
        if (list != null && list.size() > 0) {
            this.payTypes.clear();
            this.payTypes.addAll(list);
            this.payTypes.get(0).setSelect(true);//置换类型默认选中第一项
            this.payTypeAdapter.notifyDataSetChanged();
        }
        this.updateFee(0);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With no selected type it falls back to DDB, a fee rate of 0.00000000 and a change scale of
     * 1. hint_tv goes to the calculator along with the amount, and the returned string becomes
     * feeText.
     */
    private void updateFee(double amount) {
        String fromName="DDB";
        String feeRate="0.00000000";
        String changeScale="1";
        ChangeDdbPayType selectedType = getSelectedType();
        if(selectedType!=null){
            fromName=selectedType.getName();
            feeRate=selectedType.getFee_rate();
            changeScale=selectedType.getChange_scale();
        }
        this.feeText = this.feeCalculator.calculateFee(amount,fromName, "DDA",feeRate,changeScale,this.hint_tv);
    }

    //点击事件
    @OnClick({R.id.back_ib, R.id.transactionRecords_tv, R.id.submit_btn,R.id.max_btn})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.back_ib://返回
                // Same result as finishWithResult: the caller gets RESULT_OK even when nothing was
                // exchanged.
                this.setResult(RESULT_OK);
                finish();
                break;
            case R.id.max_btn://点击最大按钮
                // Example: usable "3.5" fills the field with 3.50000000, and with no selected type
                // the field becomes 0.00000000; the text change then recomputes the fee.
                this.into_number_et.setText(this.feeFormat.format(this.getUsableAmount()));//获取该项目所有可置换资产，做成输入框的内容
                into_number_et.setSelection(into_number_et.getText().toString().length());//光标定位到输入框的尾部
                break;
            case R.id.transactionRecords_tv://前往交易流水界面
                // This screen opens the records with "1"; the DDB screen passes "2".
                this.startActivity(TranscationRecordsActivity.createIntent(this.context, "1"));
                break;
            case R.id.submit_btn://提交
                if (checkInput()) {//检测输入是否有效
                    String amount = this.into_number_et.getText().toString();//输入框内的数字
                    ChangeDdbPayType selectedType = getSelectedType();
                    if(selectedType!=null){
                        // The dialog gets the type code, the source name, DDA, the current feeText
                        // and the amount exactly as typed.
                        this.transferDialog.setReason(selectedType.getType());
                        this.transferDialog.setDetails(selectedType.getName(), "DDA", this.feeText, amount);
                        this.transferDialog.show();
                    }else{
                        isEmpty2("未获取到置换类型数据");
                    }
                }
                break;
        }
    }

    //获取已选择的置换类型
    private ChangeDdbPayType getSelectedType() {
        int size=this.payTypes.size();
        for(int i=0;i<size;i++) {
            ChangeDdbPayType type=this.payTypes.get(i);
            if(type.isSelect()){
                return type;
            }
        }
        return null;
    }

    //所选类型的可用数量
    private double getUsableAmount() {
        ChangeDdbPayType type=getSelectedType();
        if (type!=null) {
           return new BigDecimal(type.getUsable()).doubleValue();
        }
        return 0;
    }

    //置换最小数量
    private double getMinChange(){
        ChangeDdbPayType type = getSelectedType();
        if (type != null) {
            return Double.parseDouble(type.getMin_change());
        }
        return 0;
    }

    //检测状态和输入
    private boolean checkInput() {
        if(getSelectedType()==null){
            this.showTip("没有可置换类型");
            return false;
        }
        String numText = this.into_number_et.getText().toString();
        if (numText.isEmpty()) {
            this.showTip("请输入置换数量");
            return false;
        }
        double num;
        try {
            num = Double.parseDouble(numText);
        } catch (NumberFormatException e) {
            num = 0;
        }
        double minChange = getMinChange();
        if(num<=0){
            this.showTip("置换数量不能为0");
            return false;
        }
        if (num < minChange) {
            // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055…; rounding to 8 places prints 0.10000000.
            this.showTip("置换资产数量不能小于" + new BigDecimal(minChange).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString());
            return false;
        }
        double usable = getUsableAmount();
        if (num > usable) {
            this.showTip("你最多可置换" + new BigDecimal(this.getUsableAmount()).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString() + getSelectedType().getName());
            // The concatenation uses Double.toString, so 5 shows as "5.0" rather than the 8-place
            // format; the text change also refires the fee watcher.
            this.into_number_et.setText("" + usable);
            into_number_et.setSelection(into_number_et.getText().toString().length());//光标定位到输入框的尾部
            return false;
        }
        return true;
    }

    //弹出提示
    private void showTip(String msg) {
        // tipDialog is created in initDialogs, so this works only after initViews has run.
        this.tipDialog.setMessage(msg);
        this.tipDialog.show();
    }
}

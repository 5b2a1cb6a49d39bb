/*
 * Screen that exchanges DDC for DDB. onCreate binds the views, and initViews builds the
 * calculator, the input filter, the text watcher, the first estimate and the confirm dialog before
 * asking the presenter for the exchange rule. onDdcToDdbRule stores the rule, shows the usable
 * amount and recomputes the estimate from the current input. Each text change recomputes the
 * estimate through PaymentMethodView.calculate and keeps the result in estimateText. Submit checks
 * the input against the rule's min_change and usable values, then shows the confirm dialog, and
 * confirming sends the raw input text to presenter.ddc2Ddb. Until the rule arrives, rule is null,
 * and the checks and the max button all test for that.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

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
import com.belvalor.ddmp.bean.DDCToDDBRuleBean;
import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.TransactionRecordsActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.DDCToDDBPresenter;
import unnamed.DDCToDDBView;
import unnamed.DecimalDigitsInputFilter;
import unnamed.ExchangeConfirmDialog;
import unnamed.PaymentMethodView;
import unnamed.ThemeManager;

public class DDCToDDBActivity extends BaseActivity implements DDCToDDBView {

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.hint_number_tv)
    TextView hint_number_tv;
    @BindView(R.id.into_number_et)
    EditText into_number_et;
    @BindView(R.id.hint_tv)
    TextView hint_tv;

    private Context context;
    private DDCToDDBPresenter presenter = new DDCToDDBPresenter(this);
    /**
     * Created in initConfirmDialog, which initViews calls before any click can reach onClick.
     */
    private ExchangeConfirmDialog confirmDialog;
    /**
     * Used only by the max button. For example, a usable value of "12.5" becomes "12.50000000".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00000000"); //保留八位小数的数字格式
    /**
     * Null until onDdcToDdbRule runs; validateInput, the text watcher and the max button all check
     * for it.
     */
    private DDCToDDBRuleBean rule;
    private PaymentMethodView exchangeCalculator; //计算器
    /**
     * Last text returned by calculate, shown in the confirm dialog.
     */
    private String estimateText = "0.00000000";

    /**
     * 创建打开本页面的Intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DDCToDDBActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddc_to_ddb);
        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        exchangeCalculator = new PaymentMethodView(context);
        head_text_title.setText(getResources().getText(R.string.ddc_to_ddb));
        // Placeholder amount shown until the rule supplies the real usable value.
        hint_number_tv.setText(String.format(getResources().getString(R.string.available_number_string), "0.00000000"));
        into_number_et.setFilters(new InputFilter[]{ new DecimalDigitsInputFilter(8) });
        addInputWatcher(); //监听金额输入框内容改变
        // With rule still null, updateEstimate uses scale "1" and fee "0".
        updateEstimate(0.0);
        initConfirmDialog();
        // The rule request comes last, so its callback finds the calculator, views and watcher
        // already set up.
        presenter.ddc2ddbRule();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * 初始化确认框
     */
    private void initConfirmDialog() {
        confirmDialog = new ExchangeConfirmDialog(context);
        confirmDialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Reads the input again when the user confirms and sends it as text, not as the
                // computed estimate.
                String number = into_number_et.getText().toString();
                presenter.ddc2Ddb(number);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 监听金额输入框内容改变
     */
    private void addInputWatcher() {
        into_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or unparsable text, such as ".", counts as 0.0.
                double amount = 0.0;
                String text = s.toString();
                if (!text.isEmpty()) {
                    try {
                        amount = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        amount = 0.0;
                    }
                }
                // Before the rule has loaded, each keystroke shows the busy hint instead of
                // updating the estimate.
                if (rule != null) {
                    updateEstimate(amount); //更新预估额
                } else {
                    showHintDialog(getResources().getString(R.string.system_busy_string));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新预估额
     */
    private void updateEstimate(double amount) {
        // Falls back to scale "1" and fee "0" when no rule is loaded. hint_tv is passed to
        // calculate together with the amount, and the returned text becomes estimateText.
        String changeScale = "1";
        String feeRate = "0";
        if (rule != null) {
            changeScale = rule.getChange_scale();
            feeRate = rule.getFee_rate();
        }
        estimateText = exchangeCalculator.calculate(amount, "DDC", "DDB", feeRate, changeScale, hint_tv);
    }

    @Override
    public void onDdcToDdbRule(DDCToDDBRuleBean rule) {
        // The rule is stored before updateEstimate, so the new fee rate and scale apply right
        // away.
        this.rule = rule;
        hint_number_tv.setText(String.format(getResources().getString(R.string.available_number_string), rule.getUsable()));
        String text = into_number_et.getText().toString();
        // A lone "." is mapped to 0.0 here because Double.parseDouble throws on it.
        updateEstimate(text.isEmpty() || text.equals(".") ? 0.0 : Double.parseDouble(text));
    }

    @Override
    public void onRefresh() {
        finish();
    }

    /**
     * 校验输入项
     */
    private boolean validateInput() {
        // Checks run in this order: rule loaded, input not empty, amount above 0, amount at least
        // min_change, amount at most usable.
        if (rule == null) {
            showHintDialog("未获取到DDC置换DDB规则");
            return false;
        }
        String value = into_number_et.getText().toString();
        if (value.isEmpty()) {
            showHintDialog("请输入置换数量");
            return false;
        } else {
            double number; //置换的数量
            try {
                number = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                // Unparsable text becomes 0 and then fails the check for an amount above 0.
                number = 0.0;
            }
            double min_change = Double.parseDouble(rule.getMin_change()); //置换的最小数量
            if (number <= 0.0) { //置换数量不能为0
                showHintDialog("置换数量不能为0");
                return false;
            } else if (number < min_change) { //置换资产数量不能小于最小值
                // new BigDecimal(double) holds the exact binary value, and setScale(8, HALF_UP)
                // rounds it for display. For example, a min_change of 0.1 shows as 0.10000000.
                BigDecimal minValue = new BigDecimal(min_change);//最小值
                minValue = minValue.setScale(8, BigDecimal.ROUND_HALF_UP);
                showHintDialog("置换资产数量不能小于" + minValue.toPlainString());
                return false;
            }
            double maxNumber = Double.parseDouble(rule.getUsable()); //置换的最大数量
            if (number > maxNumber) {
                BigDecimal maxValue = new BigDecimal(maxNumber);//最大值
                maxValue = maxValue.setScale(8, BigDecimal.ROUND_HALF_UP);
                showHintDialog("你最多可置换" + maxValue.toPlainString() + "DDC");
                // Writes the maximum back to the field in Double.toString form. For example, a
                // usable value of "3.5" with an input of 4 shows 你最多可置换3.50000000DDC and sets the
                // field to "3.5".
                into_number_et.setText(maxNumber + "");//显示最大值
                // Moves the cursor to the end of the new text.
                into_number_et.setSelection(into_number_et.getText().toString().length()); //显示到最后
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.back_imv, R.id.max_amount_tv, R.id.submit_tv, R.id.replacement_records_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imv: { // 返回
                finish();
            }
            break;
            case R.id.max_amount_tv: { //最大额
                if (rule != null) { //规则未加载时没有可用数量
                    // setText fires the text watcher, so the estimate updates for the formatted
                    // maximum.
                    into_number_et.setText(decimalFormat.format(Double.parseDouble(rule.getUsable())));
                    into_number_et.setSelection(into_number_et.getText().toString().length());
                }
            }
            break;
            case R.id.submit_tv: { //提交
                if (validateInput()) {
                    // The dialog shows the estimate from the last text change or rule update.
                    confirmDialog.setData(estimateText, "DDC", "DDB");
                    confirmDialog.show();
                }
            }
            break;
            case R.id.replacement_records_tv: { //置换记录
                // getContext comes from BaseActivity.
                Intent intent = new Intent(getContext(), TransactionRecordsActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

}

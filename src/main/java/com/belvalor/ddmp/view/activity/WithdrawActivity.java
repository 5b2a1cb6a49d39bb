/*
 * Lets the user enter an amount, pick a payout way and submit a withdrawal through
 * WithdrawPresenter. After the views are wired, onCreate requests the withdraw settings, and
 * onSettingLoaded stores them, fills the hint, info text and way list, and picks one of two modes
 * from isNeedPerfectCard. With "1", the withdraw button goes to onClick, which checks the amount
 * against the settings and calls presenter.withdraw. With any other value, the button only starts
 * the card verifier, whose success callback opens the card editor. Returning from the card editor
 * (request 33) reloads the settings, which runs the mode choice again.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.WithdrawSettingInfoBean;
import com.belvalor.ddmp.bean.WithdrawWayDataBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.CardVerifier;
import unnamed.WithdrawPresenter;
import unnamed.WithdrawView;
import unnamed.WithdrawWayAdapter;

public class WithdrawActivity extends BaseActivity implements WithdrawView, View.OnClickListener {
    private EditText amountInput;
    private TextView hintText;
    private ListView wayList;
    private TextView withdrawButton;
    private TextView editCardButton;
    private TextView recordButton;
    private TextView moneyRecordButton;
    private TextView infoText;

    /**
     * Backing list shared with wayAdapter; onSettingLoaded clears and refills it in place, so the
     * adapter sees the new ways.
     */
    private List<WithdrawWayDataBean> ways = new ArrayList<>();
    private WithdrawWayAdapter wayAdapter;
    /**
     * Null until the first onSettingLoaded; validateAmount treats null or an empty minimum as "not
     * loaded" and requests the settings again.
     */
    private WithdrawSettingInfoBean settingInfo;
    /**
     * Its callback is registered once in initCardCheck, and both outcomes reset it.
     */
    private CardVerifier verifier = new CardVerifier();
    private AmountTextWatcher amountWatcher = new AmountTextWatcher();
    private WithdrawPresenter presenter = new WithdrawPresenter(this);
    /**
     * True only when the last settings reported "1"; the amount watcher reads it, and the record
     * screen gets its inverse.
     */
    private boolean needPerfectCard = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Views and the adapter must exist before the settings are requested, because
        // onSettingLoaded writes to them.
        initViews();
        loadSettings();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.title_withdraw));
        amountInput = (EditText) findViewById(R.id.amount_input);
        hintText = (TextView) findViewById(R.id.section_hint_text);
        wayList = (ListView) findViewById(R.id.way_list);
        withdrawButton = (TextView) findViewById(R.id.withdraw_button);
        editCardButton = (TextView) findViewById(R.id.edit_card_button);
        recordButton = (TextView) findViewById(R.id.history_record_button);
        moneyRecordButton = (TextView) findViewById(R.id.money_record_btn);
        infoText = (TextView) findViewById(R.id.info_text);
        // Starts with the button disabled and the watcher attached until the settings decide the
        // mode.
        setupAmountInput(true);
        initCardCheck();

        wayAdapter = new WithdrawWayAdapter(ways);
        wayList.setAdapter(wayAdapter);
        wayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter and is read with getSelectedWay when the
                // withdrawal is submitted.
                wayAdapter.setSelectedIndex(position);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(this);
        recordButton.setOnClickListener(this);
        moneyRecordButton.setOnClickListener(this);
        editCardButton.setOnClickListener(this);
    }

    private void initCardCheck() {
        verifier.verify(this, new CardVerifier.Callback() {
            @Override
            public void onSuccess() {
                // A successful verification opens the card editor, and then the verifier is reset.
                openEditCard();
                verifier.reset();
            }

            @Override
            public void onFailure() {
                verifier.reset();
            }
        });
    }

    private void loadSettings() {
        presenter.loadWithdrawSetting();
    }

    /**
     * true keeps the button disabled until the watcher sees a positive amount; false enables it
     * outright and drops the watcher, since the button then only starts the verifier. The listener
     * is removed before it is added, so repeated calls never register it twice.
     */
    private void setupAmountInput(boolean allowPerfectCard) {
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    amountInput.setHint("");
                } else {
                    amountInput.setHint("0");
                }
            }
        });

        if (allowPerfectCard) {
            withdrawButton.setEnabled(false);
            amountInput.removeTextChangedListener(amountWatcher);
            amountInput.addTextChangedListener(amountWatcher);
        } else {
            withdrawButton.setEnabled(true);
            amountInput.removeTextChangedListener(amountWatcher);
        }
    }

    /**
     * Compares by BigDecimal value, so a value equal to the minimum or to the available money
     * passes. Example with min "10" and money "50": "5" shows the minimum message, "60" shows the
     * overflow message, and "10", "20" or "50" return true.
     */
    private boolean validateAmount() {
        if (settingInfo == null || TextUtils.isEmpty(settingInfo.getMin())) {
            presenter.loadWithdrawSetting();
            return false;
        }
        if (new BigDecimal(getAmountText()).compareTo(new BigDecimal(settingInfo.getMin())) == -1) {
            showMessage(getString(R.string.withdraw_amount_invalid_hint, settingInfo.getMin()));
            return false;
        }
        if (new BigDecimal(getAmountText()).compareTo(new BigDecimal(settingInfo.getMoney())) == 1) {
            showMessage(getString(R.string.withdraw_overflow_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_record_btn:
                startActivity(new Intent(getContext(), MoneyRecordActivity.class));
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_card_button:
                openEditCard();
                break;
            case R.id.history_record_button:
                // The record screen reads this static flag in its initViews, so it must be set
                // before the start; its card button shows only when the settings were not "1".
                WithdrawRecordActivity.showCardButton = !needPerfectCard;
                startActivity(new Intent(getContext(), WithdrawRecordActivity.class));
                break;
            case R.id.withdraw_button:
                if (validateAmount()) {
                    presenter.withdraw(getAmountText(), wayAdapter.getSelectedWay());
                }
                break;
        }
    }

    /**
     * Passes the stored user's card id with source "own"; request code 33 matches
     * onActivityResult, which reloads the settings.
     */
    private void openEditCard() {
        Intent intent = new Intent(getContext(), EditCardActivity.class);
        intent.putExtra("cardid", AppPrefs.getInstance(getContext()).getUserInfo().getCard_id());
        intent.putExtra("source", "own");
        startActivityForResult(intent, 33);
    }

    @Override
    public void onSettingLoaded(WithdrawSettingInfoBean data) {
        settingInfo = data;
        hintText.setText(data.getWithdrawHint());
        infoText.setText(data.getText());
        if ("1".equals(data.isNeedPerfectCard())) {
            editCardButton.setVisibility(View.GONE);
            withdrawButton.setOnClickListener(this);
            needPerfectCard = true;
            // Re-disables the button and reattaches the watcher, so withdrawing waits for a
            // positive amount.
            setupAmountInput(true);
        } else {
            needPerfectCard = false;
            // The button is enabled without any amount check because here it only triggers
            // verifier.start().
            setupAmountInput(false);
            editCardButton.setVisibility(View.VISIBLE);
            // Card details are incomplete: ask the user to complete them instead of withdrawing
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifier.start();
                }
            });
        }
        // Replaces the ways rather than appending, so repeated loads never duplicate entries.
        ways.clear();
        ways.addAll(data.getList());
        wayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWithdrawSuccess() {
        showMessage("提现成功");
        // Fetches fresh settings, which replace settingInfo and the limits that validateAmount
        // checks.
        presenter.loadWithdrawSetting();
        amountInput.clearFocus();
        amountInput.setText("");
        // Disables the button directly, because the watcher that clears it may not be attached in
        // every mode.
        withdrawButton.setBackgroundResource(R.color.common_gray);
        withdrawButton.setEnabled(false);
    }

    private String getAmountText() {
        return amountInput.getText().toString();
    }

    /**
     * Returns true only for text that parses to more than zero: "" and "abc" give false, "0" and
     * "-1" give false, and "0.01" gives true.
     */
    private boolean isPositiveAmount(String text) {
        try {
            return !TextUtils.isEmpty(text) && new BigDecimal(text).compareTo(new BigDecimal(0)) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from the card editor reloads the settings, whatever the result code.
            case 33:
                presenter.loadWithdrawSetting();
                break;
        }
    }

    /**
     * Keeps the withdraw button state in step with the amount text while the "1" mode is active.
     */
    class AmountTextWatcher implements TextWatcher {
        private AmountTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both conditions must hold; in the other mode this branch disables the button, but
            // the watcher is detached there anyway.
            if (needPerfectCard && isPositiveAmount(getAmountText())) {
                withdrawButton.setBackgroundResource(R.color.common_blue);
                withdrawButton.setEnabled(true);
            } else {
                withdrawButton.setBackgroundResource(R.color.common_gray);
                withdrawButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

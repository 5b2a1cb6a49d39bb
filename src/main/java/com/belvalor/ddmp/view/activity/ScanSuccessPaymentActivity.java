/*
 * Lets the user pay a transfer to the account identified by the mobile extra. The profile of that
 * account is loaded first and shown as an avatar and name. Tapping pay validates the amount and
 * asks the transfer presenter for payment methods, which open a method dialog. Choosing a method
 * leads either to an exchange screen or, through a second selector and the transaction password,
 * to createOrder; onOrderCreated then calls pay with the order number. onPaySuccess shows a dialog
 * whose confirm button ends the screen with RESULT_OK. Two presenters share this activity as their
 * view: one for the profile, one for methods, orders and payment.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CreateOrderBean;
import com.belvalor.ddmp.bean.PaymentMethod;
import com.belvalor.ddmp.bean.PaymentMethodBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;
import com.belvalor.ddmp.view.activity.plantTrees.ScanPayRateRuleActivity;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BaseDialog;
import unnamed.DecimalDigitsInputFilter;
import unnamed.DialogFactory;
import unnamed.ImageLoader2;
import unnamed.NoPasswordDialog;
import unnamed.PasswordDialog;
import unnamed.PaymentMethodDialog;
import unnamed.PaymentMethodDialog2;
import unnamed.ScanSuccessPresenter;
import unnamed.ScanSuccessPresenter2;
import unnamed.ScanSuccessView;
import unnamed.SoftKeyboardResizer;
import unnamed.TextTipDialog;

/**
 * 扫码转账付款界面
 */
public class ScanSuccessPaymentActivity extends BaseActivity implements ScanSuccessView, View.OnClickListener {
    private ScanSuccessPresenter2 transferPresenter;
    private ScanSuccessPresenter balancePresenter;
    private Context context;
    private ImageView backButton;
    private TextView titleView;
    private FrameLayout rootLayout;
    private PaymentMethodDialog paymentMethodDialog;
    private TextTipDialog loadingDialog;
    private PaymentMethodDialog2 methodSelectorDialog;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * The target account's mobile from the intent extra; it is used for both the profile lookup
     * and createOrder.
     */
    private String mobile;
    private EditText amountInput;
    private EditText remarkInput;
    private ImageView clearButton;
    private PasswordDialog passwordDialog;
    private ImageView rateRuleButton;

    /**
     * Binary for 12; both exchange screens started from the method dialog use it.
     */
    private final int requestCode = 0b1100;
    private TextView tipView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_success_payment);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        context = this;
        initViews();
        SoftKeyboardResizer.attach(this);
    }

    private void initViews() {
        mobile = getIntent().getStringExtra("mobile");
        transferPresenter = new ScanSuccessPresenter2(this);
        balancePresenter = new ScanSuccessPresenter(this);

        backButton = (ImageView) findViewById(R.id.ivLeft);
        backButton.setImageResource(R.drawable.ic_title_back_black);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("支付");

        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        rootLayout.setVisibility(View.VISIBLE);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setVisibility(View.GONE);

        rateRuleButton = (ImageView) findViewById(R.id.btnRight);
        rateRuleButton.setImageResource(R.drawable.ic_entry_wallet_third_rate_ask);
        rateRuleButton.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.iv_round_icon);
        nameView = (TextView) findViewById(R.id.tv_name);

        clearButton = (ImageView) findViewById(R.id.iv_delete_remark);
        clearButton.setOnClickListener(this);
        // Dialogs are built before the pay button is wired, since its click and the presenter
        // callbacks show them.
        initPaymentDialogs();

        amountInput = (EditText) findViewById(R.id.et_amount);
        // Input is limited by DecimalDigitsInputFilter with argument 8; setFilters replaces any
        // filters the field had from its layout.
        amountInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
        remarkInput = (EditText) findViewById(R.id.et_remark);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // The clear icon is visible only while the remark has text. Typing one character
                // shows it, and the clear action's setText("") hides it again through this same
                // callback.
                if (cs.toString().isEmpty()) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(this);

        balancePresenter.loadUserInfo(mobile);
    }

    /**
     * 初始化支付框
     */
    private void initPaymentDialogs() {
        loadingDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        // Shown by onPaySuccess. Touching outside does not close it; its right button ends the
        // screen with RESULT_OK, while the left button does nothing.
        loadingDialog.setContent("转账成功，请在冻结中完成确认支付操作");
        loadingDialog.setButtonMode(1);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setRightButtonBackground(R.drawable.dialog_gradient_blue_corner_2_btn_selector);
        loadingDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onRightClick() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLeftClick() {

            }
        });

        paymentMethodDialog = (PaymentMethodDialog) DialogFactory.getInstance().createDialog(context, DialogFactory.DialogType.BARTER_SELECT_PAY_METHOD);
        paymentMethodDialog.setOnBackListener(new PaymentMethodDialog.PaymentListener() {
            @Override
            public void onPay(PaymentMethod method) {
                // Method names are compared exactly; only "DDB" and "DDA" open an exchange screen,
                // and any other name does nothing here.
                if (method.getName().equals("DDB")) {
                    startActivityForResult(ExchangeDDBActivity.getStartIntent(context), requestCode);
                } else if (method.getName().equals("DDA")) {
                    startActivityForResult(ExchangeDDAActivity.getStartIntent(context), requestCode);
                }
            }

            @Override
            public void onRecharge(PaymentMethod method) {
                // Passes the tapped method to the second selector, whose selection starts the
                // password step below.
                methodSelectorDialog.setPaymentMethod(method);
                methodSelectorDialog.show();
            }
        });

        methodSelectorDialog = new PaymentMethodDialog2(context);
        methodSelectorDialog.setOnPaymentSelectedListener(new PaymentMethodDialog2.OnPaymentSelectedListener() {
            @Override
            public void onPaymentSelected(final PaymentMethod method) {
                // The stored flag is checked on each selection; with no password set, the user is
                // sent to SetTransPwdActivity and no order is created.
                if (AppPrefs.getInstance(context).getLoginBean().getTrans_pwd().equals("0")) {//未设置交易密码
                    NoPasswordDialog dialog = (NoPasswordDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.SCAN_PAYMENT_TIP);
                    dialog.withListener(new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            Intent intent = new Intent(context, SetTransPwdActivity.class);
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                } else {
                    // A new password dialog is created for each selection and kept in the field so
                    // onPaySuccess can dismiss it.
                    passwordDialog = (PasswordDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.INPUT_DEAL_PASS);
                    passwordDialog.withListener(new PasswordDialog.PasswordListener() {
                        @Override
                        public void onSubmit(String text) {
                            // Both dialogs close before the order request. The order uses the
                            // method's cost value, the target mobile, the current remark text, the
                            // method name and the entered password.
                            passwordDialog.dismiss();
                            paymentMethodDialog.dismiss();
                            transferPresenter.createOrder(method.getCost_value(), mobile, remarkInput.getText().toString(), method.getName(), text);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel on the password dialog opens ModifyTransPwdActivity with
                            // request code 1 rather than only closing the dialog.
                            Intent forgetIntent = new Intent(context, ModifyTransPwdActivity.class);
                            startActivityForResult(forgetIntent, 1);
                            passwordDialog.dismiss();
                        }
                    });
                    passwordDialog.show();
                }
            }
        });
    }

    @Override
    public void openPersonalMoney(PersonalMoneyInfoBean bean) {
        ImageLoader2.getInstance().loadWithPlaceholder(context, bean.getPic(), avatarView, R.drawable.user);
        nameView.setText(bean.getName());
    }

    @Override
    public void onPayMethodsLoaded(PaymentMethodBean bean) {
        ArrayList<PaymentMethod> methods = bean.getList();
        paymentMethodDialog.setMethods(methods);
        // The balance is set again from the field's current text, which differs from the value set
        // at click time if the amount was edited in between.
        paymentMethodDialog.setBalance(amountInput.getText().toString());
        paymentMethodDialog.show();
    }

    @Override
    public void onOrderCreated(CreateOrderBean bean, String amount) {
        // The order number from the created order and the amount handed back by the presenter feed
        // the payment call.
        transferPresenter.pay(bean.getOrder_sn(), amount);
    }

    @Override
    public void onPaySuccess() {
        // passwordDialog is assigned on the password path, which is the only place createOrder is
        // called, so it is set when payment follows that path.
        passwordDialog.dismiss();
        loadingDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.iv_delete_remark:
                remarkInput.setText("");
                break;
            case R.id.btnRight:
                Intent intent = ScanPayRateRuleActivity.newIntent(this);
                startActivity(intent);
                break;
            case R.id.btn_pay:
                String amount = amountInput.getText().toString();
                // Empty input and amounts parsed as zero or below are rejected with a toast. For
                // example, "0.00" parses to 0 and shows the zero-amount message, while "12.5" goes
                // on to load payment methods.
                if (!amount.isEmpty()) {
                    if (Double.parseDouble(amount) <= 0) {
                        showToast("转账金额不能为0");
                    } else {
                        // The balance is set now and again when the methods load; the methods
                        // request uses the same amount string.
                        paymentMethodDialog.setBalance(amount);
                        transferPresenter.loadPayMethod(amount);
                    }
                } else {
                    showToast("请输入转账金额");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

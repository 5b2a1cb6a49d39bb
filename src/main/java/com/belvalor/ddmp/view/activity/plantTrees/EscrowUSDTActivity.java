/*
 * Lets the user convert a DDC amount to USDT and send it to a wallet address. On creation it binds
 * the views, sets up the amount watcher and the dialogs, then asks EscrowUsdtPresenter for the
 * rule. The rule comes back through onEscrowUsdtRule and supplies the balances, the fee rate and
 * the exchange rate. Submitting runs checkInput, then the amount confirmation dialog, then either
 * the password dialog or the set-password tip depending on hasTransPwd. The entered password goes
 * to the presenter, whose onRefresh or onResult callback ends the flow. The address field can also
 * be filled from a QR scan or from a contact picked in another activity.
 */
package com.belvalor.ddmp.view.activity.plantTrees;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.EnvironmentalContactList;
import com.belvalor.ddmp.bean.EscrowUSDTRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.Ddc2USDTDrawRecordActivity;
import com.belvalor.ddmp.view.activity.ModifyTransPwdActivity;
import com.belvalor.ddmp.view.activity.SetTransPwdActivity;

import java.util.List;

import unnamed.AmountConfirmDialog;
import unnamed.AppPrefs;
import unnamed.DecimalDigitsInputFilter;
import unnamed.EscrowUSDTRuleCallback;
import unnamed.EscrowUsdtPresenter;
import unnamed.PasswordDialog;
import unnamed.PaymentMethodView;
import unnamed.PermissionManager;
import unnamed.PermissionRationale;
import unnamed.PermissionResultListener;
import unnamed.PermissionExecutor;
import unnamed.SetTransPwdTipDialog;
import unnamed.SoftKeyboardResizer;
import unnamed.ThemeManager;

public class EscrowUSDTActivity extends BaseActivity implements EscrowUSDTRuleCallback {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.right_fl)
    FrameLayout right_fl;

    @BindView(R.id.wallet_address_et)
    EditText wallet_address_et;
    @BindView(R.id.escrow_number_et)
    EditText escrow_number_et;
    @BindView(R.id.escrow_usable_hint_tv)
    TextView escrow_usable_hint_tv;
    @BindView(R.id.note_et)
    EditText note_et;
    @BindView(R.id.escrow_hint_tv)
    TextView escrow_hint_tv;

    private SetTransPwdTipDialog setTransPwdDialog;
    private PasswordDialog transPwdDialog;
    private AmountConfirmDialog confirmDialog;
    private AmountConfirmDialog tipDialog;

    /**
     * Null until the presenter delivers the rule; while it is null, updateFee falls back to
     * default rates and some click cases do nothing or use zeros.
     */
    private EscrowUSDTRuleBean ruleBean;
    private PaymentMethodView feeCalculator;
    /**
     * Request codes that onActivityResult uses to tell a scanned address apart from a picked
     * contact.
     */
    private final int scanRequestCode = 1;
    private final int contactRequestCode = 2;
    private String feeText;
    /**
     * Created with the activity as its callback, so rule and conversion results arrive in
     * onEscrowUsdtRule, onRefresh and onResult.
     */
    private EscrowUsdtPresenter escrowPresenter = new EscrowUsdtPresenter(this);

    public EscrowUSDTActivity() {}

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, EscrowUSDTActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escrow_usdt);
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        context = this;
        ButterKnife.bind(this);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    private void initViews() {
        // feeCalculator must exist before the updateFee(0) call below, which dereferences it.
        feeCalculator = new PaymentMethodView(context);
        head_text_title.setText(getResources().getString(R.string.ddc_to_usdt_title));
        right_fl.setVisibility(View.VISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(2131559436);
        // Gives the amount field a DecimalDigitsInputFilter with argument 8, the same scale as the
        // eight-place zero strings shown before the rule loads.
        escrow_number_et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
        // Shows zero usable and frozen amounts until onEscrowUsdtRule replaces them with the
        // bean's values.
        escrow_usable_hint_tv.setText(String.format(getResources().getString(R.string.ddc_to_usdt_drawnumber_usablenumber),"0.00000000","0.00000000"));
        // Fills the fee hint using the default rates before any amount is entered.
        updateFee(0);
        addAmountWatcher();
        initDialogs();
        // The dialogs are built before this request because the presenter's callbacks use
        // transPwdDialog.
        escrowPresenter.loadEscrowUsdtRule();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are handled, so a cancelled scan or contact pick leaves the
        // address field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case scanRequestCode:
                    // The scanner returns its decoded text under the codedContent extra, which is
                    // copied into the address field as it is.
                    String url = data.getStringExtra("codedContent");
                    wallet_address_et.setText(url);
                    break;
                case contactRequestCode:
                    // A missing contact parcel is skipped, but data.getExtras() itself must be
                    // non-null here.
                    EnvironmentalContactList contact = data.getExtras().getParcelable("contact");
                    if (contact != null) {
                        wallet_address_et.setText(contact.getAddress());
                    }
                    break;
                default:

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void addAmountWatcher() {
        escrow_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit recomputes the fee: typing 12.5 calls updateFee(12.5), and clearing
                // the field calls updateFee(0).
                String value = s.toString();
                if (!value.isEmpty()) {
                    double amount = 0;
                    try {
                        amount = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        // Partial input such as a lone "." counts as a zero amount.
                    }
                    updateFee(amount);
                } else {
                    updateFee(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initDialogs() {
        setTransPwdDialog = new SetTransPwdTipDialog(context);
        setTransPwdDialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Confirming the tip opens SetTransPwdActivity so the user can create a
                // transaction password first.
                setTransPwdDialog.dismiss();
                Intent intent = new Intent(context, SetTransPwdActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onCancel() {
                setTransPwdDialog.dismiss();
            }
        });

        transPwdDialog = new PasswordDialog(context);
        transPwdDialog.confirmButton.setBackgroundResource(R.drawable.btn_blue_bg);
        transPwdDialog.confirmButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        transPwdDialog.withListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onSubmit(String pwd) {
                // Sends the current amount, address, password and note to the presenter. The
                // dialog stays open until onRefresh dismisses it after success, or until onResult
                // reacts to a failure.
                escrowPresenter.convertDdcToUsdt(escrow_number_et.getText().toString(), wallet_address_et.getText().toString(), pwd, note_et.getText().toString());
            }

            @Override
            public void onCancel() {
                // Cancelling here does more than dismiss the dialog: it also opens
                // ModifyTransPwdActivity.
                transPwdDialog.dismiss();
                Intent intent = new Intent(context, ModifyTransPwdActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        confirmDialog = new AmountConfirmDialog(context);
        confirmDialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // The password dialog is reset each time it is shown: the old entry is cleared and
                // its container is hidden, because onResult reveals the container only for code
                // 99996.
                if (hasTransPwd()) {
                    transPwdDialog.passwordInput.setText("");
                    transPwdDialog.container.setVisibility(View.GONE);
                    transPwdDialog.show();
                } else {
                    setTransPwdDialog.show();
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        tipDialog = new AmountConfirmDialog(context);
        tipDialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Both buttons of tipDialog only dismiss it.
                tipDialog.dismiss();
            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();
            }
        });
    }


    private void updateFee(double number) {
        // Until ruleBean is set, the rates are feeRate 0.00000000 and exchangeRate 1; after that
        // they come from the rule's fee_rate and change_scale.
        String feeRate = "0.00000000";
        String exchangeRate = "1";
        if (ruleBean != null) {
            feeRate = ruleBean.getFee_rate();
            exchangeRate = ruleBean.getChange_scale();

        }
        // formatFee receives the amount, both currency labels, the two rates, the hint view and
        // the formula_four string resource, and its return value is kept in feeText.
        feeText = feeCalculator.formatFee(number, "DDC", "USDT", feeRate, exchangeRate, escrow_hint_tv, R.string.formula_four);
    }

    private void openScanner() {
        // Requests the camera permission. A denial opens the settings dialog, and a grant starts
        // the capture activity under scanRequestCode. The rationale dialog is built with the
        // activity's own context field and is handed the executor so the request can continue.
        PermissionManager.requesterForContext(context)
                .permission(Manifest.permission.CAMERA)
                .onDenied(new PermissionResultListener() {
                    @Override
                    public void onPermissionsResult(List<String> deniedPermissions) {
                        PermissionManager.createSettingDialog(context);
                    }
                }).onGranted(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(List<String> grantedPermissions) {
                startActivityForResult(EnvironmentalAssetsCaptureActivity.createIntent(context), scanRequestCode);
            }
        }).rationale(new PermissionRationale() {
            @Override
            public void showRationale(Context context, List<String> deniedPermissions, PermissionExecutor callback) {
                PermissionManager.createRationaleDialog(EscrowUSDTActivity.this.context, callback);
            }
        }).start();
    }

    @Override
    public void onEscrowUsdtRule(EscrowUSDTRuleBean bean) {
        // Later updateFee calls use this bean's rates; the fee hint already on screen is only
        // recomputed on the next amount change.
        this.ruleBean = bean;
        escrow_usable_hint_tv.setText(String.format(getResources().getString(R.string.ddc_to_usdt_drawnumber_usablenumber), bean.getDdc_useable(), bean.getDdc_freeze()));

    }

    @Override
    public void onRefresh() {
        // Runs after a successful conversion: it resets the password dialog and all three inputs,
        // shows a toast, then closes the activity. Clearing the amount field also fires the
        // watcher, so updateFee(0) runs before finish.
        transPwdDialog.dismiss();
        transPwdDialog.passwordInput.setText("");
        transPwdDialog.container.setVisibility(View.GONE);
        wallet_address_et.setText("");
        note_et.setText("");
        escrow_number_et.setText("");
        showToast("提成成功，转出待审核");
        finish();
    }

    @Override
    public void onResult(Result result) {
        // Code 99996 makes the password dialog's container visible instead of showing a toast; any
        // other code shows the result message.
        if (result.getCode() == 99996) {
            transPwdDialog.container.setVisibility(View.VISIBLE);
        } else {
            showToast(result.getMsg());
        }
    }

    public boolean hasTransPwd() {
        // Only a stored trans_pwd of exactly "0" counts as having no password; any other value
        // counts as set.
        return !AppPrefs.getInstance(context).getLoginBean().getTrans_pwd().equals("0");
    }

    private boolean checkInput() {
        // Checks the address before the amount, so only the first empty field is reported; the
        // values are not otherwise validated here.
        if (wallet_address_et.getText().toString().isEmpty()) {
            showToast("请输入收款方钱包地址");
            return false;
        }
        if (escrow_number_et.getText().toString().isEmpty()) {
            showToast("请输入提存数量");
            return false;
        }
        return true;
    }

    @OnClick()
    public void onClick(View v) {
        // A single handler for every click that EscrowUSDTActivity_ViewBinding wires, dispatched
        // by view id.
        switch (v.getId()) {
            case R.id.finish_ll:
                finish();
                break;
            case R.id.right_iv:
                openScanner();
                break;
            case 2131298540:
                startActivityForResult(EnvironmentalContactListActivity.createIntent(context), contactRequestCode);
                break;
            case 2131296605:
                // Copies the rule's useable balance into the amount field, or zeros if the rule
                // has not loaded; the text watcher then updates the fee.
                if (ruleBean != null) {
                    escrow_number_et.setText(ruleBean.getDdc_useable());
                }else{
                    escrow_number_et.setText("0.00000000");
                }
                break;
            case 2131297061:
                // The raw amount text reaches the confirmation dialog only after checkInput
                // succeeds.
                if (checkInput()) {
                    confirmDialog.setAmount(escrow_number_et.getText().toString());
                    confirmDialog.show();
                }
                break;
            case 2131297446:
                // Does nothing until the rule has supplied mark_url.
                if (ruleBean != null) {
                    startActivity(DdcToUsdtIntructionsActivity.createUrlIntent(context, ruleBean.getMark_url()));
                }
                break;
            case 2131298792:
                startActivity(Ddc2USDTDrawRecordActivity.newIntent(context));
                break;
            default:
                break;
        }
    }
}

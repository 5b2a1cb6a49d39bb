/*
 * Drives a two-step screen for opening a merchant account for the phone number passed in the
 * launching intent. The intent extras supply the phone, the registration flag and the list of
 * merchant levels. The user picks a level from a wheel in a bottom dialog, which fills in that
 * level's integral cost, proxy payment amount and pay types. Pressing open validates the input and
 * reads the selected pay type. It then either posts the open request directly after an integral
 * confirmation, or starts ConfirmQuickActivity for a quick payment. Both paths end by hiding step
 * one and showing step two with the phone and the opened level.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MerchantPayTypeAdapter;
import com.belvalor.ddmp.bean.OpenMerchantLevel;
import com.belvalor.ddmp.bean.OpenMerchantPayInfo;
import com.belvalor.ddmp.bean.OpenMerchantPayType;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ActionDialog;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class ConfirmOpenMerchantActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so anonymous listeners and dialogs can reach it.
     */
    private Context context;
    /**
     * Volley queue for the open request; it is created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Replaced by the parceled list under key "level". Picker rows and every level lookup use
     * levelPicker.getSelected() as an index into this list, so the two must stay in the same
     * order.
     */
    private ArrayList<OpenMerchantLevel> levels = new ArrayList<>();
    /**
     * Pay types of the currently chosen level. The field is reassigned on each level confirmation
     * and shared with the adapter, whose item clicks toggle their select flags.
     */
    private ArrayList<OpenMerchantPayType> payTypes = new ArrayList<>();
    /**
     * Pay type chosen at the open press, 0 when none is selected. It is reset to 0 when a dialog
     * is cancelled and after the quick pay extras are built. Integral confirm keeps it so
     * requestOpenMerchant can send it.
     */
    private int payType = 0;
    private MerchantPayTypeAdapter payTypeAdapter;
    private ConfirmDialog4 loadingDialog;
    /**
     * phone is sent with the request and shown in step two; regFlag "0" requires a password and
     * "1" hides the password row.
     */
    private String phone,code,regFlag;

    // view
    private EditText etPassword;
    /**
     * llStepOne holds the form and llStepTwo the success view; llPay holds the pay-type list and
     * is hidden for free levels.
     */
    private LinearLayout llStepOne,llStepTwo,llPassword,llPay;
    private TextView tvTitle, tvLevel, tvPhone, tvIntegral, tvProxyPayMoney, tvIntegralLabel,tvOpenedLevel,tvFreeLabel,tvPasswordHint;
    private RecyclerView rvPayTypes;
    private ScrollerNumberPicker levelPicker;
    private Dialog levelDialog;
    /**
     * Both action dialogs are rebuilt on every open press.
     */
    private ActionDialog confirmDialog;
    private ActionDialog integralConfirmDialog;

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
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are not processed after the activity is
        // destroyed.
        requestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_open_merchant);
        //加载view
        context = this;
        // One queue per activity instance, paired with the stop in onDestroy.
        requestQueue= Volley.newRequestQueue(context);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            phone = bundle.getString("phone", "");
            code = bundle.getString("code", "");
            levels = bundle.getParcelableArrayList("level");
            regFlag = bundle.getString("isReg", "");
            Logger2.log("level"+levels);
            Logger2.log("paytype"+payTypes);
        }

        // header
        findViewById(R.id.head_image_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.head_text_title);
        tvTitle.setText(getResources().getString(R.string.open_merchant));

        //step one
        llStepOne = (LinearLayout) findViewById(R.id.step_one);
        llStepTwo = (LinearLayout) findViewById(R.id.step_two);
        llPassword = (LinearLayout) findViewById(R.id.ll_password);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvPasswordHint = (TextView) findViewById(R.id.tv_password_hint);
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        // "0" shows the password row and its hint, and validateInput then requires a password. "1"
        // hides both. Any other value leaves the layout's own visibility.
        if (regFlag.equals("0")){
            llPassword.setVisibility(View.VISIBLE);
            tvPasswordHint.setVisibility(View.VISIBLE);
        }else if (regFlag.equals("1")){
            llPassword.setVisibility(View.GONE);
            tvPasswordHint.setVisibility(View.GONE);
        }
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvIntegralLabel = (TextView) findViewById(R.id.tv_integral_label);
        tvProxyPayMoney = (TextView) findViewById(R.id.tv_proxy_pay_money);
        tvFreeLabel = (TextView) findViewById(R.id.tv_free_label);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvOpenedLevel = (TextView) findViewById(R.id.tv_opened_level);
        findViewById(R.id.layout_level).setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        rvPayTypes = (RecyclerView) findViewById(R.id.rv_pay_type);
        // The dialog must be built first because it creates levelPicker, which setupLevelPicker
        // then fills.
        createLevelDialog();
        setupLevelPicker();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 moves to step two; that code is the quick payment
        // started in showQuickPayConfirm. Cancels and other codes leave step one on screen.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // 购买成功，显示step_two ,显示手机号，开通等级
                        llStepOne.setVisibility(View.GONE);
                        llStepTwo.setVisibility(View.VISIBLE);
                        tvPhone.setText(phone);
                        // The opened level is copied from the level text that step one shows.
                        tvOpenedLevel.setText(tvLevel.getText().toString());
                        break;
                }
                break;
        }
    }

    private void setupLevelPicker() {
        // One wheel row per level name, in the order of levels, so a wheel index is also a levels
        // index; index 0 is set as the default.
        ArrayList<String> sex = new ArrayList<>();
        sex.clear();
        for (int i = 0; i < levels.size(); i++) {
            sex.add(levels.get(i).getName());
        }
        levelPicker.setData(sex);
        levelPicker.setDefault(0);
    }

    private void createLevelDialog() {
        // Built once and shown from the level row's click. OK applies the wheel's choice to the
        // form; cancel only closes the dialog.
        levelDialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_merchant_level, null);
        levelPicker = (ScrollerNumberPicker) view.findViewById(R.id.level_picker);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen level drives every dependent view: the level text, the cost rows'
                // visibility, the integral and money texts, and a new pay-type adapter.
                levelDialog.dismiss();
                tvLevel.setText(levelPicker.getSelectedText());
                updateVisibility();
                tvIntegral.setText(levels.get(levelPicker.getSelected()).getIntegral() + getResources().getString(R.string.integral));
                tvProxyPayMoney.setText(levels.get(levelPicker.getSelected()).getProxy_pay_money() + getResources().getString(R.string.money_rmb));
                // Reassigned so the open press reads its selection from the chosen level's pay
                // types.
                payTypes = levels.get(levelPicker.getSelected()).getPayType();
                payTypeAdapter = new MerchantPayTypeAdapter(context, payTypes);
                payTypeAdapter.setOnItemClickListener(new MerchantPayTypeAdapter.PayTypeClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Single choice: the tapped position is marked selected and all others are
                        // cleared, then the whole list is redrawn.
                        for (int i = 0; i < payTypes.size(); i++) {
                            if (i == position) {
                                payTypes.get(i).setSelect(true);
                            } else {
                                payTypes.get(i).setSelect(false);
                            }
                        }
                        payTypeAdapter.notifyDataSetChanged();
                    }
                });
                // A new layout manager and adapter are set on each confirmation, replacing the
                // previous level's list.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rvPayTypes.setLayoutManager(mLayoutManager);
                rvPayTypes.setAdapter(payTypeAdapter);
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelDialog.dismiss();
            }
        });
        // The view goes onto the dialog's window, docked at the bottom, full width, with height
        // wrapping the picker.
        Window window = levelDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Decides which cost rows show for the selected level; the level lookup runs after tvLevel has
     * been set by the dialog's OK.
     */
    private void updateVisibility() {
        if (tvLevel.getText().toString() != null) {
            tvIntegral.setVisibility(View.VISIBLE);
            tvIntegralLabel.setVisibility(View.VISIBLE);
            tvProxyPayMoney.setVisibility(View.VISIBLE);
        } else {
            tvIntegral.setVisibility(View.GONE);
            tvIntegralLabel.setVisibility(View.GONE);
            tvProxyPayMoney.setVisibility(View.GONE);
        }
        // Values are compared as strings, so only an exact "0" counts. Integral "0" with money "0"
        // marks the level free: both cost rows and the pay list hide, and the free label shows.
        // Integral "0" with money "50" hides only the integral rows, while the money row and pay
        // list stay visible.
        if (levels.get(levelPicker.getSelected()).getIntegral().equals("0") && levels.get(levelPicker.getSelected()).getProxy_pay_money().equals("0")){
            tvIntegral.setVisibility(View.GONE);
            tvIntegralLabel.setVisibility(View.GONE);
            tvProxyPayMoney.setVisibility(View.GONE);
            tvFreeLabel.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
        }else {
            if (levels.get(levelPicker.getSelected()).getIntegral().equals("0")){
                tvIntegral.setVisibility(View.GONE);
                tvIntegralLabel.setVisibility(View.GONE);
            }else {
                tvIntegral.setVisibility(View.VISIBLE);
                tvIntegralLabel.setVisibility(View.VISIBLE);
            }
            tvProxyPayMoney.setVisibility(View.VISIBLE);
            tvFreeLabel.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
        }
    }

    private void showQuickPayConfirm() {
        // Confirming starts ConfirmQuickActivity for request code 1; its OK result is handled in
        // onActivityResult.
        confirmDialog = new ActionDialog(context);
        confirmDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, ConfirmQuickActivity.class);
                bundle.putString("from_to_quickpay", "from_open_merchant");
                // The extras carry the selected level's proxy money and id, the pay type, the
                // phone and the entered password.
                bundle.putString("money", levels.get(levelPicker.getSelected()).getProxy_pay_money());
                bundle.putString("lfid", levels.get(levelPicker.getSelected()).getLfid());
                bundle.putString("ptid", "" + payType);
                bundle.putString("phone", phone);
                bundle.putString("password", etPassword.getText().toString());
                bundle.putString("buy_reason",getResources().getString(R.string.open_merchant));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                // Cleared only after its value has been copied into the extras.
                payType = 0;
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                payType = 0;
                confirmDialog.dismiss();
            }
        });
        // The message is built from the texts on screen, so it states the same amount and level
        // the user sees.
        confirmDialog.setMessageText(getResources().getString(R.string.open_charge) + tvProxyPayMoney.getText().toString()
                + getResources().getString(R.string.label_money) + phone + getResources().getString(R.string.open)
                + tvLevel.getText().toString() + "，" + getResources().getString(R.string.make_sure_charge));
        confirmDialog.show();
    }

    private void showIntegralConfirm() {
        integralConfirmDialog = new ActionDialog(context);
        integralConfirmDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // Integral confirmation posts the open request at once with the current payType;
                // no other screen is involved.
                requestOpenMerchant();
                integralConfirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                payType = 0;
                integralConfirmDialog.dismiss();
            }
        });
        integralConfirmDialog.setMessageText(getResources().getString(R.string.open_cost) + tvIntegral.getText().toString()
                + getResources().getString(R.string.label_money) + phone + getResources().getString(R.string.open)
                + tvLevel.getText().toString() + "，" + getResources().getString(R.string.make_sure_charge));
        integralConfirmDialog.show();
    }

    private void requestOpenMerchant() {

        // On the first call the loading dialog is only created; on later calls it is shown if
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Common parameters come first, then the level id, mobile and password; "type" is added
        // only when a pay type is set, so payType 0 leaves it out.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("lfid", levels.get(levelPicker.getSelected()).getLfid());
        if (payType != 0){
            params.put("type", ""+ payType);
        }
        params.put("mobile",phone);
        if (etPassword.getText().toString() != null){
            params.put("password",etPassword.getText().toString());
        }
        GsonRequest<OpenMerchantPayInfo> getOpenMerchantResult = new GsonRequest<>(ApiUrls.payCreateMobile
                , OpenMerchantPayInfo.class
                , new Response.Listener<OpenMerchantPayInfo>() {
            @Override
            public void onResponse(OpenMerchantPayInfo response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Code 10000 switches to step two, just as an OK quick-payment result does; any
                // other code shows the server's message and keeps step one.
                if (response.getResult().getCode() == 10000) {
                    // 购买成功，显示step_two ,显示手机号，开通等级
                    llStepOne.setVisibility(View.GONE);
                    llStepTwo.setVisibility(View.VISIBLE);
                    tvPhone.setText(phone);
                    tvOpenedLevel.setText(tvLevel.getText().toString());
                } else {
                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures dismiss the loading dialog and show a generic server
                // error.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.str_common_server_error), Toast.LENGTH_SHORT).show();
            }
        }
                , params
                , context);
        requestQueue.add(getOpenMerchantResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_image_back:
                finish();
                break;
            case R.id.layout_level:
                levelDialog.show();
                break;
            case R.id.btn_open:
                if (validateInput()){
                    payType = 0;
                    // Scans all pay types. If several are flagged the last one wins; if none is
                    // flagged payType stays 0.
                    for (int i = 0; i < payTypes.size(); i++) {
                        if (payTypes.get(i).isSelect()) {
                            payType = payTypes.get(i).getType();
                        }
                    }
                    Logger2.log("type111"+payType);
                    // Types 0, 1 and 2 take the integral path and a direct request; any other type
                    // takes the quick payment screen. For example, no selection gives 0 and so the
                    // integral path.
                    if (payType == 0 || payType == 1||payType == 2) {
                        //积分支付
                        showIntegralConfirm();
                    } else {
                        //快捷支付
                        showQuickPayConfirm();
                    }
                }
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Shows a hint and returns false if regFlag is "0" and the password is empty, or if the level
     * text set by the level dialog's OK is empty.
     */
    private boolean validateInput() {
        if (regFlag.equals("0")){
            if (TextUtils.isEmpty(etPassword.getText().toString())){
                showHintDialog(getResources().getString(R.string.confirm_password));
                return false;
            }
        }
        if (TextUtils.isEmpty(tvLevel.getText().toString())) {
            showHintDialog(getResources().getString(R.string.open_merchant_level));
            return false;
        }
        return true;
    }
}

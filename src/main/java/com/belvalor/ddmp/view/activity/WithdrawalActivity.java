/*
 * Runs a withdrawal screen: it loads the user's withdrawal ways from the server, lets the user
 * pick one way and one of up to two rates, shows live fees for the typed amount, and posts the
 * withdrawal. onCreate starts loadWayList, whose response picks the way matching the "ptid" extra
 * (or the first way), builds the way list dialog and fills the account, balance and rate views.
 * Every edit of the amount field trims it to two decimals and recomputes the service fee, platform
 * fee and actual amount through updateFees. Switching the way or the rate re-runs validateAmount,
 * which may clamp the field to the balance. Submitting runs checkWithdrawal and then posts the
 * rate's ctid, the amount and the ptid. selectedWay, selectedRate, selectedRateMode and the
 * isSelect flags on the list objects are shared state, and the handlers keep them in step.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.WealthSelectSettlementAdapter;
import com.belvalor.ddmp.bean.Ratesunlist;
import com.belvalor.ddmp.bean.RcodeInfo;
import com.belvalor.ddmp.bean.WithDrawWayData;
import com.belvalor.ddmp.bean.WithDrawWayInfo;
import com.belvalor.ddmp.bean.WithDrawWayList;
import com.belvalor.ddmp.widget.ScrollerNumberPicker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AutoLayoutHelper;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.CreditConfig;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance and is cleared when that instance is destroyed.
     */
    public static WithdrawalActivity activeInstance;
    private Window pickerWindow;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * loadingDialog is created once in initViews; successDialog and bankDialog are rebuilt each
     * time they are needed, so their listeners can refer to the field that holds them.
     */
    private ConfirmDialog4 loadingDialog, successDialog, bankDialog;
    /**
     * The adapter keeps a reference to this list, so loads clear and refill it in place instead of
     * replacing it.
     */
    private ArrayList<WithDrawWayList> wayList = new ArrayList<>();
    /**
     * Stays null until the first successful load that returns at least one way; several click
     * handlers check for null first.
     */
    private WithDrawWayList selectedWay;
    /**
     * Starts as the "ptid" extra from the launching intent and is then overwritten with the ptid
     * of each way the user selects.
     */
    private String selectedPtid;
    /**
     * The rate used for fee math and sent as "type"; while it is null, updateFees shows 0.00 in
     * all three fields.
     */
    private Ratesunlist selectedRate;
    private WealthSelectSettlementAdapter wayAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * screenHeight is read once in initViews and caps the way list dialog at half the screen when
     * there are more than three ways.
     */
    private int pageIndex = 0, screenHeight;
    private Dialog wayListDialog;
    private ImageView helpIcon;
    private ScrollerNumberPicker ratePicker;
    private TextView maxAmountText, serviceFeeText, platformFeeText, actualAmountText, accountNameText, balanceText, rateOneLabel, rateTwoLabel;
    private ImageView rateOneCheck, rateTwoCheck;
    private EditText amountInput;
    private TextView titleText, submitButton;
    private LinearLayout rateOneLayout, rateTwoLayout;
    private Dialog pickerDialog;
    private final int RATE_NONE = 0;
    private final int RATE_ONE = 1;
    private final int RATE_TWO = 2;
    /**
     * Holds 0, 1 or 2, matching the RATE_ constants, for no rate tapped, the first row or the
     * second row; tapping the row that is already chosen does nothing.
     */
    private int selectedRateMode = 0;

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
        // Stops the queue created in onCreate; the static reference is cleared only if it still
        // points at this instance, so it is not cleared when a newer instance has already replaced
        // it.
        requestQueue.stop();
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // context and requestQueue must be set before initViews, because initViews calls
        // loadWayList, which uses both.
        context = this;
        activeInstance = this;
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves selectedPtid null, and the load response then falls back to
            // the first way.
            selectedPtid = bundle.getString("ptid",null);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored before loadWayList is called, because its asynchronous response uses the height
        // to size the way dialog.
        screenHeight = dm.heightPixels;
        findViewById(R.id.back_layout).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.withdrawal_title));
        helpIcon = (ImageView) findViewById(R.id.right_icon);
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setImageResource(R.mipmap.help_icon);
        helpIcon.setOnClickListener(this);
        //初始化布局组件
        maxAmountText = (TextView) findViewById(R.id.selected_ratePtid);
        serviceFeeText = (TextView) findViewById(R.id.service_fee);
        platformFeeText = (TextView) findViewById(R.id.platform_fee);
        actualAmountText = (TextView) findViewById(R.id.actual_deposit);
        accountNameText = (TextView) findViewById(R.id.account_name);
        balanceText = (TextView) findViewById(R.id.balance);
        amountInput = (EditText) findViewById(R.id.text_amount);
        amountInput.getPaint().setFakeBoldText(true);//字体加粗
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int pointIndex = content.indexOf(".");
                if (pointIndex > 0 && (content.length() - pointIndex - 1) > 2) {
                    editable.delete(pointIndex + 3, pointIndex + 4);
                }
                // Fees are recomputed on every edit, including edits made by setText elsewhere in
                // the class.
                refreshFees();
            }
        });
        findViewById(R.id.max_deposit).setOnClickListener(this);
        findViewById(R.id.trans_account_layout).setOnClickListener(this);
        rateOneLayout = (LinearLayout) findViewById(R.id.rate_one_layout);
        rateOneLayout.setOnClickListener(this);
        rateOneCheck = (ImageView) findViewById(R.id.rate_one);
        rateOneLabel = (TextView) findViewById(R.id.rate_one_text);
        rateTwoLayout = (LinearLayout) findViewById(R.id.rate_two_layout);
        rateTwoLayout.setOnClickListener(this);
        rateTwoCheck = (ImageView) findViewById(R.id.rate_two);
        rateTwoLabel = (TextView) findViewById(R.id.rate_two_text);
        // Only builds the rate picker dialog; it is shown later from onClick.
        initRateDialog();
        // Created but not shown here; the response handlers dismiss it only if isShowing is true.
        loadingDialog = new ConfirmDialog4(context);
        loadWayList();
        submitButton=(TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        AutoLayoutHelper.getInstance().adjust(submitButton);
    }

    /**
     * Reads the amount field and passes it to updateFees; any text other than an empty string or
     * "." goes straight to Float.parseFloat.
     */
    private void refreshFees() {
        String inputText = amountInput.getText().toString();
        if (!inputText.isEmpty() && !inputText.equals(".")) {
            // An empty field or a lone point is treated as 0, which shows zero fees.
            updateFees(Float.parseFloat(inputText));
        } else {
            updateFees(Float.valueOf(0.00f));
        }
    }

    /**
     * Truncates toward zero at two decimals by going through the float's decimal string, so 1.239f
     * becomes "1.239" and then 1.23.
     */
    private float roundDown2(float amount) {
        String fString = String.valueOf(amount);
        BigDecimal bd = new BigDecimal(fString);
        return bd.setScale(2, RoundingMode.DOWN).floatValue();
    }

    /**
     * 浮点数乘法运算
     */
    public static float multiply(float d1, float d2) {
        String s1 = "" + d1;
        String s2 = "" + d2;
        // The decimal strings are multiplied exactly as BigDecimal values, so 0.006 × 1000.5
        // gives 6.003. BigDecimal also reads the exponent form Float.toString uses for very small
        // or large values.
        return new BigDecimal(s1).multiply(new BigDecimal(s2)).floatValue();
    }

    /**
     * Subtracts the decimal strings of both floats as BigDecimal values, so 10.1 minus 0.3 gives
     * exactly 9.8 before it is converted back to float.
     */
    public static float subtract2(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }


    /**
     * 根据提现金额更新手续费与实际到账
     */
    private void updateFees(final float amount) {
        // When selectedRate is null the check stops there and selectedWay is not read; otherwise
        // the amount must reach the way's min_money before any fee is computed.
        if (selectedRate != null && amount >= Float.parseFloat(selectedWay.getMin_money())) {
            //提现手续费
            float serviceFee = multiply(selectedRate.getFee_static_rate(), amount);
            serviceFee = roundHalfUp(serviceFee);
            serviceFee = roundDown2(serviceFee);
            serviceFeeText.setText(serviceFee + "");
            //平台费用
            float platformFee = multiply(amount, selectedRate.getFee_rate());
            if (platformFee < selectedRate.getFee_static_min()) {
                platformFee = selectedRate.getFee_static_min();
            }
            if (platformFee > selectedRate.getFee_static_max()) {
                platformFee = selectedRate.getFee_static_max();
            }
            // This pair of calls rounds half up to the cent: 6.006 becomes 6.011 and then 6.01,
            // while 6.004 becomes 6.009 and then 6.00.
            platformFee = roundHalfUp(platformFee);
            platformFee = roundDown2(platformFee);
            platformFeeText.setText(platformFee + "");
            //实际到账
            float actualAmount = amount;
            // With the figures above, 1000 minus 6.0 minus 2.0 gives 992.0, computed with decimal
            // subtraction.
            actualAmount = subtract2(actualAmount, serviceFee);
            actualAmount = subtract2(actualAmount, platformFee);
            actualAmountText.setText(actualAmount + "");
        } else {
            serviceFeeText.setText("0.00");
            platformFeeText.setText("0.00");
            actualAmountText.setText("0.00");
        }
    }

    /**
     * Checks the amount against the selected way's balance (getMoney) and min_money, and needs
     * selectedWay to be non-null. If the balance is below the minimum, it shows a toast and
     * returns false. If the amount is over the balance, it writes the balance into the field,
     * moves the cursor to the end, shows a toast, recomputes fees for the balance and returns
     * false. If the amount is under the minimum, it only shows a toast. Only an amount between
     * min_money and the balance, inclusive, updates the fees and returns true.
     */
    private boolean validateAmount(float amount) {
        //验证提现金额
        float balance = Float.parseFloat(selectedWay.getMoney());
        //判断余额
        float minAmount = Float.parseFloat(selectedWay.getMin_money());
        if (balance >= minAmount) {
            if (amount > balance) {
                // setText also fires the watcher, so the fees are refreshed before the explicit
                // updateFees call below.
                amountInput.setText(balance + "");
                amountInput.setSelection(amountInput.getText().toString().length());
                Toast.makeText(context, getResources().getString(R.string.withdrawal_mark7) + balance, Toast.LENGTH_SHORT).show();
                updateFees(balance);
                return false;
            } else {
                if (amount >= minAmount) {
                    updateFees(amount);
                    return true;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_mark2) + minAmount + getResources().getString(R.string.yuan), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.withdrawal_mark6) + minAmount + getResources().getString(R.string.withdrawal_mark11), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 提现验证
     */
    private boolean checkWithdrawal(float amount) {
        if (!validateAmount(amount)) {
            return false;
        }
        //验证是否已选择提现费率
        ArrayList<Ratesunlist> rateList = (ArrayList<Ratesunlist>) selectedWay.getRatelist();
        // A rate counts as chosen only through the isSelect flags on the first one or two entries.
        // An empty list counts as no rate chosen.
        if (rateList.size() > 1) {
            if (!rateList.get(0).isSelect() && !rateList.get(1).isSelect()) {
                Toast.makeText(context, getResources().getString(R.string.withdrawal_mark4), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (rateList.isEmpty() || !rateList.get(0).isSelect()) {
                Toast.makeText(context, getResources().getString(R.string.withdrawal_mark4), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //验证提现金额
        float balance = Float.parseFloat(selectedWay.getMoney());
        //判断余额
        float minAmount = Float.parseFloat(selectedWay.getMin_money());
        if (balance >= minAmount) {
            if (amount > balance) {
                Toast.makeText(context, getResources().getString(R.string.withdrawal_mark7) + balance, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (amount >= minAmount) {
                    return true;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_mark2) + minAmount + getResources().getString(R.string.yuan), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.withdrawal_mark6) + minAmount + getResources().getString(R.string.withdrawal_mark11), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * Posts the parameters from CommonParamsBuilder to ApiUrls.wealthCashType and receives a
     * WithDrawWayInfo. Result code 10000 means success; any other code shows the server's message,
     * and a network error shows the wait_loading text. Both paths dismiss loadingDialog if it is
     * showing.
     */
    private void loadWayList() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        GsonRequest<WithDrawWayInfo> request = new GsonRequest<WithDrawWayInfo>(ApiUrls.wealthCashType,
                WithDrawWayInfo.class,
                new Response.Listener<WithDrawWayInfo>() {
                    @Override
                    public void onResponse(WithDrawWayInfo wdwInfo) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (wdwInfo.getResult().getCode() == 10000) {
                            WithDrawWayData data = wdwInfo.getData();
                            if (data != null) {
                                // The list is cleared before the null and size checks, so an empty
                                // or missing list leaves wayList empty and the views unchanged.
                                wayList.clear();
                                ArrayList<WithDrawWayList> tempWayList = data.getList();
                                if(tempWayList!=null && tempWayList.size()>0) {
                                    wayList.addAll(tempWayList);
                                    if (selectedPtid != null) {
                                        // The loop does not stop at the first match, so if several
                                        // ways share the ptid, the last one is kept.
                                        for(int i=0;i<wayList.size();i++) {
                                            WithDrawWayList tempWay=wayList.get(i);
                                            if(tempWay.getPtid().equals(selectedPtid)){
                                                selectedWay=tempWay;
                                            }
                                        }
                                        // The fallback to the first way applies only while
                                        // selectedWay is still null, as on the first load.
                                        if(selectedWay==null && wayList.size()>0) {
                                            selectedWay=wayList.get(0);
                                        }
                                    } else {
                                        selectedWay = wayList.get(0);
                                    }
                                    // Builds a new dialog and adapter over wayList on each
                                    // successful load; this must come before notifyDataSetChanged
                                    // below, because wayAdapter is created here.
                                    showWayDialog();
                                    selectedWay.setSelect(true);
                                    selectedPtid = selectedWay.getPtid();
                                    accountNameText.setText(selectedWay.getPtName());
                                    balanceText.setText(selectedWay.getMoney());
                                    maxAmountText.setText(selectedWay.getMoney());
                                    //更新费率视图
                                    updateRateViews();
                                    // updateRateViews sets selectedRate from any rate whose
                                    // isSelect flag is already set.
                                    wayAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(context, wdwInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.wait_loading), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(request);
    }

    /**
     * Builds the bottom dialog that lists wayList and handles a tap on a way; it is shown from the
     * trans_account_layout click.
     */
    private void showWayDialog() {
        wayListDialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.listwindow, null);//对话框
        RecyclerView listView = (RecyclerView) v.findViewById(R.id.list_view);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        wayAdapter = new WealthSelectSettlementAdapter(context, wayList);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(wayAdapter);
        wayAdapter.SetOnitemClickListener(new WealthSelectSettlementAdapter.WealthSelectClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped way as selected and clears the flag on every other way, so the
                // adapter shows a single selected row.
                for (int i = 0; i < wayList.size(); i++) {
                    WithDrawWayList way = wayList.get(i);
                    if (i == position) {
                        selectedWay=way;
                        selectedRateMode=0;
                        selectedPtid = selectedWay.getPtid();
                        selectedWay.setSelect(true);
                        accountNameText.setText(selectedWay.getPtName());
                        balanceText.setText(selectedWay.getMoney());
                        maxAmountText.setText(selectedWay.getMoney());
                        // Clearing both rate flags means no rate counts as chosen after a switch,
                        // so checkWithdrawal rejects a submit until a rate row is tapped again.
                        ArrayList<Ratesunlist> rateSunList = (ArrayList<Ratesunlist>) selectedWay.getRatelist();
                        if (rateSunList.size() > 0) {
                            rateSunList.get(0).setSelect(false);
                        }
                        if (rateSunList.size() > 1) {
                            rateSunList.get(1).setSelect(false);
                        }
                        //更新费率视图
                        updateRateViews();
                        // Setting the same text fires the watcher while selectedRate still holds
                        // the previous way's rate; the refreshFees call after selectedRate is
                        // cleared then overwrites those figures with 0.00.
                        amountInput.setText(amountInput.getText().toString());
                        amountInput.setSelection(amountInput.getText().toString().length());
                        wayListDialog.dismiss();
                        selectedRate=null;
                        refreshFees();
                    } else {
                        way.setSelect(false);
                    }
                }
                wayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        Window dialogWindow = wayListDialog.getWindow();
        dialogWindow.setContentView(v);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        // With more than three ways the dialog height is fixed at half the screen; otherwise it
        // wraps its content.
        if (wayList.size() > 3) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight / 2);
        } else {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);                //高度自适应
        }
    }

    /**
     * Builds the bottom rate picker dialog: cancel only dismisses it, and confirm takes the rate
     * at the picker's getSelected index in selectedWay's rate list, so the index has to fall
     * inside that list.
     */
    private void initRateDialog() {
        pickerDialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialogwindow, null);//对话框
        ratePicker = (ScrollerNumberPicker) v.findViewById(R.id.rate_lists);
        //点击取消按钮
        v.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
            }
        });
        //点击确定按钮时
        v.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
                selectedRate = (Ratesunlist) selectedWay.getRatelist().get(ratePicker.getSelected());
                String amount = amountInput.getText().toString();
                if (!amount.isEmpty()) {
                    float fAmount = Float.parseFloat(amount);
                    // Validation runs only for a non-empty field, and it can clamp the amount to
                    // the balance.
                    validateAmount(fAmount);
                }
            }
        });
        pickerWindow = pickerDialog.getWindow();
        pickerWindow.setContentView(v);
        pickerWindow.setGravity(Gravity.BOTTOM);
        pickerWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);                //高度自适应
    }

    /**
     * Shows at most the first two rates, in the first and second rows. A rate whose isSelect flag
     * is set becomes selectedRate; if both are flagged, the second wins because it is visited
     * last. If neither is flagged, selectedRate keeps its value.
     */
    private void updateRateViews() {
        ArrayList<Ratesunlist> rateList = (ArrayList<Ratesunlist>) selectedWay.getRatelist();
        for (int i = 0; i < rateList.size(); i++) {
            Ratesunlist rate = rateList.get(i);
            if (i == 0) {
                if (rate.isSelect()) {
                    rateOneCheck.setImageResource(R.mipmap.checked);
                    selectedRate = rate;
                } else {
                    rateOneCheck.setImageResource(R.mipmap.unchecked);
                }
                rateOneLabel.setText(rate.getCt_name());
            }
            if (i == 1) {
                if (rate.isSelect()) {
                    rateTwoCheck.setImageResource(R.mipmap.checked);
                    selectedRate = rate;
                } else {
                    rateTwoCheck.setImageResource(R.mipmap.unchecked);
                }
                rateTwoLabel.setText(rate.getCt_name());
            }
        }
        // Row visibility follows the list size: no rates hides both rows, one rate shows only the
        // first row, and two or more show both.
        if (rateList.size() < 2) {
            rateTwoLayout.setVisibility(View.GONE);
        } else {
            rateTwoLayout.setVisibility(View.VISIBLE);
        }
        if (rateList.size() < 1) {
            rateOneLayout.setVisibility(View.GONE);
        } else {
            rateOneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts type (the selected rate's ctid), money (the raw field text) and ptid to
     * ApiUrls.wealthCash. It relies on checkWithdrawal having passed and selectedRate being set.
     * loadingDialog is created in initViews, so the show branch is the one normally taken.
     */
    private void submitWithdrawal() {
        //如果为空
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        String dopUrl = ApiUrls.wealthCash;
        selectedWay.getPtid();
        params.put("type", selectedRate.getCtid());
        params.put("money", amountInput.getText().toString());
        params.put("ptid", selectedWay.getPtid());
        GsonRequest<RcodeInfo> request = new GsonRequest<RcodeInfo>(dopUrl,
                RcodeInfo.class,
                new Response.Listener<RcodeInfo>() {
                    @Override
                    public void onResponse(RcodeInfo codeInfo) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Code 10000 shows a summary built from the field texts at the moment the
                        // response arrives. Code 99990 opens the add-bank prompt, and any other
                        // code shows the server's message.
                        if (codeInfo.getResult().getCode() == 10000) {
                            successDialog = new ConfirmDialog4(context, getResources().getString(R.string.withdrawal_prompt), 1, new ConfirmDialog4.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    successDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    // Clearing the field fires the watcher, which shows 0.00 fees.
                                    // The rate state is then reset, and loadWayList fetches fresh
                                    // balances and rebuilds the way dialog.
                                    successDialog.dismiss();
                                    selectedWay.getPtid();
                                    amountInput.setText("");
                                    amountInput.setSelection(amountInput.getText().toString().length());
                                    selectedRate=null;
                                    selectedRateMode=0;
                                    loadWayList();
                                }
                            });
                            TextView content = new TextView(context);
                            content.setText(getResources().getString(R.string.withdrawal_mark1) + amountInput.getText().toString() + getResources().getString(R.string.mark17) + actualAmountText.getText().toString() + getResources().getString(R.string.withdrawal_mark3) + serviceFeeText.getText().toString() +
                                    getResources().getString(R.string.mark16) + platformFeeText.getText().toString() + getResources().getString(R.string.mark3));
                            successDialog.addContent(content);
                            successDialog.show();
                        } else {
                            if (codeInfo.getResult().getCode() == 99990) {
                                showAddBankDialog();
                            } else {
                                Toast.makeText(context, codeInfo.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, getResources().getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
                    }
                }, params, context);
        requestQueue.add(request);
    }

    /**
     * 显示需要添加银行卡时提示框
     */
    private void showAddBankDialog(){
        bankDialog = new ConfirmDialog4(context, getResources().getString(R.string.withdrawal_prompt), 2, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {
                bankDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Bundle bundle=new Bundle();
                bundle.putString("directaddcredit",CreditConfig.creditType);
                BaseActivity.startActivityWithExtras(context,AddBankActivity.class,bundle);
            }
        });
        // The cancel button text is replaced with the yes string, because in this prompt onCancel
        // is the path that leads to adding a card.
        bankDialog.setCancelText(getResources().getString(R.string.yes));
        TextView content = new TextView(context);
        content.setTextColor(context.getResources().getColor(R.color.color_black));
        content.setTextSize(15);
        content.setText(getResources().getString(R.string.withdrawal_mark8));
        bankDialog.addContent(content);
        bankDialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.right_icon:
                fetchAndOpenUrl(context, "5", getResources().getString(R.string.com_help_url));
                break;
            case R.id.submit_button:
                if (selectedWay == null) {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_mark5), Toast.LENGTH_SHORT).show();
                    break;
                }
                String amountText = amountInput.getText().toString();
                // An empty field or a lone point is rejected here before parsing; any other text
                // is parsed and passed to checkWithdrawal.
                if (!amountText.isEmpty() && !amountText.equals(".")) {
                    float fAmount = Float.parseFloat(amountText);
                    if (checkWithdrawal(fAmount)) {
                        submitWithdrawal();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_amount_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.max_deposit:
                if (selectedWay == null) {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_mark5), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Fills in the full balance; the watcher then recomputes the fees for it.
                amountInput.setText(selectedWay.getMoney());
                amountInput.setSelection(amountInput.getText().toString().length());
                break;
            case R.id.trans_account_layout:
                if (wayList.size() > 0) {
                    // wayListDialog exists only after a load that returned at least one way, and
                    // in that case wayList is not empty.
                    wayListDialog.show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.withdrawal_mark5), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_lines:
                pickerDialog.show();
                break;
            case R.id.rate_one_layout:
                // Reads selectedWay and its first rate directly, so it relies on a way having been
                // loaded with at least one rate. validateAmount is used instead of refreshFees so
                // that an amount over the balance is clamped.
                if(selectedRateMode!=1) {
                    selectedRateMode=1;
                    ArrayList<Ratesunlist> rateList1 = (ArrayList<Ratesunlist>) selectedWay.getRatelist();
                    selectedRate = rateList1.get(0);
                    rateList1.get(0).setSelect(true);
                    if (rateList1.size() > 1) {
                        rateList1.get(1).setSelect(false);
                    }
                    updateRateViews();
                    //如果该文本不为空，计算手续费与实际到账
                    String text = amountInput.getText().toString();
                    if (!text.isEmpty() && !text.equals(".")) {
                        float amount = Float.parseFloat(text);
                        validateAmount(amount);
                    }
                }
                break;
            case R.id.rate_two_layout:
               // Needs at least two rates; updateRateViews hides this row when there are fewer
               // than two.
               if(selectedRateMode!=2) {
                   selectedRateMode=2;
                    ArrayList<Ratesunlist> rateList2 = (ArrayList<Ratesunlist>) selectedWay.getRatelist();
                    selectedRate = rateList2.get(1);
                    rateList2.get(0).setSelect(false);
                    rateList2.get(1).setSelect(true);
                    updateRateViews();
                    //如果该文本不为空，计算手续费与实际到账
                    String text = amountInput.getText().toString();
                    if (!text.isEmpty() && !text.equals(".")) {
                        float amount = Float.parseFloat(text);
                        validateAmount(amount);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds about half a cent (value times 100, plus 0.5, divided by 100), so that roundDown2's
     * truncation rounds half up to the cent, for example 2.005 becomes 2.01.
     */
    private float roundHalfUp(float value) {
        return (float) (value * 100 + 0.5) / 100;
    }

}

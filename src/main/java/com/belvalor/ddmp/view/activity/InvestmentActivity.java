/*
 * Lets the user buy a quantity priced by a server-supplied exchange rate. It loads the available
 * amount, rate, download link and type, echoes the typed quantity and its converted total as the
 * user types, and submits an order after a confirmation dialog. The text watcher writes the shared
 * amount field that both dialogs read, and type decides whether their text adds a fixed bonus of
 * bonusAmount units. A successful order sets RESULT_OK for the caller, shows a result dialog and
 * reloads the server data. All requests share one Volley queue created in onCreate.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GetInvesInfo;
import com.belvalor.ddmp.bean.InvestmentData;
import com.belvalor.ddmp.bean.InvestmentInfo;

import java.text.DecimalFormat;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class InvestmentActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TextView titleText;

    private ImageView helpIcon;

    private TextView amountText;

    private EditText amountInput;

    private TextView inputEcho;

    private TextView totalText;

    private RequestQueue requester;

    private ConfirmDialog4 loadingDialog;

    private ConfirmDialog4 confirmDialog;

    private ConfirmDialog4 resultDialog;

    private int type;

    private String downloadUrl;

    /**
     * Stays 0 until loadInvestmentInfo succeeds, so any total computed before the response is 0.
     */
    private double exchangeRate;

    private DecimalFormat formatter;

    /**
     * Last total computed by the watcher, quantity times exchangeRate; both dialogs read it when
     * building their text.
     */
    private double amount;

    /**
     * Added to the dialog text only when type is 0. The submitted "integral" value never includes
     * it.
     */
    private int bonusAmount = 100;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);

        context = this;
        requester = Volley.newRequestQueue(context);
        setupViews();
    }

    private void setupViews() {
        // Two decimals with at least one integer digit, so 0.5 formats as "0.50".
        formatter = new DecimalFormat("#0.00");

        findViewById(R.id.head_back_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.download_btn).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_text_tv);
        titleText.setText(getResources().getString(R.string.str_title_buy));

        helpIcon = (ImageView) findViewById(R.id.top_right_image_iv);
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setImageResource(R.drawable.pic_helpicon);
        helpIcon.setOnClickListener(this);

        amountText = (TextView) findViewById(R.id.investment_amount_tv);
        amountInput = (EditText) findViewById(R.id.investment_money_et);
        inputEcho = (TextView) findViewById(R.id.investment_money_echo);
        totalText = (TextView) findViewById(R.id.total_money_tv);

        loadingDialog = new ConfirmDialog4(context);

        // The load is asynchronous, so the user can type before the response lands; totals stay 0
        // until exchangeRate is set.
        loadInvestmentInfo();

        addAmountWatcher();
    }

    // 监听输入数量，计算总额
    private void addAmountWatcher() {
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount_echo = amountInput.getText().toString();
                // Empty input resets the echo and the total to "0", so the parseDouble below reads
                // "0" instead of failing on an empty string.
                if (amount_echo.equals("")) {
                    inputEcho.setText("0");
                    totalText.setText("0");
                } else {
                    inputEcho.setText(amountInput.getText().toString());
                }
                // A lone "." is cleared. setText("") re-enters this method, which sets the echo to
                // "0", so when the outer call resumes, parseDouble reads "0" rather than ".".
                if (amountInput.getText().toString().equals(".")) {
                    amountInput.setText("");
                }
                // Parses the echo, not the input. Input "12.5" with rate 2 gives amount 25.0,
                // shown as "25.00". Echo text that parseDouble rejects throws
                // NumberFormatException here.
                amount = Double.parseDouble(inputEcho.getText().toString())
                        * exchangeRate;
                totalText.setText(formatter.format(amount) + "");
            }
        });
    }

    // 加载数据
    private void loadInvestmentInfo() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);

        GsonRequest<InvestmentInfo> request = new GsonRequest<InvestmentInfo>(
                ApiUrls.orderInvestmentInfo, InvestmentInfo.class,
                new Response.Listener<InvestmentInfo>() {

                    @Override
                    public void onResponse(InvestmentInfo info) {
                        // Closes the loading dialog if a submit left it open; this method does not
                        // show it itself.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only code 10000 stores the rate, link and type; other codes show the
                        // server message and keep the earlier values.
                        if (info.getResult().getCode() == 10000) {
                            InvestmentData investmentData = info.getData();
                            if (investmentData != null) {
                                amountText.setText(investmentData.getAmount());
                                exchangeRate = investmentData.getExchange_rate();

                                // The download button does nothing while this is null.
                                downloadUrl = investmentData.getDownload_wap();
                                type = investmentData.getType();
                            } else {
                                // A success code without data shows a fixed resource message.
                                showMessage(getResources().getString(R.string.account_profiles_tip_text));
                            }

                        } else {
                            Toast.makeText(context, info.getResult().getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.account_profiles_tip_text), Toast.LENGTH_SHORT)
                        .show();
            }
        }, params, context);

        requester.add(request);
    }

    // 弹出确认框
    private void showConfirmDialog() {
        confirmDialog = new ConfirmDialog4(context, getResources().getString(R.string.str_confirm_open),
                2, new ConfirmDialog4.ConfirmListener() {

            // Here onCancel is the callback that submits the order and then closes the dialog,
            // while onConfirm only closes it.
            @Override
            public void onCancel() {
                submitInvestment();
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });

        TextView textContent = new TextView(context);
        textContent.setTextColor(getResources().getColor(R.color.d1_text_normal));
        if (type == 0) {
            // Example: input "10", rate 1.5 and bonus 100 give amount 15 and subTotal 15 + 100 ×
            // 1.5 = 165, shown as "165.00", with "(10+100)" in the text.
            double subTotal = amount + bonusAmount * exchangeRate;
            textContent.setText(getResources().getString(R.string.main_tip_window_forgive) + bonusAmount
                    + getResources().getString(R.string.report_goods_string3)
                    + "(" + amountInput.getText().toString() + "+" + bonusAmount + ")"
                    + getResources().getString(R.string.str_count) + formatter.format(subTotal)
                    + getResources().getString(R.string.str_item));
        } else {
            // Other types reuse the watcher's already formatted total text.
            textContent.setText(getResources().getString(R.string.str_buy_investment)
                    + amountInput.getText().toString()
                    + getResources().getString(R.string.str_count)
                    + totalText.getText().toString()
                    + getResources().getString(R.string.str_item));
        }
        confirmDialog.addContent(textContent);
        confirmDialog.show();
    }

    // 提交数据
    private void submitInvestment() {
        // The field is set in setupViews, so normally the else branch shows the dialog; a null
        // dialog would be created but not shown.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog4(context);
        } else {
            loadingDialog.show();
        }

        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);

        // Sends the raw input text; the bonus shown for type 0 is never added here.
        params.put("integral", amountInput.getText().toString());

        GsonRequest<GetInvesInfo> request = new GsonRequest<GetInvesInfo>(ApiUrls.orderInvestmentAdd,
                GetInvesInfo.class, new Response.Listener<GetInvesInfo>() {

            @Override
            public void onResponse(GetInvesInfo info) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (info.getResult().getCode() == 10000) {
                    // Tells the calling activity that the purchase succeeded; the result is
                    // delivered when this screen finishes.
                    setResult(RESULT_OK);
                    resultDialog = new ConfirmDialog4(context,
                            getResources().getString(R.string.str_confirm_open),
                            1, new ConfirmDialog4.ConfirmListener() {

                        @Override
                        public void onCancel() {
                            // Clearing the input fires the watcher, which resets the echo and the
                            // total to "0"; the server data is then fetched again.
                            resultDialog.dismiss();
                            amountInput.setText("");
                            loadInvestmentInfo();
                        }

                        @Override
                        public void onConfirm() {
                            // do nothing
                        }
                    });
                    TextView textContent = new TextView(context);
                    // Same two text forms as the confirm dialog. The input still holds the bought
                    // quantity here, because it is cleared only when this dialog is closed.
                    if (type == 0) {
                        double subTotal = amount + bonusAmount * exchangeRate;
                        textContent.setText("(" + amountInput.getText().toString() + "+"
                                + bonusAmount + ")"
                                + getResources().getString(R.string.str_buy_suc)
                                + formatter.format(subTotal)
                                + getResources().getString(R.string.str_buy_investment_item));
                    } else {
                        textContent.setText(amountInput.getText().toString()
                                + getResources().getString(R.string.str_buy_suc)
                                + totalText.getText().toString()
                                + getResources().getString(R.string.str_buy_investment_item));
                    }
                    textContent.setGravity(Gravity.CENTER_HORIZONTAL);
                    textContent.setTextColor(ContextCompat.getColor(context, R.color.d1_text_normal));
                    resultDialog.setButtonColor(1,
                            ContextCompat.getColor(context, R.color.btn_nor_normal));
                    resultDialog.addContent(textContent);
                    resultDialog.show();

                } else {
                    Toast.makeText(context, info.getResult().getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the message is shown and the loading dialog closed, so the
                // user can try again.
                Toast.makeText(context, getResources().getString(R.string.account_profiles_tip_text),
                        Toast.LENGTH_SHORT).show();

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, params, context);

        requester.add(request);
    }

    private boolean checkAmountInput() {
        String amount = amountInput.getText().toString();
        // Checks only for empty text; a non-empty value such as "0" passes.
        if (amount.isEmpty()) {
            showMessage(getResources().getString(R.string.str_money_input_null));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_btn:
                finish();
                break;
            case R.id.confirm_btn:
                if (checkAmountInput()) {
                    showConfirmDialog();
                }
                break;
            case R.id.download_btn:
                // Stays null until a successful load, so taps before then are ignored.
                if (downloadUrl == null) {
                    break;
                }
                Intent intent = new Intent();
                // Opens the URL with the system VIEW action, letting whichever app handles that
                // URI show it.
                intent.setAction("android.intent.action.VIEW");
                Uri url = Uri.parse(downloadUrl);
                intent.setData(url);
                startActivity(intent);
                break;
            case R.id.top_right_image_iv:
                fetchAndOpenUrl(context, "11", getResources().getString(R.string.str_investment_help));
                break;

            default:
                break;
        }
    }

}

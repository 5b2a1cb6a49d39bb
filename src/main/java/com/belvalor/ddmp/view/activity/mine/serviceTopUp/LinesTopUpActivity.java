/*
 * Runs the top-up flow: a web page, an amount field and a dialog for choosing how to pay. initData
 * loads the starting page and asks LinesTopUpPresenter for the top-up settings. onLinesTopUpData
 * then loads the server's page, shows the description and gives the pay methods to the dialog.
 * Confirm validates the amount before opening the dialog. Choosing a method creates an order, and
 * onCreateOrder passes its order_sn to AliPayPresenter. The screen closes with RESULT_OK on
 * onPaySuccess or on any Errcode event, which it receives while registered with EventBus between
 * onCreate and onDestroy.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Errcode;
import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.PayMethod;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.dialog.product.linesTopUp.SelectPayMethodDialog;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;

import java.util.ArrayList;

import unnamed.AliPayPresenter;
import unnamed.AliPayView;
import unnamed.AppConstants;
import unnamed.AutoLayoutHelper;
import unnamed.BaseServicerListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.LinesTopUpPresenter;
import org.greenrobot.eventbus.Subscribe;

public class LinesTopUpActivity extends BaseWebActivity implements AliPayView, BaseServicerListener {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.money_et)
    EditText money_et;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    @BindView(R.id.web_pw)
    ProgressWebView web_pw;

    private SelectPayMethodDialog payDialog;
    /**
     * Both presenters report back to this activity: payPresenter through onLinesTopUpData and
     * onCreateOrder, orderPresenter through onPaySuccess.
     */
    private LinesTopUpPresenter payPresenter = new LinesTopUpPresenter(this);
    private AliPayPresenter orderPresenter = new AliPayPresenter(this);

    /**
     * This is the dialog's method list. It is replaced only when the server returns at least one
     * method.
     */
    private ArrayList<PayMethod> payMethods = new ArrayList<>();
    /**
     * initData loads this first; onLinesTopUpData replaces it with the server's web_url.
     */
    private String webUrl = "www.baidu.com";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines_top_up);
        context = this;
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);
        // Registering before initData lets the Errcode subscriber run as soon as an event is
        // posted, and onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initData();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LinesTopUpActivity.class);
    }

    private void initData() {
        head_text_title.setText(getResources().getString(R.string.lines_top_up));

        // The dialog must exist before the settings response arrives, because onLinesTopUpData
        // hands it the pay methods.
        initPayDialog();
        loadWebPage(web_pw, webUrl);

        payPresenter.linesTopUp("");
    }

    private void initPayDialog() {
        payDialog = new SelectPayMethodDialog(context);
        payDialog.setOnPayMethodSelectedListener(new SelectPayMethodDialog.PayMethodListener() {
            @Override
            public void onPayMethodSelected(PayMethod payMethod) {
                // The amount is read from the field again when a method is selected, and the
                // remark is always empty here.
                payPresenter.createServicerOrder(payMethod.getId(), money_et.getText().toString(), "");
                payDialog.dismiss();
            }
        });
    }

    @Override
    public void onLinesTopUpData(LinesTopUpBean topUpBean) {
        webUrl = topUpBean.getWeb_url();
        loadWebPage(web_pw, webUrl);

        hint_tv.setText(topUpBean.getDesc());

        ArrayList<PayMethod> list = topUpBean.getPay_method();
        // If the response has no methods, the dialog keeps whatever list it already had.
        if (list != null && list.size() > 0) {
            payMethods.clear();
            payMethods.addAll(list);
            // The first method is marked as selected so the dialog opens with a default choice.
            payMethods.get(0).setSelect(true);
            payDialog.setPayMethods(payMethods);
        }
    }

    @Override
    public void onCreateOrder(ServicerCreateOrder order, String remark) {
        // The global loginParamVersion chooses the call: version 1 sends the order_sn with the
        // remark, and any other version sends the order_sn alone.
        if (AppConstants.loginParamVersion == 1) {
            orderPresenter.submitOrder(order.getOrder_sn(), remark);
        } else {
            orderPresenter.payText(order.getOrder_sn());
        }
    }

    @Override
    public void onPaySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe
    public void onEvent(Errcode errcode) {
        // EventBus delivers events on the posting thread by default, so finish is moved to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The checks run in order and stop at the first failure. "500" fails the minimum. "2500"
     * passes it, but 2500 % 1000 = 500, so it fails the multiple rule. "21000" is a multiple of
     * 1000 but is over 20000. "5000" passes every check.
     */
    private boolean checkMoneyInput() {
        String moneyStr = money_et.getText().toString();
        if (moneyStr.isEmpty()) {
            showToast("请输入充值金额");
            return false;
        }

        // Text that is not a number, such as ".", makes Double.parseDouble throw
        // NumberFormatException.
        double moneyF = Double.parseDouble(moneyStr);
        if (moneyF < 1000) {
            showToast("充值金额最少为1000");
            return false;
        }

        if (moneyF % 1000 != 0) {
            showToast("充值金额必须是1000的倍数");
            return false;
        }

        if (moneyF > 20000) {
            showToast("单笔充值上限为20000");
            return false;
        }

        return true;
    }

    @OnClick({R.id.back_rl,R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.confirm_btn:
                if (checkMoneyInput()) {
                    // The dialog shows the entered amount followed by "元" and opens only after
                    // validation has passed.
                    payDialog.monet_tv.setText(money_et.getText().toString() + "元");
                    payDialog.show();
                }
                break;
        }
    }
}

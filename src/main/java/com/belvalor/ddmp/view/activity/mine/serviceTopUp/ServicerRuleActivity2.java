/*
 * Runs the servicer recharge flow on top of a web page. onCreate requests the rule and top-up
 * data. The rule response loads the recharge URL, and the top-up response stores province, city
 * and amount and builds the region and pay-method dialogs. recharge_tv opens the region dialog.
 * Confirming a region sends isServicerEnough, and a result code of 10000 opens the pay-method
 * dialog. Picking a method creates an order, onCreateOrder starts payment, and onPaySuccess sets
 * RESULT_OK, opens quota management and finishes.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.PayMethod;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.bean.ServicerRuleBean;
import com.belvalor.ddmp.dialog.product.linesTopUp.SelectPayMethodDialog;
import com.belvalor.ddmp.view.activity.BaseWebActivity;
import com.belvalor.ddmp.widget.ProgressWebView;
import com.belvalor.ddmp.widget.RegionsPicker;

import java.util.ArrayList;

import unnamed.AliPayPresenter;
import unnamed.AliPayView;
import unnamed.AppConstants;
import unnamed.AutoLayoutHelper;
import unnamed.ServicerCallback;
import unnamed.ServicerPresenter;

public class ServicerRuleActivity2 extends BaseWebActivity implements AliPayView, ServicerCallback {
    @BindView(R.id.head_text_title)
    TextView title_tv;

    @BindView(R.id.recharge_tv)
    TextView recharge_tv;

    @BindView(R.id.servicer_rule_pwv)
    ProgressWebView servicer_rule_pwv;

    private ServicerRuleBean rule = new ServicerRuleBean();
    private ServicerPresenter presenter = new ServicerPresenter(this);
    private AliPayPresenter payPresenter = new AliPayPresenter(this);

    private Context context;

    private SelectRegion selectedRegion;
    private RegionsPicker regionsPicker;
    private Dialog dialog;
    private SelectPayMethodDialog payMethodDialog;

    private String regionText = "";
    private String regionIds = "";
    private String provinceId = "";
    private String cityId = "";
    private String money = "";
    private final int defaultCode = 0;

    private ArrayList<PayMethod> payMethods = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicer_rule2);
        context = this;
        AutoLayoutHelper.getInstance().adjustView(getWindow().getDecorView());
        ButterKnife.bind(this);
        presenter.servicerRule();
        // Both requests go out before initView; onLinesTopUpData builds the dialogs that
        // recharge_tv and onResult depend on.
        presenter.linesTopUpPresenter.linesTopUp("1");
        initView();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ServicerRuleActivity2.class);
    }
    private void initView() {
        title_tv.setText("服务商");
    }

    /**
     * Called on every top-up data response, so each response replaces both dialogs; the region
     * dialog is built first and reads provinceId and cityId as they are at that moment.
     */
    private void showPayMethodDialog() {
        showRegionDialog();
        payMethodDialog = new SelectPayMethodDialog(context);
        payMethodDialog.setOnPayMethodSelectedListener(new SelectPayMethodDialog.PayMethodListener() {//选中支付方式
            @Override
            public void onPayMethodSelected(PayMethod payMethod) {
                // money and regionIds are read when the method is picked, so they reflect the
                // latest region the user confirmed.
                presenter.linesTopUpPresenter.createServicerOrder(payMethod.getId(), money, regionIds);
                payMethodDialog.dismiss();
            }
        });
    }

    /**
     * 选择地区弹窗
     */
    private void showRegionDialog() {
        dialog = new Dialog(context, R.style.MyDialogStyle2);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.mall_regions_dialog, null);
        AutoLayoutHelper.getInstance().adjustView(view);
        regionsPicker = view.findViewById(R.id.regions_picker);
        // Hides the separate province and city pickers and shows a fixed province-city line, so
        // only the area list is chosen here.
        regionsPicker.setProvinceVisible(View.GONE);
        regionsPicker.setCityVisible(View.GONE);
        regionsPicker.setPro_city_llVisible(View.VISIBLE);
        regionsPicker.setCountryCenter();
        // The names are fixed when the dialog is built and reused in every confirm, even if
        // provinceId or cityId change later.
        final String provinceName = regionsPicker.getProvinceName(provinceId);
        final String cityName = regionsPicker.getCityName(cityId);
        regionsPicker.setProAndCityText(provinceName, cityName);
        regionsPicker.setCountryList(cityId);
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRegion = regionsPicker.getSelectedRegion();
                // Example: provinceId "1", cityId "1" and area id "5" give regionIds "1,1,5";
                // regionText joins the names in the same order.
                regionText = provinceName+ "," + cityName + "," + selectedRegion.getAreaName();
                regionIds = provinceId + "," + cityId + "," + selectedRegion.getAreaId();
                // The dialog closes at once; the pay-method dialog opens only after onResult
                // receives code 10000.
                presenter.isServicerEnough(regionIds);
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width, fits its
        // content and sits at the bottom.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onLinesTopUpData(LinesTopUpBean linesTopUpBean) {
        // An empty province or city id falls back to "1" before the dialogs are built.
        provinceId = linesTopUpBean.getProvince_id().equals("") ? "1" : linesTopUpBean.getProvince_id();
        cityId = linesTopUpBean.getCity_id().equals("") ? "1" : linesTopUpBean.getCity_id();
        money = linesTopUpBean.getMoney();
        // Must run before the pay_method block below, which uses the payMethodDialog created here.
        showPayMethodDialog();

        ArrayList<PayMethod> pay_method = linesTopUpBean.getPay_method();
        // The first method is preselected; a null or empty list leaves the new dialog without
        // methods.
        if (pay_method != null && pay_method.size() > 0) {//更新支付方式
            payMethods.clear();
            payMethods.addAll(pay_method);
            payMethods.get(0).setSelect(true);
            payMethodDialog.setPayMethods(payMethods);
        }
    }

    @Override
    public void onCreateOrder(ServicerCreateOrder servicerCreateOrder, String payMethod) {//生成充值订单
        // With loginParamVersion 1, submitOrder gets both the order number and the chosen method;
        // otherwise runPayTask gets only the order number.
        if (AppConstants.loginParamVersion == 1){
            payPresenter.submitOrder(servicerCreateOrder.getOrder_sn(), payMethod);
        } else {
            payPresenter.runPayTask(servicerCreateOrder.getOrder_sn());
        }
    }

    @OnClick({R.id.head_back_iv, R.id.recharge_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
            case R.id.recharge_tv:
                // dialog stays null until onLinesTopUpData runs, so taps before that do nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        // Sets RESULT_OK before finishing so that a caller using startActivityForResult gets a
        // success result, while quota management opens anyway.
        setResult(RESULT_OK);
        startActivity(QuotaManagementActivity.newIntent(context));
        finish();
    }

    @Override
    public void onServicerRule(ServicerRuleBean servicerRuleBean) {
        rule = servicerRuleBean;
        loadUrl(servicer_rule_pwv, rule.getRecharge_web_url());
    }

    @Override
    public void onApplyServicerData(ApplyServicerData applyServicerData) {

    }

    @Override
    public void onResult(ResultBean resultBean) {
        // Only result code 10000 opens the dialog; any other code leaves it closed and the user
        // must confirm a region again.
        if (resultBean.code == 10000) {
            // Shows the stored money string followed by "元".
            payMethodDialog.monet_tv.setText(money+"元");
            payMethodDialog.show();
        }
    }
}

/*
 * Runs the screen for posting a purchase demand: the user types a quantity and a unit price, picks
 * a payment method from a drop-down popup, and sees the total recomputed on every keystroke. The
 * presenter loads the posting rule, and onPostWantRule fills allPayMethods, marks the first one
 * selected, sizes the popup and rebuilds unselectedPayMethods, which is the popup adapter's own
 * list. Posting checks validateInput, then the unit price range of market price to five times
 * market price, then shows a confirm dialog whose confirm sends the submission. onRefresh opens
 * the success screen for a result, and a RESULT_OK from it closes this screen with RESULT_OK too.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ReplanceMarketSelectPaymethodAdapter;
import com.belvalor.ddmp.bean.PostWantRuleBean;
import com.belvalor.ddmp.bean.RMPaymethodBean;
import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.widget.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.DecimalDigitsInputFilter;
import unnamed.PostWantPresenter;
import unnamed.PostWantRuleCallback;
import unnamed.ThemeManager;
import unnamed.ConfirmPostWantDialog;

/*
 *我要发布界面
 */
public class PostWantActivity extends BaseActivity implements PostWantRuleCallback{
    @BindView(R.id.head_text_title)//标题
    TextView head_text_title;
    @BindView(R.id.want_quantity)//需求数量
    EditText want_quantity;
    @BindView(R.id.unit_price)//单价
    EditText unit_price;
    @BindView(R.id.unit_price_type)//类型选择
    TextView unit_price_type;
    @BindView(R.id.unit_price_round_tv)//单价说明
    TextView unit_price_round_tv;
    @BindView(R.id.present_price)//现价
    TextView present_price;
    @BindView(R.id.total_price)//总价
    TextView total_price;
    @BindView(R.id.total_type)//类型
    TextView total_type;

    /**
     * List inside the payment popup, created in initPayMethodPopup, so bindListeners can only
     * attach its item listener after initDialogs has run.
     */
    private MyListView payMethodListView;

    private ReplanceMarketSelectPaymethodAdapter payMethodAdapter;

    private Context context;

    private PopupWindow payMethodPopup;//支付方式弹窗

    /**
     * Stays null until the presenter delivers the rule, and validateInput refuses to post while it
     * is null.
     */
    private PostWantRuleBean ruleBean;
    private ConfirmPostWantDialog confirmDialog;
    private TextWatcher inputWatcher;
    /**
     * Request code for the success screen, matched again in onActivityResult.
     */
    public final int requestCodeBase = 0;

    /**
     * Built with this activity as its callback, so the presenter's results arrive in
     * onPostWantRule and onRefresh.
     */
    private PostWantPresenter presenter = new PostWantPresenter(this);

    /**
     * Holds every method from the rule, and the selection lives in each bean's select flag rather
     * than in a separate index.
     */
    private ArrayList<RMPaymethodBean> allPayMethods = new ArrayList<RMPaymethodBean>();
    /**
     * The same instance is handed to the popup adapter, so it is only changed in place (clear and
     * add) followed by notifyDataSetChanged.
     */
    private ArrayList<RMPaymethodBean> unselectedPayMethods = new ArrayList<RMPaymethodBean>();

    public static Intent createIntent(Context context){
        return new Intent(context, PostWantActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_want);
        // Stored before initViews because the confirm dialog and the popup adapter are built with
        // it.
        context = this;
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    private void initViews(){
        head_text_title.setText("发布需求");
        // Both inputs start at 8 decimal places, and the popup's item handler later switches the
        // unit price to 6 for the method whose id is "2".
        want_quantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
        unit_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
        present_price.setVisibility(View.GONE);
        // Until the rule arrives the range hint shows zero for both bounds.
        unit_price_round_tv.setText(String.format(getResources().getString(R.string.postWant), "0.00000000", "0.00000000"));
        // initDialogs must come before bindListeners, since it creates payMethodListView;
        // updateTotalPrice then blanks the total because both fields are empty.
        initDialogs();
        bindListeners();
        updateTotalPrice();
        //加载发布需求规则
        presenter.loadPostWantRule();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful post reported by the success screen is passed on to this screen's caller,
        // and this screen closes.
        if (resultCode == RESULT_OK && requestCode == requestCodeBase) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void bindListeners(){
        payMethodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes unselectedPayMethods because that is the list the popup
                // adapter shows.
                RMPaymethodBean paymethod = unselectedPayMethods.get(position);
                if (paymethod.getId().equals("2")){
                    unit_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6)});
                }else{
                    unit_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8)});
                }
                // Clearing the fields drops any value typed under the old precision; each setText
                // fires the watcher, which only blanks the total because a field is empty.
                unit_price.setText("");
                want_quantity.setText("");
                total_price.setText("");

                updateUnitPriceHint(paymethod);
                unit_price_type.setText(paymethod.getName());
                total_type.setText(paymethod.getName());
                // Only beans whose id matches the clicked one keep the select flag; the popup list
                // itself is rebuilt when it is next opened.
                for (int i = 0; i < allPayMethods.size(); i++) {
                    RMPaymethodBean allPaymethod = allPayMethods.get(i);
                    if (paymethod.getId().equals(allPaymethod.getId())) {
                        allPaymethod.setSelect(true);
                    }else{
                        allPaymethod.setSelect(false);
                    }
                }
                payMethodPopup.dismiss();
            }
        });
        // One watcher serves both fields, so a change in either one recomputes the total.
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        want_quantity.addTextChangedListener(inputWatcher);
        unit_price.addTextChangedListener(inputWatcher);
    }
    /**
     * Shows the allowed range from market price to five times market price, at 8 places for one
     * recognised name and 6 for the other, and leaves the hint unchanged for any other name; for
     * example, a price of "0.5" at 8 places gives "0.50000000" and "2.50000000".
     */
    private void updateUnitPriceHint(RMPaymethodBean paymethod){
        // A price string that is not a number throws NumberFormatException here.
        BigDecimal marketPrice = new BigDecimal(Double.parseDouble(paymethod.getPrice()));

        BigDecimal highestPrice = marketPrice.multiply(new BigDecimal(5));
        if (paymethod.getName().equals("DDB")){
            unit_price_round_tv.setText(String.format(getResources().getString(R.string.postWant), marketPrice.setScale(8, BigDecimal.ROUND_HALF_UP).toString(),
                    highestPrice.setScale(8, BigDecimal.ROUND_HALF_UP)));
        }else if (paymethod.getName().equals("USDT")){
            unit_price_round_tv.setText(String.format(getResources().getString(R.string.postWant), marketPrice.setScale(6, BigDecimal.ROUND_HALF_UP).toString(),
                    highestPrice.setScale(6, BigDecimal.ROUND_HALF_UP).toString()));

        }
    }
    private void initDialogs(){
        initConfirmDialog();
        initPayMethodPopup();
    }
    private void initConfirmDialog(){
        confirmDialog = new ConfirmPostWantDialog(context);
        // The field text and the selected method id are read when the user confirms, not when the
        // dialog opens.
        confirmDialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                presenter.submitPostWant(want_quantity.getText().toString(), unit_price.getText().toString(), getSelectedPayMethod().getId());
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Returns the first flagged method, or null when nothing is flagged, as before the rule
     * arrives or when the rule lists no methods.
     */
    private RMPaymethodBean getSelectedPayMethod(){
        for (int i = 0; i < allPayMethods.size(); i++) {
            RMPaymethodBean paymethod = allPayMethods.get(i);
            if (paymethod.isSelect()){
                return paymethod;
            }
        }
        return null;
    }
    private void initPayMethodPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_paymethod_select,null);
        payMethodPopup = new PopupWindow(popupView);
        // The width is fixed here, but the height can only be set in onPostWantRule, once the
        // number of rows and the row height are known.
        payMethodPopup.setWidth((int)dpToPx(150));
        payMethodPopup.setFocusable(true);
        payMethodListView = (MyListView) popupView.findViewById(R.id.lv);
        payMethodAdapter = new ReplanceMarketSelectPaymethodAdapter(context, unselectedPayMethods);
        payMethodListView.setAdapter(payMethodAdapter);
    }
    private void updateTotalPrice(){
        String quantityStr = want_quantity.getText().toString();
        String unitPriceStr = unit_price.getText().toString();
        if (quantityStr.isEmpty() || unitPriceStr.isEmpty()){
            total_price.setText("");
        }else{
            double quantity = Double.parseDouble(quantityStr);
            double unitPrice = Double.parseDouble(unitPriceStr);
            // Both numbers are turned back into decimal strings before multiplying, so 3 × 0.1
            // gives exactly 0.3 and shows "0.30000000".
            BigDecimal result = new BigDecimal(Double.toString(quantity)).multiply(new BigDecimal(Double.toString(unitPrice)));
            // With no method selected yet, 8 decimal places are used.
            RMPaymethodBean selected = getSelectedPayMethod();
            if (selected != null && selected.getId().equals("2")){
                total_price.setText(result.setScale(6, BigDecimal.ROUND_HALF_UP).toString());
            }else{
                total_price.setText(result.setScale(8, BigDecimal.ROUND_HALF_UP).toString());
            }

        }
    }

    @Override
    public void onPostWantRule(PostWantRuleBean bean) {
        // When the list is null or empty, nothing is selected, the popup keeps no height, and
        // posting later fails at the price check.
        ruleBean = bean;
        ArrayList<RMPaymethodBean> paymethods = bean.getType_list();
        if (paymethods != null && paymethods.size() > 0){
            allPayMethods.addAll(paymethods);
            // The first method is selected by default, and its name and range hint are shown right
            // away.
            allPayMethods.get(0).setSelect(true);
            updateUnitPriceHint(allPayMethods.get(0));
            unit_price_type.setText(allPayMethods.get(0).getName());

            View itemView = getLayoutInflater().inflate(R.layout.item_select_paymethod_layout,null);
            itemView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup lists every method except the selected one, so it gets n−1 rows. For
            // example, 3 methods with item height h (in pixels) give dpToPx(50) + 2h.
            payMethodPopup.setHeight((int) (dpToPx(50) + itemView.getMeasuredHeight() * (allPayMethods.size() - 1)));

            refreshUnselectedPayMethods();
        }
    }

    @Override
    public void onRefresh() {
        // Opens the success screen for a result, which onActivityResult handles.
        startActivityForResult(PostSuccessActivity.newIntent(context),requestCodeBase);
    }
    private void refreshUnselectedPayMethods(){
        // Cleared and refilled in place so that the adapter, which holds this same list, sees the
        // change.
        unselectedPayMethods.clear();
        for (int i = 0; i < allPayMethods.size(); i++) {
            RMPaymethodBean paymethod = allPayMethods.get(i);
            if (!paymethod.isSelect()){
                unselectedPayMethods.add(paymethod);
            }
        }
        payMethodAdapter.notifyDataSetChanged();
    }

    /**
     * The checks run in order: rule loaded, no order already in progress, daily posts not used up,
     * both fields filled, and quantity within min_num to max_num inclusive; for example, with a
     * minimum of 10, a quantity of 9.5 is rejected with the message "10.00000000".
     */
    private boolean validateInput(){
        if (ruleBean == null){
            showMessage("未获取到发布需求规则");
            return false;
        }
        if (ruleBean.getIs_released().equals("1")){
            showMessage("您有正在进行中的订单，无法再次发布");
            return false;
        }
        if (ruleBean.getIs_count_end().equals("1")){
            showMessage("您当日发布机会已用完");
            return false;
        }
        String quantityStr = want_quantity.getText().toString();
        String unitPriceStr = unit_price.getText().toString();
        if (quantityStr.isEmpty()){
            showMessage("请输入需求数量");
            return false;
        }else if (unitPriceStr.isEmpty()){
            showMessage("请输入价格");
            return false;
        }
        double quantity = Double.parseDouble(quantityStr);
        double minNum = Double.parseDouble(ruleBean.getMin_num());
        double maxNum = Double.parseDouble(ruleBean.getMax_num());
        if (quantity<minNum){
            showMessage("最少输入数量为"+new BigDecimal(minNum).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString());
            return false;
        }else if (quantity>maxNum){
            showMessage("最大数量不能超过"+new BigDecimal(maxNum).setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString());
            return false;
        }
        return true;
    }

    /**
     * The unit price must lie between the market price and five times it, bounds included; with a
     * market price of 0.2, a price of 0.15 and a price of 1.01 are both rejected and 1.0 passes.
     * Names other than the two checked always pass.
     */
    private boolean checkUnitPriceRange(RMPaymethodBean paymethod){
        double unitPrice = Double.parseDouble(unit_price.getText().toString());
        BigDecimal unitPriceBD = BigDecimal.valueOf(unitPrice);
        BigDecimal marketPriceBD = BigDecimal.valueOf(Double.parseDouble(paymethod.getPrice()));
        BigDecimal highestPriceBD = marketPriceBD.multiply(new BigDecimal(5));
        if (paymethod.getName().equals("DDB")){
            if (unitPriceBD.compareTo(marketPriceBD)==-1){
                showMessage("单价不能低于单价范围");
                return false;
            }else if (unitPriceBD.compareTo(highestPriceBD)==1){
                showMessage("单价不能超出单价范围");
                return false;
            }
        }else if (paymethod.getName().equals("USDT")){
            if (unitPriceBD.compareTo(marketPriceBD)==-1){
                showMessage("单价不能低于单价范围");
                return false;
            }else if (unitPriceBD.compareTo(highestPriceBD)==1){
                showMessage("单价不能超出单价范围");
                return false;
            }
        }
        return true;
    }
    @OnClick({R.id.unit_price_type, R.id.cancel, R.id.post_want})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.unit_price_type:
                // Rebuilt first so that the popup omits the currently selected method; with only
                // one method there is nothing to show and the popup stays closed.
                refreshUnselectedPayMethods();
                if (unselectedPayMethods.size()>0){
                    payMethodPopup.showAsDropDown(unit_price_type);
                }
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.post_want:
                if (validateInput()){
                    if (checkUnitPriceRange(getSelectedPayMethod())){
                        confirmDialog.show();
                    }
                }
                break;
        }
    }
}

/*
 * Wires the views of ConfirmOrderFormActivity's layout into its fields and routes clicks on four
 * views to its onViewClicked handlers. The constructor looks up each id in the source view,
 * casting it to the field's type, and wraps each click handler in a DebouncingOnClickListener.
 * Views that carry a listener are kept in fields of this binding so unbind can detach them. unbind
 * reverses the constructor: it drops the activity reference, nulls every bound field and removes
 * the four listeners. It clears the references it reads, so it works once per binding.
 */
package com.belvalor.ddmp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers of ConfirmOrderFormActivity. The quoted strings name the
 * field or method each id is bound to, for Utils' messages.
 */
public class ConfirmOrderFormActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the bindings; set in the constructor and cleared first in unbind.
     */
    private ConfirmOrderFormActivity target;

    @UiThread
    public ConfirmOrderFormActivity_ViewBinding(final ConfirmOrderFormActivity target, View source) {
        this.target = target;
        target.payListview = Utils.findRequiredViewAsType(source, R.id.pay_listview, "field 'payListview'", MyListView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.headTextTitle = Utils.findRequiredViewAsType(source, R.id.headText_title, "field 'headTextTitle'", TextView.class);
        target.alGoods1 = Utils.findRequiredViewAsType(source, R.id.al_goods1, "field 'alGoods1'", LinearLayout.class);
        target.alGoods2 = Utils.findRequiredViewAsType(source, R.id.al_goods2, "field 'alGoods2'", LinearLayout.class);
        target.ivGoods1 = Utils.findRequiredViewAsType(source, R.id.iv_goods1, "field 'ivGoods1'", ImageView.class);
        target.tvGoods1Name = Utils.findRequiredViewAsType(source, R.id.tv_goods1_name, "field 'tvGoods1Name'", TextView.class);
        target.tvGoods1Prive = Utils.findRequiredViewAsType(source, R.id.tv_goods1_prive, "field 'tvGoods1Prive'", TextView.class);
        target.tvGoods1Integral = Utils.findRequiredViewAsType(source, R.id.tv_goods1_integral, "field 'tvGoods1Integral'", TextView.class);
        target.ivGoods2 = Utils.findRequiredViewAsType(source, R.id.iv_goods2, "field 'ivGoods2'", ImageView.class);
        target.tvGoods2Name = Utils.findRequiredViewAsType(source, R.id.tv_goods2_name, "field 'tvGoods2Name'", TextView.class);
        target.tvGoods2Prive = Utils.findRequiredViewAsType(source, R.id.tv_goods2_prive, "field 'tvGoods2Prive'", TextView.class);
        target.tvGoods2Integral = Utils.findRequiredViewAsType(source, R.id.tv_goods2_integral, "field 'tvGoods2Integral'", TextView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sumPrice, "field 'tvSumPrice'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_goodNum, "field 'tvGoodNum'", TextView.class);
        target.tvRealityPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_realityPriceSum, "field 'tvRealityPriceSum'", TextView.class);
        target.etIntegral = Utils.findRequiredViewAsType(source, R.id.et_integral, "field 'etIntegral'", EditText.class);
        target.tvCanuseIntegral = Utils.findRequiredViewAsType(source, R.id.tv_canuseIntegral, "field 'tvCanuseIntegral'", TextView.class);
        target.llCanuse = Utils.findRequiredViewAsType(source, R.id.ll_canuse, "field 'llCanuse'", LinearLayout.class);
        // This id is both a field and a click target. The view is looked up once, cast for the
        // field and kept as ivIscheckedView for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_ischecked, "field 'ivIschecked' and method 'onViewClicked'");
        target.ivIschecked = Utils.castView(view, R.id.iv_ischecked, "field 'ivIschecked'", ImageView.class);
        ivIscheckedView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
        // doClick once.
        ivIscheckedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tvDeduction'", TextView.class);
        target.tvPracticalPay = Utils.findRequiredViewAsType(source, R.id.tv_practicalPay, "field 'tvPracticalPay'", TextView.class);
        target.tvLogisticeFree = Utils.findRequiredViewAsType(source, R.id.tv_logisticeFree, "field 'tvLogisticeFree'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvNoDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tv_noDefaultAddress, "field 'tvNoDefaultAddress'", TextView.class);
        target.allPay = Utils.findRequiredViewAsType(source, R.id.al_pay, "field 'allPay'", LinearLayout.class);
        target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", EditText.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.tvTextture1 = Utils.findRequiredViewAsType(source, R.id.tv_textture1, "field 'tvTextture1'", TextView.class);
        target.tvTextture2 = Utils.findRequiredViewAsType(source, R.id.tv_textture2, "field 'tvTextture2'", TextView.class);
        target.tvGoods1Num = Utils.findRequiredViewAsType(source, R.id.tv_goods1_num, "field 'tvGoods1Num'", TextView.class);
        target.tvGoods2Num = Utils.findRequiredViewAsType(source, R.id.tv_goods2_num, "field 'tvGoods2Num'", TextView.class);
        target.useIntegralRl = Utils.findRequiredViewAsType(source, R.id.useIntegral_rl, "field 'useIntegralRl'", RelativeLayout.class);
        target.useIntegralLine = Utils.findRequiredViewAsType(source, R.id.useIntegral_line, "field 'useIntegralLine'", TextView.class);
        // The back icon has two handlers: the View overload runs first, then the no-argument
        // overload, within the same debounced click.
        backView = Utils.findRequiredView(source, R.id.iv_leftIcon, "method 'onViewClicked' and method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                target.onViewClicked();
            }
        });
        // Click-only binding with no activity field, so only the view is kept, for unbind.
        addressView = Utils.findRequiredView(source, R.id.al_address, "method 'onViewClicked'");
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for the confirm button: the click goes to the View overload.
        submitView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * These views are held only so unbind can detach their listeners.
     */
    private View ivIscheckedView;

    private View backView;

    private View addressView;

    private View submitView;

    @Override
    public void unbind() {
        // The field is cleared before the activity's fields are nulled, so this binding stops
        // referencing the activity.
        ConfirmOrderFormActivity target = this.target;
        this.target=null;

        // Nulling each bound field releases the views from the activity, mirroring the lookups in
        // the constructor.
        target.payListview= null;
        target.tvName= null;
        target.tvPhoneNumber= null;
        target.tvAddress= null;
        target.headTextTitle= null;
        target.alGoods1= null;
        target.alGoods2= null;
        target.ivGoods1= null;
        target.tvGoods1Name= null;
        target.tvGoods1Prive= null;
        target.tvGoods1Integral= null;
        target.ivGoods2= null;
        target.tvGoods2Name= null;
        target.tvGoods2Prive= null;
        target.tvGoods2Integral= null;
        target.tvSumPrice= null;
        target.tvGoodNum= null;
        target.tvRealityPriceSum= null;
        target.etIntegral= null;
        target.tvCanuseIntegral= null;
        target.llCanuse= null;
        target.ivIschecked= null;
        target.tvDeduction= null;
        target.tvPracticalPay= null;
        target.tvLogisticeFree= null;
        target.llAddress= null;
        target.tvNoDefaultAddress= null;
        target.allPay= null;
        target.tvBeizhu= null;
        target.line= null;
        target.tvTextture1= null;
        target.tvTextture2= null;
        target.tvGoods1Num= null;
        target.tvGoods2Num= null;
        target.useIntegralRl= null;
        target.useIntegralLine= null;

        (ivIscheckedView).setOnClickListener( null);
        ivIscheckedView= null;

        (backView).setOnClickListener( null);
        backView= null;

        (addressView).setOnClickListener( null);
        addressView= null;

        (submitView).setOnClickListener( null);
        submitView= null;
    }
}

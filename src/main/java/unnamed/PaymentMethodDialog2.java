/*
 * Shows a payment method's details in a one-button TextTipDialog and passes that method to a
 * listener from the inherited right-button callback. setPaymentMethod fills the content and
 * supplies the method. Until both a method and a listener are set, the callback does nothing; the
 * left-button callback never does anything.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.belvalor.ddmp.bean.PaymentMethod;

public class PaymentMethodDialog2 extends TextTipDialog {
    private OnPaymentSelectedListener paymentSelectedListener;
    private PaymentMethod paymentMethod;
    private PaymentMethodView paymentView;

    public PaymentMethodDialog2(@NonNull Context context) {
        super(context);

        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setGravity(Gravity.LEFT);
        leftButton.setVisibility(View.GONE);
        setButtonMode(1);
        showDivider();
        singleButton.setText("我已知道，去支付");
        singleButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        singleButton.setBackgroundResource(R.drawable.able_button_bg);

        // Helper that writes the method's details into the inherited contentView each time
        // setPaymentMethod runs.
        paymentView = new PaymentMethodView(context);

        withListener(new OnButtonClickListener() {
            @Override
            public void onLeftClick() {}

            @Override
            public void onRightClick() {
                if (paymentSelectedListener != null && paymentMethod != null) {
                    paymentSelectedListener.onPaymentSelected(paymentMethod);
                }
            }
        });
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        int resId;
        // The name must not be null. A name equal to "DDB" selects the first of two fixed ids, and
        // any other name selects the second.
        if (paymentMethod.getName().equals("DDB")) {
            resId = 2131690621;
        } else {
            resId = 2131690620;
        }
        paymentView.bindPaymentMethod(paymentMethod, contentView, resId);
    }

    public void setOnPaymentSelectedListener(OnPaymentSelectedListener listener) {
        this.paymentSelectedListener = listener;
    }

    public interface OnPaymentSelectedListener {
        void onPaymentSelected(PaymentMethod payment);
    }
}

package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PaymentMethod;

import java.math.BigDecimal;

/**
 * Fee calculator of the exchange screens. The fee is amount × fee rate; the amount that arrives is
 * (amount − fee) × change scale. Both carry 8 decimals, rounded half up, and the hint view shows
 * them as fee, source name, arriving amount, target name.
 */
public class PaymentMethodView {
    private Context context;

    public PaymentMethodView(Context context) {
        this.context = context;
    }

    /**
     * Shows the fee and the arriving amount and returns the fee.
     */
    public String calculateFee(double amount, String fromName, String toName, String feeRate,
                               String changeScale, TextView hintView) {
        return formatFee(amount, fromName, toName, feeRate, changeScale, hintView, R.string.payment_fee_hint);
    }

    /**
     * Shows the fee and the arriving amount and returns the arriving amount.
     */
    public String calculate(double amount, String fromName, String toName, String feeRate,
                            String changeScale, TextView hintView) {
        BigDecimal fee = fee(amount, feeRate);
        BigDecimal arrive = arrive(amount, fee, changeScale);
        hintView.setText(context.getString(R.string.payment_fee_hint, fee.toPlainString(), fromName,
                arrive.toPlainString(), toName));
        return arrive.toPlainString();
    }

    /**
     * As calculateFee, with the hint text taken from the given string resource, which receives
     * the same four values.
     */
    public String formatFee(double amount, String fromName, String toName, String feeRate,
                            String changeScale, TextView hintView, int resId) {
        BigDecimal fee = fee(amount, feeRate);
        BigDecimal arrive = arrive(amount, fee, changeScale);
        hintView.setText(context.getString(resId, fee.toPlainString(), fromName, arrive.toPlainString(), toName));
        return fee.toPlainString();
    }

    /**
     * Writes the method's name, cost and usable balance into the view through the given string
     * resource, in that order.
     */
    public void bindPaymentMethod(PaymentMethod paymentMethod, TextView contentView, int resId) {
        contentView.setText(context.getString(resId, paymentMethod.getName(), paymentMethod.getCost_value(),
                paymentMethod.getUsable()));
    }

    private BigDecimal fee(double amount, String feeRate) {
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(feeRate)).setScale(8, BigDecimal.ROUND_HALF_UP);
    }

    private BigDecimal arrive(double amount, BigDecimal fee, String changeScale) {
        return BigDecimal.valueOf(amount).subtract(fee).multiply(new BigDecimal(changeScale))
                .setScale(8, BigDecimal.ROUND_HALF_UP);
    }
}

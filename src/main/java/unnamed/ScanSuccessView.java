package unnamed;

import com.belvalor.ddmp.bean.CreateOrderBean;
import com.belvalor.ddmp.bean.PaymentMethodBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;

/**
 * Screen of the scan-to-pay presenters. Only the payment screen takes the pay-method, order and
 * paid callbacks; for the other screens they do nothing.
 */
public interface ScanSuccessView extends PermissionView {
    void openPersonalMoney(PersonalMoneyInfoBean datas);
    default void onPayMethodsLoaded(PaymentMethodBean bean) {
    }
    default void onOrderCreated(CreateOrderBean bean, String amount) {
    }
    default void onPaySuccess() {
    }
}

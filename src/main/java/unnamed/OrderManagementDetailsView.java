/*
 * Receives an order's details, its payment data and confirm-payment data, plus a retry signal;
 * each data callback passes its loaded bean.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrderManagementDetailsView extends PermissionView {
    void showDetails(OrderManagementDetailsData result);
    void onPaymentLoaded(OrderManagementPaymentData result);
    void onRetry();
    void onConfirmPaymentLoaded(OrderManagementConfirmPaymentData result);
}

/*
 * Shows an order bean together with its status string, receives payment data, and is told to
 * refresh.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrderManagementView extends PermissionView {
    void showOrderBean(OrderManagementBean result, String status);
    void onPaymentLoaded(OrderManagementPaymentData result);
    void onRefresh();
}

package unnamed;

import com.belvalor.ddmp.bean.SupportConfirmOrderData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface SupportOrderView extends PermissionView {
    void showConfirmOrder(SupportConfirmOrderData orderData);
}

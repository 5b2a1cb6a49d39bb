package unnamed;

import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.ServicerCreateOrder;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BaseServicerListener extends PermissionView {
    void onLinesTopUpData(LinesTopUpBean linesTopUpBean);
    void onCreateOrder(ServicerCreateOrder servicerCreateOrder, String payMethod);
}

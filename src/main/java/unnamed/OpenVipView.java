package unnamed;

import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OpenVipView extends PermissionView {
    void onOrderNoLoaded(OrderNoDataBean data);
    void onPayInfoLoaded(PayInfoDataBean data);
}

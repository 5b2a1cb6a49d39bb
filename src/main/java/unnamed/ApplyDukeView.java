/*
 * Callbacks a presenter uses to show the apply-duke data and department list, hand over a loaded
 * order number and payment info, and report a successful application.
 */
package unnamed;

import com.belvalor.ddmp.bean.ApplyDukeData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.PayInfoDataBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ApplyDukeView extends PermissionView {
    void showApplyDuke(ApplyDukeData applyDukeData);
    void showDepList(CityLordDepData cityLordDepData);
    void onOrderNoLoaded(OrderNoDataBean bean);
    void onPayInfoLoaded(PayInfoDataBean payInfoDataBean);
    void onApplySuccess();
}

/*
 * Callbacks for the customer setup screen: a card recognition response, the loaded settings, and a
 * successful save.
 */
package unnamed;

import com.belvalor.ddmp.bean.CustomerManageSetInfoBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerManageView extends PermissionView {
    void onCardRecognized(TakeCardResponseBean response);
    void onSetInfoLoaded(CustomerManageSetInfoBean setDataBean);
    void onSaveSuccess();
}

package unnamed;

import com.belvalor.ddmp.bean.CustomerManageListInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerManageListView extends PermissionView {
    void onCustomerListLoaded(CustomerManageListInfoBean customerManageListInfoBean);
    void onCustomerListFailed();
    void onPutOceanSuccess(int position);
}

package unnamed;

import com.belvalor.ddmp.bean.CustomerManageListInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerDetailView extends PermissionView {
    void onCustomerListLoaded(CustomerManageListInfoBean resultBean);
    void showEmptyState();
    void onClaimSuccess(int position);
}

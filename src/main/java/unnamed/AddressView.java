package unnamed;

import com.belvalor.ddmp.bean.MineAddressInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AddressView extends PermissionView {
    void showAddressList(MineAddressInfoBean addressInfo);
    void finishLoading();
    void onItemRemoved(int position);
    void onDefaultSet(int position);
}

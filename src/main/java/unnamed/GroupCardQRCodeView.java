package unnamed;

import com.belvalor.ddmp.bean.GroupCardQRCodeInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface GroupCardQRCodeView extends PermissionView {
    void showQrInfo(GroupCardQRCodeInfoBean info);
}

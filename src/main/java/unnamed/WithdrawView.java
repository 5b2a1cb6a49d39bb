package unnamed;

import com.belvalor.ddmp.bean.WithdrawSettingInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface WithdrawView extends PermissionView {
    void onSettingLoaded(WithdrawSettingInfoBean data);
    void onWithdrawSuccess();
}

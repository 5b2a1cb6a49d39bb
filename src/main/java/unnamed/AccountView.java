/*
 * Callbacks a presenter uses to hand account-settings results to its screen, from loaded settings
 * and balance to mobile binding, SMS checks and the trade password.
 */
package unnamed;

import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SetAllNewData;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.bean.UserBalanceBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AccountView extends PermissionView {
    void showNewSetData(SetAllNewData data);
    void onSettingEdited(SetResultBean data, String key);
    void onAccountRemoved(SetResultBean data);
    void onStaffInfoUpdated(ResultBean data);
    void onAccountAttached(ResultBean data);
    void showUserBalance(UserBalanceBean data);
    /**
     * On success the bound number comes back; a failure goes to onBindMobileFailed with a message
     * instead.
     */
    void onMobileBound(String mobile);
    void onBindMobileFailed(String msg);
    void onSmsCodeSent();
    void onTradePasswordSet();
    void onSmsChecked();
    void onSmsCheckFailed(String msg);
}

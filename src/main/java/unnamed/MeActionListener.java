package unnamed;

import com.belvalor.ddmp.bean.UserBalanceBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MeActionListener extends PermissionView {
    void showUserBalance(UserBalanceBean userBalance);
    void resetLoading();
}

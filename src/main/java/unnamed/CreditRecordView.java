package unnamed;

import com.belvalor.ddmp.bean.RechargeCardWaterBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CreditRecordView extends PermissionView {
    void showCreditRecords(RechargeCardWaterBean recordBean);
}

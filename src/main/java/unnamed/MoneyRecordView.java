package unnamed;

import com.belvalor.ddmp.bean.MoneyRecordInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MoneyRecordView extends PermissionView {
    void setViewState(int state);
    void showMoneyRecords(MoneyRecordInfoBean response);
}

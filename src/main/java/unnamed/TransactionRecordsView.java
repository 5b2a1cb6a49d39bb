package unnamed;

import com.belvalor.ddmp.bean.TransactionRecordBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface TransactionRecordsView extends PermissionView {
    void onRecordsLoaded(TransactionRecordBean transactionRecordBean);
}

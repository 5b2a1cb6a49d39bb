package unnamed;

import com.belvalor.ddmp.bean.WithdrawRecordInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface WithdrawRecordView extends PermissionView {
    void onNeedPerfectCard(String status);
    void setContentState(int state);
    void onRecordsLoaded(WithdrawRecordInfoBean data);
}

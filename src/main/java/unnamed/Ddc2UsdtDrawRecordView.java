package unnamed;

import com.belvalor.ddmp.bean.Ddc2USDTDrawRecordListBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface Ddc2UsdtDrawRecordView extends PermissionView {
    void onDrawRecordsLoaded(Ddc2USDTDrawRecordListBean ddc2UsdtDrawRecordBeans);
}

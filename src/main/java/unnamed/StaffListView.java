package unnamed;

import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface StaffListView extends PermissionView {
    void onStaffListLoaded(StaffListData data);
    void onTransferSuccess(ResultBean resultBean);
    void onAddSuccess(ResultBean data);
}

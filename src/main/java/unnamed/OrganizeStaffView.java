package unnamed;

import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.StaffListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrganizeStaffView extends PermissionView {
    void onStaffListLoaded(StaffListData data);
    void onRemoveSuccess(ResultBean bean);
}

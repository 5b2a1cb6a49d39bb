package unnamed;

import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrganizeDepartmentView extends PermissionView {
    void onOrganizeListLoaded(OrganizeListData testStartData);
    void onDepartmentAdded(ResultBean testStartData);
    void onDepartmentModified(ResultBean testStartData);
    void onDepartmentRemoved(ResultBean testStartData);
    void onShareCodeLoaded(ShareCodeBean testStartData);
    void onStaffMoved(ResultBean testStartData);
}

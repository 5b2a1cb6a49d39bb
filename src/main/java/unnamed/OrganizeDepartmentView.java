/*
 * Delivers the organization list and share code, and passes the ResultBean of each department add,
 * modify or remove and of each staff move.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrganizeDepartmentView extends PermissionView {
    void onOrganizeListLoaded(OrganizeListData data);
    void onDepartmentAdded(ResultBean result);
    void onDepartmentModified(ResultBean result);
    void onDepartmentRemoved(ResultBean result);
    void onShareCodeLoaded(ShareCodeBean shareCode);
    void onStaffMoved(ResultBean result);
}

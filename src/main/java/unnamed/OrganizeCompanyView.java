/*
 * Delivers the organization list and share code, and hands back the ResultBean of each department
 * add or staff move.
 */
package unnamed;

import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OrganizeCompanyView extends PermissionView {
    void onOrganizeListLoaded(OrganizeListData data);
    void onAddDepartmentSuccess(ResultBean resultBean);
    void onShareCodeLoaded(ShareCodeBean shareCodeBean);
    void onMoveSuccess(ResultBean resultBean);
}

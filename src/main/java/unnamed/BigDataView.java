/*
 * Callbacks a presenter uses to show staff data and a staff list, and to open a web address it has
 * loaded.
 */
package unnamed;

import com.belvalor.ddmp.bean.BigDataStaffData;
import com.belvalor.ddmp.bean.BigDataWebUrlBean;
import com.belvalor.ddmp.bean.StaffListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BigDataView extends PermissionView {
    void showStaffData(BigDataStaffData data);
    void showStaffList(StaffListData data);
    void openWebUrl(BigDataWebUrlBean data);
}

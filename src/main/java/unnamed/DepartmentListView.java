package unnamed;

import com.belvalor.ddmp.bean.DepartmentListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DepartmentListView extends PermissionView {
    void onDepartmentListLoaded(DepartmentListData resultData);
}

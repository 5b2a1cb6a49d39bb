package unnamed;

import com.belvalor.ddmp.bean.AdminSetData;
import com.belvalor.ddmp.bean.ResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AdminSetView extends PermissionView {
    void onDataLoaded(AdminSetData data);
    void onRemoveSuccess(ResultBean removeBean);
    void onDisbandSuccess(ResultBean resultBean);
}

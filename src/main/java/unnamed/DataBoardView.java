package unnamed;

import com.belvalor.ddmp.bean.DataBoardDataBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DataBoardView extends PermissionView {
    void onDataBoardLoaded(DataBoardDataBean data);
}

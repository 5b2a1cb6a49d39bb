package unnamed;

import com.belvalor.ddmp.bean.DailPostersData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DailPosterView extends PermissionView {
    void showPosterData(DailPostersData bean);
}

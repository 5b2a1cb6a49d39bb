package unnamed;

import com.belvalor.ddmp.bean.RedWarsAllData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RedWarsListView extends PermissionView {
    void onWarsLoaded(RedWarsAllData dataWars);
}

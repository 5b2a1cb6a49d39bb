package unnamed;

import com.belvalor.ddmp.bean.Ddc2USDTDetail;

/**
 * Implemented by the screen its presenter drives.
 */
public interface Ddc2UsdtDetailView extends PermissionView {
    void onDetailLoaded(Ddc2USDTDetail detail);
}

package unnamed;

import com.belvalor.ddmp.bean.NetworkMarketInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface NetworkMarketView extends PermissionView {
    void onMarketLoaded(NetworkMarketInfoBean bean);
    void onEmptyStateChanged(int state);
    void onCollectSuccess(int position);
    void onCancelCollectSuccess(int position);
}

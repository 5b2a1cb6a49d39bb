package unnamed;

import com.belvalor.ddmp.bean.MicroShopMarketShopListBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MicroShopMarketView extends PermissionView {
    void showShopList(MicroShopMarketShopListBean bean);
}

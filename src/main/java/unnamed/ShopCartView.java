package unnamed;

import com.belvalor.ddmp.bean.ShopCartData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ShopCartView extends PermissionView {
    void onCartDataLoaded(ShopCartData data);
    void refreshList();
    void clearChangedFlags();
    void removeGoods(int groupPosition, int childPosition);
}

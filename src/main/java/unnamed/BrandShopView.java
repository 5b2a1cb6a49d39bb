package unnamed;

import com.belvalor.ddmp.bean.BrandAllianceSearchDetailData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BrandShopView extends PermissionView {
    void onShopsLoaded(BrandAllianceSearchDetailData data);
}

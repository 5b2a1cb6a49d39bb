/*
 * Delivers the supported goods list and shop data, and signals that a delete or an up-down change
 * succeeded.
 */
package unnamed;

import com.belvalor.ddmp.bean.MicroShopData;
import com.belvalor.ddmp.bean.SupportGoodsListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MyMicroShopView extends PermissionView {
    void onGoodsListLoaded(SupportGoodsListData data);
    void onDeleteSuccess();
    void onUpDownSuccess();
    void onMicroShopDataLoaded(MicroShopData data);
}

package unnamed;

import com.belvalor.ddmp.bean.GoodListBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface GoodsListView extends PermissionView {
    void onGoodsLoaded(GoodListBean goodsBean, GoodsListPresenter.GoodsCategory listType, int page);
    void onError(String errorMsg, GoodsListPresenter.GoodsCategory listType, int page);
}

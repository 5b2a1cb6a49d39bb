package unnamed;

import com.belvalor.ddmp.bean.GoodListBean;
import com.belvalor.ddmp.bean.YJYMainBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MainDataCallback {
    void onMainDataLoaded(YJYMainBean data);
    void onGoodsLoaded(GoodListBean data, GoodsListPresenter.GoodsCategory category, int parentPosition);
    void onError(String err, GoodsListPresenter.GoodsCategory tag, int parentPosition);
}

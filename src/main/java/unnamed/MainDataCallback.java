package unnamed;

import com.belvalor.ddmp.bean.YJYMainBean;

/**
 * Screen of BargainBuyMainPresenter, which also builds a GoodsListPresenter on it.
 */
public interface MainDataCallback extends GoodsListView {
    void onMainDataLoaded(YJYMainBean data);
}

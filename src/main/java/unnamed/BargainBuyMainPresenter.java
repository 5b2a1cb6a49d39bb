/*
 * Loads all data for the bargain-buy main page through BargainBuyMainModel and passes it to the
 * MainDataCallback view. The constructor also builds a GoodsListPresenter on the same view and
 * exposes it in a public field for callers to use.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.YJYMainBean;
import com.belvalor.ddmp.model.BargainBuyMainModel;

public class BargainBuyMainPresenter extends WeakViewPresenter {
    private MainDataCallback view;
    private BargainBuyMainModel model;
    /**
     * Public and created in the constructor; it shares the view with this presenter but has its
     * own requests.
     */
    public GoodsListPresenter goodsListPresenter;

    /**
     * permissionView must be a MainDataCallback, or the cast throws. The goods list presenter is
     * built on the same view.
     */
    public BargainBuyMainPresenter(PermissionView permissionView) {
        this.view = (MainDataCallback) permissionView;
        attachView(view);
        model = new BargainBuyMainModel(permissionView.getContext());
        goodsListPresenter = new GoodsListPresenter(permissionView);
    }


    /**
     * 加载主页面所有数据
     */
    public void loadMainData() {
        view.showLoading();
        // onComplete is empty, so onSuccess, onFail and onError each clear loading themselves. A
        // server failure shows the returned message as a hint, and a network error shows a fixed
        // failure message.
        model.getMainData(new ApiCallback<YJYMainBean>() {
            @Override
            public void onSuccess(YJYMainBean yjyMainBean) {
                view.hideLoading();
                view.onMainDataLoaded(yjyMainBean);
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showHint(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage("获取数据失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

}

/*
 * Loads the shop list filtered by level and name from MicroShopMarketModel and hands the
 * MicroShopMarketShopListBean to a MicroShopMarketView. It extends WeakViewPresenter rather than
 * BasePresenter and attaches the PermissionView as passed in.
 */
package unnamed;

import com.belvalor.ddmp.bean.MicroShopMarketShopListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.microShop.MicroShopMarketModel;

public class MicroShopMarketPresenter extends WeakViewPresenter {

    private MicroShopMarketView microShopMarketView;
    private MicroShopMarketModel microShopMarketModel;

    public MicroShopMarketPresenter(PermissionView view) {
        // The view must implement MicroShopMarketView or this cast throws ClassCastException.
        microShopMarketView = (MicroShopMarketView) view;
        attachView(view);
        microShopMarketModel = new MicroShopMarketModel(view.getContext());
    }

    /**
     * 获取支持商城列表
     * @param level
     * @param name
     */
    public void getShopList(String level, String name) {
        microShopMarketView.showLoading();
        // level and name are forwarded unchanged as strings; empty or null filters are not handled
        // here.
        microShopMarketModel.getShopList(level, name, new ApiCallback<MicroShopMarketShopListBean>() {
            @Override
            public void onSuccess(MicroShopMarketShopListBean data) {
                microShopMarketView.hideLoading();
                microShopMarketView.showShopList(data);
            }

            @Override
            public void onFailure(Result result) {
                microShopMarketView.hideLoading();
                microShopMarketView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                microShopMarketView.hideLoading();
                microShopMarketView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

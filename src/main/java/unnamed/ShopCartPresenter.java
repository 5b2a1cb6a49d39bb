/*
 * Loads, updates and deletes shopping cart goods through ShoppingCarModel and reports to a
 * ShopCartView. onComplete is empty in all three requests, so each outcome callback hides the
 * loading indicator itself. Failures and errors ask the view to refresh its list rather than
 * showing a message.
 */
package unnamed;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ShopCartData;
import com.belvalor.ddmp.model.ShoppingCarModel;

/**
 * Effect: 购物车请求处理
 */

public class ShopCartPresenter extends BasePresenter {
    private ShopCartView view;
    private ShoppingCarModel shoppingCarModel;

    public ShopCartPresenter(BaseView baseView) {
        this.view = (ShopCartView)baseView;
        attachView(view);
        shoppingCarModel = new ShoppingCarModel(baseView.getContext());
    }

    public void loadGoodList(int position) {
        view.showLoading();
        // The position is sent as text, so 2 becomes "2". A null result is handled like a failure
        // and triggers refreshList.
        shoppingCarModel.getGoodList(position+"", new RequestCallback<ShopCartData>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ShopCartData data) {
                view.hideLoading();
                if(data != null) {
                        view.onCartDataLoaded(data);
                } else {
                    view.refreshList();
                }

            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.refreshList();

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.refreshList();

            }
        });
    }

    /**
     *  设置购物车商品数量
     */

    public void updateCart(String jsonArray) {
        // jsonArray is passed to the model as given; this presenter neither builds nor checks it.
        view.showLoading();
        // The callback is raw, so success receives an Object. Only clearChangedFlags is called,
        // and the data is not read.
        shoppingCarModel.updateShoppingCart(jsonArray, new RequestCallback() {
            @Override
            public void onComplete() {

            }


            @Override
            public void onSuccess(Object data) {
                view.hideLoading();
                view.clearChangedFlags();

            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.refreshList();

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.refreshList();
            }
        });
    }

    public void deleteGoods(String cartId, final int group, final int child) {
        view.showLoading();
        // group and child are final so the success callback can pass the same indexes to
        // removeGoods, after showing the already_remove string resource.
        shoppingCarModel.deleteGoods(cartId, new RequestCallback<ResultBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.showMessage(view.getContext().getResources().getString(R.string.already_remove));
                view.removeGoods(group,child);

            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.refreshList();

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.refreshList();

            }
        });

    }
}

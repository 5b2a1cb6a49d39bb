/*
 * Manages the user's own shop: listing goods by level and name, deleting a good, putting one on or
 * off sale, and loading the shop's parameters, all through one MyMicroShopModel. Each of the four
 * methods shows loading and hides it on every outcome. Success sends data or a plain signal to
 * that method's own MyMicroShopView callback, server failures go to showMessage and transport
 * errors to showHint. Delete and on/off-sale return no goods data, so any list refresh after them
 * is left to onDeleteSuccess and onUpDownSuccess in the view.
 */
package unnamed;

import com.belvalor.ddmp.bean.MicroShopData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SupportGoodsListData;
import com.belvalor.ddmp.model.microShop.MyMicroShopModel;

public class MyMicroShopPresenter extends WeakViewPresenter {

    private MyMicroShopView myMicroShopView;
    private MyMicroShopModel myMicroShopModel;

    public MyMicroShopPresenter(PermissionView view) {
        // The view must implement MyMicroShopView or this cast throws ClassCastException.
        myMicroShopView = (MyMicroShopView) view;
        attachView(view);
        myMicroShopModel = new MyMicroShopModel(view.getContext());
    }

    /**
     * 获取商品列表
     * @param level
     * @param name
     */
    public void getGoodsList(String level, String name) {
        myMicroShopView.showLoading();
        // level and name are forwarded unchanged, as in the market shop list.
        myMicroShopModel.getGoodsList(level, name, new ApiCallback<SupportGoodsListData>() {
            @Override
            public void onSuccess(SupportGoodsListData data) {
                myMicroShopView.hideLoading();
                myMicroShopView.onGoodsListLoaded(data);
            }

            @Override
            public void onFailure(Result result) {
                myMicroShopView.hideLoading();
                myMicroShopView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                myMicroShopView.hideLoading();
                myMicroShopView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除商品
     * @param id
     */
    public void delGoods(String id) {
        myMicroShopView.showLoading();
        // id is passed as a string without any check here.
        myMicroShopModel.delGoods(id, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                myMicroShopView.hideLoading();
                // The ResultBean is dropped; the view only learns that the delete succeeded.
                myMicroShopView.onDeleteSuccess();
            }

            @Override
            public void onFailure(Result result) {
                myMicroShopView.hideLoading();
                myMicroShopView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                myMicroShopView.hideLoading();
                myMicroShopView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上下架商品
     * @param id
     * @param type
     */
    public void upDownGoods(String id, String type) {
        myMicroShopView.showLoading();
        // type chooses between putting the good on sale and taking it off; its accepted values are
        // defined by the model and server, not checked here.
        myMicroShopModel.upDownGoods(id, type, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                myMicroShopView.hideLoading();
                // As with delete, only a success signal reaches the view, so it must update its
                // own list state.
                myMicroShopView.onUpDownSuccess();
            }

            @Override
            public void onFailure(Result result) {
                myMicroShopView.hideLoading();
                myMicroShopView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                myMicroShopView.hideLoading();
                myMicroShopView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取微店参数
     */
    public void getMicroShopParams() {
        myMicroShopView.showLoading();
        myMicroShopModel.getMicroShopParams(new ApiCallback<MicroShopData>() {
            @Override
            public void onSuccess(MicroShopData data) {
                myMicroShopView.hideLoading();
                // The shop parameters go straight to onMicroShopDataLoaded without being kept in
                // this presenter.
                myMicroShopView.onMicroShopDataLoaded(data);
            }

            @Override
            public void onFailure(Result result) {
                myMicroShopView.hideLoading();
                myMicroShopView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                myMicroShopView.hideLoading();
                myMicroShopView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}

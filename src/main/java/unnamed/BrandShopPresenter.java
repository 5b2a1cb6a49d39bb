/*
 * Loads one brand shop's details by brand id and store id through BrandShopModel and hands them to
 * BrandShopView. The constructor casts the PermissionView it receives to BrandShopView, so it must
 * be given an object that implements that interface or a ClassCastException is thrown.
 */
package unnamed;

import com.belvalor.ddmp.bean.BrandAllianceSearchDetailData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.BrandShopModel;

public class BrandShopPresenter extends BasePresenter {
    private BrandShopView view;
    private BrandShopModel brandShopModel;

    public BrandShopPresenter(PermissionView permissionView) {
        this.view = (BrandShopView) permissionView;
        attachView(view);
        brandShopModel = new BrandShopModel(permissionView.getContext());
    }


    public void loadBrandShop(String brandId, String storeId) {
        view.showLoading();
        // onComplete is empty, so each of the other callbacks hides loading itself. A network
        // error shows a fixed message instead of server text.
        brandShopModel.brandShopData(brandId, storeId, new ApiCallback<BrandAllianceSearchDetailData>() {
            @Override
            public void onSuccess(BrandAllianceSearchDetailData brandAllianceSearchDetailData) {
                view.hideLoading();
                view.onShopsLoaded(brandAllianceSearchDetailData);

            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());

            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage("获取店铺数据失败");
            }

            @Override
            public void onComplete() {

            }
        });


    }
}

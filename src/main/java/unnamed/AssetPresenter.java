/*
 * Fetches asset transformation info on each loadAssets call and hands the bean to
 * AssetTransformationView. Loading is shown before the request and hidden inside onSuccess, onFail
 * and onError. onComplete does nothing, so one of those three must run to clear the indicator.
 */
package unnamed;

import com.belvalor.ddmp.bean.AssetTransformationBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.AssetTransformationModel;

public class AssetPresenter extends BasePresenter {
    private AssetTransformationView view;
    private AssetTransformationModel model;

    public AssetPresenter(AssetTransformationView view) {
        this.view = view;
        attachView(view);
        model = new AssetTransformationModel(view.getContext());
    }


    public void loadAssets(){
        view.showLoading();
        model.getInfo(new ApiCallback<AssetTransformationBean>() {
            @Override
            public void onSuccess(AssetTransformationBean bean) {
                view.hideLoading();
                view.showAssets(bean);
            }

            @Override
            public void onFail(Result result) {
                view.hideLoading();
                // A server failure shows the returned message as a hint, while a network-level
                // error shows an empty hint.
                view.showHint(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

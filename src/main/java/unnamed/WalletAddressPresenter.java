/*
 * Lists and deletes wallet addresses through EnvironmentalContactListModel and delivers the list
 * to a view that must implement EnvironmentalContactCallback. Each request shows loading and hides
 * it in every callback except the empty onComplete. A failure shows the Result's message and an
 * error shows a hint.
 */
package unnamed;

import com.belvalor.ddmp.bean.EnvironmentalContactListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.EnvironmentalContactListModel;

public class WalletAddressPresenter extends BasePresenter{

    private EnvironmentalContactCallback view;
    private EnvironmentalContactListModel model;

    public WalletAddressPresenter(BaseView view){
        this.view = (EnvironmentalContactCallback) view;
        attachView(this.view);
        model = new EnvironmentalContactListModel(view.getContext());
    }

    /**
     * The page number goes to the model as given, and the returned bean goes whole to
     * onEnvironmentalContacts.
     */
    public void loadWalletAddressList(int page){
        view.showLoading();
        model.walletAddressList(page, new RequestCallback<EnvironmentalContactListBean>() {
            @Override
            public void onSuccess(EnvironmentalContactListBean environmentalContactListBean) {
                view.hideLoading();
                view.onEnvironmentalContacts(environmentalContactListBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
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

    /**
     * A success calls onRefresh without reading the ResultBean; no list is changed here, so
     * reloading is left to the view.
     */
    public void deleteWalletAddress(String id){
        view.showLoading();
        model.deleteWalletAddress(id, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onRefresh();
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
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

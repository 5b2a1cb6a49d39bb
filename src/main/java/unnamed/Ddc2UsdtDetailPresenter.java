/*
 * Fetches one detail record by id and hands it to the view. Each outcome callback hides the
 * loading indicator first, and onFinish does nothing.
 */
package unnamed;

import com.belvalor.ddmp.bean.Ddc2USDTDetail;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.Ddc2USDTDetailModel;

public class Ddc2UsdtDetailPresenter extends BasePresenter {

    private Ddc2UsdtDetailView ddc2UsdtDetailView;
    private Ddc2USDTDetailModel ddc2UsdtDetailModel;

    /**
     * The argument is declared as a PermissionView and cast to Ddc2UsdtDetailView for both the
     * field and attachView; any other PermissionView fails here with a ClassCastException.
     */
    public Ddc2UsdtDetailPresenter(PermissionView ddc2UsdtDetailView){
        this.ddc2UsdtDetailView = (Ddc2UsdtDetailView) ddc2UsdtDetailView;
        attachView((Ddc2UsdtDetailView) ddc2UsdtDetailView);
        ddc2UsdtDetailModel = new Ddc2USDTDetailModel(ddc2UsdtDetailView.getContext());
    }

    public void loadDdc2UsdtDetail(String id){
        ddc2UsdtDetailView.showLoading();
        ddc2UsdtDetailModel.ddc2USDTDetail(id, new RequestCallback<Ddc2USDTDetail>() {
            @Override
            public void onSuccess(Ddc2USDTDetail data) {
                ddc2UsdtDetailView.hideLoading();
                ddc2UsdtDetailView.onDetailLoaded(data);
            }

            @Override
            public void onError() {
                ddc2UsdtDetailView.hideLoading();
                // Errors show an empty hint, while failures show the server's message.
                ddc2UsdtDetailView.showHint("");
            }

            @Override
            public void onFailure(Result result) {
                ddc2UsdtDetailView.hideLoading();
                ddc2UsdtDetailView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

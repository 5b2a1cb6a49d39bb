/*
 * Fetches a list of draw records, with no parameters, and passes it to the view. Loading is hidden
 * at the start of each outcome callback, and onFinish does nothing.
 */
package unnamed;

import com.belvalor.ddmp.bean.Ddc2USDTDrawRecordListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.Ddc2USDTDrawRecordModel;

public class Ddc2UsdtDrawRecordPresenter extends BasePresenter {

    private Ddc2UsdtDrawRecordView ddc2UsdtDrawRecordView;
    private Ddc2USDTDrawRecordModel ddc2UsdtDrawRecordModel;

    /**
     * The argument must really be a Ddc2UsdtDrawRecordView, or the casts throw a
     * ClassCastException; the model uses the context of that same object.
     */
    public Ddc2UsdtDrawRecordPresenter(PermissionView ddcUsdtDrawRecordView){
        this.ddc2UsdtDrawRecordView = (Ddc2UsdtDrawRecordView) ddcUsdtDrawRecordView;
        attachView((Ddc2UsdtDrawRecordView) ddcUsdtDrawRecordView);
        ddc2UsdtDrawRecordModel = new Ddc2USDTDrawRecordModel(ddcUsdtDrawRecordView.getContext());
    }

    public void loadDdc2UsdtDrawRecords(){
        ddc2UsdtDrawRecordView.showLoading();
        ddc2UsdtDrawRecordModel.ddc2USDTDrawRecord(new RequestCallback<Ddc2USDTDrawRecordListBean>() {
            @Override
            public void onSuccess(Ddc2USDTDrawRecordListBean data) {
                // Hiding first means the view receives the records with the indicator already
                // gone.
                ddc2UsdtDrawRecordView.hideLoading();
                ddc2UsdtDrawRecordView.onDrawRecordsLoaded(data);
            }

            @Override
            public void onError() {
                ddc2UsdtDrawRecordView.hideLoading();
                ddc2UsdtDrawRecordView.showHint("");
            }

            @Override
            public void onFailure(Result result) {
                ddc2UsdtDrawRecordView.hideLoading();
                ddc2UsdtDrawRecordView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

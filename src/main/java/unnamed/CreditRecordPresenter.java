/*
 * Loads the water record for a given time value from CreditRecordModel and passes the
 * RechargeCardWaterBean to a CreditRecordView, hiding loading on success, server failure and
 * transport error.
 */
package unnamed;

import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.mine.serviceTopUP.CreditRecordModel;

public class CreditRecordPresenter extends BasePresenter {

    private CreditRecordView creditRecordView;
    private CreditRecordModel creditRecordModel;

    public CreditRecordPresenter(PermissionView view) {
        // The view must implement CreditRecordView or this cast throws ClassCastException.
        creditRecordView = (CreditRecordView) view;
        attachView(creditRecordView);
        creditRecordModel = new CreditRecordModel(view.getContext());
    }

    /**
     * 获取立马交水记录
     * @param time
     */
    public void loadWaterRecord(String time) {
        creditRecordView.showLoading();
        // time is forwarded unchanged; its format and any checking are left to the model.
        creditRecordModel.waterRecord(time, new ApiCallback<RechargeCardWaterBean>() {
            @Override
            public void onSuccess(RechargeCardWaterBean data) {
                creditRecordView.hideLoading();
                creditRecordView.showCreditRecords(data);
            }

            @Override
            public void onFailure(Result result) {
                creditRecordView.hideLoading();
                creditRecordView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                creditRecordView.hideLoading();
                creditRecordView.showHint("");
            }

            // Nothing runs on completion, since every branch above already hides loading.
            @Override
            public void onComplete() {

            }
        });
    }
}

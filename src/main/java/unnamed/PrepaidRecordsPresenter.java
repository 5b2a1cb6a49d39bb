/*
 * Loads a service provider's water records for a time value from PrepaidRecordsModel and passes
 * the RechargeCardWaterBean to a RechargeCardWaterCallback view. It uses the same bean type as
 * CreditRecordPresenter, but a different model and callback.
 */
package unnamed;

import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.mine.serviceTopUP.PrepaidRecordsModel;

public class PrepaidRecordsPresenter extends BasePresenter {

    private RechargeCardWaterCallback prepaidRecordsView;
    private PrepaidRecordsModel prepaidRecordsModel;

    public PrepaidRecordsPresenter(PermissionView view) {
        // The view must implement RechargeCardWaterCallback or this cast throws
        // ClassCastException.
        prepaidRecordsView = (RechargeCardWaterCallback) view;
        attachView(prepaidRecordsView);
        prepaidRecordsModel = new PrepaidRecordsModel(view.getContext());
    }

    /**
     * 服务商立马交水记录
     * @param time
     */
    public void loadWaterRecord(String time) {
        prepaidRecordsView.showLoading();
        // time is forwarded unchanged; format and range are left to the model.
        prepaidRecordsModel.waterRecord(time, new ApiCallback<RechargeCardWaterBean>() {
            @Override
            public void onSuccess(RechargeCardWaterBean data) {
                prepaidRecordsView.hideLoading();
                prepaidRecordsView.onRechargeCardWater(data);
            }

            @Override
            public void onFailure(Result result) {
                prepaidRecordsView.hideLoading();
                prepaidRecordsView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                prepaidRecordsView.hideLoading();
                prepaidRecordsView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

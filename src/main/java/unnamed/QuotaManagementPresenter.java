/*
 * Fetches the service provider center's recharge data from QuotaManagementModel and passes the
 * RechargeCardIndexData to a RechargeCardIndexCallback view, hiding loading on success, server
 * failure and transport error.
 */
package unnamed;

import com.belvalor.ddmp.bean.RechargeCardIndexData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.mine.serviceTopUP.QuotaManagementModel;

public class QuotaManagementPresenter extends BasePresenter {

    private RechargeCardIndexCallback quotaManagementView;
    private QuotaManagementModel quotaManagementModel;

    public QuotaManagementPresenter(PermissionView view) {
        // The view must implement RechargeCardIndexCallback or this cast throws
        // ClassCastException.
        quotaManagementView = (RechargeCardIndexCallback) view;
        attachView(quotaManagementView);
        quotaManagementModel = new QuotaManagementModel(view.getContext());
    }

    /**
     * 服务商中心充值
     */
    public void rechargeCard() {
        quotaManagementView.showLoading();
        // No arguments are sent from here; the request carries only what the model adds.
        quotaManagementModel.rechargeCard(new ApiCallback<RechargeCardIndexData>() {
            @Override
            public void onSuccess(RechargeCardIndexData data) {
                quotaManagementView.hideLoading();
                quotaManagementView.onRechargeCardIndex(data);
            }

            @Override
            public void onFailure(Result result) {
                quotaManagementView.hideLoading();
                quotaManagementView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                quotaManagementView.hideLoading();
                quotaManagementView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

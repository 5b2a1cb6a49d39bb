/*
 * Covers the service-provider flow: loading the provider rules, applying to become a provider, and
 * checking whether the provider's remaining quota covers a top-up for a lower-level user. Each
 * call shows loading, then hides it and passes the result to a ServicerCallback method; server
 * failures go to showMessage and transport errors to showHint. It also builds a
 * LinesTopUpPresenter on the same view and exposes it, so callers can reach quota search and order
 * creation through this presenter.
 */
package unnamed;

import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ServicerRuleBean;
import com.belvalor.ddmp.model.mine.serviceTopUP.ServicerRuleModel;

public class ServicerPresenter extends BasePresenter {

    private ServicerCallback servicerView;
    /**
     * Public so the owning screen can call linesTopUp and createServicerOrder on it; it reports to
     * the same view object as this presenter.
     */
    public LinesTopUpPresenter linesTopUpPresenter;
    private ServicerRuleModel servicerRuleModel;

    public ServicerPresenter(PermissionView view) {
        servicerView = (ServicerCallback) view;
        attachView(servicerView);
        // Built from the same view, so that view must also implement BaseServicerListener or this
        // constructor throws ClassCastException.
        linesTopUpPresenter = new LinesTopUpPresenter(view);
        servicerRuleModel = new ServicerRuleModel(view.getContext());
    }

    /**
     * 服务商规则
     */
    public void servicerRule() {
        servicerView.showLoading();
        servicerRuleModel.servicerRule(new ApiCallback<ServicerRuleBean>() {
            @Override
            public void onSuccess(ServicerRuleBean data) {
                servicerView.hideLoading();
                servicerView.onServicerRule(data);
            }

            @Override
            public void onFailure(Result result) {
                servicerView.hideLoading();
                servicerView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                servicerView.hideLoading();
                servicerView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请服务商
     */
    public void applyServicer() {
        servicerView.showLoading();
        // No fields are sent from here; the ApplyServicerData reply goes to onApplyServicerData.
        servicerRuleModel.applyServicer(new ApiCallback<ApplyServicerData>() {
            @Override
            public void onSuccess(ApplyServicerData data) {
                servicerView.hideLoading();
                servicerView.onApplyServicerData(data);
            }

            @Override
            public void onFailure(Result result) {
                servicerView.hideLoading();
                servicerView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                servicerView.hideLoading();
                servicerView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 判断服务商余量是否够下级充值
     * @param number
     */
    public void isServicerEnough(String number) {
        servicerView.showLoading();
        // number is the top-up amount to check, passed as a string without parsing.
        servicerRuleModel.isServicerEnough(number, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                servicerView.hideLoading();
                // The ResultBean itself goes to the view, which reads the answer from its content;
                // a server failure arrives through onFailure instead.
                servicerView.onResult(data);
            }

            @Override
            public void onFailure(Result result) {
                servicerView.hideLoading();
                servicerView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                servicerView.hideLoading();
                servicerView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Drives an enterprise application screen: it fetches base info to fill the form and submits the
 * filled request, wrapping each call in the view's loading indicator. Both methods hand a callback
 * to the model, and the view is updated only from inside those callbacks.
 */
package unnamed;

import com.belvalor.ddmp.bean.ApplyEnterpriseBaseInfoBean;
import com.belvalor.ddmp.bean.ApplyEnterpriseReqBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.ApplyEnterPriseModel;

public class ApplyEnterprisePresenter {

    private ApplyEnterpriseView applyEnterpriseView;
    private ApplyEnterPriseModel applyEnterpriseModel;

    public ApplyEnterprisePresenter(ApplyEnterpriseView applyEnterpriseView) {
        this.applyEnterpriseView = applyEnterpriseView;
        // The model is built from the view's context, so the view must already be able to supply
        // one when the presenter is created.
        applyEnterpriseModel = new ApplyEnterPriseModel(applyEnterpriseView.getContext());
    }

    public void loadBaseInfo() {
        applyEnterpriseView.showLoading();
        applyEnterpriseModel.getBaseInfo(new RequestCallback<ApplyEnterpriseBaseInfoBean>() {
            @Override
            public void onSuccess(ApplyEnterpriseBaseInfoBean data) {
                // A null payload is ignored and the form is left as it was; hiding the spinner is
                // left to onFinish.
                if (data != null) {
                    applyEnterpriseView.showBaseInfo(data);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(Result result) {

            }

            @Override
            public void onFinish() {
                applyEnterpriseView.hideLoading();
            }
        });
    }

    public void submitEnterprise(ApplyEnterpriseReqBean reqBean) {
        applyEnterpriseView.showLoading();
        applyEnterpriseModel.applyEnterprise(reqBean, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                applyEnterpriseView.onSubmitSuccess();
            }

            @Override
            public void onFailure(Result result) {
                applyEnterpriseView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                applyEnterpriseView.hideLoading();
            }
        });
    }
}

/*
 * Submits a payment for a token through PayModel and tells a PayView when it succeeded;
 * AliPayPresenter extends this class and reuses its constructor.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.PayModel;

public class PayPresenter2 extends BasePresenter {

    private PayView payView;
    private PayModel payModel;

    public PayPresenter2(PermissionView view) {
        // Casts to PayView, so the view of every subclass must implement it as well.
        payView = (PayView) view;
        attachView(view);
        payModel = new PayModel(view.getContext());
    }

    /**
     * 支付
     * @param token
     */
    public void payText(String token) {
        payView.showLoading();
        payModel.payText(token, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                payView.hideLoading();
                // Success is reported without data; the ResultBean is not read.
                payView.onPaySuccess();
            }

            @Override
            public void onFailure(Result result) {
                payView.hideLoading();
                payView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                payView.hideLoading();
                payView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

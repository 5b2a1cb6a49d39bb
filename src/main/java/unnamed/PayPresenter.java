/*
 * Confirms a purchase with an access token through FreezingModel and reports success or the
 * failure message to a PayView. Loading is shown while the request is outstanding. The constructor
 * gives the view's context to the model twice: once to its constructor and once through with.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.FreezingModel;

/**
 * Title: PayPresenter.java <br>
 * Description: 确认购买的Presenter <br>
 */

public class PayPresenter extends BasePresenter{

    private PayView view;
    private FreezingModel payModel;

    public PayPresenter(PayView view) {
        this.view = view;
        attachView(view);
        payModel = new FreezingModel(view.getContext());
        payModel.with(view.getContext());
    }

    public void pay(String accessToken) {
        view.showLoading();
        payModel.confirmPay(accessToken, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                view.hideLoading();
                view.onPaySuccess();
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }
        });
    }
}

/*
 * Submits an exchange for a chosen payment way and amount through SviExchangeOtherModel and
 * reports to a SviExchangeView.
 */
package unnamed;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.asset.SviExchangeOtherModel;

public class SviExchangeOtherPresenter extends BasePresenter {

    private SviExchangeView view;
    private SviExchangeOtherModel sviExchangeOtherModel;

    /**
     * This constructor also runs for subclasses such as ExchangeDdbToDdaPresenter, so any view
     * passed to them must implement SviExchangeView.
     */
    public SviExchangeOtherPresenter(BaseView aview) {
        view = (SviExchangeView) aview;
        super.attachView(view);
        sviExchangeOtherModel = new SviExchangeOtherModel(aview.getContext());
    }

    /**
     * payWay and money go to the model unchanged. Success and error both show string resources
     * looked up through the view's context, so the view must still have one when the reply
     * arrives. Only a failure shows the server's own message.
     */
    public void exchangeWithType(String payWay, String money) {
        view.showLoading();
        sviExchangeOtherModel.sviToOther(payWay, money, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onExchangeSuccess();
                view.showMessage(view.getContext().getResources().getString(R.string.order_commit_hint));
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage(view.getContext().getResources().getString(R.string.unknown_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

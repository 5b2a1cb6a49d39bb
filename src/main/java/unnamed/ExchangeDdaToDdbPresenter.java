/*
 * Submits one DDA-to-DDB exchange of a given amount through ExchangeDDBModel and reports the
 * outcome to an ExchangeDDBView.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.asset.ExchangeDDBModel;

public class ExchangeDdaToDdbPresenter extends BasePresenter{
    private ExchangeDDBView view;
    private ExchangeDDBModel exchangeDdbModel;

    /**
     * The cast throws ClassCastException unless the view implements ExchangeDDBView.
     */
    public ExchangeDdaToDdbPresenter(BaseView aview) {
        this.view = (ExchangeDDBView)aview;
        super.attachView(view);
        exchangeDdbModel = new ExchangeDDBModel(aview.getContext());
    }

    /**
     * money is forwarded as given, with no parsing here. Success shows the server message before
     * calling onSuccess. Failure passes the server message to onError, and a request error passes
     * a fixed text to the same hook.
     */
    public void exchange(String money) {
        view.showLoading();
        exchangeDdbModel.ddaToDdb(money, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.showMessage(resultBean.getMsg());
                view.onSuccess();
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.onError(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.onError("置换失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

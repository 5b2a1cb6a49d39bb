/*
 * Runs a DDB-to-DDA exchange through ExchangeDDAModel. As a subclass of SviExchangeOtherPresenter
 * it also offers exchangeWithType on the same view.
 */
package unnamed;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.asset.ExchangeDDAModel;

public class ExchangeDdbToDdaPresenter extends SviExchangeOtherPresenter {

    private ExchangeDDAView view;
    private ExchangeDDAModel exchangeDdaModel;

    /**
     * super(aview) casts the view to SviExchangeView, so the view must implement that interface as
     * well as ExchangeDDAView.
     */
    public ExchangeDdbToDdaPresenter(BaseView aview) {
        super(aview);
        this.view = (ExchangeDDAView) aview;
        exchangeDdaModel = new ExchangeDDAModel(aview.getContext());
        super.attachView(aview);
    }

    /**
     * This field and the parent's view field hold the same object, so both kinds of exchange
     * report to one screen. Success shows a fixed string resource rather than the server text, and
     * an error shows a generic resource through showHint.
     */
    public void exchange(String money) {
        view.showLoading();
        exchangeDdaModel.ddbToDda(money, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onSuccess();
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
                view.showHint(view.getContext().getResources().getString(R.string.unknown_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Fetches the DDA-to-DDB exchange rule through ExchangeRuleModel and hands it to the view.
 */
package unnamed;

import com.belvalor.ddmp.bean.DdaToDdbRuleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.asset.ExchangeRuleModel;

public class ExchangeRulePresenter extends BasePresenter{
    private ExchangeDDBPresenterCallback view;
    private ExchangeRuleModel exchangeRuleModel;

    /**
     * The view must implement ExchangeDDBPresenterCallback or the cast throws.
     */
    public ExchangeRulePresenter(BaseView aview) {
        this.view = (ExchangeDDBPresenterCallback) aview;
        super.attachView(view);
        exchangeRuleModel = new ExchangeRuleModel(aview.getContext());
    }

    /**
     * The indicator is hidden in each branch before the view hears the outcome. onComplete is left
     * empty, so the indicator is not hidden a second time.
     */
    public void loadRule() {
        view.showLoading();
        exchangeRuleModel.ddaToDdbRule(new RequestCallback<DdaToDdbRuleBean>() {
            @Override
            public void onSuccess(DdaToDdbRuleBean ddaToDdbRuleBean) {
                view.hideLoading();
                view.onPayInfoLoaded(ddaToDdbRuleBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

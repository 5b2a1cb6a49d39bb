/*
 * Loads the payment types offered for an exchange and hands the list to the view.
 */
package unnamed;

import com.belvalor.ddmp.bean.ChangeDdbPayTypeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.asset.ExchangePayTypeListModel;

public class ExchangePayTypePresenter extends BasePresenter{

    private ExchangeDDAPresenterCallback view;
    private ExchangePayTypeListModel exchangePayTypeListModel;

    /**
     * The view must implement ExchangeDDAPresenterCallback or the cast throws.
     */
    public ExchangePayTypePresenter(BaseView aview) {
        this.view = (ExchangeDDAPresenterCallback) aview;
        super.attachView(view);
        exchangePayTypeListModel = new ExchangePayTypeListModel(aview.getContext());
    }

    /**
     * The list goes to onPayTypesLoaded. A failure shows the server message, and a request error
     * calls showHint with an empty string, leaving the text to the view.
     */
    public void loadPayTypes() {
        view.showLoading();
        exchangePayTypeListModel.changeDdaPayType(new RequestCallback<ChangeDdbPayTypeBean>() {
            @Override
            public void onSuccess(ChangeDdbPayTypeBean changeDdbPayTypeBean) {
                view.hideLoading();
                view.onPayTypesLoaded(changeDdbPayTypeBean);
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

/*
 * Loads paged exchange market listings and accepts a listing as an order through
 * ReplancementMarketModel. Each request shows loading and hides it in every callback except the
 * empty onComplete. A failure shows the Result's message and an error shows a hint. The view given
 * to the constructor must implement ReplancementMarketCallback.
 */
package unnamed;

import com.belvalor.ddmp.bean.ReplancementMarketBean;
import com.belvalor.ddmp.bean.ReplancementMarketListBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.replancementMarket.ReplancementMarketModel;

public class ReplancementMarketPresenter extends BasePresenter{

    private ReplancementMarketCallback view;
    private ReplancementMarketModel model;

    public ReplancementMarketPresenter(BaseView view){
        this.view = (ReplancementMarketCallback) view;
        // attachView receives the constructor argument instead of the cast field; both refer to
        // the same object.
        attachView(view);
        model = new ReplancementMarketModel(view.getContext());
    }

    /**
     * page, data and orderBy go to the model unchanged, and the response goes whole to
     * onReplancementMarket.
     */
    public void loadExchangeMarketIndex(int page,String data, String orderBy){
        view.showLoading();
        model.exchangeMarketIndex(page, data,orderBy,new RequestCallback<ReplancementMarketBean>() {
            @Override
            public void onSuccess(ReplancementMarketBean replancementMarketBean) {
                view.hideLoading();
                view.onReplancementMarket(replancementMarketBean);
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

    /**
     * Only the item's id is sent, but the callback keeps the whole item and returns that same
     * object through onReplancementMarketList on success. A null item fails at getId before any
     * request is made, after loading has already been shown.
     */
    public void acceptOrder(ReplancementMarketListBean itemBean){
        view.showLoading();
        model.receiveOrder(itemBean.getId(), new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.hideLoading();
                view.onReplancementMarketList(itemBean);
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

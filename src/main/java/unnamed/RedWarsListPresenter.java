/*
 * Fetches one page of the red wars list through RedWarsModel and delivers it to a RedWarsListView,
 * hiding the loading indicator in each callback.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedWarsAllData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RedWarsModel;

public class RedWarsListPresenter extends BasePresenter {

    private RedWarsListView view;

    private RedWarsModel model;

    public RedWarsListPresenter(RedWarsListView view) {
        this.view = view;
        model = new RedWarsModel(view.getContext());
    }

    /**
     * page is passed to the model unchanged. onError only hides the indicator and gives the view
     * no message.
     */
    public void loadRedWarsList(int page) {
        view.showLoading();
        model.getRedWarsList(page, new RequestCallback<RedWarsAllData>() {
            @Override
            public void onSuccess(RedWarsAllData data) {
                view.onWarsLoaded(data);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

}

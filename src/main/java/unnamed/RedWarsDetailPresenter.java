/*
 * Fetches one page of a red wars detail by packet id and wars id and passes it to a
 * RedWarsDetailView. Loading is shown before the request and hidden in each callback.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedWarsDetailData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RedWarsModel;

public class RedWarsDetailPresenter extends BasePresenter {

    private RedWarsModel model;

    private RedWarsDetailView view;

    public RedWarsDetailPresenter(RedWarsDetailView view) {
        this.view = view;
        attachView(this.view);
        model = new RedWarsModel(view.getContext());
    }

    public void loadRedWarsDetail(String packetId, String redWarsId, int page) {
        view.showLoading();
        // The view gets the data before loading is hidden. A failure shows the server message,
        // while onError only hides the indicator.
        model.getRedWarsDetail(packetId, redWarsId, page, new RequestCallback<RedWarsDetailData>() {
            @Override
            public void onSuccess(RedWarsDetailData data) {
                view.onDetailLoaded(data);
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

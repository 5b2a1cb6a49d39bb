/*
 * Loads poster data for one view. On success the data is passed on, errors show an empty hint,
 * server failures show the returned message, and the loading indicator is hidden only in onFinish.
 */
package unnamed;

import com.belvalor.ddmp.bean.DailPostersData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.DailPostModel;

public class DailPosterPresenter extends BasePresenter<DailPosterView> {

    private DailPosterView dailPosterView;
    private DailPostModel dailPostModel;

    public DailPosterPresenter(DailPosterView dailPosterView){
        this.dailPosterView = dailPosterView;
        dailPostModel = new DailPostModel(dailPosterView.getContext());
        // The view is attached through the typed BasePresenter, so no cast is needed, unlike the
        // presenters here that accept a PermissionView.
        attachView(dailPosterView);
    }

    public void loadDailPosters(){
        dailPosterView.showLoading();
        dailPostModel.getData(new RequestCallback<DailPostersData>() {
            @Override
            public void onSuccess(DailPostersData data) {
                dailPosterView.showPosterData(data);
            }

            @Override
            public void onError() {
                dailPosterView.showHint("");
            }

            @Override
            public void onFailure(Result result) {
                dailPosterView.showMessage(result.getMsg());
            }

            @Override
            public void onFinish() {
                dailPosterView.hideLoading();
            }
        });


    }
}

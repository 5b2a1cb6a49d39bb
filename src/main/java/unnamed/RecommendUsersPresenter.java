/*
 * Loads one page of recommended users through RecommendUsersModel and routes it by type to one of
 * three view callbacks. The loading indicator is hidden in every callback branch.
 */
package unnamed;

import com.belvalor.ddmp.bean.DevelopListData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.RecommendUsersModel;

public class RecommendUsersPresenter extends BasePresenter {

    private RecommendUsersModel model;
    private RecommendView view;

    public RecommendUsersPresenter(RecommendView view) {
        this.view = view;
        attachView(view);
        model = new RecommendUsersModel(view.getContext());
    }

    public void loadRecommendUsers(final int currentPage, final String type) {
        view.showLoading();
        model.getDevelopList(currentPage, type, new RequestCallback<DevelopListData>() {
            @Override
            public void onSuccess(DevelopListData developListData) {
                // type must be non-null because equals is called on it. "1", "2" and "3" select
                // the vip, city and normal callbacks. Any other value delivers nothing but still
                // hides the indicator.
                if (type.equals("1")) {
                    view.onVipListLoaded(developListData);
                } else if (type.equals("2")) {
                    view.onCityListLoaded(developListData);
                } else if (type.equals("3")) {
                    view.onNormalListLoaded(developListData);
                }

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

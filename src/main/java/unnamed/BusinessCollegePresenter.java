/*
 * Loads the business college content list through BusinessCollegeModel and hands it to the view.
 * The PermissionView passed in is cast to BusinessCollegeView, so it must implement that
 * interface.
 */
package unnamed;

import com.belvalor.ddmp.bean.BusinessCollegeGetContentList;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.BusinessCollegeModel;

public class BusinessCollegePresenter extends WeakViewPresenter {
    private BusinessCollegeView view;
    private BusinessCollegeModel businessCollegeModel;

    public BusinessCollegePresenter(PermissionView view) {
        this.view = (BusinessCollegeView) view;
        attachView(this.view);
        businessCollegeModel = new BusinessCollegeModel(view.getContext());
    }

    public void loadContent() {
        view.showLoading();
        // onComplete is empty. onSuccess, onFail and onError each clear loading first, then
        // deliver the content, the server message or an empty hint respectively.
        businessCollegeModel.getContent(new ApiCallback<BusinessCollegeGetContentList>() {
            @Override
            public void onSuccess(BusinessCollegeGetContentList businessCollegeGetContentList) {
                view.hideLoading();
                view.onContentLoaded(businessCollegeGetContentList);
            }

            @Override
            public void onFail(Result result) {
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

/*
 * Pages through users developed directly and indirectly, using two parallel requests to
 * HasDevelopedUserModel. Each request takes a page number and delivers a DevelopmentPeopleBean to
 * a different view callback, showDirectPeople or showIndirectPeople, so one view can hold both
 * lists. Loading is shown before each request and hidden on success, server failure and transport
 * error.
 */
package unnamed;

import com.belvalor.ddmp.bean.DevelopmentPeopleBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.mine.serviceTopUP.HasDevelopedUserModel;

public class HasDevelopedUserPresenter extends BasePresenter {

    private HasDevelopedUserView hasDevelopedUserView;
    private HasDevelopedUserModel hasDevelopedUserModel;

    public HasDevelopedUserPresenter(PermissionView view) {
        // The view must implement HasDevelopedUserView or this cast throws ClassCastException.
        hasDevelopedUserView = (HasDevelopedUserView) view;
        attachView(hasDevelopedUserView);
        hasDevelopedUserModel = new HasDevelopedUserModel(view.getContext());
    }

    /**
     * 直接发展用户
     * @param page
     */
    public void directDeveloped(int page) {
        hasDevelopedUserView.showLoading();
        // page is forwarded as given; the first page number and behaviour past the last page
        // depend on the model and server.
        hasDevelopedUserModel.directDeveloped(page, new ApiCallback<DevelopmentPeopleBean>() {
            @Override
            public void onSuccess(DevelopmentPeopleBean data) {
                hasDevelopedUserView.hideLoading();
                // Results go to the direct list; indirectDeveloped returns the same bean type but
                // routes it to showIndirectPeople.
                hasDevelopedUserView.showDirectPeople(data);
            }

            @Override
            public void onFailure(Result result) {
                hasDevelopedUserView.hideLoading();
                hasDevelopedUserView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                hasDevelopedUserView.hideLoading();
                hasDevelopedUserView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 间接发展用户
     * @param page
     */
    public void indirectDeveloped(int page) {
        hasDevelopedUserView.showLoading();
        // Mirrors directDeveloped except for the model call and the view callback that receives
        // the data.
        hasDevelopedUserModel.indirectDeveloped(page, new ApiCallback<DevelopmentPeopleBean>() {
            @Override
            public void onSuccess(DevelopmentPeopleBean data) {
                hasDevelopedUserView.hideLoading();
                hasDevelopedUserView.showIndirectPeople(data);
            }

            @Override
            public void onFailure(Result result) {
                hasDevelopedUserView.hideLoading();
                hasDevelopedUserView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                hasDevelopedUserView.hideLoading();
                hasDevelopedUserView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}

/*
 * Loads a user's profile by id through QueryUserInfoModel and passes it to a UserInfoView, hiding
 * the indicator before each view call.
 */
package unnamed;

import com.belvalor.ddmp.bean.QueryUserInfoData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.QueryUserInfoModel;

public class UserInfoPresenter extends WeakViewPresenter {

    private QueryUserInfoModel model;
    private UserInfoView view;

    /**
     * The PermissionView must also be a UserInfoView, or the cast throws ClassCastException.
     */
    public UserInfoPresenter(PermissionView view) {
        this.view = (UserInfoView) view;
        attachView(this.view);
        model = new QueryUserInfoModel(view.getContext());
    }

    public void loadUserInfo(String userId) {
        view.showLoading();
        // onComplete is left empty, so hiding the indicator relies on the other three callbacks.
        model.getUserInfo(userId, new RequestCallback<QueryUserInfoData>() {
            @Override
            public void onSuccess(QueryUserInfoData queryUserInfoData) {
                view.hideLoading();
                view.onUserInfoLoaded(queryUserInfoData);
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

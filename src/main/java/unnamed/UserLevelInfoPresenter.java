/*
 * Fetches a UserLevelBean through UserLevelInfoModel and passes it to the onUserLevel method of a
 * UserLevelCallback view, hiding loading on success, server failure and transport error.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.UserLevelBean;
import com.belvalor.ddmp.model.mine.serviceTopUP.UserLevelInfoModel;

public class UserLevelInfoPresenter extends BasePresenter {

    private UserLevelCallback userLevelInfoView;
    private UserLevelInfoModel userLevelInfoModel;

    public UserLevelInfoPresenter(PermissionView view) {
        // The view must implement UserLevelCallback or this cast throws ClassCastException.
        userLevelInfoView = (UserLevelCallback) view;
        attachView(userLevelInfoView);
        userLevelInfoModel = new UserLevelInfoModel(view.getContext());
    }

    /**
     * 获取用户级别
     */
    public void getUserLevel() {
        userLevelInfoView.showLoading();
        userLevelInfoModel.getUserLevel(new ApiCallback<UserLevelBean>() {
            @Override
            public void onSuccess(UserLevelBean data) {
                userLevelInfoView.hideLoading();
                userLevelInfoView.onUserLevel(data);
            }

            @Override
            public void onFailure(Result result) {
                userLevelInfoView.hideLoading();
                // Server failures show the server's own text, while transport errors below go to
                // showHint.
                userLevelInfoView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                userLevelInfoView.hideLoading();
                userLevelInfoView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

package unnamed;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.model.login.LoginLifeModel;

/**
 * WeChat login. fetchAccessToken, from WeChatLoginPresenter, hands the WeChat token and user info
 * to the view; login then signs that WeChat user in to the server and gives the view its user.
 */
public class FollowPresenter extends WeChatLoginPresenter {
    private MainLifeView view;
    private LoginLifeModel loginModel;

    public FollowPresenter(BaseView aview) {
        super(aview);
        view = (MainLifeView) aview;
        loginModel = new LoginLifeModel(aview.getContext());
    }

    public void login(String companyId, WXAccessTokenBean token, WXUserInfoBean userInfo) {
        view.showLoading();
        loginModel.ddLogin(companyId, token, userInfo, new ApiCallback<DDUserInfo>() {
            @Override
            public void onSuccess(DDUserInfo data) {
                view.hideLoading();
                view.onWXUserInfo(data);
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
                view.hideLoading();
            }
        });
    }
}

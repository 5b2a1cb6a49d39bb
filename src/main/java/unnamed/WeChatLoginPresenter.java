/*
 * Performs WeChat sign-in in steps. fetchAccessToken exchanges the authorization code for a token,
 * then calls fetchUserInfo, which hands the token and the WeChat profile together to
 * onWXTokenReceived. login takes that token and profile, plus a mobile value, to sign in to the
 * app's server through LoginLifeModel. The indicator shown in fetchAccessToken stays up until
 * fetchUserInfo ends, so the two fetches appear as one step on screen.
 */
package unnamed;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.model.WXModel;
import com.belvalor.ddmp.model.login.LoginLifeModel;

public class WeChatLoginPresenter extends BasePresenter {

    private MainLifeView view;
    private WXModel wxModel;
    private LoginLifeModel loginModel;

    /**
     * The view must implement MainLifeView or the cast throws. Both models are built from the same
     * context.
     */
    public WeChatLoginPresenter(BaseView aview) {
        this.view = (MainLifeView) aview;
        super.attachView(aview);
        wxModel = new WXModel(aview.getContext());
        loginModel = new LoginLifeModel(aview.getContext());

    }

    /**
     * Success does not hide the indicator. fetchUserInfo runs at once and hides it when its own
     * request ends, while failure and error end the chain here.
     */
    public void fetchAccessToken(String code) {
        view.showLoading();
        wxModel.getAccessToken(code, new RequestCallback<WXAccessTokenBean>() {
            @Override
            public void onSuccess(WXAccessTokenBean wxAccessTokenBean) {
                fetchUserInfo(wxAccessTokenBean);
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.showMessage("获取微信token失败");
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows no indicator of its own. The request takes the token's access token and open id, and
     * the final token is handed back to the view together with the profile.
     */
    public void fetchUserInfo(final WXAccessTokenBean token) {
        wxModel.getWxUserInfo(token.getAccess_token(), token.getOpenid(), new RequestCallback<WXUserInfoBean>() {
            @Override
            public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                view.hideLoading();
                view.onWXTokenReceived(token, wxUserInfoBean);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage("获取微信用户信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Signs in to the server with the WeChat account; mobile is "" on the login screen and the
     * signed-in user's name when binding WeChat to it. The server's user goes to onWXUserInfo.
     */
    public void login(String mobile, WXAccessTokenBean token, WXUserInfoBean wxUserInfoBean) {
        // Shows its own indicator, since it runs as a separate step. Each of the three overridden
        // branches hides the indicator, and there is no onComplete override.
        view.showLoading();
        loginModel.ddLogin(mobile, token, wxUserInfoBean, new RequestCallback<DDUserInfo>() {
            @Override
            public void onSuccess(DDUserInfo userInfo) {
                view.hideLoading();
                view.onWXUserInfo(userInfo);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage("微信登录失败");
            }
        });
    }
}

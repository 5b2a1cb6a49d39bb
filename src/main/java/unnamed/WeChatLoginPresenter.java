package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.model.WXModel;

/**
 * Two-step WeChat login: the code is exchanged for an access token, and the token is then used to
 * fetch the user info.
 */
public class WeChatLoginPresenter extends BasePresenter {

    private MainLifeView view;
    private WXModel wxModel;

    public WeChatLoginPresenter(BaseView aview) {
        this.view = (MainLifeView) aview;
        super.attachView(aview);
        wxModel = new WXModel(aview.getContext());

    }

    /**
     * The loader shown here stays up through fetchUserInfo, because a token success does not hide
     * it.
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
     * token supplies both the access token and the openid. It is also handed to the view along
     * with the user info, so the caller receives both.
     */
    public void fetchUserInfo(final WXAccessTokenBean token) {
        wxModel.getWxUserInfo(token.getAccess_token(), token.getOpenid(), new RequestCallback<WXUserInfoBean>() {
            @Override
            public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                // Every path of this request hides the loader, which ends the one started in
                // fetchAccessToken.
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
}

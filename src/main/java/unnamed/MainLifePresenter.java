/*
 * Adds mobile-number binding through MainLifeModel to the inherited SMS-code logic. It also holds
 * the login, WeChat login, IM login and user-info presenters, all built on the same view and
 * exposed as public fields. The view must implement BindMobileView, and also MessageCountView and
 * LoginView for ImLoginPresenter, or construction fails with ClassCastException.
 */
package unnamed;

import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.MainLifeModel;

/**
 * Title: MainLifePresenter.java <br>
 * Description: MainLifePresenter <br>
 */

public class MainLifePresenter extends SmsCodePresenter {
    public LoginPresenter2 loginPresenter;
    public WeChatLoginPresenter weChatLoginPresenter;
    public UserInfoPresenter userInfoPresenter;
    public ImLoginPresenter imPresenter;

    private BindMobileView bindMobileView;
    private MainLifeModel mainModel;

    public MainLifePresenter(BaseView view) {
        super(view);

        bindMobileView = (BindMobileView) view;
        attachView(view);

        loginPresenter = new LoginPresenter2(view);
        weChatLoginPresenter = new WeChatLoginPresenter(view);
        imPresenter = new ImLoginPresenter(view);
        userInfoPresenter = new UserInfoPresenter(view);
        mainModel = new MainLifeModel(view.getContext());
    }

    /**
     * 绑定手机号
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    public void bindMobile(final String mobile, String code) {
        bindMobileView.showLoading();

        mainModel.bindingMobile(mobile, code, new RequestCallback<BindMobileBean>() {
            @Override
            public void onSuccess(BindMobileBean result) {
                bindMobileView.hideLoading();
                bindMobileView.showMessage("绑定手机号成功");
                // Passes the bound mobile and the returned secret key to the view. showBindMobileDialog
                // is not called on this path.
                bindMobileView.onBindSuccess(mobile, result.getSecretkey());
            }

            @Override
            public void onFailure(Result result) {
                bindMobileView.hideLoading();
                bindMobileView.showMessage(result.getMsg());
                // A server failure shows the message and reopens the bind-mobile dialog. onError
                // has no Result, so it shows a hint instead and reopens the dialog the same way.
                bindMobileView.showBindMobileDialog();
            }

            // Loading is hidden in each outcome instead, so onFinish stays empty.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {
                bindMobileView.hideLoading();
                bindMobileView.showHint("");
                bindMobileView.showBindMobileDialog();
            }
        });
    }
}

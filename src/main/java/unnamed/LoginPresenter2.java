/*
 * Logs a user in with a LoginParameter plus the device id and records the outcome in AppPrefs. On
 * success the returned LoginBean is marked as logged in and saved together with the parameter
 * before the view is told. The login key is then written to a file in the app directory. On a
 * server failure or a transport error the parameter is saved with its login flag cleared, and the
 * view gets the secret key, the username and a message.
 */
package unnamed;

import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.login.LoginLifeModel;

public class LoginPresenter2 extends BasePresenter<PermissionView> {

    private LoginView loginView;
    private LoginLifeModel loginModel;

    public LoginPresenter2(PermissionView view) {
        loginView = (LoginView) view;
        attachView(loginView);
        loginModel = new LoginLifeModel(loginView.getContext());
    }

    public void login(final LoginParameter parameter) {
        // The device id is read before loading is shown and is sent with every login request.
        String android_id = AppUtils.getDeviceId();
        loginView.showLoading();
        loginModel.login(parameter.getUsername(), parameter.getSecretkey(), parameter.getPassword(),
                parameter.getType(), android_id, new ApiCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        loginView.hideLoading();
                        data.setLogin(true);
                        // Both saves happen before onLoginSuccess runs, so anything the view reads
                        // from AppPrefs there already reflects this login.
                        AppPrefs.getInstance(loginView.getContext()).saveLoginParameter(parameter);
                        AppPrefs.getInstance(loginView.getContext()).saveLoginBean(data);

                        loginView.onLoginSuccess(data,parameter);

                        // The login key file is written after the view callback, so it is not yet
                        // on disk while onLoginSuccess runs.
                        FileUtils.writeTextFile(data.getLogin_key(),
                                AppUtils.getAppDir(),
                                AppConstants.chatFileName);

                    }

                    @Override
                    public void onFailure(Result result) {
                        // Saving the parameter with the flag cleared means the stored parameter
                        // never stays marked as logged in after a failed attempt.
                        parameter.setLogin(false);
                        AppPrefs.getInstance(loginView.getContext()).saveLoginParameter(parameter);
                        loginView.hideLoading();
                        loginView.onLoginError(parameter.getSecretkey(), parameter.getUsername(), result.getMsg());
                    }

                    @Override
                    public void onError() {
                        parameter.setLogin(false);
                        AppPrefs.getInstance(loginView.getContext()).saveLoginParameter(parameter);
                        loginView.hideLoading();
                        // A transport error has no Result to read, so a fixed failure text
                        // replaces result.getMsg().
                        loginView.onLoginError(parameter.getSecretkey(), parameter.getUsername(), "登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Registers a user from a RegisterBean through RegisterLifeModel and tells a RegisterView how it
 * went. The class extends SmsCodePresenter, whose constructor receives the same view.
 */
package unnamed;

import com.belvalor.ddmp.bean.RegisterBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.login.RegisterLifeModel;

public class RegisterPresenter extends SmsCodePresenter {

    private RegisterView registerView;
    private RegisterLifeModel registerModel;

    public RegisterPresenter(PermissionView view) {
        super(view);
        // The view must implement RegisterView here, and whatever SmsCodePresenter casts it to, or
        // the constructor throws ClassCastException.
        registerView = (RegisterView) view;
        attachView(view);
        registerModel = new RegisterLifeModel(view.getContext());
    }

    public void register(RegisterBean registerBean) {
        registerView.showLoading();
        registerModel.register(registerBean, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                registerView.hideLoading();
                // Success is passed on without data; the ResultBean is not read.
                registerView.onRegisterSuccess();
            }

            @Override
            public void onFailure(Result result) {
                registerView.hideLoading();
                // The server's message is shown after a fixed failure prefix, so the user sees
                // both.
                registerView.showMessage("注册失败:" + result.getMsg());
                registerView.onDataReady();
            }

            // On a transport error only a message is shown. onDataReady is called on server
            // failure alone.
            @Override
            public void onError() {
                registerView.hideLoading();
                registerView.showMessage("注册失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Drives a password reset: shows a loading indicator, asks ModifyPasswordModel to reset using the
 * phone, verification code and new password, and reports the outcome to the ModifyPasswordView. It
 * extends SmsCodePresenter, which receives the same view.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.ModifyPasswordModel;

public class ModifyPasswordPresenter extends SmsCodePresenter {
    private ModifyPasswordView view;
    private ModifyPasswordModel model;

    public ModifyPasswordPresenter(PermissionView view) {
        super(view);
        // The passed PermissionView must also be a ModifyPasswordView, or this cast throws
        // ClassCastException during construction.
        this.view = (ModifyPasswordView) view;
        attachView(view);
        model = new ModifyPasswordModel(view.getContext());
    }

    public void resetPassword(String phone, String verifyCode, String newPassword) {
        view.showLoading();
        // onComplete does nothing here, so each other outcome clears loading itself. A failure
        // shows the server's message.
        model.resetPassword(phone, verifyCode, newPassword, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.onPasswordResetSuccess();
            }

            @Override
            public void onFailure(Result response) {
                view.hideLoading();
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}

/*
 * Requests SMS verification codes for a phone number through the code model, for four uses: a
 * plain code, registration, password reset and device verification. The last three share one
 * callback field, while requestSmsCode builds an equivalent inline callback. Both callbacks hide
 * loading and show a message. They then either reset the view's countdown on failure or error, or
 * signal success with onEmptyCallback.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.GetCodeModel;

public class SmsCodePresenter extends BasePresenter {
    private SmsCodeView view;
    private GetCodeModel getCodeModel;
    /**
     * The register, reset-password and device requests share this callback. It reads the view
     * field only when invoked, so it relies on the constructor having set view before any request.
     */
    private HttpCallback<ResultBean> callback = new HttpCallback<ResultBean>() {
        @Override
        public void onFailure(Result result) {
            view.hideLoading();
            view.showMessage(result.getMsg());
            // Failure and error both reset the countdown, while success leaves it running.
            view.resetCountDown();
        }

        @Override
        public void onError() {
            view.hideLoading();
            view.showHint("获取验证码失败,请重新获取");
            view.resetCountDown();
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(ResultBean bean) {
            view.hideLoading();
            view.showMessage(bean.getMsg());
            view.onEmptyCallback();
        }
    };

    public SmsCodePresenter(PermissionView v) {
        // The PermissionView is cast to SmsCodeView, so any other view type throws
        // ClassCastException here.
        view = (SmsCodeView) v;
        attachView(v);
        getCodeModel = new GetCodeModel(view.getContext());
    }

    public void requestSmsCode(String phone) {
        view.showLoading();
        getCodeModel.getSmsCode(phone, new HttpCallback<ResultBean>() {
            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
                view.resetCountDown();
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("获取验证码失败,请重新获取");
                view.resetCountDown();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResultBean bean) {
                view.hideLoading();
                // This reads the bean's msg field directly, where the shared callback calls
                // getMsg.
                view.showMessage(bean.msg);
                view.onEmptyCallback();
            }
        });
    }

    public void requestRegisterCode(String phone) {
        view.showLoading();
        getCodeModel.registerSmsCode(phone, callback);
    }

    public void requestResetPasswordCode(String phone) {
        view.showLoading();
        getCodeModel.resetPasswordCode(phone, callback);
    }

    public void requestDeviceSmsCode(String phone) {
        view.showLoading();
        getCodeModel.smsDevice(phone, callback);
    }
}

package unnamed;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Title: LoginPresenter.java <br>
 * Description: LoginPresenter <br>
 */
public class LoginPresenter extends BasePresenter {
    private LoginView view;
    /**
     * One retry budget for the presenter's whole lifetime, never reset. Once five retries are
     * used up, a failed IM login is shown to the view without a retry, also for new imLogin calls.
     */
    private int retryCount = 5;

    public LoginPresenter(BaseView baseView) {
        this.view = (LoginView) baseView;
        attachView(this.view);
    }

    /**
     * IM登录
     */
    public void imLogin(final String UserId, final String UserSig) {
        // If this account is already the logged-in IM user, the SDK login is skipped and success
        // is reported at once.
        if(!isLoginUser(UserId)) {
            TIMManager.getInstance().login(UserId, UserSig, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // Retries immediately, with no delay. Once retryCount reaches 0, the failure
                    // is shown to the view.
                    if (retryCount > 0) {
                        retryCount--;
                        imLogin(UserId, UserSig);
                    } else {
                        view.showHint(s);
                    }
                }

                @Override
                public void onSuccess() {
                    // The view is notified on the UI thread through its activity.
                    view.getActivity().runOnUiThread(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             view.onLoginSuccess();
                                                         }
                                                     });
                }
            });
        }
        else {
            view.onLoginSuccess();
        }
    }

    /**
     * IM判断和当前登录账号是否是同一账号
     */
    public boolean isLoginUser(String account) {
        if(TIMManager.getInstance().getLoginUser().equals(account)) {
            return true;
        }

        return false;
    }

}

package unnamed;

import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;

/**
 * Screen of the login presenters. The no-argument onLoginSuccess follows the IM login and does
 * nothing unless a screen needs it.
 */
public interface LoginView extends PermissionView {
    void onLoginSuccess(LoginBean loginBean, LoginParameter params);
    void onLoginError(String code, String desc, String detail);
    default void onLoginSuccess() {
    }
}

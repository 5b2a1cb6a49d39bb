/*
 * Extends the login callbacks with a cancel signal, a DDUserInfo, and an access-token bean
 * arriving with its user-info bean.
 */
package unnamed;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXUserInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MainLifeView extends LoginView {
    void onWXCancel();
    void onWXUserInfo(DDUserInfo userInfo);
    void onWXTokenReceived(WXAccessTokenBean tokenBean, WXUserInfoBean wxUserInfoBean);
}

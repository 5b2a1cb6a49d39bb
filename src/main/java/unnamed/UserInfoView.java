package unnamed;

import com.belvalor.ddmp.bean.QueryUserInfoData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface UserInfoView extends PermissionView {
    void onUserInfoLoaded(QueryUserInfoData userInfoBean);
}

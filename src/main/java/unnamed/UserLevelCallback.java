/*
 * Callback that receives a UserLevelBean, in addition to the members inherited from
 * PermissionView.
 */
package unnamed;

import com.belvalor.ddmp.bean.UserLevelBean;

public interface UserLevelCallback extends PermissionView {

    void onUserLevel(UserLevelBean data);
}

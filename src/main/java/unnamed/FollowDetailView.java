package unnamed;

import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface FollowDetailView extends PermissionView {
    void onFollowDetailLoaded(CustomerManageFollowInfoBean customerManageFollowInfo);
    void onFollowSaved();
}

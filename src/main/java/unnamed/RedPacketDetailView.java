package unnamed;

import com.belvalor.ddmp.bean.RedPacketDetailBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RedPacketDetailView extends PermissionView {
    void onDetailLoaded(RedPacketDetailBean beanData);
    void showDoneView();
}

package unnamed;

import com.belvalor.ddmp.bean.InformationInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DynamicMessageView extends PermissionView {
    void onMessageDeleted(boolean isClear, int position);
    void onMessagesLoaded(InformationInfoBean infoBean);
}

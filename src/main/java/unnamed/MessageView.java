package unnamed;

import com.belvalor.ddmp.bean.InformationInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MessageView extends PermissionView {
    void onDeleteResult(boolean isClearAll, int position);
    void onMessagesLoaded(InformationInfoBean result);
}

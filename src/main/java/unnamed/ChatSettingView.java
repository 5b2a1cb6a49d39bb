package unnamed;

import com.belvalor.ddmp.bean.AutoReplyData;
import com.belvalor.ddmp.bean.ResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ChatSettingView extends PermissionView {
    void onSettingsLoaded(AutoReplyData autoReplyData);
    void onSettingsSaved(ResultBean autoReplyData);
}

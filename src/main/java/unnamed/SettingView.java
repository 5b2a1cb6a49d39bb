package unnamed;

import com.belvalor.ddmp.bean.SetAllData;
import com.belvalor.ddmp.bean.SetResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface SettingView extends PermissionView {
    void onSettingsLoaded(SetAllData response);
    void onEditResult(SetResultBean resultCode, String type);
    void onBindResult(SetResultBean response);
}
